// Stand-in for the Google Maps Android API's camera-move factory
// (com.google.android.gms.maps.CameraUpdateFactory); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers (AddressMapFragment, CheckoutFragment,
// PickUpFragment, RestaurantInfoFragment).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Makes the camera moves handed to GoogleMap.moveCamera and animateCamera.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition);
    }
}

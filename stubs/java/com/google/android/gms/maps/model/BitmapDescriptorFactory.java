// Stand-in for the Google Maps Android API's marker-image factory
// (com.google.android.gms.maps.model.BitmapDescriptorFactory); play-services-maps is served here
// only as AndroidX builds. Written from the app's callers (AddressMapFragment, CheckoutFragment,
// PickUpFragment, RestaurantInfoFragment).
package com.google.android.gms.maps.model;

/**
 * Makes marker images; nothing is decoded.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}

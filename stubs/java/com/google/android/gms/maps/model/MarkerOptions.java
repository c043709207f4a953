// Stand-in for the Google Maps Android API's marker options
// (com.google.android.gms.maps.model.MarkerOptions); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers (AddressMapFragment, CheckoutFragment,
// PickUpFragment, RestaurantInfoFragment).
package com.google.android.gms.maps.model;

/**
 * What a marker handed to GoogleMap.addMarker is made of.
 */
public final class MarkerOptions {

    LatLng mPosition;
    String mTitle;
    String mSnippet;
    BitmapDescriptor mIcon;

    public MarkerOptions position(LatLng latLng) {
        mPosition = latLng;
        return this;
    }

    public MarkerOptions title(String title) {
        mTitle = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        mSnippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }
}

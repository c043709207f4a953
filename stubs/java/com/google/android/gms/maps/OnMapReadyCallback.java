// Stand-in for the Google Maps Android API's ready callback
// (com.google.android.gms.maps.OnMapReadyCallback); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers (AddressMapFragment and the MapView lambdas).
package com.google.android.gms.maps;

/**
 * Gets the map once it can be used.
 */
public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}

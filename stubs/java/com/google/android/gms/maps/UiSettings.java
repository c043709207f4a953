// Stand-in for the Google Maps Android API's UI settings (com.google.android.gms.maps.UiSettings);
// play-services-maps is served here only as AndroidX builds. Written from the app's caller
// (AddressMapFragment); it only keeps the settings given.
package com.google.android.gms.maps;

/**
 * The map's on-screen controls, all enabled at first.
 */
public final class UiSettings {

    private boolean mMyLocationButtonEnabled = true;
    private boolean mMapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mMapToolbarEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public boolean isMapToolbarEnabled() {
        return mMapToolbarEnabled;
    }
}

// Stand-in for the Google Maps Android API's map (com.google.android.gms.maps.GoogleMap), a map
// renderer; play-services-maps is served here only as AndroidX builds. Written from the app's
// callers (AddressMapFragment, CheckoutFragment, PickUpFragment, RestaurantInfoFragment); it draws
// nothing and only keeps its state.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the camera position (at first latitude 0, longitude 0, zoom 0), the markers added and not
 * removed, and the UI settings. Moving the camera, animated or not, takes it to its new position
 * at once.
 */
public final class GoogleMap {

    private final UiSettings mUiSettings = new UiSettings();
    private final List<Marker> mMarkers = new ArrayList<>();
    private CameraPosition mCameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 0);
    private boolean mMyLocationEnabled;

    GoogleMap() {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Stored without any permission check; the real map throws SecurityException when no
        // location permission has been granted.
        mMyLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.getCameraPosition();
    }

    public void animateCamera(CameraUpdate update) {
        mCameraPosition = update.getCameraPosition();
    }

    public Marker addMarker(MarkerOptions options) {
        // Options without a position still give a marker here; the real map throws
        // IllegalArgumentException for them.
        Marker marker = new Marker(options, mMarkers);
        mMarkers.add(marker);
        return marker;
    }

    //region Stand-in only: what was given, for tests

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(mMarkers);
    }

    //endregion
}

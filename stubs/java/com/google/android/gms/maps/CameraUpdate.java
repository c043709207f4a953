// Stand-in for the Google Maps Android API's camera move (com.google.android.gms.maps.CameraUpdate);
// play-services-maps is served here only as AndroidX builds. Written from the app's callers,
// which make it through CameraUpdateFactory and hand it to GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Where the camera goes.
 */
public final class CameraUpdate {

    private final CameraPosition mCameraPosition;

    CameraUpdate(CameraPosition cameraPosition) {
        mCameraPosition = cameraPosition;
    }

    CameraPosition getCameraPosition() {
        return mCameraPosition;
    }
}

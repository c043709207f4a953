// Stand-in for the Google Maps Android API's marker image
// (com.google.android.gms.maps.model.BitmapDescriptor); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers, which get it from BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

/**
 * A marker image, named by its drawable resource id.
 */
public final class BitmapDescriptor {

    private final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }

    //region Stand-in only: what was given, for tests

    public int getResourceId() {
        return mResourceId;
    }

    //endregion
}

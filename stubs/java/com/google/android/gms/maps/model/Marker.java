// Stand-in for the Google Maps Android API's marker (com.google.android.gms.maps.model.Marker);
// play-services-maps is served here only as AndroidX builds. Written from the app's callers
// (AddressMapFragment, and the markers the fragments add through GoogleMap.addMarker).
package com.google.android.gms.maps.model;

import java.util.List;

/**
 * A marker on a map, made by GoogleMap.addMarker from its options; remove() takes it off that
 * map's marker list.
 */
public final class Marker {

    private final List<Marker> mMapMarkers;
    private final LatLng mPosition;
    private final String mTitle;
    private final String mSnippet;
    private BitmapDescriptor mIcon;

    /**
     * Called by GoogleMap.addMarker with the map's own marker list.
     */
    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        mMapMarkers = mapMarkers;
        mPosition = options.mPosition;
        mTitle = options.mTitle;
        mSnippet = options.mSnippet;
        mIcon = options.mIcon;
    }

    public void remove() {
        mMapMarkers.remove(this);
    }

    public void setIcon(BitmapDescriptor icon) {
        mIcon = icon;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    //region Stand-in only: what was given, for tests

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    //endregion
}

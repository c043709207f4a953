// Stand-in for the Google Maps Android API's map fragment
// (com.google.android.gms.maps.SupportMapFragment), a map renderer; play-services-maps is served
// here only as AndroidX builds, whose fragment is no support-library Fragment. Written from the
// app's caller (AddressMapFragment); it draws no map.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A support-library Fragment whose view is a plain placeholder of one solid colour, with one
 * GoogleMap that keeps camera, markers and settings. getMapAsync hands that map to the callback
 * on the main looper.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap mMap = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout placeholder = new FrameLayout(inflater.getContext());
        placeholder.setBackgroundColor(MapView.PLACEHOLDER_COLOR);
        return placeholder;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Posts the callback even before the fragment has been created; the real fragment holds it
        // until its map exists.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }
}

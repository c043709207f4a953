// Stand-in for the Google Maps Android API's map view (com.google.android.gms.maps.MapView), a map
// renderer; play-services-maps is served here only as AndroidX builds. Written from the app's
// callers (CheckoutFragment, PickUpFragment, RestaurantInfoFragment); it draws no map.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain placeholder of one solid colour, with one GoogleMap that keeps camera, markers and
 * settings. getMapAsync hands that map to the callback on the main looper.
 */
public class MapView extends FrameLayout {

    static final int PLACEHOLDER_COLOR = 0xFFE5E3DF;

    private final GoogleMap mMap = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(PLACEHOLDER_COLOR);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Delivers the map even if onCreate was never called; the real MapView needs its lifecycle
        // calls forwarded before it has a map.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }
}

// Stand-in for the Google Maps Android API's initializer
// (com.google.android.gms.maps.MapsInitializer); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers (CheckoutFragment, PickUpFragment,
// RestaurantInfoFragment).
package com.google.android.gms.maps;

import android.content.Context;

/**
 * Nothing needs setting up for the stand-in maps.
 */
public final class MapsInitializer {

    private MapsInitializer() {
    }

    /**
     * Returns 0, ConnectionResult.SUCCESS.
     */
    public static synchronized int initialize(Context context) {
        return 0;
    }
}

// Stand-in for the Google Maps Android API's camera position
// (com.google.android.gms.maps.model.CameraPosition); play-services-maps is served here only as
// AndroidX builds. Written from the app's callers (CheckoutFragment, PickUpFragment,
// RestaurantInfoFragment) and the stand-in CameraUpdateFactory.
package com.google.android.gms.maps.model;

/**
 * Where the camera looks (target) and how close (zoom).
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    /**
     * Takes a null target as given, from fromLatLngZoom and from Builder.build alike; the real
     * CameraPosition throws NullPointerException for it.
     */
    private CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    public static final class Builder {

        private LatLng mTarget;
        private float mZoom;

        public Builder target(LatLng location) {
            mTarget = location;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom);
        }
    }
}

/*
 * Saves and restores the map fragment's address, location request, last location and marker
 * position across a Bundle, so the map can be redrawn after the fragment is recreated. Each field
 * is stored under its own key, and the helper built in the static block adds its prefix to those
 * keys. The address goes through the ParcelerBundler registered for "mAddress", while the other
 * three fields are stored as plain Parcelables.
 */
package cyvatix.main.ui.fragment;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import cyvatix.main.api.model.Address;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddressMapFragment$$Icepick<T extends AddressMapFragment> extends BaseFragment$$Icepick<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final Injector.Helper H;
    static {
        BUNDLERS.put("mAddress", new ParcelerBundler());
        H = new Injector.Helper("cyvatix.main.ui.fragment.AddressMapFragment$$Icepick.", BUNDLERS);
    }

    /**
     * A null state means there is nothing saved, so the fields keep their defaults and the
     * parent's restore is skipped too.
     */
    @Override public void restore(T target, Bundle state) {
        if (state == null) {
            return;
        }
        target.mAddress = H.getWithBundler(state, "mAddress");
        target.mLocationRequest = H.getParcelable(state, "mLocationRequest");
        target.mLocation = H.getParcelable(state, "mLocation");
        target.mMarkerPos = H.getParcelable(state, "mMarkerPos");
        super.restore(target, state);
    }

    /**
     * The parent's fields are written first, then this fragment's fields, under the same keys that
     * restore reads.
     */
    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        H.putWithBundler(state, "mAddress", target.mAddress);
        H.putParcelable(state, "mLocationRequest", target.mLocationRequest);
        H.putParcelable(state, "mLocation", target.mLocation);
        H.putParcelable(state, "mMarkerPos", target.mMarkerPos);
    }
}

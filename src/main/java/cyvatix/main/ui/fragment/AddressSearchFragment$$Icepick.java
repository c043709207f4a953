/*
 * Saves and restores the fragment's mAddress, mLocationRequest and mLocation fields in a Bundle,
 * each under its own field name. It then chains to the BaseFragment helper so the parent's
 * mWindowInsetTop is handled as well. mAddress goes through the ParcelerBundler registered in
 * BUNDLERS, while the two Play services objects are stored as plain Parcelables.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class AddressSearchFragment$$Icepick<T extends AddressSearchFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    // The key must equal the one used by getWithBundler and putWithBundler below, or the address
    // is written with no bundler to read it back.
    BUNDLERS.put("mAddress", new cyvatix.main.ui.bundler.ParcelerBundler());
    // H is declared further down without an initializer, so assigning it here, after BUNDLERS is
    // filled, is legal and leaves it ready before any save or restore.
    H = new Injector.Helper("cyvatix.main.ui.fragment.AddressSearchFragment$$Icepick.", BUNDLERS);
  }

  private static final Injector.Helper H;

  @Override public void restore(T target, Bundle state) {
    // A null bundle on a first launch returns early, so every field, including the parent's, keeps
    // its current value.
    if (state == null) {
      return;
    }
    target.mAddress = (cyvatix.main.api.model.Address) H.getWithBundler(state, "mAddress");
    target.mLocationRequest = (com.google.android.gms.location.LocationRequest) H.getParcelable(state, "mLocationRequest");
    target.mLocation = (android.location.Location) H.getParcelable(state, "mLocation");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Saving runs the parent first and restore runs it last; the order is harmless because each
    // class writes its own keys.
    super.save(target, state);
    H.putWithBundler(state, "mAddress", target.mAddress);
    H.putParcelable(state, "mLocationRequest", target.mLocationRequest);
    H.putParcelable(state, "mLocation", target.mLocation);
  }
}

/*
 * Saves and restores AddressSearchFragmentPresenter's address string and coordinates in a Bundle,
 * under keys prefixed with this class's name. The base class then handles inherited state. The
 * string and the two doubles use the plain typed put and get methods, so no custom bundler is
 * registered and BUNDLERS stays empty.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddressSearchFragmentPresenter$$Icepick<T extends AddressSearchFragmentPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H;
  static {
    H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.AddressSearchFragmentPresenter$$Icepick.", BUNDLERS);
  }
  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves all three fields as they are.
    if (state == null) return;
    target.mAddressString = H.getString(state, "mAddressString");
    target.mLatitude = H.getDouble(state, "mLatitude");
    target.mLongitude = H.getDouble(state, "mLongitude");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mAddressString", target.mAddressString);
    H.putDouble(state, "mLatitude", target.mLatitude);
    H.putDouble(state, "mLongitude", target.mLongitude);
  }
}

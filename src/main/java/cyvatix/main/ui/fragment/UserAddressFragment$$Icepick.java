/*
 * Saves and restores the mUserAddresses list of a UserAddressFragment through a ParcelerBundler,
 * under keys prefixed with this class name. It chains to BaseFragment$$Icepick so the superclass
 * fields are handled too.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.Address;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAddressFragment$$Icepick<T extends UserAddressFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.UserAddressFragment$$Icepick.", BUNDLERS);

  static  {
    BUNDLERS.put("mUserAddresses", new ParcelerBundler());
  }

  @Override public void restore(T target, Bundle state) {
    // A null bundle, as on first creation, leaves the fields untouched and skips the superclass
    // restore.
    if (state == null) return;
    target.mUserAddresses = (List<Address>) H.getWithBundler(state, "mUserAddresses");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mUserAddresses", target.mUserAddresses);
  }
}

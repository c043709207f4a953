/*
 * Saves and restores AddressDetailsFragment's mAddress field through ParcelerBundler, under a key
 * prefixed with this class name. The superclass state is saved first and restored after mAddress.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.Address;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddressDetailsFragment$$Icepick<T extends AddressDetailsFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.AddressDetailsFragment$$Icepick.", BUNDLERS);

  static {
    BUNDLERS.put("mAddress", new ParcelerBundler());
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so neither mAddress nor the superclass fields
    // are touched.
    if (state == null) {
      return;
    }
    target.mAddress = (Address)H.getWithBundler(state, "mAddress");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mAddress", target.mAddress);
  }
}

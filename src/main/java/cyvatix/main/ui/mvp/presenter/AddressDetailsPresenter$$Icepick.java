/*
 * Saves and restores AddressDetailsPresenter's mAddress in a Bundle through ParcelerBundler, which
 * handles the @Parcel model type. The helper prefixes keys with this class's name so they do not
 * clash with keys from the parent. The base class handles inherited state on both save and
 * restore.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.Address;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddressDetailsPresenter$$Icepick<T extends AddressDetailsPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H;
  static {
    BUNDLERS.put("mAddress", new ParcelerBundler());
    H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.AddressDetailsPresenter$$Icepick.", BUNDLERS);
  }
  @Override public void restore(T target, Bundle state) {
    // With no saved bundle nothing is restored, and mAddress keeps whatever value it already has.
    if (state == null) return;
    target.mAddress = ((Address) H.getWithBundler(state, "mAddress"));
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mAddress", target.mAddress);
  }
}

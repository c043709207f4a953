/*
 * Saves and restores the address screen's restaurant ID, the loaded address list and the address
 * being edited, on top of the base presenter's state. The list and the single address go through
 * bundlers registered by field name, while the ID uses a boxed long. save writes the parent's
 * entries first; restore reads its own and then calls the parent.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.Address;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserAddressFragmentPresenter$$Icepick<T extends UserAddressFragmentPresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;

  static {
    BUNDLERS.put("mAddresses", new ParcelerBundler());
    BUNDLERS.put("mAddress", new ParcelerBundler());
    H = new Injector.Helper(
        "cyvatix.main.ui.mvp.presenter.UserAddressFragmentPresenter$$Icepick.", BUNDLERS);
  }

  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mRestaurantId = H.getBoxedLong(state, "mRestaurantId");
    // The raw List cast accepts whatever the bundler returns, without checking the element types.
    target.mAddresses = (List) H.getWithBundler(state, "mAddresses");
    target.mAddress = (Address) H.getWithBundler(state, "mAddress");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedLong(state, "mRestaurantId", target.mRestaurantId);
    H.putWithBundler(state, "mAddresses", target.mAddresses);
    H.putWithBundler(state, "mAddress", target.mAddress);
  }
}

/*
 * Saves and restores the fragment's @State fields in a Bundle, so the order list, the address
 * list, the clicked order and the clicked action survive recreation. The two lists and the order
 * go through the ParcelerBundler registered under their field names, and the action is stored as a
 * Serializable. save writes the superclass state first, and restore reads the superclass state
 * last. restore does nothing at all when the Bundle is null.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.UserOrder;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrdersHistoryFragment$$Icepick<T extends UserOrdersHistoryFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Maps each field name to its bundler; the helper looks keys up here and prefixes them with the
   * class name it was given.
   */
  private static final Map<java.lang.String, Bundler<?>> BUNDLERS = new HashMap<java.lang.String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.UserOrdersHistoryFragment$$Icepick.", BUNDLERS);

  static {
    BUNDLERS.put("mOrders", new ParcelerBundler());
    BUNDLERS.put("mUserAddresses", new ParcelerBundler());
    BUNDLERS.put("mUserOrder", new ParcelerBundler());
  }

  @Override public void restore(T target, Bundle state) {
    // On a first creation there is no saved Bundle, so both this class's fields and the
    // superclass's fields keep their defaults.
    if (state == null) {
      return;
    }
    target.mOrders = (List) H.getWithBundler(state, "mOrders");
    target.mUserAddresses = (List) H.getWithBundler(state, "mUserAddresses");
    target.mUserOrder = (UserOrder) H.getWithBundler(state, "mUserOrder");
    target.mAction = H.getSerializable(state, "mAction");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mOrders", target.mOrders);
    H.putWithBundler(state, "mUserAddresses", target.mUserAddresses);
    H.putWithBundler(state, "mUserOrder", target.mUserOrder);
    H.putSerializable(state, "mAction", target.mAction);
  }
}

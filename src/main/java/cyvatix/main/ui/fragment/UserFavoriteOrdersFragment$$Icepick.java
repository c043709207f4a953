/*
 * Saves and restores the two state fields of UserFavoriteOrdersFragment in a Bundle with Icepick.
 * It chains to the BaseFragment helper, so the superclass state travels in the same Bundle. Both
 * fields go through ParcelerBundler, registered under the field names that restore and save also
 * use as keys.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.UserFavoriteOrder;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoriteOrdersFragment$$Icepick<T extends UserFavoriteOrdersFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.UserFavoriteOrdersFragment$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mUserFavoriteOrders", new ParcelerBundler());
    BUNDLERS.put("mUserFavoriteOrder", new ParcelerBundler());
  }
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their current values and the
    // superclass restore is skipped as well.
    if (state == null) {
      return;
    }
    target.mUserFavoriteOrders = (List) H.getWithBundler(state, "mUserFavoriteOrders");
    target.mUserFavoriteOrder = (UserFavoriteOrder) H.getWithBundler(state, "mUserFavoriteOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mUserFavoriteOrders", target.mUserFavoriteOrders);
    H.putWithBundler(state, "mUserFavoriteOrder", target.mUserFavoriteOrder);
  }
}

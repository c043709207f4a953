/*
 * Saves and restores the mRestaurants list of UserFavoriteRestaurantsFragment with Icepick through
 * ParcelerBundler, under the key mRestaurants. It chains to the BaseFragment helper for the
 * superclass state.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoriteRestaurantsFragment$$Icepick<T extends UserFavoriteRestaurantsFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.UserFavoriteRestaurantsFragment$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mRestaurants", new ParcelerBundler());
  }
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // A restored list makes the fragment hand it straight to its adapter instead of asking the
    // presenter again.
    target.mRestaurants = (List) H.getWithBundler(state, "mRestaurants");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mRestaurants", target.mRestaurants);
  }
}

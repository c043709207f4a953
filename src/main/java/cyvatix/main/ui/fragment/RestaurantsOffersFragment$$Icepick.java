/*
 * Saves and restores the offers fragment's cuisine and restaurant list in a Bundle through
 * Parceler-based bundlers, keyed by field name under a class-specific prefix, and chains to the
 * base fragment's saved state. A null Bundle leaves the fields untouched.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.Cuisine;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantsOffersFragment$$Icepick<T extends RestaurantsOffersFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mCuisine", new ParcelerBundler());
    BUNDLERS.put("mRestaurants", new ParcelerBundler());
  }
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantsOffersFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mCuisine = (Cuisine) H.getWithBundler(state, "mCuisine");
    target.mRestaurants = (List) H.getWithBundler(state, "mRestaurants");
    // Own fields are read before the base state here, while save writes the base state first; both
    // share the same Bundle.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mCuisine", target.mCuisine);
    H.putWithBundler(state, "mRestaurants", target.mRestaurants);
  }
}

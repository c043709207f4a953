/*
 * Saves the fragment's three list fields into a Bundle and restores them from it, converting each
 * through its own ParcelerBundler. It chains to the base class companion so inherited state goes
 * into the same Bundle. On save the parent's state is written first and then this class's fields;
 * on restore this class's fields are read first and then the parent's.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantCuisinesFragment$$Icepick<T extends RestaurantCuisinesFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Maps each field name to the bundler that converts it; the helper looks a bundler up by the
   * same key string passed to getWithBundler and putWithBundler.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static { BUNDLERS.put("mCuisines", new ParcelerBundler()); }
  static { BUNDLERS.put("mFilters", new ParcelerBundler()); }
  static { BUNDLERS.put("mRestaurant", new ParcelerBundler()); }

  /**
   * The first argument is the key prefix for this class's entries, so they sit beside the base
   * class entries in one Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantCuisinesFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is nothing to restore, so the fields keep their values and the
    // base class restore is skipped as well.
    if (state == null) return;
    target.mCuisines = H.getWithBundler(state, "mCuisines");
    target.mFilters = H.getWithBundler(state, "mFilters");
    target.mRestaurant = H.getWithBundler(state, "mRestaurant");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mCuisines", target.mCuisines);
    H.putWithBundler(state, "mFilters", target.mFilters);
    H.putWithBundler(state, "mRestaurant", target.mRestaurant);
  }
}

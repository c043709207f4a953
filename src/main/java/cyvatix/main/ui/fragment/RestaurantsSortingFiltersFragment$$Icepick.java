/*
 * Saves and restores the sorting fragment's filter list and selected filter in a Bundle through
 * Parceler-based bundlers, keyed by field name under a class-specific prefix, and chains to the
 * base fragment's state. A null Bundle on restore changes nothing.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantsSortingFiltersFragment$$Icepick<T extends RestaurantsSortingFiltersFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mSortingFilters", new ParcelerBundler());
    BUNDLERS.put("mSelectedSortingFilter", new ParcelerBundler());
  }
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantsSortingFiltersFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // Own fields are restored before the base state, the reverse of save, which writes the base
    // state first.
    target.mSortingFilters = (List) H.getWithBundler(state, "mSortingFilters");
    target.mSelectedSortingFilter = (RestaurantSortingFilter) H.getWithBundler(state, "mSelectedSortingFilter");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    // Values are stored as they are, null included, so a restore reproduces the same field values.
    H.putWithBundler(state, "mSortingFilters", target.mSortingFilters);
    H.putWithBundler(state, "mSelectedSortingFilter", target.mSelectedSortingFilter);
  }
}

/*
 * Saves and restores the restaurant list query (coordinates, sort, filter text and area slug) on
 * top of the base presenter's state. save writes the parent's entries before its own. restore
 * reads its own and then calls the parent, and it does nothing at all for a null bundle.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RestaurantsListFragmentPresenter$$Icepick<T extends RestaurantsListFragmentPresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS
      = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper(
      "cyvatix.main.ui.mvp.presenter.RestaurantsListFragmentPresenter$$Icepick.",
      BUNDLERS);

  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // The coordinates use boxed getters to match the Double fields, which may hold null.
    target.mLatitude = H.getBoxedDouble(state, "mLatitude");
    target.mLongitude = H.getBoxedDouble(state, "mLongitude");
    target.mSort = H.getString(state, "mSort");
    target.mFilters = H.getString(state, "mFilters");
    target.mAreaSlug = H.getString(state, "mAreaSlug");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedDouble(state, "mLatitude", target.mLatitude);
    H.putBoxedDouble(state, "mLongitude", target.mLongitude);
    H.putString(state, "mSort", target.mSort);
    H.putString(state, "mFilters", target.mFilters);
    H.putString(state, "mAreaSlug", target.mAreaSlug);
  }
}

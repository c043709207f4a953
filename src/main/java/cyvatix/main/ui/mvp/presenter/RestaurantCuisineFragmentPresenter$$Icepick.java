/*
 * Saves the cuisine presenter's latitude and longitude as doubles under prefixed keys. On restore
 * it reads them back and then passes the Bundle to the superclass.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores the coordinates of the cuisine request, then hands the rest to
 * BasePresenter's state helper.
 */
public class RestaurantCuisineFragmentPresenter$$Icepick<T extends RestaurantCuisineFragmentPresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * The map stays empty because doubles are stored directly in the Bundle and need no bundler.
   */
  private static final Injector.Helper H = new Injector.Helper(
      "cyvatix.main.ui.mvp.presenter.RestaurantCuisineFragmentPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state skips both this class's fields and super.restore.
    if (state == null) {
      return;
    }
    target.mLatitude = H.getDouble(state, "mLatitude");
    target.mLongitude = H.getDouble(state, "mLongitude");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putDouble(state, "mLatitude", target.mLatitude);
    H.putDouble(state, "mLongitude", target.mLongitude);
  }
}

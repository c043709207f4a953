/*
 * Saves the favorite-restaurants presenter's mLat and mLon into an Android Bundle and restores
 * them, chaining to the base presenter's counterpart; restore sets its own fields before calling
 * super, while save calls super first.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UserFavoriteRestaurantsPresenter$$Icepick<T extends cyvatix.main.ui.mvp.presenter.UserFavoriteRestaurantsPresenter> extends cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.UserFavoriteRestaurantsPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved bundle, the coordinates are left untouched.
    if (state == null) {
      return;
    }
    target.mLat = H.getDouble(state, "mLat");
    target.mLon = H.getDouble(state, "mLon");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putDouble(state, "mLat", target.mLat);
    H.putDouble(state, "mLon", target.mLon);
  }
}

/*
 * Saves and restores the home presenter's nullable restaurant id in a Bundle through an Icepick
 * helper whose keys are prefixed with this class's name. Save writes the base presenter's state
 * first and then the id, while restore reads the id first and then delegates.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class HomeFragmentPresenter$$Icepick<T extends HomeFragmentPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.HomeFragmentPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mRestaurantId = H.getBoxedLong(state, "mRestaurantId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedLong(state, "mRestaurantId", target.mRestaurantId);
  }
}

/*
 * Saves and restores the splash presenter's boxed address ID on top of the login presenter's
 * state. It writes the parent's entries first and reads its own before the parent's, and a null
 * bundle leaves the target untouched.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SplashPresenter$$Icepick<T extends SplashPresenter> extends LoginPresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper(
      "cyvatix.main.ui.mvp.presenter.SplashPresenter$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mAddressId = H.getBoxedLong(state, "mAddressId");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedLong(state, "mAddressId", target.mAddressId);
  }
}

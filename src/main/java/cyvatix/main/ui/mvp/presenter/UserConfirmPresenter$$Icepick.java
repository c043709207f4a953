/*
 * Copies the presenter's mCode string into an Android Bundle on save and back onto the presenter
 * on restore, and hands inherited fields to the base presenter's counterpart; the Helper prefixes
 * each key with this class name.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UserConfirmPresenter$$Icepick<T extends cyvatix.main.ui.mvp.presenter.UserConfirmPresenter> extends cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.UserConfirmPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means there is no saved state, so mCode keeps its current value.
    if (state == null) {
      return;
    }
    target.mCode = H.getString(state, "mCode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mCode", target.mCode);
  }
}

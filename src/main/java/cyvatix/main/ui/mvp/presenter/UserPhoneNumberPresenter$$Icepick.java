/*
 * Saves and restores the presenter's mPhone string in a Bundle under the name "mPhone", after the
 * base class on save and before it on restore. No bundlers are registered, so only the typed
 * string access is used, and restore returns early on a null Bundle.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UserPhoneNumberPresenter$$Icepick<T extends UserPhoneNumberPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.UserPhoneNumberPresenter$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mPhone = H.getString(state, "mPhone");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mPhone", target.mPhone);
  }
}

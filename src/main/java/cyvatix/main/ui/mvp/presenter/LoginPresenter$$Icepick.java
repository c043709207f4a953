/*
 * Writes the login inputs (email, password, token and login type) into a Bundle through an Icepick
 * helper and reads them back. A login request restarted after recreation can therefore rebuild the
 * same service call.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.ui.mvp.view.LoginView;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter$$Icepick<T extends LoginPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.LoginPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves every field untouched.
    if (state == null) {
      return;
    }
    target.mEmail = H.getString(state, "mEmail");
    target.mPassword = H.getString(state, "mPassword");
    target.mToken = H.getString(state, "mToken");
    // The login type travels as a Serializable and is cast back to LoginView.LoginType on restore.
    target.mLoginType = (LoginView.LoginType) H.getSerializable(state, "mLoginType");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mEmail", target.mEmail);
    H.putString(state, "mPassword", target.mPassword);
    H.putString(state, "mToken", target.mToken);
    H.putSerializable(state, "mLoginType", target.mLoginType);
  }
}

/*
 * Writes the register presenter's request inputs (the register request, the token, the register
 * type, the user and the phone) into a Bundle and reads them back, using keys prefixed with this
 * class's name. Save writes the superclass's entries first. Restore reads this class's entries and
 * then passes the same Bundle up. A request restarted after recreation is rebuilt from these
 * fields.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.User;
import cyvatix.main.api.model.request.RegisterRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.RegisterView;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores what the register and phone requests are built from, then hands the rest to
 * BasePresenter's state helper.
 */
public class RegisterPresenter$$Icepick<T extends RegisterPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;

  static {
    // The two model fields are not plain Bundle types, so they are stored through ParcelerBundler,
    // which is looked up by the field's key.
    BUNDLERS.put("mRegisterRequest", new ParcelerBundler());
    BUNDLERS.put("mUser", new ParcelerBundler());
    // The prefix goes in front of every key, so these entries cannot collide with the other
    // entries kept in the same Bundle.
    H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.RegisterPresenter$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // With no saved state, the fields keep their current values and super.restore is skipped as
    // well.
    if (state == null) {
      return;
    }
    target.mRegisterRequest = (RegisterRequest) H.getWithBundler(state, "mRegisterRequest");
    target.mToken = H.getString(state, "mToken");
    target.mRegisterType = (RegisterView.RegisterType) H.getSerializable(state, "mRegisterType");
    target.mUser = (User) H.getWithBundler(state, "mUser");
    target.mPhone = H.getString(state, "mPhone");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mRegisterRequest", target.mRegisterRequest);
    H.putString(state, "mToken", target.mToken);
    H.putSerializable(state, "mRegisterType", target.mRegisterType);
    H.putWithBundler(state, "mUser", target.mUser);
    H.putString(state, "mPhone", target.mPhone);
  }
}

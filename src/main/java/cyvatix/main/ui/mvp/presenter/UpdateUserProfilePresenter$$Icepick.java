/*
 * Copies the profile presenter's six form strings between the presenter and an Android Bundle, on
 * top of the base presenter's handler. save writes the parent's entries first; restore reads its
 * own and then calls the parent. Each key is the field's name, namespaced by this class's prefix
 * string.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores the profile name and phone fields and the three password fields.
 */
public class UpdateUserProfilePresenter$$Icepick<T extends UpdateUserProfilePresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper(
      "cyvatix.main.ui.mvp.presenter.UpdateUserProfilePresenter$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    // A null bundle returns before any field is touched, so values set earlier survive and the
    // parent restore does not run.
    if (state == null) {
      return;
    }
    target.mFirstName = H.getString(state, "mFirstName");
    target.mLastName = H.getString(state, "mLastName");
    target.mCellphone = H.getString(state, "mCellphone");
    target.mOldPassword = H.getString(state, "mOldPassword");
    target.mNewPassword = H.getString(state, "mNewPassword");
    target.mNewPasswordRepeat = H.getString(state, "mNewPasswordRepeat");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFirstName", target.mFirstName);
    H.putString(state, "mLastName", target.mLastName);
    H.putString(state, "mCellphone", target.mCellphone);
    H.putString(state, "mOldPassword", target.mOldPassword);
    H.putString(state, "mNewPassword", target.mNewPassword);
    H.putString(state, "mNewPasswordRepeat", target.mNewPasswordRepeat);
  }
}

/*
 * Connects a UserProfileFragment to the views of its inflated layout and later releases them. The
 * constructor looks up each view by id in the given root and stores it in a field of the fragment.
 * unbind reverses this by dropping every one of those references. The constructor has to run once
 * the layout exists, and unbind may run only once per binding.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
  private UserProfileFragment target;

  /**
   * Each lookup throws an exception naming the field if the id is absent from source or the view
   * is not of the requested class. A layout change that drops or retypes one of these views
   * therefore fails here instead of later as a null. The fields come in pairs, an input plus the
   * TextInputLayout around it, for name, surname, email, phone, new password and repeated
   * password, followed by the save button and the progress bar.
   */
  public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
    this.target = target;

    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.user_account_name, "field 'mFirstName'", EditText.class);
    target.mNameLayout = Utils.findRequiredViewAsType(source, R.id.user_account_name_layout, "field 'mNameLayout'", TextInputLayout.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.user_account_surname, "field 'mLastName'", EditText.class);
    target.mSurNameLayout = Utils.findRequiredViewAsType(source, R.id.user_account_surname_layout, "field 'mSurNameLayout'", TextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.user_account_email, "field 'mEmail'", EditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.user_account_email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.user_account_phone, "field 'mPhone'", EditText.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.user_account_phone_layout, "field 'mPhoneLayout'", TextInputLayout.class);
    target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.user_account_new_password, "field 'mNewPassword'", EditText.class);
    target.mNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.user_account_new_password_layout, "field 'mNewPasswordLayout'", TextInputLayout.class);
    target.mPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.user_account_repeat_password, "field 'mPasswordRepeat'", EditText.class);
    target.mRepeatPasswordLayout = Utils.findRequiredViewAsType(source, R.id.user_account_repeat_password_layout, "field 'mRepeatPasswordLayout'", TextInputLayout.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.save_info_button, "field 'mSave'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_update_user, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The reference is copied to a local and the field cleared before the views are released, so a
    // second call finds null and throws.
    UserProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from keeping the old views alive after its view
    // hierarchy is gone.
    target.mFirstName = null;
    target.mNameLayout = null;
    target.mLastName = null;
    target.mSurNameLayout = null;
    target.mEmail = null;
    target.mEmailLayout = null;
    target.mPhone = null;
    target.mPhoneLayout = null;
    target.mNewPassword = null;
    target.mNewPasswordLayout = null;
    target.mPasswordRepeat = null;
    target.mRepeatPasswordLayout = null;
    target.mSave = null;
    target.mProgress = null;
  }
}

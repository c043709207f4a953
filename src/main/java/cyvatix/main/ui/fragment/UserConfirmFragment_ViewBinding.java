/*
 * Connects the views of the user confirmation layout to the fields of a UserConfirmFragment, and
 * clears them again later. The constructor looks up each view by id in the given root and assigns
 * it to a field. unbind sets the same six fields back to null, so the two methods must always list
 * the same fields.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserConfirmFragment_ViewBinding implements Unbinder {
  private UserConfirmFragment target;

  /**
   * Each lookup uses Butter Knife's findRequiredViewAsType. It throws an exception naming the
   * field if the id is missing from source or the view has another type, so the layout must hold
   * all six ids with these view types.
   */
  public UserConfirmFragment_ViewBinding(UserConfirmFragment target, View source) {
    this.target = target;

    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.sms_code_layout, "field 'mCodeLayout'", TextInputLayout.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'mCode'", EditText.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.sms_code_ok, "field 'mSave'", Button.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel_sms_code, "field 'mCancel'", Button.class);
    target.mResend = Utils.findRequiredViewAsType(source, R.id.resend_button, "field 'mResend'", Button.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.user_confirm_relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UserConfirmFragment target = this.target;
    // Dropping the target reference makes unbind a one-shot call: a second call throws rather than
    // touching a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeLayout = null;
    target.mCode = null;
    target.mSave = null;
    target.mCancel = null;
    target.mResend = null;
    target.mRelativeLayout = null;
  }
}

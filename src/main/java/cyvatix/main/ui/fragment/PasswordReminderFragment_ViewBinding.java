/*
 * Connects PasswordReminderFragment's view fields to their views by id in the given layout and
 * nulls them on unbind. The stored fragment reference lets unbind run once; a second call throws
 * IllegalStateException.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class PasswordReminderFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only while the fields are bound.
   */
  private PasswordReminderFragment target;

  public PasswordReminderFragment_ViewBinding(PasswordReminderFragment target, View source) {
    this.target = target;

    target.mEmail = Utils.findRequiredViewAsType(source, R.id.emailForgot, "field 'mEmail'", EditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.EmailForgotLayout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_email, "field 'mSendButton'", Button.class);
    // The lookup fails if the view with this id is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.top_relative, "field 'toolbar'", Toolbar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageButton.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.reminder_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PasswordReminderFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    // Releasing the views lets the old view hierarchy be collected while the fragment is kept.
    target.mEmail = null;
    target.mEmailLayout = null;
    target.mSendButton = null;
    target.toolbar = null;
    target.mBackButton = null;
    target.mHeader = null;
    target.mProgress = null;
  }
}

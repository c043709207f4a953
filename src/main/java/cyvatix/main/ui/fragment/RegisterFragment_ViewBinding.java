/*
 * Links RegisterFragment's view fields to the views with matching ids in the inflated layout and
 * wires the Facebook and Google buttons to the fragment's click handlers. unbind undoes this by
 * nulling every field and detaching both listeners. Each binding is meant to be built once per
 * view and unbound once; a second unbind throws.
 */
package cyvatix.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private RegisterFragment target;

  /**
   * Kept so unbind can remove the Facebook button's click listener.
   */
  private View view2131231060;

  /**
   * Kept so unbind can remove the Google button's click listener.
   */
  private View view2131231061;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or the view has another
    // type, so the layout must contain all of these views.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstName'", TextInputEditText.class);
    target.mFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.first_name_layout, "field 'mFirstNameLayout'", TextInputLayout.class);
    target.mLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastName'", TextInputEditText.class);
    target.mLastNameLayout = Utils.findRequiredViewAsType(source, R.id.last_name_layout, "field 'mLastNameLayout'", TextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextInputEditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhone'", TextInputEditText.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'mPhoneLayout'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextInputEditText.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPasswordRepeat = Utils.findRequiredViewAsType(source, R.id.password_repeat, "field 'mPasswordRepeat'", TextInputEditText.class);
    target.mPasswordRepeatLayout = Utils.findRequiredViewAsType(source, R.id.password_repeat_layout, "field 'mPasswordRepeatLayout'", TextInputLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.register_progress, "field 'mProgress'", ProgressBar.class);
    target.mRegisterFormButton = Utils.findRequiredViewAsType(source, R.id.register_form_next_button, "field 'mRegisterFormButton'", Button.class);
    // The view is looked up and cast in separate steps because it is also needed to attach the
    // click listener.
    view = Utils.findRequiredView(source, R.id.fragment_register_facebook_login, "field 'mFacebookLogin' and method 'onFacebookLoginClick'");
    target.mFacebookLogin = Utils.castView(view, R.id.fragment_register_facebook_login, "field 'mFacebookLogin'", Button.class);
    view2131231060 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before the first is handled, then
    // calls onFacebookLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_google_login, "field 'mGoogleLogin' and method 'onGoogleLoginClick'");
    target.mGoogleLogin = Utils.castView(view, R.id.fragment_register_google_login, "field 'mGoogleLogin'", Button.class);
    view2131231061 = view;
    // Same debounced wiring for the Google button, calling onGoogleLoginClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginClick();
      }
    });
    target.mOrLayout = Utils.findRequiredViewAsType(source, R.id.fragment_register_or_layout, "field 'mOrLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind fails here instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.mFirstName = null;
    target.mFirstNameLayout = null;
    target.mLastName = null;
    target.mLastNameLayout = null;
    target.mEmail = null;
    target.mEmailLayout = null;
    target.mPhone = null;
    target.mPhoneLayout = null;
    target.mPassword = null;
    target.mPasswordLayout = null;
    target.mPasswordRepeat = null;
    target.mPasswordRepeatLayout = null;
    target.mProgress = null;
    target.mRegisterFormButton = null;
    target.mFacebookLogin = null;
    target.mGoogleLogin = null;
    target.mOrLayout = null;

    // The listeners reference target, so they are detached before the view references are dropped.
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}

/*
 * Connects LoginFragment's annotated fields and click handlers to the views under a given root
 * view. The constructor looks up each id through butterknife's required-view helpers. It attaches
 * debouncing click listeners that call onFacebookLoginClick and onGoogleLoginClick. A single call
 * to unbind reverses all of this: it nulls every field and removes both listeners, and a second
 * call throws.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * Kept so unbind can remove the click listeners even after the fragment's button fields have
   * been cleared.
   */
  private View facebookLoginView;
  private View googleLoginView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'mEmailLayout'", TextInputLayout.class);
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mLogin = Utils.findRequiredViewAsType(source, R.id.login_form_button, "field 'mLogin'", Button.class);
    target.mForgotPassword = Utils.findRequiredViewAsType(source, R.id.forgot_password, "field 'mForgotPassword'", TextView.class);
    // The Facebook button is looked up once and serves both as the field and as the holder of the
    // listener; the Google button below follows the same steps.
    view = Utils.findRequiredView(source, R.id.login_fragment_facebook_login, "field 'mFacebookLogin' and method 'onFacebookLoginClick'");
    target.mFacebookLogin = Utils.castView(view, R.id.login_fragment_facebook_login, "field 'mFacebookLogin'", Button.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_fragment_google_login, "field 'mGoogleLogin' and method 'onGoogleLoginClick'");
    target.mGoogleLogin = Utils.castView(view, R.id.login_fragment_google_login, "field 'mGoogleLogin'", Button.class);
    googleLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginClick();
      }
    });
    target.mOrLayout = Utils.findRequiredViewAsType(source, R.id.login_fragment_or_layout, "field 'mOrLayout'", ViewGroup.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.login_progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of repeating the teardown.
    this.target = null;

    target.mEmailLayout = null;
    target.mPasswordLayout = null;
    target.mEmail = null;
    target.mPassword = null;
    target.mLogin = null;
    target.mForgotPassword = null;
    target.mFacebookLogin = null;
    target.mGoogleLogin = null;
    target.mOrLayout = null;
    target.mProgress = null;

    // Listeners are removed from the stored views so that the views no longer call into the
    // fragment.
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    googleLoginView.setOnClickListener(null);
    googleLoginView = null;
  }
}

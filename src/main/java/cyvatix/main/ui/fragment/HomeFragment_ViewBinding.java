/*
 * Binds HomeFragment's three buttons, progress wheel and version label from the root view by
 * resource ID, and throws if any of them is missing or of another type. The order, login and
 * register views must be Buttons, and the progress view must be a ProgressWheel from the
 * materialish progress library. unbind nulls all five fields, and a second unbind throws
 * IllegalStateException.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import cyvatix.main.R;

public class HomeFragment_ViewBinding implements Unbinder {

  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mOrderButtonn = Utils.findRequiredViewAsType(source, R.id.order_button, "field 'mOrderButtonn'", Button.class);
    target.mLoginButtonn = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'mLoginButtonn'", Button.class);
    target.mRegisterButtonn = Utils.findRequiredViewAsType(source, R.id.regitser_button, "field 'mRegisterButtonn'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'mVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderButtonn = null;
    target.mLoginButtonn = null;
    target.mRegisterButtonn = null;
    target.mProgress = null;
    target.mVersionName = null;
  }
}

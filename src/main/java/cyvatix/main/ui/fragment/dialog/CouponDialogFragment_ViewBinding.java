/*
 * Assigns the four views of the coupon dialog to the fragment's fields when constructed, and
 * clears them on unbind.
 */
package cyvatix.main.ui.fragment.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CouponDialogFragment_ViewBinding implements Unbinder {
  private CouponDialogFragment target;

  public CouponDialogFragment_ViewBinding(CouponDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from source or the view has the
    // wrong class. The fields are therefore non-null once the constructor returns.
    target.mCouponLayout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'mCouponLayout'", TextInputLayout.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'mCoupon'", EditText.class);
    target.mAcceptButton = Utils.findRequiredViewAsType(source, R.id.ok_button, "field 'mAcceptButton'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_coupon, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CouponDialogFragment target = this.target;
    // A second call throws because the reference was already cleared. Otherwise all four fields
    // are set to null so the fragment stops holding the old views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponLayout = null;
    target.mCoupon = null;
    target.mAcceptButton = null;
    target.mProgress = null;
  }
}

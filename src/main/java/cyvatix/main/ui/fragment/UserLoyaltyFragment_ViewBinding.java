/*
 * Binds the loyalty fragment's two buttons, progress bar and points text from its inflated view.
 * It nulls those fields on unbind so the fragment no longer holds the view hierarchy.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserLoyaltyFragment_ViewBinding implements Unbinder {
  private UserLoyaltyFragment target;

  public UserLoyaltyFragment_ViewBinding(UserLoyaltyFragment target, View source) {
    this.target = target;

    // Every field is required, so a layout missing any of these ids, or holding a view of another
    // type, fails here during binding.
    target.mShowContest = Utils.findRequiredViewAsType(source, R.id.button_show_contest, "field 'mShowContest'", Button.class);
    target.mRedeemPoints = Utils.findRequiredViewAsType(source, R.id.button_redeem_points, "field 'mRedeemPoints'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.user_loyalty_progress, "field 'mProgress'", ProgressBar.class);
    target.mChampionsLoyaltyText = Utils.findRequiredViewAsType(source, R.id.champions_loyalty, "field 'mChampionsLoyaltyText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserLoyaltyFragment target = this.target;
    // Clearing the target first makes unbind single-use; a second call throws instead of touching
    // stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShowContest = null;
    target.mRedeemPoints = null;
    target.mProgress = null;
    target.mChampionsLoyaltyText = null;
  }
}

/*
 * Looks up each of the ten bound views of OrderCompletionFragment by id in the inflated root and
 * assigns it to the matching field. The field name is passed along, so a missing or wrongly typed
 * view fails with a message naming that field. The fields stay filled until unbind, which takes
 * the target once, nulls every field and clears the reference. Calling unbind again throws
 * IllegalStateException because the target is already null. After unbinding, any fragment code
 * that reaches these views finds null fields.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class OrderCompletionFragment_ViewBinding implements Unbinder {
  private OrderCompletionFragment target;

  public OrderCompletionFragment_ViewBinding(OrderCompletionFragment target, View source) {
    this.target = target;

    target.mRestaurantTitle = Utils.findRequiredViewAsType(source, R.id.restaurant_title, "field 'mRestaurantTitle'", TextView.class);
    target.mRestaurantEta = Utils.findRequiredViewAsType(source, R.id.restaurant_eta, "field 'mRestaurantEta'", TextView.class);
    target.mRestaurantLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mRestaurantLogo'", ImageView.class);
    target.mRestaurantCover = Utils.findRequiredViewAsType(source, R.id.restaurant_cover_complete, "field 'mRestaurantCover'", ImageView.class);
    target.mShowMapInfo = Utils.findRequiredViewAsType(source, R.id.show_map_info, "field 'mShowMapInfo'", FrameLayout.class);
    target.mShowMap = Utils.findRequiredViewAsType(source, R.id.map_button, "field 'mShowMap'", Button.class);
    target.mShowContest = Utils.findRequiredViewAsType(source, R.id.button_show_contest, "field 'mShowContest'", Button.class);
    target.mRedeemPoints = Utils.findRequiredViewAsType(source, R.id.button_redeem_points, "field 'mRedeemPoints'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.user_loyalty_progress, "field 'mProgress'", ProgressBar.class);
    target.mChampionsLoyaltyText = Utils.findRequiredViewAsType(source, R.id.champions_loyalty, "field 'mChampionsLoyaltyText'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderCompletionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRestaurantTitle = null;
    target.mRestaurantEta = null;
    target.mRestaurantLogo = null;
    target.mRestaurantCover = null;
    target.mShowMapInfo = null;
    target.mShowMap = null;
    target.mShowContest = null;
    target.mRedeemPoints = null;
    target.mProgress = null;
    target.mChampionsLoyaltyText = null;
  }
}

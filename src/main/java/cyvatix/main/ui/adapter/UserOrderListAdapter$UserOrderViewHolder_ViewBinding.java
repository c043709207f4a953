/*
 * Wires the eight view fields of an order-history row holder to views in the row's layout, and
 * clears them again. The constructor looks up each view by its ID in the source view and casts it
 * to the field's widget type. unbind may run only once, because a second call finds the target
 * already nulled and throws.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserOrderListAdapter$UserOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a repeated call is
   * detected.
   */
  private UserOrderListAdapter.UserOrderViewHolder target;

  public UserOrderListAdapter$UserOrderViewHolder_ViewBinding(
      UserOrderListAdapter.UserOrderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the ID is missing or the view has
    // another type, so the row layout must hold all eight views.
    target.mOrderDate = Utils.findRequiredViewAsType(source, R.id.order_history_order_date, "field 'mOrderDate'", TextView.class);
    target.mRatingIcon = Utils.findRequiredViewAsType(source, R.id.order_history_rating_icon, "field 'mRatingIcon'", ImageView.class);
    target.mFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.order_history_favorite_icon, "field 'mFavoriteIcon'", ImageView.class);
    target.mRemoveItem = Utils.findRequiredViewAsType(source, R.id.item_remove, "field 'mRemoveItem'", ImageView.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.order_history_restaurant_name, "field 'mRestaurantName'", TextView.class);
    target.mItems = Utils.findRequiredViewAsType(source, R.id.order_history_order_items, "field 'mItems'", TextView.class);
    target.mPaymentMethodIcon = Utils.findRequiredViewAsType(source, R.id.order_history_payment_method_icon, "field 'mPaymentMethodIcon'", ImageView.class);
    target.mAddOrderHistory = Utils.findRequiredViewAsType(source, R.id.order_history_add_cart, "field 'mAddOrderHistory'", Button.class);
  }

  @Override
  public void unbind() {
    UserOrderListAdapter.UserOrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, which marks the binding as cleared
    // for any later call.
    this.target = null;

    target.mOrderDate = null;
    target.mRatingIcon = null;
    target.mFavoriteIcon = null;
    target.mRemoveItem = null;
    target.mRestaurantName = null;
    target.mItems = null;
    target.mPaymentMethodIcon = null;
    target.mAddOrderHistory = null;
  }
}

package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

/**
 * Binds the eight views of one favorite-order row into a UserOrderViewHolder's fields and clears
 * them on unbind. Each view is found in source by its resource id and cast to the field's type. A
 * missing view or a view of another type fails when the row is bound, not later when the field is
 * used. The fields are filled in declaration order and cleared in the same order.
 */
public class UserFavoriteOrderListAdapter$UserOrderViewHolder_ViewBinding implements Unbinder {
  private UserFavoriteOrderListAdapter.UserOrderViewHolder target;

  public UserFavoriteOrderListAdapter$UserOrderViewHolder_ViewBinding(
      UserFavoriteOrderListAdapter.UserOrderViewHolder target, View source) {
    this.target = target;

    // The order_history_* ids name these views.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.order_history_order_date, "field 'mDate'", TextView.class);
    target.mRatingIcon = Utils.findRequiredViewAsType(source, R.id.order_history_rating_icon, "field 'mRatingIcon'", ImageView.class);
    target.mFavoriteImage = Utils.findRequiredViewAsType(source, R.id.order_history_favorite_icon, "field 'mFavoriteImage'", ImageView.class);
    // item_remove is the only id here without that prefix.
    target.mRemoveItem = Utils.findRequiredViewAsType(source, R.id.item_remove, "field 'mRemoveItem'", ImageView.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.order_history_restaurant_name, "field 'mRestaurantName'", TextView.class);
    target.mItems = Utils.findRequiredViewAsType(source, R.id.order_history_order_items, "field 'mItems'", TextView.class);
    target.mTypePay = Utils.findRequiredViewAsType(source, R.id.order_history_payment_method_icon, "field 'mTypePay'", ImageView.class);
    // mAddOrderHistory is the only Button. The other fields take TextViews for text and ImageViews
    // for icons.
    target.mAddOrderHistory = Utils.findRequiredViewAsType(source, R.id.order_history_add_cart, "field 'mAddOrderHistory'", Button.class);
  }

  @Override
  public void unbind() {
    UserFavoriteOrderListAdapter.UserOrderViewHolder target = this.target;
    // The stored target is checked first so that unbinding twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields also makes the holder's views unreachable through this
    // binding.
    this.target = null;

    target.mDate = null;
    target.mRatingIcon = null;
    target.mFavoriteImage = null;
    target.mRemoveItem = null;
    target.mRestaurantName = null;
    target.mItems = null;
    target.mTypePay = null;
    target.mAddOrderHistory = null;
  }
}

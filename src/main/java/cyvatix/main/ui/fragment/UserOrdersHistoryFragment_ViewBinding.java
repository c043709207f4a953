/*
 * Looks up the four views in the inflated layout by id and stores them in the fragment's fields,
 * failing with the field's name if a view is missing or has the wrong type. unbind sets those
 * fields back to null so the fragment no longer holds the views.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserOrdersHistoryFragment_ViewBinding implements Unbinder {
  private UserOrdersHistoryFragment target;

  public UserOrdersHistoryFragment_ViewBinding(UserOrdersHistoryFragment target, View source) {
    this.target = target;

    target.mOrdersHistory = Utils.findRequiredViewAsType(source, R.id.list_orders_history, "field 'mOrdersHistory'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.orders_history_loading, "field 'mProgress'", ProgressBar.class);
    target.mEmptyOrderHistory = Utils.findRequiredViewAsType(source, R.id.empty_order_history, "field 'mEmptyOrderHistory'", TextView.class);
    target.mAddressesSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mAddressesSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    UserOrdersHistoryFragment target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdersHistory = null;
    target.mProgress = null;
    target.mEmptyOrderHistory = null;
    target.mAddressesSpinner = null;
  }
}

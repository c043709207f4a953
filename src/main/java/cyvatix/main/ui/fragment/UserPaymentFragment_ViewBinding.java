/*
 * Binds the fragment's five view fields by resource ID when it is constructed, and clears them on
 * unbind. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, and the
 * quoted field name labels that failure.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserPaymentFragment_ViewBinding implements Unbinder {
  private UserPaymentFragment target;

  public UserPaymentFragment_ViewBinding(UserPaymentFragment target, View source) {
    this.target = target;

    target.mAddCard = Utils.findRequiredViewAsType(source, R.id.add_credit_card_container_user_payment_fragment, "field 'mAddCard'", RelativeLayout.class);
    target.mCreditCardsList = Utils.findRequiredViewAsType(source, R.id.user_payments_credit_cards_list, "field 'mCreditCardsList'", RecyclerView.class);
    target.mAddPayPalAccount = Utils.findRequiredViewAsType(source, R.id.add_paypal_container_user_payment_fragment, "field 'mAddPayPalAccount'", RelativeLayout.class);
    target.mPayPalLIst = Utils.findRequiredViewAsType(source, R.id.user_payments_paypal_list, "field 'mPayPalLIst'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.payment_methods_container_loading_user_payment_fragment, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    UserPaymentFragment target = this.target;
    // Clearing target below makes a second unbind throw here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once the binding is
    // released.
    target.mAddCard = null;
    target.mCreditCardsList = null;
    target.mAddPayPalAccount = null;
    target.mPayPalLIst = null;
    target.mProgress = null;
  }
}

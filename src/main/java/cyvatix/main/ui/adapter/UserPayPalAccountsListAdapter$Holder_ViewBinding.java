/*
 * Attaches the email text and the select and remove icons of a PayPal account row holder to views
 * found by ID, and nulls them on unbind. A missing view or a wrong type makes the constructor
 * throw with the field's name. A second unbind throws because the target was already cleared.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserPayPalAccountsListAdapter$Holder_ViewBinding implements Unbinder {
  private UserPayPalAccountsListAdapter.Holder target;

  public UserPayPalAccountsListAdapter$Holder_ViewBinding(UserPayPalAccountsListAdapter.Holder target,
      View source) {
    this.target = target;

    target.mPayPalAccountEmail = Utils.findRequiredViewAsType(source, R.id.checkout_paypal_account_email, "field 'mPayPalAccountEmail'", TextView.class);
    target.mSelectPayPalAccount = Utils.findRequiredViewAsType(source, R.id.checkout_select_paypal_account_icon, "field 'mSelectPayPalAccount'", ImageView.class);
    target.mRemovePayPalAccount = Utils.findRequiredViewAsType(source, R.id.checkout_remove_paypal_account_icon, "field 'mRemovePayPalAccount'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserPayPalAccountsListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as spent for any later call.
    this.target = null;

    target.mPayPalAccountEmail = null;
    target.mSelectPayPalAccount = null;
    target.mRemovePayPalAccount = null;
  }
}

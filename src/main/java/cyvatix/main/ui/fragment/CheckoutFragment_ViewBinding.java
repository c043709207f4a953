/*
 * Binds each view field of CheckoutFragment to its view in a given root by resource ID, and clears
 * the fields again on unbind. The constructor looks up each ID in source and casts the result to
 * the field's type. It fails fast if any view is missing or of another type, so the layout passed
 * in must contain all of them. unbind must follow once the views are torn down, and may run only
 * once; after that the binding holds no fragment.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CheckoutFragment_ViewBinding implements Unbinder {

  /**
   * The fragment being bound. It is kept so unbind can reach its fields, and unbind sets it to
   * null to mark the bindings as cleared.
   */
  private CheckoutFragment target;

  /**
   * source is the root view that is searched. Fields are assigned in order, so a failure partway
   * leaves the earlier fields set and the later ones untouched, and the constructor throws instead
   * of returning a binding.
   */
  public CheckoutFragment_ViewBinding(CheckoutFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the ID is absent from source or the view found
    // is not of the given class. The quoted field description appears in the exception message.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.checkout_total_amount, "field 'mTotalAmount'", TextView.class);
    target.mSubmitOrderButton = Utils.findRequiredViewAsType(source, R.id.submit_order_button, "field 'mSubmitOrderButton'", Button.class);
    target.mCashSelected = Utils.findRequiredViewAsType(source, R.id.cash_icon, "field 'mCashSelected'", ImageView.class);
    target.mCreditSelected = Utils.findRequiredViewAsType(source, R.id.credit_card_icon, "field 'mCreditSelected'", ImageView.class);
    target.mCreditCardTextView = Utils.findRequiredViewAsType(source, R.id.credit_card_text, "field 'mCreditCardTextView'", TextView.class);
    target.mPaypalSelected = Utils.findRequiredViewAsType(source, R.id.paypal_icon, "field 'mPaypalSelected'", ImageView.class);
    target.mPaypalTextView = Utils.findRequiredViewAsType(source, R.id.paypal_text, "field 'mPaypalTextView'", TextView.class);
    target.mPickOrderInfo = Utils.findRequiredViewAsType(source, R.id.checkout_pickup_restaurant_text, "field 'mPickOrderInfo'", TextView.class);
    target.mAddressAliasTextView = Utils.findRequiredViewAsType(source, R.id.checkout_address_alias, "field 'mAddressAliasTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.checkout_address_text_view, "field 'mAddressTextView'", TextView.class);
    target.mRestaurantAddressTextView = Utils.findRequiredViewAsType(source, R.id.checkout_restaurant_address_text_view, "field 'mRestaurantAddressTextView'", TextView.class);
    target.mAddressCommentsEditText = Utils.findRequiredViewAsType(source, R.id.checkout_address_comments_edit_text, "field 'mAddressCommentsEditText'", EditText.class);
    target.mCoupon = Utils.findRequiredViewAsType(source, R.id.add_coupon, "field 'mCoupon'", TextView.class);
    target.mCouponValidationText = Utils.findRequiredViewAsType(source, R.id.coupon_validation_text, "field 'mCouponValidationText'", TextView.class);
    // The delivery and pickup groups are bound as plain ViewGroup, so any layout type used in the
    // XML satisfies the cast.
    target.mDeliveryInfoViewGroup = Utils.findRequiredViewAsType(source, R.id.checkout_address_info_view_group, "field 'mDeliveryInfoViewGroup'", ViewGroup.class);
    target.mPickUpInfoViewGroup = Utils.findRequiredViewAsType(source, R.id.checkout_address_pickup_info_view_group, "field 'mPickUpInfoViewGroup'", ViewGroup.class);
    // The cash container is a RelativeLayout, while the card and PayPal containers are
    // LinearLayout. Changing a container's type in the layout XML means changing both the class
    // here and the field type in the fragment.
    target.mCashPayment = Utils.findRequiredViewAsType(source, R.id.cash_container, "field 'mCashPayment'", RelativeLayout.class);
    target.mCreditCardPayment = Utils.findRequiredViewAsType(source, R.id.credit_card_container, "field 'mCreditCardPayment'", LinearLayout.class);
    target.mPayPalPayment = Utils.findRequiredViewAsType(source, R.id.paypal_container, "field 'mPayPalPayment'", LinearLayout.class);
    target.mAddCard = Utils.findRequiredViewAsType(source, R.id.add_credit_card_container, "field 'mAddCard'", RelativeLayout.class);
    target.mAddPayPal = Utils.findRequiredViewAsType(source, R.id.add_paypal_container, "field 'mAddPayPal'", RelativeLayout.class);
    // Both lists must be support-library RecyclerView instances, matching the import.
    target.mCreditCardsList = Utils.findRequiredViewAsType(source, R.id.checkout_credit_cards_list, "field 'mCreditCardsList'", RecyclerView.class);
    target.mPayPalAccountsList = Utils.findRequiredViewAsType(source, R.id.checkout_paypal_accounts_list, "field 'mPayPalAccountsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has already been set to null.
    CheckoutFragment target = this.target;
    // A second unbind call finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the fragment's references to the destroyed view tree.
    // Fragment code that touches these fields after unbind will find null.
    target.mProgress = null;
    target.mTotalAmount = null;
    target.mSubmitOrderButton = null;
    target.mCashSelected = null;
    target.mCreditSelected = null;
    target.mCreditCardTextView = null;
    target.mPaypalSelected = null;
    target.mPaypalTextView = null;
    target.mPickOrderInfo = null;
    target.mAddressAliasTextView = null;
    target.mAddressTextView = null;
    target.mRestaurantAddressTextView = null;
    target.mAddressCommentsEditText = null;
    target.mCoupon = null;
    target.mCouponValidationText = null;
    target.mDeliveryInfoViewGroup = null;
    target.mPickUpInfoViewGroup = null;
    target.mCashPayment = null;
    target.mCreditCardPayment = null;
    target.mPayPalPayment = null;
    target.mAddCard = null;
    target.mAddPayPal = null;
    target.mCreditCardsList = null;
    target.mPayPalAccountsList = null;
  }
}

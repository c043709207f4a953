/*
 * Fills the six view fields of an offer row's OfferHolder from the inflated row and clears them on
 * unbind. Each lookup is by resource id within the row. The quoted field name only labels the
 * error raised when a required view is missing or has the wrong class, so a layout change that
 * drops or retypes one of these ids fails while the holder is being built.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CartDetailsProductsListAdapter$OfferHolder_ViewBinding implements Unbinder {
  private CartDetailsProductsListAdapter.OfferHolder target;

  public CartDetailsProductsListAdapter$OfferHolder_ViewBinding(CartDetailsProductsListAdapter.OfferHolder target,
      View source) {
    this.target = target;

    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_title, "field 'mOfferTitle'", TextView.class);
    target.mOfferDescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'mOfferDescription'", TextView.class);
    target.mProductOptions = Utils.findRequiredViewAsType(source, R.id.product_options, "field 'mProductOptions'", TextView.class);
    target.mOfferPrice = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'mOfferPrice'", TextView.class);
    target.mRemoveItemButton = Utils.findRequiredViewAsType(source, R.id.remove_item_button, "field 'mRemoveItemButton'", Button.class);
    // The modify control is looked up as a TextView, matching the holder's field type, while the
    // remove control must be a Button.
    target.mModifyButton = Utils.findRequiredViewAsType(source, R.id.modify_button, "field 'mModifyButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CartDetailsProductsListAdapter.OfferHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOfferTitle = null;
    target.mOfferDescription = null;
    target.mProductOptions = null;
    target.mOfferPrice = null;
    target.mRemoveItemButton = null;
    target.mModifyButton = null;
  }
}

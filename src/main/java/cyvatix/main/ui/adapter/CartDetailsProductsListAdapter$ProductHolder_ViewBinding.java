/*
 * Looks up the nine views of a cart product row by id and stores them in the row's ProductHolder,
 * then nulls them again when unbind is called. Name, options, comment, price and quantity are text
 * views. Remove, plus and minus must be Buttons, and the modify control is a TextView. Each lookup
 * fails with an error naming the field if the layout lacks the id or gives a different class. The
 * constructor must run before the holder's bind uses any of these fields.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CartDetailsProductsListAdapter$ProductHolder_ViewBinding implements Unbinder {
  private CartDetailsProductsListAdapter.ProductHolder target;

  public CartDetailsProductsListAdapter$ProductHolder_ViewBinding(CartDetailsProductsListAdapter.ProductHolder target,
      View source) {
    // Kept only so unbind can reach the holder; clearing it makes a repeated unbind throw instead
    // of nulling the fields twice.
    this.target = target;

    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductOptions = Utils.findRequiredViewAsType(source, R.id.product_options, "field 'mProductOptions'", TextView.class);
    target.mProductComment = Utils.findRequiredViewAsType(source, R.id.product_comment, "field 'mProductComment'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mProductQuantity = Utils.findRequiredViewAsType(source, R.id.product_quantity, "field 'mProductQuantity'", TextView.class);
    target.mRemoveItemButton = Utils.findRequiredViewAsType(source, R.id.remove_item_button, "field 'mRemoveItemButton'", Button.class);
    target.mPlusButton = Utils.findRequiredViewAsType(source, R.id.plus_button, "field 'mPlusButton'", Button.class);
    target.mMinusButton = Utils.findRequiredViewAsType(source, R.id.minus_button, "field 'mMinusButton'", Button.class);
    target.mModifyButton = Utils.findRequiredViewAsType(source, R.id.modify_button, "field 'mModifyButton'", TextView.class);
  }

  @Override
  public void unbind() {
    CartDetailsProductsListAdapter.ProductHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductName = null;
    target.mProductOptions = null;
    target.mProductComment = null;
    target.mProductPrice = null;
    target.mProductQuantity = null;
    target.mRemoveItemButton = null;
    target.mPlusButton = null;
    target.mMinusButton = null;
    target.mModifyButton = null;
  }
}

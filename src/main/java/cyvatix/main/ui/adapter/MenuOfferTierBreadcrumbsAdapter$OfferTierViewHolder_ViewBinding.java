/*
 * Finds the TextView with id green_circle_big_text_view in an OfferTierViewHolder's row view and
 * stores it in mTextView, then nulls that field on unbind. The lookup fails if the view is absent
 * or is not a TextView.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuOfferTierBreadcrumbsAdapter$OfferTierViewHolder_ViewBinding implements Unbinder {
  private MenuOfferTierBreadcrumbsAdapter.OfferTierViewHolder target;

  public MenuOfferTierBreadcrumbsAdapter$OfferTierViewHolder_ViewBinding(MenuOfferTierBreadcrumbsAdapter.OfferTierViewHolder target,
      View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.green_circle_big_text_view, "field 'mTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuOfferTierBreadcrumbsAdapter.OfferTierViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}

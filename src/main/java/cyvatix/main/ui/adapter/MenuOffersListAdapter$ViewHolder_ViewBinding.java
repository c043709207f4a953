/*
 * Finds the title and price TextViews and the logo ImageView of a MenuOffersListAdapter.ViewHolder
 * in its row view and stores them, then nulls all three on unbind. Each lookup fails if its id is
 * missing or the view has another type.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuOffersListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuOffersListAdapter.ViewHolder target;

  public MenuOffersListAdapter$ViewHolder_ViewBinding(MenuOffersListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.offer_or_discount_title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.offer_or_discount_price, "field 'mPrice'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.offer_or_discount_logo, "field 'mLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuOffersListAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPrice = null;
    target.mLogo = null;
  }
}

/*
 * Finds the name and customize TextViews of a MenuOfferTierItemsListAdapter.ViewHolder in its row
 * view and stores them in the holder, then nulls both on unbind. Each lookup fails if its id is
 * absent or the view is not a TextView.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuOfferTierItemsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuOfferTierItemsListAdapter.ViewHolder target;

  public MenuOfferTierItemsListAdapter$ViewHolder_ViewBinding(MenuOfferTierItemsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCustomizeTextView = Utils.findRequiredViewAsType(source, R.id.customize_button, "field 'mCustomizeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuOfferTierItemsListAdapter.ViewHolder target = this.target;
    // Because target is cleared here, a repeated unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mCustomizeTextView = null;
  }
}

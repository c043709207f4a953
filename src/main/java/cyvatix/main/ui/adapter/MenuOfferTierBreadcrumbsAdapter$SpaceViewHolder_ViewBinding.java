/*
 * Finds the ImageView with id dash_image_view in a SpaceViewHolder's row view and stores it in
 * dashImageView, then nulls that field on unbind. The lookup fails if the view is missing or is
 * not an ImageView.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuOfferTierBreadcrumbsAdapter$SpaceViewHolder_ViewBinding implements Unbinder {
  private MenuOfferTierBreadcrumbsAdapter.SpaceViewHolder target;

  public MenuOfferTierBreadcrumbsAdapter$SpaceViewHolder_ViewBinding(MenuOfferTierBreadcrumbsAdapter.SpaceViewHolder target,
      View source) {
    this.target = target;

    target.dashImageView = Utils.findRequiredViewAsType(source, R.id.dash_image_view, "field 'dashImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuOfferTierBreadcrumbsAdapter.SpaceViewHolder target = this.target;
    // A second call finds target null and throws, so each binding clears only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dashImageView = null;
  }
}

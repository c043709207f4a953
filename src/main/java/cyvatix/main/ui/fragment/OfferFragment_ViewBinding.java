/*
 * Finds each of OfferFragment's seven bound views by id in the inflated layout, checks it against
 * the field's declared type and assigns it to the fragment. unbind nulls every one of those
 * fields, so the fragment keeps no reference to the destroyed view hierarchy. The target is held
 * only between construction and unbind.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class OfferFragment_ViewBinding implements Unbinder {
  private OfferFragment target;

  public OfferFragment_ViewBinding(OfferFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws here, so the layout
    // must contain all seven ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.offer_fragment_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.offer_fragment_view_progress, "field 'mProgress'", ProgressBar.class);
    target.mOfferLogo = Utils.findRequiredViewAsType(source, R.id.offer_fragment_logo, "field 'mOfferLogo'", ImageView.class);
    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.offer_fragment_title, "field 'mOfferTitle'", TextView.class);
    target.mOfferRemainingTiersLabel = Utils.findRequiredViewAsType(source, R.id.offer_fragment_remaining_tiers_label, "field 'mOfferRemainingTiersLabel'", TextView.class);
    target.mMenuOffersList = Utils.findRequiredViewAsType(source, R.id.offer_fragment_tier_items_list, "field 'mMenuOffersList'", RecyclerView.class);
    target.mOfferBreadcrumbs = Utils.findRequiredViewAsType(source, R.id.offer_fragment_breadcrumbs, "field 'mOfferBreadcrumbs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfferFragment target = this.target;
    // Unbinding works only once; a second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fragment's fields, so a repeated
    // unbind fails at the check above instead of writing nulls again.
    this.target = null;

    target.mToolbar = null;
    target.mProgress = null;
    target.mOfferLogo = null;
    target.mOfferTitle = null;
    target.mOfferRemainingTiersLabel = null;
    target.mMenuOffersList = null;
    target.mOfferBreadcrumbs = null;
  }
}

/*
 * Binds the offers fragment's RecyclerView, ProgressBar and Toolbar from the inflated view by ID,
 * and findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears the
 * same fields.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantsOffersFragment_ViewBinding implements Unbinder {
  private RestaurantsOffersFragment target;

  public RestaurantsOffersFragment_ViewBinding(RestaurantsOffersFragment target, View source) {
    this.target = target;

    target.mExclusiveOffersList = Utils.findRequiredViewAsType(source, R.id.offers_list, "field 'mExclusiveOffersList'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.offers_progress, "field 'mProgress'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RestaurantsOffersFragment target = this.target;
    // unbind may run only once; because target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExclusiveOffersList = null;
    target.mProgress = null;
    target.mToolbar = null;
  }
}

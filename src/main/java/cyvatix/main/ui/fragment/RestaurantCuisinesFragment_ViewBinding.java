/*
 * Fills the cuisines fragment's five view fields by looking up their ids in the inflated view, and
 * sets them back to null on unbind. findRequiredViewAsType throws if an id is missing or its view
 * has the wrong type, so the layout must contain all five views. After the first unbind the target
 * reference is cleared, so unbind can succeed only once.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantCuisinesFragment_ViewBinding implements Unbinder {
  private RestaurantCuisinesFragment target;

  public RestaurantCuisinesFragment_ViewBinding(RestaurantCuisinesFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.cuisines_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_restaurant, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mCuisineRestaurantsList = Utils.findRequiredViewAsType(source, R.id.cuisines_ListView, "field 'mCuisineRestaurantsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestaurantCuisinesFragment target = this.target;
    // The target is cleared below after the first call, so a second unbind fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the fragment's references to views that are no longer in use.
    target.mToolbar = null;
    target.mAppBar = null;
    target.collapsingToolbarLayout = null;
    target.mProgress = null;
    target.mCuisineRestaurantsList = null;
  }
}

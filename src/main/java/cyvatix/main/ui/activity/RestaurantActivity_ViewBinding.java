/*
 * Binds RestaurantActivity's layout views to its fields and clears them again. The one-argument
 * constructor searches the window's decor view, while the two-argument one accepts any root view.
 * findRequiredViewAsType fails when an id is missing or its view has another type. unbind sets
 * every field to null so the activity no longer holds the views.
 */
package cyvatix.main.ui.activity;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantActivity_ViewBinding implements Unbinder {
  private RestaurantActivity target;

  public RestaurantActivity_ViewBinding(RestaurantActivity target) {
    // The decor view is the window's root, so every id in the activity's content can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public RestaurantActivity_ViewBinding(RestaurantActivity target, View source) {
    this.target = target;

    target.mContentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'mContentFrame'", ViewGroup.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", ViewGroup.class);
    target.mBasketIcon = Utils.findRequiredViewAsType(source, R.id.basket_icon, "field 'mBasketIcon'", ImageView.class);
    target.mCuisinesIcon = Utils.findRequiredViewAsType(source, R.id.cuisines_icon, "field 'mCuisinesIcon'", ImageView.class);
    target.mFavoritesIcon = Utils.findRequiredViewAsType(source, R.id.favorites_image, "field 'mFavoritesIcon'", ImageView.class);
    target.mOffersIcon = Utils.findRequiredViewAsType(source, R.id.offers_image, "field 'mOffersIcon'", ImageView.class);
    target.mFabSorting = Utils.findRequiredViewAsType(source, R.id.fab_sorting, "field 'mFabSorting'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    RestaurantActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentFrame = null;
    target.mDrawerLayout = null;
    target.mBottomNavigationBar = null;
    target.mBasketIcon = null;
    target.mCuisinesIcon = null;
    target.mFavoritesIcon = null;
    target.mOffersIcon = null;
    target.mFabSorting = null;
  }
}

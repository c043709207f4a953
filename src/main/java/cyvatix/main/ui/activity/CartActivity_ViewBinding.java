/*
 * Finds the eight views CartActivity uses in a source view, by default the window's decor view,
 * and assigns them to its fields. unbind sets the same fields back to null.
 */
package cyvatix.main.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CartActivity_ViewBinding implements Unbinder {
  private CartActivity target;

  public CartActivity_ViewBinding(CartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has the wrong type, and the
    // description string names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBackButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'mBackButton'", ImageButton.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", TextView.class);
    target.mBottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_bar, "field 'mBottomNavigationBar'", ViewGroup.class);
    target.mBasketIcon = Utils.findRequiredViewAsType(source, R.id.basket_icon, "field 'mBasketIcon'", ImageView.class);
    target.mCuisinesIcon = Utils.findRequiredViewAsType(source, R.id.cuisines_icon, "field 'mCuisinesIcon'", ImageView.class);
    target.mFavoritesIcon = Utils.findRequiredViewAsType(source, R.id.favorites_image, "field 'mFavoritesIcon'", ImageView.class);
    target.mOffersIcon = Utils.findRequiredViewAsType(source, R.id.offers_image, "field 'mOffersIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    CartActivity target = this.target;
    // The target is set to null on the first unbind, so a second call fails immediately instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views held by the activity, and views accessed after this
    // point are null.
    target.mToolbar = null;
    target.mBackButton = null;
    target.mHeader = null;
    target.mBottomNavigationBar = null;
    target.mBasketIcon = null;
    target.mCuisinesIcon = null;
    target.mFavoritesIcon = null;
    target.mOffersIcon = null;
  }
}

/*
 * Fills fifteen view fields of the restaurant details fragment by id from its inflated view:
 * toolbar, progress bar, cover and logo images, delivery time and minimum order texts, rating bar
 * and count, category list, the icons, the ratings container, app bar and store frame. The lookup
 * throws if an id is absent or its view cannot be cast to the requested type, so the layout must
 * provide every one of them. unbind sets all fifteen back to null and can succeed only once,
 * because the stored target is cleared on the first call.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantDetailsFragment_ViewBinding implements Unbinder {
  private RestaurantDetailsFragment target;

  /**
   * All lookups run in the constructor, so the fields are usable as soon as binding returns.
   */
  public RestaurantDetailsFragment_ViewBinding(RestaurantDetailsFragment target, View source) {
    this.target = target;

    // The toolbar id is the same one the other fragments use; each lookup searches only this
    // fragment's own view, so the shared id does not clash.
    target.mRestaurantToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mRestaurantToolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.restaurant_cover_image, "field 'mCoverImage'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_value, "field 'mDeliveryTime'", TextView.class);
    target.mMinimumOrder = Utils.findRequiredViewAsType(source, R.id.minimum_order_value, "field 'mMinimumOrder'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mNumRatings = Utils.findRequiredViewAsType(source, R.id.num_ratings, "field 'mNumRatings'", TextView.class);
    target.mMenuCategoriesList = Utils.findRequiredViewAsType(source, R.id.menu_categories_list, "field 'mMenuCategoriesList'", RecyclerView.class);
    // Field names are kept as they stand, because the text passed here is used in the error
    // message when the lookup fails.
    target.mCreditCartSupportedIcon = Utils.findRequiredViewAsType(source, R.id.credit_card_supported_icon, "field 'mCreditCartSupportedIcon'", ImageView.class);
    target.mFavoriteRestaurantIcon = Utils.findRequiredViewAsType(source, R.id.fav_button, "field 'mFavoriteRestaurantIcon'", ImageView.class);
    target.mTicketSupportedIcon = Utils.findRequiredViewAsType(source, R.id.ticket_supported_icon, "field 'mTicketSupportedIcon'", ImageView.class);
    // The ratings button is a LinearLayout container rather than a Button, so a tap on any part of
    // it counts.
    target.mRestaurantRatingsButton = Utils.findRequiredViewAsType(source, R.id.star_linear, "field 'mRestaurantRatingsButton'", LinearLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.restaurant_details_appbar, "field 'mAppBar'", AppBarLayout.class);
    // Bound as a plain ViewGroup, so any container type in the layout passes the cast.
    target.mStoreLogoFrame = Utils.findRequiredViewAsType(source, R.id.store_frame, "field 'mStoreLogoFrame'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RestaurantDetailsFragment target = this.target;
    // Guards against a second unbind, since the target reference is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are set to null in any order; the fragment must not use them after this
    // point until it is bound again.
    target.mRestaurantToolbar = null;
    target.mProgress = null;
    target.mCoverImage = null;
    target.mLogo = null;
    target.mDeliveryTime = null;
    target.mMinimumOrder = null;
    target.mRatingBar = null;
    target.mNumRatings = null;
    target.mMenuCategoriesList = null;
    target.mCreditCartSupportedIcon = null;
    target.mFavoriteRestaurantIcon = null;
    target.mTicketSupportedIcon = null;
    target.mRestaurantRatingsButton = null;
    target.mAppBar = null;
    target.mStoreLogoFrame = null;
  }
}

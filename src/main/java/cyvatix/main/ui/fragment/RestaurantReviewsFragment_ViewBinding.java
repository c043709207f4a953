/*
 * Binds the fragment's eight view fields from the inflated view by id and clears them again. The
 * constructor fills each field through findRequiredViewAsType, which fails when a required view is
 * missing or has another type. unbind nulls the same fields, so the fragment no longer holds the
 * destroyed views.
 */
package cyvatix.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantReviewsFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private RestaurantReviewsFragment target;

  @UiThread
  public RestaurantReviewsFragment_ViewBinding(RestaurantReviewsFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.restaurant_reviews_view_progress, "field 'mProgress'", ProgressBar.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.restaurant_cover_image, "field 'mCoverImage'", ImageView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mFavoriteRestaurantIcon = Utils.findRequiredViewAsType(source, R.id.fav_button, "field 'mFavoriteRestaurantIcon'", ImageView.class);
    target.mReviewsList = Utils.findRequiredViewAsType(source, R.id.restaurant_reviews_list, "field 'mReviewsList'", RecyclerView.class);
    target.mRestaurantTitle = Utils.findRequiredViewAsType(source, R.id.review_restaurant_title, "field 'mRestaurantTitle'", TextView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.restaurant_ratings_appbar, "field 'mAppBar'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestaurantReviewsFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the check above trips on any later
    // call.
    this.target = null;

    target.mToolbar = null;
    target.mProgress = null;
    target.mCoverImage = null;
    target.mLogo = null;
    target.mFavoriteRestaurantIcon = null;
    target.mReviewsList = null;
    target.mRestaurantTitle = null;
    target.mAppBar = null;
  }
}

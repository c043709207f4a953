/*
 * Binds OrderRatingFragment's view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor resolves every field with Utils.findRequiredViewAsType,
 * which fails if a view is missing or has the wrong type, and keeps the fragment so unbind can
 * null the same fields. unbind works once; a second call throws because target has already been
 * cleared.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class OrderRatingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null marks the bindings as cleared.
   */
  private OrderRatingFragment target;

  public OrderRatingFragment_ViewBinding(OrderRatingFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is missing from the layout.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.restaurant_logo, "field 'mLogo'", ImageView.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.restaurant_rating_cover_image, "field 'mCoverImage'", ImageView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_rating_bar, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRatingBarService = Utils.findRequiredViewAsType(source, R.id.services_rating_bar, "field 'mRatingBarService'", RatingBar.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.taste_rating_bar, "field 'mRatingBarQuality'", RatingBar.class);
    target.mComment = Utils.findRequiredViewAsType(source, R.id.rating_comment, "field 'mComment'", EditText.class);
    target.mRatingRules = Utils.findRequiredViewAsType(source, R.id.restaurant_top_rating_rules, "field 'mRatingRules'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.order_review_restaurant_title, "field 'mTitle'", TextView.class);
    target.mAddRate = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'mAddRate'", Button.class);
  }

  @Override
  public void unbind() {
    OrderRatingFragment target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Dropping the view references lets the old view hierarchy be released while the fragment
    // instance lives on.
    target.mLogo = null;
    target.mCoverImage = null;
    target.mProgress = null;
    target.mRatingBarDeliveryTime = null;
    target.mRatingBarService = null;
    target.mRatingBarQuality = null;
    target.mComment = null;
    target.mRatingRules = null;
    target.mTitle = null;
    target.mAddRate = null;
  }
}

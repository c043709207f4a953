/*
 * Wires a rating row holder to its six views, found by id inside the row: the delivery-time,
 * service and taste rating bars, plus text views for the reviewer's name, comment and creation
 * date. unbind() nulls these fields and drops the holder.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantRatingListAdapter$BodyHolder_ViewBinding implements Unbinder {
  private RestaurantRatingListAdapter.BodyHolder target;

  public RestaurantRatingListAdapter$BodyHolder_ViewBinding(RestaurantRatingListAdapter.BodyHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or names a view of another class. The
    // quoted field name is used in that error.
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_rating_bar, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRatingBarService = Utils.findRequiredViewAsType(source, R.id.services_rating_bar, "field 'mRatingBarService'", RatingBar.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.taste_rating_bar, "field 'mRatingBarQuality'", RatingBar.class);
    target.mReviewerName = Utils.findRequiredViewAsType(source, R.id.reviewer_name, "field 'mReviewerName'", TextView.class);
    target.mReviewerComment = Utils.findRequiredViewAsType(source, R.id.reviewer_comment, "field 'mReviewerComment'", TextView.class);
    // This field takes the restaurant_review_created_date view, which the body holder fills with
    // the formatted creation date.
    target.mRevieweDateCreated = Utils.findRequiredViewAsType(source, R.id.restaurant_review_created_date, "field 'mRevieweDateCreated'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantRatingListAdapter.BodyHolder target = this.target;
    // A binding can be cleared once; a second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBarDeliveryTime = null;
    target.mRatingBarService = null;
    target.mRatingBarQuality = null;
    target.mReviewerName = null;
    target.mReviewerComment = null;
    target.mRevieweDateCreated = null;
  }
}

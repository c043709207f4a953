/*
 * Wires the ratings header holder to its views, found by id inside the header: the delivery-time,
 * service and taste rating bars, and the top and bottom rating-rules text views. unbind() nulls
 * these fields and drops the holder.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantRatingListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private RestaurantRatingListAdapter.HeaderHolder target;

  public RestaurantRatingListAdapter$HeaderHolder_ViewBinding(RestaurantRatingListAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // error.
    target.mRatingBarDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time_rating_bar, "field 'mRatingBarDeliveryTime'", RatingBar.class);
    target.mRatingBarService = Utils.findRequiredViewAsType(source, R.id.services_rating_bar, "field 'mRatingBarService'", RatingBar.class);
    target.mRatingBarQuality = Utils.findRequiredViewAsType(source, R.id.taste_rating_bar, "field 'mRatingBarQuality'", RatingBar.class);
    target.mRestaurantTopRatingRules = Utils.findRequiredViewAsType(source, R.id.restaurant_top_rating_rules, "field 'mRestaurantTopRatingRules'", TextView.class);
    target.mRestaurantBottomRatingRules = Utils.findRequiredViewAsType(source, R.id.restaurant_bottom_rating_rules, "field 'mRestaurantBottomRatingRules'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantRatingListAdapter.HeaderHolder target = this.target;
    // Clearing twice is refused: the stored target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRatingBarDeliveryTime = null;
    target.mRatingBarService = null;
    target.mRatingBarQuality = null;
    target.mRestaurantTopRatingRules = null;
    target.mRestaurantBottomRatingRules = null;
  }
}

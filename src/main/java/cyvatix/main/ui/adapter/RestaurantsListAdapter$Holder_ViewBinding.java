/*
 * Fills the view fields of a RestaurantsListAdapter.Holder from a restaurant row view, and clears
 * them again. The constructor looks up thirteen views by resource id inside the given source view
 * and assigns each one, cast to the expected widget type, to the matching holder field. unbind
 * reverses this only once: it nulls every field, and a second call throws.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantsListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, and that is how a repeated unbind is
   * detected.
   */
  private RestaurantsListAdapter.Holder target;

  /**
   * Every lookup searches source, so the row view must already be inflated. The Holder constructor
   * reaches this through ButterKnife.bind.
   */
  public RestaurantsListAdapter$Holder_ViewBinding(RestaurantsListAdapter.Holder target,
      View source) {
    this.target = target;

    // The required lookup fails when the id is absent or the view has another type. The quoted
    // field name is used only in that error message.
    target.mRestaurantTitle = Utils.findRequiredViewAsType(source, R.id.restaurant_title, "field 'mRestaurantTitle'", TextView.class);
    target.mRestaurantEstimatedTime = Utils.findRequiredViewAsType(source, R.id.restaurant_delivery_time, "field 'mRestaurantEstimatedTime'", TextView.class);
    target.mRestaurantMinimumCharge = Utils.findRequiredViewAsType(source, R.id.restaurant_minimum_charge, "field 'mRestaurantMinimumCharge'", TextView.class);
    target.mRestaurantMeanRatings = Utils.findRequiredViewAsType(source, R.id.restaurant_rating, "field 'mRestaurantMeanRatings'", TextView.class);
    target.mRestaurantRatingNum = Utils.findRequiredViewAsType(source, R.id.restaurant_rating_num, "field 'mRestaurantRatingNum'", TextView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.restaurant_rating_bar, "field 'mRatingBar'", RatingBar.class);
    target.mRestaurantLogo = Utils.findRequiredViewAsType(source, R.id.restaurant_logo, "field 'mRestaurantLogo'", ImageView.class);
    target.mCreditCardSupport = Utils.findRequiredViewAsType(source, R.id.credit_card_support, "field 'mCreditCardSupport'", ImageView.class);
    target.mTicketRestaurantSupport = Utils.findRequiredViewAsType(source, R.id.ticket_support, "field 'mTicketRestaurantSupport'", ImageView.class);
    target.mOffers = Utils.findRequiredViewAsType(source, R.id.exclusive_offers, "field 'mOffers'", ImageView.class);
    target.mRestaurantNew = Utils.findRequiredViewAsType(source, R.id.new_restaurant_label, "field 'mRestaurantNew'", TextView.class);
    target.mTitleClosedLayout = Utils.findRequiredViewAsType(source, R.id.title_closed, "field 'mTitleClosedLayout'", LinearLayout.class);
    target.mMainContentLayout = Utils.findRequiredViewAsType(source, R.id.restaurant_item_main_content, "field 'mMainContentLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RestaurantsListAdapter.Holder target = this.target;
    // A second unbind ends here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mRestaurantTitle = null;
    target.mRestaurantEstimatedTime = null;
    target.mRestaurantMinimumCharge = null;
    target.mRestaurantMeanRatings = null;
    target.mRestaurantRatingNum = null;
    target.mRatingBar = null;
    target.mRestaurantLogo = null;
    target.mCreditCardSupport = null;
    target.mTicketRestaurantSupport = null;
    target.mOffers = null;
    target.mRestaurantNew = null;
    target.mTitleClosedLayout = null;
    target.mMainContentLayout = null;
  }
}

/*
 * Links the three view fields of a RestaurantsOffersListAdapter.Holder to the views with matching
 * ids in an offer row, and nulls them on unbind.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantsOffersListAdapter$Holder_ViewBinding implements Unbinder {
  private RestaurantsOffersListAdapter.Holder target;

  public RestaurantsOffersListAdapter$Holder_ViewBinding(RestaurantsOffersListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type. The quoted name is used only in
    // the failure message.
    target.mRestaurantTitle = Utils.findRequiredViewAsType(source, R.id.restaurant_title, "field 'mRestaurantTitle'", TextView.class);
    target.mRestaurantOfferdescription = Utils.findRequiredViewAsType(source, R.id.offer_description, "field 'mRestaurantOfferdescription'", TextView.class);
    target.mRestaurantLogo = Utils.findRequiredViewAsType(source, R.id.restaurant_logo, "field 'mRestaurantLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    RestaurantsOffersListAdapter.Holder target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRestaurantTitle = null;
    target.mRestaurantOfferdescription = null;
    target.mRestaurantLogo = null;
  }
}

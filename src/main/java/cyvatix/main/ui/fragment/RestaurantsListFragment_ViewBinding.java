/*
 * Finds the fragment's view fields in the inflated layout and sets them, then sets them back to
 * null on unbind. Five views are required, while the tabs view is optional and may stay null.
 * unbind may run only once, because it throws if the bindings were already cleared.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantsListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to detect that it already ran.
   */
  private RestaurantsListFragment target;

  public RestaurantsListFragment_ViewBinding(RestaurantsListFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.restaurant_progress, "field 'mProgress'", ProgressBar.class);
    target.mRestaurantsList = Utils.findRequiredViewAsType(source, R.id.restaurants_ListView, "field 'mRestaurantsList'", RecyclerView.class);
    // Optional lookup, so a layout without tabs leaves mTabs null instead of failing.
    target.mTabs = Utils.findOptionalViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mRestaurantNumber = Utils.findRequiredViewAsType(source, R.id.restaurant_number, "field 'mRestaurantNumber'", TextView.class);
    target.mRestaurantText = Utils.findRequiredViewAsType(source, R.id.restaurant_text, "field 'mRestaurantText'", TextView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'mSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    RestaurantsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind hits the check
    // above.
    this.target = null;

    target.mProgress = null;
    target.mRestaurantsList = null;
    target.mTabs = null;
    target.mRestaurantNumber = null;
    target.mRestaurantText = null;
    target.mSearch = null;
  }
}

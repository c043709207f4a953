/*
 * Binds the progress bar, the restaurants list and the empty text of
 * UserFavoriteRestaurantsFragment to their views, and clears them again on unbind.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserFavoriteRestaurantsFragment_ViewBinding implements Unbinder {
  private UserFavoriteRestaurantsFragment target;

  public UserFavoriteRestaurantsFragment_ViewBinding(UserFavoriteRestaurantsFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    // The list is looked up under favorites_orders_list, so the restaurants layout must define
    // that id as a RecyclerView; a missing view or one of the wrong type throws during binding.
    target.mFavoriteRestaurantsList = Utils.findRequiredViewAsType(source, R.id.favorites_orders_list, "field 'mFavoriteRestaurantsList'", RecyclerView.class);
    target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.favorites_restaurants_empty_text, "field 'mEmptyListText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserFavoriteRestaurantsFragment target = this.target;
    // A second call throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mFavoriteRestaurantsList = null;
    target.mEmptyListText = null;
  }
}

/*
 * Binds the sorting fragment's RecyclerView and apply Button from the inflated view by ID, and
 * findRequiredViewAsType fails when a view is missing or has the wrong type. unbind clears both
 * fields.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantsSortingFiltersFragment_ViewBinding implements Unbinder {
  private RestaurantsSortingFiltersFragment target;

  public RestaurantsSortingFiltersFragment_ViewBinding(RestaurantsSortingFiltersFragment target,
      View source) {
    this.target = target;

    target.mSortingFiltersList = Utils.findRequiredViewAsType(source, R.id.sorting_filters_list, "field 'mSortingFiltersList'", RecyclerView.class);
    target.mSortingFiltersApplyButton = Utils.findRequiredViewAsType(source, R.id.sorting_filters_apply_button, "field 'mSortingFiltersApplyButton'", Button.class);
  }

  @Override
  public void unbind() {
    RestaurantsSortingFiltersFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortingFiltersList = null;
    target.mSortingFiltersApplyButton = null;
  }
}

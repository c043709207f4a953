/*
 * Wires a menu-category row holder to its views: the constructor finds the name text view and icon
 * image view by id inside the row and stores them in the holder's fields. unbind() clears both
 * fields and drops the holder.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantMenuCategoriesListAdapter$Holder_ViewBinding implements Unbinder {
  private RestaurantMenuCategoriesListAdapter.Holder target;

  public RestaurantMenuCategoriesListAdapter$Holder_ViewBinding(
      RestaurantMenuCategoriesListAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row has no view with this id or the view is not of the given
    // class. The quoted field name goes into that error message.
    target.mMenuCategoryName = Utils.findRequiredViewAsType(source, R.id.menu_category_name, "field 'mMenuCategoryName'", TextView.class);
    target.mMenuCategoryIcon = Utils.findRequiredViewAsType(source, R.id.menu_category_icon, "field 'mMenuCategoryIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    RestaurantMenuCategoriesListAdapter.Holder target = this.target;
    // Unbinding works once per binding: the target is nulled right after, so a second call fails
    // here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenuCategoryName = null;
    target.mMenuCategoryIcon = null;
  }
}

/*
 * Assigns MenuItemsListFragment's toolbar and list fields from views found by id in the inflated
 * layout, and nulls them again on unbind. findRequiredViewAsType throws if a view is missing or
 * has another type.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemsListFragment_ViewBinding implements Unbinder {
  private MenuItemsListFragment target;

  public MenuItemsListFragment_ViewBinding(MenuItemsListFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMenuItemsList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mMenuItemsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuItemsListFragment target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMenuItemsList = null;
  }
}

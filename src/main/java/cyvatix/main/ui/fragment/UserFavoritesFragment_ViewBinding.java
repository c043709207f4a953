/*
 * Fills the favorites fragment's toolbar, tab layout and pager fields from the inflated view. It
 * clears them again on unbind so the fragment drops its view references.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserFavoritesFragment_ViewBinding implements Unbinder {
  private UserFavoritesFragment target;

  public UserFavoritesFragment_ViewBinding(UserFavoritesFragment target, View source) {
    this.target = target;

    // Each lookup fails immediately if the layout lacks the id or the view has a different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserFavoritesFragment target = this.target;
    // The binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPager = null;
  }
}

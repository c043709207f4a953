/*
 * Connects MenuItemOptionalTierView's option list and wrapper fields to views found by id in the
 * source view, after the base binding has set the title. Unbinding nulls these two fields and then
 * lets the base binding clear the title; a second unbind throws IllegalStateException.
 */
package cyvatix.main.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemOptionalTierView_ViewBinding extends MenuItemTierView_ViewBinding {
  private MenuItemOptionalTierView target;

  public MenuItemOptionalTierView_ViewBinding(MenuItemOptionalTierView target) {
    this(target, target);
  }

  public MenuItemOptionalTierView_ViewBinding(MenuItemOptionalTierView target, View source) {
    super(target, source);

    this.target = target;

    // Throws if no view with this id exists or if it is not of the requested type.
    target.mOptionList = Utils.findRequiredViewAsType(source, R.id.option_list, "field 'mOptionList'", RecyclerView.class);
    target.mOptionsWrapper = Utils.findRequiredViewAsType(source, R.id.options_wrapper, "field 'mOptionsWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MenuItemOptionalTierView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOptionList = null;
    target.mOptionsWrapper = null;

    super.unbind();
  }
}

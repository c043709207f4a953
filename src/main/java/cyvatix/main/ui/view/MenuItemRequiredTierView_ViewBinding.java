/*
 * Connects MenuItemRequiredTierView's dropdown spinner field to the view with its id, after the
 * base binding has set the title. Unbinding nulls the spinner field before the base binding clears
 * the title, and a second call throws IllegalStateException.
 */
package cyvatix.main.ui.view;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemRequiredTierView_ViewBinding extends MenuItemTierView_ViewBinding {
  private MenuItemRequiredTierView target;

  public MenuItemRequiredTierView_ViewBinding(MenuItemRequiredTierView target) {
    this(target, target);
  }

  public MenuItemRequiredTierView_ViewBinding(MenuItemRequiredTierView target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no Spinner with this id.
    target.mTierOptionsDropdownSpinner = Utils.findRequiredViewAsType(source, R.id.tier_options_dropdown_spinner, "field 'mTierOptionsDropdownSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    MenuItemRequiredTierView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTierOptionsDropdownSpinner = null;

    super.unbind();
  }
}

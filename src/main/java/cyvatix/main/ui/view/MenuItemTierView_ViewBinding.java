/*
 * Sets MenuItemTierView's title field from the source view by id and clears it on unbind. The tier
 * view subclass bindings extend this one, and a second unbind throws IllegalStateException.
 */
package cyvatix.main.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemTierView_ViewBinding implements Unbinder {
  private MenuItemTierView target;

  public MenuItemTierView_ViewBinding(MenuItemTierView target) {
    this(target, target);
  }

  public MenuItemTierView_ViewBinding(MenuItemTierView target, View source) {
    this.target = target;

    // Throws if the title view is missing or is not a TextView.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuItemTierView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}

/*
 * Looks up the five views of a MenuItemsListAdapter.ViewHolder inside its row view and stores them
 * in the holder's fields, then clears those fields on unbind. The constructor fills every field at
 * once, so the holder can use its views right after binding, and unbind can succeed only once per
 * binding object.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class MenuItemsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MenuItemsListAdapter.ViewHolder target;

  public MenuItemsListAdapter$ViewHolder_ViewBinding(MenuItemsListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails when the id is not found in source or
    // the view is not of the given class, and the quoted field name is used in that error message.
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", ViewGroup.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescription'", TextView.class);
    target.mAddButton = Utils.findRequiredViewAsType(source, R.id.add_button, "field 'mAddButton'", Button.class);
    target.mCustomizeTextView = Utils.findRequiredViewAsType(source, R.id.customize_button, "field 'mCustomizeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuItemsListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.mName = null;
    target.mDescription = null;
    target.mAddButton = null;
    target.mCustomizeTextView = null;
  }
}

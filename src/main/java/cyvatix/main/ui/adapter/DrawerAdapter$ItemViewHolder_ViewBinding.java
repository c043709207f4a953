/*
 * ButterKnife binding for a drawer item row. The constructor finds the required icon, text and
 * linear layout views by id and assigns them to the holder's fields, failing on any missing id.
 * unbind nulls all three fields and the holder reference.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class DrawerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.ItemViewHolder target;

  public DrawerAdapter$ItemViewHolder_ViewBinding(DrawerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.drawer_linear, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.ItemViewHolder target = this.target;
    // Clearing the holder reference first makes a repeated unbind throw rather than null the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mText = null;
    target.mLinearLayout = null;
  }
}

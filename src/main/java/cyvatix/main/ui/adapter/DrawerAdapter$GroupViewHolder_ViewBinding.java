/*
 * ButterKnife binding for a drawer group row. The constructor finds the required text view and
 * assigns it to the holder's mText, failing if the id is missing. unbind clears it and throws
 * IllegalStateException if called again.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class DrawerAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private DrawerAdapter.GroupViewHolder target;

  public DrawerAdapter$GroupViewHolder_ViewBinding(DrawerAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    DrawerAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}

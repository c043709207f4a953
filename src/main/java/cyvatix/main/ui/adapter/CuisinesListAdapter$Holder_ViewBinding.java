/*
 * Looks up the name text and cover image of a cuisine row by id into CuisinesListAdapter.Holder,
 * failing if either is missing or of another class. unbind nulls both fields, and a second unbind
 * throws.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CuisinesListAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind to mark the binding as released.
   */
  private CuisinesListAdapter.Holder target;

  public CuisinesListAdapter$Holder_ViewBinding(CuisinesListAdapter.Holder target, View source) {
    this.target = target;

    target.mCuisineName = Utils.findRequiredViewAsType(source, R.id.cuisine_name, "field 'mCuisineName'", TextView.class);
    target.mCuisineCover = Utils.findRequiredViewAsType(source, R.id.cuisine_cover_image, "field 'mCuisineCover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CuisinesListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCuisineName = null;
    target.mCuisineCover = null;
  }
}

/*
 * Binds PickUpFragment's directions button by id and nulls it on unbind; a second unbind throws
 * IllegalStateException because the stored fragment is already cleared.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class PickUpFragment_ViewBinding implements Unbinder {
  private PickUpFragment target;

  public PickUpFragment_ViewBinding(PickUpFragment target, View source) {
    this.target = target;

    target.mDriveMe = Utils.findRequiredViewAsType(source, R.id.drive_me_button, "field 'mDriveMe'", Button.class);
  }

  @Override
  public void unbind() {
    PickUpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mDriveMe = null;
  }
}

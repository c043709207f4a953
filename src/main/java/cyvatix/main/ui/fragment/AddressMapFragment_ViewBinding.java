/*
 * Binds the fragment's five view fields to the views with matching ids in the inflated layout.
 * Each lookup is required and checks the view's type, so a missing id or a wrong type fails at
 * bind time. unbind clears the fields, and a second call throws because the target reference is
 * already gone.
 */
package cyvatix.main.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class AddressMapFragment_ViewBinding implements Unbinder {
  private AddressMapFragment target;

  public AddressMapFragment_ViewBinding(AddressMapFragment target, View source) {
    this.target = target;

    target.mNextMap = Utils.findRequiredViewAsType(source, R.id.button_map_next, "field 'mNextMap'", Button.class);
    target.mCannotFindAddress = Utils.findRequiredViewAsType(source, R.id.cannot_find_address, "field 'mCannotFindAddress'", TextView.class);
    target.mTitleAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTitleAddress'", TextView.class);
    target.mPin = Utils.findRequiredViewAsType(source, R.id.fake_pin, "field 'mPin'", ImageView.class);
    target.mMapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mMapContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddressMapFragment target = this.target;
    // Clearing the target first makes unbind work only once; later calls throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNextMap = null;
    target.mCannotFindAddress = null;
    target.mTitleAddress = null;
    target.mPin = null;
    target.mMapContainer = null;
  }
}

/*
 * Fills the info fragment's toolbar, address text and hours container by id from its inflated
 * view, and sets them back to null on unbind. A missing id or a view of the wrong type makes the
 * lookup throw. unbind can succeed only once.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class RestaurantInfoFragment_ViewBinding implements Unbinder {
  private RestaurantInfoFragment target;

  public RestaurantInfoFragment_ViewBinding(RestaurantInfoFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mStoreLinearLayout = Utils.findRequiredViewAsType(source, R.id.store_linear_layout, "field 'mStoreLinearLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RestaurantInfoFragment target = this.target;
    // The target is cleared below after the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTextAddress = null;
    target.mStoreLinearLayout = null;
  }
}

/*
 * Looks up the four views by id in the inflated layout and assigns them to the fragment's fields;
 * unbind nulls those fields again. BaseFragment creates this binding through ButterKnife.bind in
 * onViewCreated and calls unbind in onDestroyView. A missing view or a view of the wrong type
 * throws at bind time, and the quoted field name appears in that error message.
 */
package cyvatix.main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;
import cyvatix.main.ui.view.DelayAutoCompleteTextView;

public class AddressSearchFragment_ViewBinding implements Unbinder {
  private AddressSearchFragment target;

  @UiThread
  public AddressSearchFragment_ViewBinding(AddressSearchFragment target, View source) {
    this.target = target;

    target.mAddressSearch = Utils.findRequiredViewAsType(source, R.id.address_search, "field 'mAddressSearch'", DelayAutoCompleteTextView.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.button_next_address, "field 'mNextButton'", Button.class);
    target.mFindMyLocation = Utils.findRequiredViewAsType(source, R.id.find_my_location, "field 'mFindMyLocation'", ImageView.class);
    target.mProgressWheel = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressWheel'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressSearchFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.mAddressSearch = null;
    target.mNextButton = null;
    target.mFindMyLocation = null;
    target.mProgressWheel = null;
  }
}

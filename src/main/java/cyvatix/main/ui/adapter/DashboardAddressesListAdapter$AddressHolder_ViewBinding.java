/*
 * ButterKnife binding for an address row holder. The constructor looks up the alias and details
 * TextViews in the row view and stores them on the holder, failing if either id is missing. unbind
 * clears both fields and drops the holder.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class DashboardAddressesListAdapter$AddressHolder_ViewBinding implements Unbinder {
  private DashboardAddressesListAdapter.AddressHolder target;

  public DashboardAddressesListAdapter$AddressHolder_ViewBinding(DashboardAddressesListAdapter.AddressHolder target,
      View source) {
    this.target = target;

    target.mAddressAlias = Utils.findRequiredViewAsType(source, R.id.dashboard_list_item_address_alias, "field 'mAddressAlias'", TextView.class);
    target.mAddressDetails = Utils.findRequiredViewAsType(source, R.id.dashboard_list_item_address_details, "field 'mAddressDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardAddressesListAdapter.AddressHolder target = this.target;
    // A second unbind finds the holder already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressAlias = null;
    target.mAddressDetails = null;
  }
}

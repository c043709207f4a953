/*
 * Binds the four views of one address row into an AddressHolder's fields and clears them again on
 * unbind. The constructor looks up each view in source by resource id and casts it to the widget
 * type the field needs. ButterKnife's required lookup fails at bind time if a view is missing,
 * rather than leaving a null field. unbind drops the stored target first, then nulls each field so
 * the holder no longer holds the row's views.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserAddressesListAdapter$AddressHolder_ViewBinding implements Unbinder {
  private UserAddressesListAdapter.AddressHolder target;

  public UserAddressesListAdapter$AddressHolder_ViewBinding(UserAddressesListAdapter.AddressHolder target, View source) {
    this.target = target;

    target.mAddressAlias = Utils.findRequiredViewAsType(source, R.id.user_address_alias, "field 'mAddressAlias'", TextView.class);
    target.mAddressDetails = Utils.findRequiredViewAsType(source, R.id.user_address_details, "field 'mAddressDetails'", TextView.class);
    target.mSetAddressAsDefaultIcon = Utils.findRequiredViewAsType(source, R.id.user_address_set_default_icon, "field 'mSetAddressAsDefaultIcon'", ImageView.class);
    target.mEditAddressIcon = Utils.findRequiredViewAsType(source, R.id.user_address_edit_icon, "field 'mEditAddressIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserAddressesListAdapter.AddressHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call throws here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressAlias = null;
    target.mAddressDetails = null;
    target.mSetAddressAsDefaultIcon = null;
    target.mEditAddressIcon = null;
  }
}

/*
 * Connects AddressDetailsFragment's view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each view by resource id in source and casts it to the field's
 * type. The quoted field name is used in the error when a view is missing or has the wrong type.
 * unbind then sets the same fields back to null, so the fragment keeps no views once they are
 * released.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import cyvatix.main.R;

public class AddressDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private AddressDetailsFragment target;

  /**
   * source is the root of the inflated layout; every lookup searches inside it.
   */
  public AddressDetailsFragment_ViewBinding(AddressDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view is not of the
    // given class.
    target.mAddressTitleLayout = Utils.findRequiredViewAsType(source, R.id.address_title_edit_layout, "field 'mAddressTitleLayout'", TextInputLayout.class);
    target.mAddressTitle = Utils.findRequiredViewAsType(source, R.id.address_title_edit, "field 'mAddressTitle'", EditText.class);
    target.mAddressStreetLayout = Utils.findRequiredViewAsType(source, R.id.address_street_edit_layout, "field 'mAddressStreetLayout'", TextInputLayout.class);
    target.mAddressStreet = Utils.findRequiredViewAsType(source, R.id.address_street_edit, "field 'mAddressStreet'", EditText.class);
    target.mAddressBellLayout = Utils.findRequiredViewAsType(source, R.id.address_bell_edit_layout, "field 'mAddressBellLayout'", TextInputLayout.class);
    target.mAdressBell = Utils.findRequiredViewAsType(source, R.id.address_bell_edit, "field 'mAdressBell'", EditText.class);
    target.mAddressFloorLayout = Utils.findRequiredViewAsType(source, R.id.address_floor_edit_layout, "field 'mAddressFloorLayout'", TextInputLayout.class);
    target.mAdressFloor = Utils.findRequiredViewAsType(source, R.id.address_floor_edit, "field 'mAdressFloor'", EditText.class);
    target.mAddressTelephoneLayout = Utils.findRequiredViewAsType(source, R.id.address_telephone_edit_layout, "field 'mAddressTelephoneLayout'", TextInputLayout.class);
    target.mAdressPhone = Utils.findRequiredViewAsType(source, R.id.address_telephone_edit, "field 'mAdressPhone'", EditText.class);
    target.mAdressComment = Utils.findRequiredViewAsType(source, R.id.address_comment_edit, "field 'mAdressComment'", EditText.class);
    target.mSaveAddressButton = Utils.findRequiredViewAsType(source, R.id.address_save_button, "field 'mSaveAddressButton'", Button.class);
    target.mDeleteAddressButton = Utils.findRequiredViewAsType(source, R.id.address_delete_button, "field 'mDeleteAddressButton'", Button.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_details, "field 'mProgress'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    AddressDetailsFragment target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset here, so a field added there needs a matching
    // line here.
    target.mAddressTitleLayout = null;
    target.mAddressTitle = null;
    target.mAddressStreetLayout = null;
    target.mAddressStreet = null;
    target.mAddressBellLayout = null;
    target.mAdressBell = null;
    target.mAddressFloorLayout = null;
    target.mAdressFloor = null;
    target.mAddressTelephoneLayout = null;
    target.mAdressPhone = null;
    target.mAdressComment = null;
    target.mSaveAddressButton = null;
    target.mDeleteAddressButton = null;
    target.mProgress = null;
  }
}

/*
 * Binds InsertPhoneNumberFragment's root layout, number field, send button and TextInputLayout by
 * resource ID from the given root view. It throws IllegalStateException if any of them is missing
 * or of another type. unbind nulls all four fields so the fragment holds no views afterwards, and
 * throws if it is called a second time.
 */
package cyvatix.main.ui.fragment;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class InsertPhoneNumberFragment_ViewBinding implements Unbinder {

  /**
   * The fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private InsertPhoneNumberFragment target;

  public InsertPhoneNumberFragment_ViewBinding(InsertPhoneNumberFragment target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.user_phone_number_layout, "field 'mLayout'", ViewGroup.class);
    target.mInsertPhone = Utils.findRequiredViewAsType(source, R.id.insert_number, "field 'mInsertPhone'", EditText.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_phone_number, "field 'mSendButton'", Button.class);
    target.mInsertPhoneLayout = Utils.findRequiredViewAsType(source, R.id.insert_number_layout, "field 'mInsertPhoneLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    InsertPhoneNumberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mInsertPhone = null;
    target.mSendButton = null;
    target.mInsertPhoneLayout = null;
  }
}

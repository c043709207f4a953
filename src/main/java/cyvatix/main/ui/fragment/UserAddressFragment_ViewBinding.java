/*
 * Binds the address RecyclerView and progress bar of a UserAddressFragment from the root view by
 * id, throwing if either is missing or of an unexpected type. unbind clears both fields and the
 * stored target, so it can run only once before throwing IllegalStateException.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserAddressFragment_ViewBinding implements Unbinder {
    private UserAddressFragment target;

    public UserAddressFragment_ViewBinding(UserAddressFragment target, View source) {
        this.target = target;

        target.mAddressesList = Utils.findRequiredViewAsType(source, R.id.user_list_addresses, "field 'mAddressesList'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_user_address_listing, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UserAddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressesList = null;
        target.mProgress = null;
    }
}

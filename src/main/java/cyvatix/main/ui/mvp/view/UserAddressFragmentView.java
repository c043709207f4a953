/*
 * Saved-address callbacks: progress, the address list or its error, and a saved address or its
 * error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;

import java.util.List;

public interface UserAddressFragmentView {

    void onProgressChanged(boolean isVisible);

    void onUserAddresses(List<Address> addresses);

    void onUserAddressesError(Throwable error);

    void onAddressSaved(Address address);

    void onAddressSavedError(Throwable error);

}

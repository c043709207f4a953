/*
 * Callbacks for one address's details: deletion done, the saved address returned, progress
 * visibility, and errors.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;

public interface AddressDetailsView {

    void onAddressDelete();

    void onProgressChanged(boolean isVisible);

    void onAddressSaved(Address address);

    void onError(Throwable t);
}

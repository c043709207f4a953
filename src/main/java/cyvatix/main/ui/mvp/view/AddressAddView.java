/*
 * Address-entry callbacks: progress, predicted address lists, a chosen address with its title, and
 * separate errors for predictions and for everything else.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;

import java.util.List;

public interface AddressAddView {

    void onProgressChange(boolean isVisible);

    void onFetchPredictionsFinished(List<Address> predictionAddresses);

    void onFetchPredictionsError(Throwable t);

    void onError(Throwable t);

    void onAddress(Address address, String title);
}

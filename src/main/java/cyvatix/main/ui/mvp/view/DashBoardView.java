/*
 * Dashboard callbacks for serving addresses, the user's saved addresses, loyalty points and
 * privacy data, plus logout completion and one shared progress toggle.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.responce.UserPrivacyDataResponse;

import java.util.List;

public interface DashBoardView {
    void onProgressChanged(boolean isVisible);

    void onServingAddresses(List<Address> addresses);

    /**
     * Carries no cause, unlike the other error callbacks here.
     */
    void onError();

    void onLogoutComplete();

    void onUserAddresses(List<Address> userAddresses);

    void onUserAddressesError(Throwable error);

    void onUserPointsSuccess(int userPoints);

    void onUserPointsError(Throwable error);

    void onUserPrivacyDataFetched(UserPrivacyDataResponse userPrivacyDataResponse);

    void onUserPrivacyDataFetchError(Throwable error);

}

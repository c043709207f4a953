/*
 * Privacy-data callbacks: progress, the fetched data or its error, and the save result or its
 * error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.responce.UserPrivacyDataResponse;

public interface UserPrivacyDataView {

    void onUserPrivacyDataFetched(UserPrivacyDataResponse userPrivacyDataResponse);

    void onUserPrivacyDataFetchError(Throwable error);

    void onProgressChanged(boolean isVisible);

    /**
     * Save success carries a boolean named for whether deletion is scheduled.
     */
    void onUserPrivacyDataSaved(boolean isDeletionScheduled);

    void onUserPrivacyDataSaveError(Throwable error);

}

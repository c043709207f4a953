/*
 * Fetches provisioning data for the splash screen and tells the view when the call is done,
 * whether it succeeded or failed. The pending flag and the progress indicator are tracked under
 * PROGRESS_ID, while the call itself is registered and started under PROVISIONING_REQUEST. For
 * that reason requestProvisioning flags one ID and starts the other.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.SplashView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Splash presenter.
 */
public class SplashPresenter extends LoginPresenter<SplashView> {

    private static final int ADDRESS_REQUEST        = 2;
    private static final int PROVISIONING_REQUEST   = 3;
    private static final int PROGRESS_ID            = 4;

    @State
    Long mAddressId;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * Restore progress ID.
         */
        progress(PROGRESS_ID, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        // Uses any pending request rather than one ID, so a pending request flagged by either this
        // class or the login parent turns this progress back on.
        if (savedState != null && hasPendingRequests()) {
            progress(PROGRESS_ID, true);
        }

        /**
         * Load provisioning.
         */
        restartableFirst(PROVISIONING_REQUEST, () ->
                        ApiClient.getInstance()
                                .getMiscService()
                                .getProvisioning()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    // Both outcomes clear the same flag and call the same view method, so the view
                    // gets no different signal when provisioning fails.
                    removePendingRequest(PROGRESS_ID);
                    view.onProvisioningCompleted();
                }, (view, throwable) -> {
                    removePendingRequest(PROGRESS_ID);
                    view.onProvisioningCompleted();
                });
    }


    /**
     * Request provisioning.
     */
    public void requestProvisioning() {
        setPendingRequest(PROGRESS_ID);
        start(PROVISIONING_REQUEST);
    }
}

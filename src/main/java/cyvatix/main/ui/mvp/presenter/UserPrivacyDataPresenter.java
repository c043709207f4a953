/*
 * Fetches and saves the user's privacy profile, made of a marketing opt-in, a newsletter opt-in
 * and a flag sent as banDeletion, using two request ids. Each id has a progress callback and a
 * pending flag that is cleared in both the success and error handlers before the view is told.
 * After recreation, each id that is still pending shows its progress again. A fetch passes the
 * whole successful response to the view. A save first stores the three flags in plain fields, and
 * its restartable builds the request body from them when it runs. It then reports the banDeletion
 * value back on success.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.request.UserPrivacyDataRequest;
import cyvatix.main.ui.mvp.view.UserPrivacyDataView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPrivacyDataPresenter extends BasePresenter<UserPrivacyDataView> {

    private static final int USER_PRIVACY_DATA_FETCH_REQUEST = 1;
    private static final int USER_PRIVACY_DATA_SAVE_REQUEST = 2;

    private boolean mMarketingOptin;
    private boolean mNewsletterOptin;
    private boolean mBanDeletion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress(USER_PRIVACY_DATA_FETCH_REQUEST, ((view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        }));

        progress(USER_PRIVACY_DATA_SAVE_REQUEST, ((view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        }));

        if (savedInstanceState != null) {
            if (isPendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST)) {
                progress(USER_PRIVACY_DATA_FETCH_REQUEST, true);
            }
            if (isPendingRequest(USER_PRIVACY_DATA_SAVE_REQUEST)) {
                progress(USER_PRIVACY_DATA_SAVE_REQUEST, true);
            }
        }

        // The view receives the whole response object on success; a null or unsuccessful response
        // is reported as a fetch error with a null throwable.
        restartableFirst(USER_PRIVACY_DATA_FETCH_REQUEST,
                () -> {
                    return ApiClient.getInstance().getPrivacyService().getPrivacyProfile()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, response) -> {
                    removePendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);

                    if (response != null && response.isSuccess()) {
                        view.onUserPrivacyDataFetched(response);
                    } else {
                        view.onUserPrivacyDataFetchError(null);
                    }
                },
                (view, err) -> {
                    removePendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);
                    view.onUserPrivacyDataFetchError(err);
                });

        restartableFirst(USER_PRIVACY_DATA_SAVE_REQUEST,
                () -> {
                    // privacyDataRequest is called when the factory runs, so the body holds
                    // whatever flags were stored at that moment.
                    return ApiClient.getInstance().getPrivacyService().setPrivacyProfile(privacyDataRequest())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, response) -> {
                    removePendingRequest(USER_PRIVACY_DATA_SAVE_REQUEST);

                    if (response != null && response.isSuccess()) {
                        // Returns the banDeletion value that was sent, so the view can act on it
                        // after the save.
                        view.onUserPrivacyDataSaved(mBanDeletion);
                    } else {
                        view.onUserPrivacyDataSaveError(null);
                    }
                },
                (view, err) -> {
                    removePendingRequest(USER_PRIVACY_DATA_SAVE_REQUEST);
                    view.onUserPrivacyDataSaveError(err);
                });
    }

    public void requestPrivacyDataFetch() {
        setPendingRequest(USER_PRIVACY_DATA_FETCH_REQUEST);
        start(USER_PRIVACY_DATA_FETCH_REQUEST);
    }

    /**
     * The flags must be stored before start, because the save factory reads them through
     * privacyDataRequest rather than from these arguments.
     */
    public void requestPrivacyDataSave(boolean marketingOptin, boolean newsletterOptin, boolean banDeletion) {
        mMarketingOptin = marketingOptin;
        mNewsletterOptin = newsletterOptin;
        mBanDeletion = banDeletion;
        setPendingRequest(USER_PRIVACY_DATA_SAVE_REQUEST);
        start(USER_PRIVACY_DATA_SAVE_REQUEST);
    }

    /**
     * Builds the request body in the constructor order marketing, newsletter, banDeletion.
     */
    private UserPrivacyDataRequest privacyDataRequest() {
        return new UserPrivacyDataRequest(mMarketingOptin, mNewsletterOptin, mBanDeletion);
    }
}

/*
 * Sends two separate user updates, profile details and a password change, each with its own
 * request ID, pending flag and progress callback. The public request methods copy their arguments
 * into saved fields, flag the request and start it. The registered factories read those fields on
 * the io scheduler and deliver results on the main thread. The callbacks clear the flag and then
 * pass success, or an error code, message or throwable, to the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.UpdateUserProfileView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserProfilePresenter extends BasePresenter<UpdateUserProfileView> {

    private static final int SAVE_PROFILE_REQUEST   = 1;
    private static final int PASSWORD_CHANGE_REQUEST   = 2;

    @State
    String mFirstName;
    @State
    String mLastName;
    @State
    String mCellphone;

    @State
    String mOldPassword;
    @State
    String mNewPassword;
    @State
    String mNewPasswordRepeat;



    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * Save profile info.
         */
        progress(SAVE_PROFILE_REQUEST, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        // hasPendingRequests is not tied to one ID, so after recreation a pending save or a
        // pending password change turns on both this progress and the password progress below.
        if(savedState != null && hasPendingRequests()) {
            progress(SAVE_PROFILE_REQUEST, true);
        }

        progress(PASSWORD_CHANGE_REQUEST, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        if(savedState != null && hasPendingRequests()) {
            progress(PASSWORD_CHANGE_REQUEST, true);
        }

        restartableFirst(SAVE_PROFILE_REQUEST, () ->
                        ApiClient.getInstance()
                                .getUserService()
                                .updateUser(mFirstName, mLastName, mCellphone)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(SAVE_PROFILE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        // The view gets back the values that were sent, not values read from the
                        // response.
                        view.onProfileSaved(mFirstName, mLastName, mCellphone);
                    } else {
                        // Each part is null when the response is null, so a null response reaches
                        // the view as onError(null, null, null).
                        view.onError(response != null ? response.getErrorCode() : null,
                                response != null ? response.getMessage() : null, null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(SAVE_PROFILE_REQUEST);
                    view.onError(null, null, throwable);
                });

        restartableFirst(PASSWORD_CHANGE_REQUEST, () ->
                        ApiClient.getInstance()
                                .getUserService()
                                .changePassword(mOldPassword, mNewPassword, mNewPasswordRepeat)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(PASSWORD_CHANGE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onPasswordChangeSuccess();
                    } else {
                        // Unlike the profile path, a missing code here is the empty string, both
                        // for a null response and for a thrown error.
                        view.onPasswordChangeError(response != null ? response.getErrorCode() : "", null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(PASSWORD_CHANGE_REQUEST);
                    view.onPasswordChangeError("", throwable);
                });
    }


    /**
     * Request profile save
     */
    public void requestProfileSave(String firstName, String lastName, String cellphone) {
        // These are set before start because the factory reads them when it runs; as saved state,
        // the same values survive recreation.
        mFirstName  = firstName;
        mLastName   = lastName;
        mCellphone   = cellphone;
        setPendingRequest(SAVE_PROFILE_REQUEST);
        start(SAVE_PROFILE_REQUEST);
    }


    public boolean isSavingProfile() {
        return isPendingRequest(SAVE_PROFILE_REQUEST);
    }

    public void requestPasswordChange(String oldPassword,
                                      String newPassword,
                                      String newPasswordRepeat) {
        mOldPassword = oldPassword;
        mNewPassword = newPassword;
        mNewPasswordRepeat = newPasswordRepeat;
        setPendingRequest(PASSWORD_CHANGE_REQUEST);
        start(PASSWORD_CHANGE_REQUEST);
    }

    /**
     * True from requestPasswordChange until either password callback clears the flag.
     */
    public boolean isChangingPassword() {
        return isPendingRequest(PASSWORD_CHANGE_REQUEST);
    }
}

/*
 * Drives a user-confirmation screen through two network calls: one sends an SMS and one checks the
 * code the user typed. Each call is registered once in onCreate under its own request id and is
 * launched by a public method that marks the id pending before start. Every result or error
 * handler clears that mark before reporting to the view. mCode is kept across state restore so the
 * authenticate call can be rebuilt with the same code.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.UserConfirmView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserConfirmPresenter extends BasePresenter<UserConfirmView> {

    private static final int AUTHENTICATE_USER_REQUEST = 1;
    private static final int SMS_SEND_REQUEST = 2;

    /**
     * Code sent with the authenticate call; it must be set before start because the factory reads
     * it when the call runs.
     */
    @State
    String mCode;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(AUTHENTICATE_USER_REQUEST, (userConfirmView, inProgress) -> {
            if (userConfirmView != null) {
                userConfirmView.onProgressChanged(inProgress);
            }
        });
        progress(SMS_SEND_REQUEST, (userConfirmView, inProgress) -> {
            if (userConfirmView != null) {
                userConfirmView.onProgressChanged(inProgress);
            }
        });

        // After a restore, a request still marked pending turns the progress indicator back on,
        // since its handler has not yet cleared the mark.
        if (savedState != null) {
            if (isPendingRequest(AUTHENTICATE_USER_REQUEST)) {
                progress(AUTHENTICATE_USER_REQUEST, true);
            }
            if (isPendingRequest(SMS_SEND_REQUEST)) {
                progress(SMS_SEND_REQUEST, true);
            }
        }

        restartableFirst(AUTHENTICATE_USER_REQUEST,
                () -> ApiClient.getInstance().getUserService().authenticateUser(mCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userConfirmView, basicResponse) -> {
                    removePendingRequest(AUTHENTICATE_USER_REQUEST);
                    // A response whose error code is already_authenticated also counts as success,
                    // so a repeated confirmation still reaches onAuthenticated.
                    if (basicResponse != null
                            && (basicResponse.isSuccess() || "already_authenticated".equals(basicResponse.getErrorCode()))) {
                        userConfirmView.onAuthenticated();
                    } else {
                        userConfirmView.onError(basicResponse != null ? basicResponse.getMessage() : null,
                                null);
                    }
                },
                (userConfirmView, throwable) -> {
                    // A thrown error gives the view no message, only onError(null, null).
                    removePendingRequest(AUTHENTICATE_USER_REQUEST);
                    userConfirmView.onError(null, null);
                });

        restartableFirst(SMS_SEND_REQUEST,
                () -> ApiClient.getInstance().getUserService().confirmUser()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userConfirmView, basicResponse) -> {
                    removePendingRequest(SMS_SEND_REQUEST);
                    // Here only an explicit success counts; a null response passes a null message
                    // to onError.
                    if (basicResponse != null && basicResponse.isSuccess()) {
                        userConfirmView.onSMSSent();
                    } else {
                        userConfirmView.onError(basicResponse != null ? basicResponse.getMessage() : null,
                                null);
                    }
                },
                (userConfirmView, throwable) -> {
                    removePendingRequest(SMS_SEND_REQUEST);
                    userConfirmView.onError(null, null);
                });
    }

    public void requestAuthenticateUser(String code) {
        mCode = code;
        setPendingRequest(AUTHENTICATE_USER_REQUEST);
        start(AUTHENTICATE_USER_REQUEST);
    }

    public void startSmsVerificationRequest() {
        setPendingRequest(SMS_SEND_REQUEST);
        start(SMS_SEND_REQUEST);
    }

    /**
     * True from requestAuthenticateUser until either authenticate handler runs.
     */
    public boolean isAuthenticatingUser() {
        return isPendingRequest(AUTHENTICATE_USER_REQUEST);
    }
}

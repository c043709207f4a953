/*
 * Sends a reset-password email for an address and reports success, a server message or an
 * exception to a PasswordReminderView. requestResetPassword stores the email in saved state, marks
 * the request pending and starts the restartable registered in onCreate. That restartable reads
 * the email when it subscribes, runs on the io scheduler and delivers on the main thread. Both
 * outcome callbacks clear the pending mark before calling the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.responce.ResetPasswordResponse;
import cyvatix.main.ui.mvp.view.PasswordReminderView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordReminderPresenter extends BasePresenter<PasswordReminderView> {

    private static final int RESET_PASSWORD_REQUEST = 1;

    /**
     * Kept in saved state so that a request restarted after recreation goes to the same address.
     */
    @State
    String mResetPasswordEmail;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(RESET_PASSWORD_REQUEST, (PasswordReminderView view, Boolean isLoading) -> {
            if (view != null) {
                view.onPasswordReminderProgress(isLoading);
            }
        });

        // With a single request id, any pending request is the reset call, so its loading state is
        // turned back on.
        if (savedState != null && hasPendingRequests())
            progress(RESET_PASSWORD_REQUEST, true);

        restartableFirst(RESET_PASSWORD_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .sendResetPasswordEmail(mResetPasswordEmail)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PasswordReminderView view, ResetPasswordResponse resetPasswordResponse) -> {
                    removePendingRequest(RESET_PASSWORD_REQUEST);
                    if (resetPasswordResponse != null && resetPasswordResponse.isSuccess()) {
                        view.onPasswordReminderSuccess();
                    } else {
                        // Forwards the server's message with no throwable; a null response gives
                        // null for both.
                        view.onPasswordReminderError(resetPasswordResponse != null ? resetPasswordResponse.getMessage() : null, null);
                    }
                },

                (PasswordReminderView view, Throwable throwable) -> {
                    removePendingRequest(RESET_PASSWORD_REQUEST);
                    view.onPasswordReminderError(null, throwable);
                }
        );
    }

    public void requestResetPassword(String email) {
        mResetPasswordEmail = email;
        setPendingRequest(RESET_PASSWORD_REQUEST);
        start(RESET_PASSWORD_REQUEST);
    }

    /**
     * True from requestResetPassword until either result callback clears the mark.
     */
    public boolean isSendingReminder() {
        return isPendingRequest(RESET_PASSWORD_REQUEST);
    }
}

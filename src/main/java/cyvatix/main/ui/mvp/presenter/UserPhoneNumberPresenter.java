/*
 * Sends a trimmed phone number to the user service's update call and tells the view whether it
 * succeeded, using a single request id. requestSMSSend stores the number in the saved mPhone field
 * and starts the restartable, which reads mPhone when it runs. The pending flag drives the
 * progress callback, is cleared before either view callback runs, and brings the progress
 * indicator back after recreation. request builds a separate chain that updates the stored number
 * and then confirms the user.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.service.UserService;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.mvp.view.UserPhoneNumberView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPhoneNumberPresenter extends BasePresenter<UserPhoneNumberView> {
    private static final int PHONE_NUMBER_SEND_REQUEST = 1;

    @State
    String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progress(PHONE_NUMBER_SEND_REQUEST, ((view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        }));

        // After recreation, a send that is still pending shows its progress again.
        if (savedInstanceState != null) {
            if (isPendingRequest(PHONE_NUMBER_SEND_REQUEST)) {
                progress(PHONE_NUMBER_SEND_REQUEST, true);
            }
        }

        // The factory reads mPhone at start, and mPhone is part of the saved state, so a restart
        // uses the same number.
        restartableFirst(PHONE_NUMBER_SEND_REQUEST,
                () -> ApiClient.getInstance().getUserService().updateUser(mPhone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(PHONE_NUMBER_SEND_REQUEST);

                    // A null response, or one that is not successful, is reported through the same
                    // onError as a thrown error.
                    if (response != null && response.isSuccess()) {
                        view.onPhoneNumberSend();
                    } else {
                        view.onError();
                    }
                },
                (view, err) -> {
                    removePendingRequest(PHONE_NUMBER_SEND_REQUEST);
                    view.onError();
                });
    }

    /**
     * If the stored user's cellphone already equals mPhone, only confirmUser is called. Otherwise
     * updateUser runs first, the local user copy takes the new number and is saved on each emitted
     * response before that response is checked, and a null or error response becomes an error in
     * place of the confirm call.
     */
    private Observable<BasicResponse> request() {
        UserService userService = ApiClient.getInstance().getUserService();
        Observable<BasicResponse> call = userService.confirmUser();
        if (!UserManager.getInstance().getUser().getCellphone().equals(mPhone)) {
            Observable<BasicResponse> confirmCall = call;
            call = userService.updateUser(mPhone).doOnNext(basicResponse -> {
                UserManager.getInstance().getUser().setCellphone(mPhone);
                UserManager.getInstance().saveUser();
            }).flatMap(response -> (response == null || response.isError())? Observable.error(new Exception("Could not save cellphone")) : confirmCall);
        }

        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public void requestSMSSend(String phoneNumber) {
        // Whitespace is trimmed before storing, so "  123 " is sent as "123"; a null argument
        // throws here before any state changes.
        mPhone = phoneNumber.trim();
        setPendingRequest(PHONE_NUMBER_SEND_REQUEST);
        start(PHONE_NUMBER_SEND_REQUEST);
    }
}

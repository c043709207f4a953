/*
 * Runs the registration screen's two requests through the base presenter's restartable machinery.
 * The public request methods first store the inputs, which are kept in saved state. Then they mark
 * the request pending and start it. The request factories read those fields, so a restarted
 * request repeats the same call. The result callbacks clear the pending mark, update UserManager
 * and Storage, and report to the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cyvatix.main.Storage;
import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.request.RegisterRequest;
import cyvatix.main.api.model.responce.LoginResponse;
import cyvatix.main.api.model.responce.UserStatisticsResponse;
import cyvatix.main.api.service.UserService;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.RegisterView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the registration screen: signs up with the form, or signs in with a Facebook or
 * Google token, then loads the user's statistics; after a form signup it saves the phone number.
 * A signed-up user is logged in and kept for the next start as a login keeps it.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    /**
     * Each id keys its restartable request, its progress callback and its pending mark in the base
     * presenter.
     */
    private static final int REGISTER_REQUEST = 1;
    private static final int PHONE_UPDATE_REQUEST = 2;

    @State(ParcelerBundler.class)
    RegisterRequest mRegisterRequest;
    @State
    String mToken;
    @State
    RegisterView.RegisterType mRegisterType;
    @State(ParcelerBundler.class)
    User mUser;
    @State
    String mPhone;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Progress can change while no view is attached, so each callback checks the view for null
        // before calling it.
        progress(REGISTER_REQUEST, (view, inProgress) -> {
            if (view != null) view.onProgressChanged(inProgress);
        });
        progress(PHONE_UPDATE_REQUEST, (view, inProgress) -> {
            if (view != null) view.onProgressChanged(inProgress);
        });

        // After a restore, a request still marked pending shows its progress again, since the view
        // that showed it before is gone.
        if (savedState != null) {
            if (isPendingRequest(REGISTER_REQUEST)) {
                progress(REGISTER_REQUEST, true);
            }
            if (isPendingRequest(PHONE_UPDATE_REQUEST)) {
                progress(PHONE_UPDATE_REQUEST, true);
            }
        }

        // A refused signup still reaches the view with its response, whose error code tells the
        // form what to show; statistics are only asked for once the user is in.
        restartableFirst(REGISTER_REQUEST,
                () -> registerRequest().flatMap(response -> {
                    // A response that is not an error sets the user before the statistics call is
                    // built. A failed statistics call becomes a null value, so it cannot fail the
                    // signup. For example, an accepted login with a failing statistics call yields
                    // a pair of the response and null, and the view gets onRegisterSuccess with
                    // null statistics.
                    if (response != null && !response.isError()) {
                        UserManager.getInstance().setUser(response.getUser());
                        return ApiClient.getInstance().getUserService().statistics()
                                .onErrorReturn(throwable -> (UserStatisticsResponse) null);
                    } else {
                        return Observable.just((UserStatisticsResponse) null);
                    }
                }, Pair<LoginResponse, UserStatisticsResponse>::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, pair) -> {
                    // The pending mark is cleared first in both callbacks, so isRegistering turns
                    // false whatever the outcome.
                    removePendingRequest(REGISTER_REQUEST);

                    LoginResponse response = pair.first;

                    if (response != null && response.isSuccess()) {
                        // Only the form signup keeps an email and password; Facebook and Google
                        // keep their token instead, and each save removes the other kind.
                        if (mRegisterType == RegisterView.RegisterType.NORMAL) {
                            saveUserCredentials();
                        } else {
                            saveToken();
                        }

                        UserStatistics statistics = null;
                        UserStatisticsResponse statisticsResponse = pair.second;
                        if (statisticsResponse != null && statisticsResponse.isSuccess()) {
                            statistics = statisticsResponse.getUserStatistics();
                        }

                        view.onRegisterSuccess(response.getUser(), statistics, mRegisterType);
                    } else {
                        // The user is cleared here because a response that was not an error but
                        // still not a success had set the user in the flatMap step.
                        UserManager.getInstance().setUser(null);
                        // The form's error handling needs a code, so a missing one reads as "".
                        String errorCode = response != null && response.getErrorCode() != null
                                ? response.getErrorCode() : "";
                        view.onRegisterError(mRegisterRequest, errorCode, null, mRegisterType);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(REGISTER_REQUEST);
                    UserManager.getInstance().setUser(null);
                    // A failed call has no server error code, so the view gets an empty code along
                    // with the throwable.
                    view.onRegisterError(mRegisterRequest, "", throwable, mRegisterType);
                });

        // The factory reads mPhone when the request starts, so updateUserPhone must store it
        // before calling start.
        restartableFirst(PHONE_UPDATE_REQUEST,
                () -> ApiClient.getInstance().getUserService().updateUser(mPhone)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(PHONE_UPDATE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        // The view gets the user that was passed to updateUserPhone, not data from
                        // the response.
                        view.onPhoneUpdateSuccess(mUser);
                    } else {
                        view.onPhoneUpdateFail();
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(PHONE_UPDATE_REQUEST);
                    view.onPhoneUpdateFail();
                });
    }

    public void requestRegister(RegisterRequest registerRequest) {
        mRegisterRequest = registerRequest;
        // Clearing the token leaves only the form's request in state, so a restart rebuilds a
        // register call.
        mToken = null;
        mRegisterType = RegisterView.RegisterType.NORMAL;

        startRegisterRequest();
    }

    /**
     * Signs in with a Facebook or Google token; a NORMAL type is ignored, the form goes through
     * requestRegister.
     */
    public void requestLogin(String token, RegisterView.RegisterType registerType) {
        // A NORMAL type returns without touching any state or starting a request.
        if (registerType == RegisterView.RegisterType.NORMAL) {
            return;
        }

        mToken = token;
        // The form request is dropped, so the token path is the only one the restored state can
        // rebuild.
        mRegisterRequest = null;
        mRegisterType = registerType;

        startRegisterRequest();
    }

    public void updateUserPhone(User user, String phone) {
        mUser = user;
        mPhone = phone;
        setPendingRequest(PHONE_UPDATE_REQUEST);
        // Marking the request pending before start lets onCreate re-show the progress if the
        // presenter is recreated while the call runs.
        start(PHONE_UPDATE_REQUEST);
    }

    public boolean isRegistering() {
        return isPendingRequest(REGISTER_REQUEST);
    }

    private Observable<LoginResponse> registerRequest() {
        final UserService userService = ApiClient.getInstance().getUserService();
        // The default branch covers FACEBOOK and any type besides NORMAL and GOOGLE. The register
        // call's response is cast to LoginResponse so that every branch feeds the same pair.
        switch (mRegisterType) {
            case NORMAL:
                return userService.register(mRegisterRequest).cast(LoginResponse.class);
            case GOOGLE:
                return userService.googleLogin(mToken);
            default:
                return userService.facebookLogin(mToken);
        }
    }

    private void startRegisterRequest() {
        // The pending mark is set before start, so the mark is already in place when the result
        // callbacks clear it.
        setPendingRequest(REGISTER_REQUEST);
        start(REGISTER_REQUEST);
    }

    /**
     * Keeps the email and password so the next start logs in with them, as a login does.
     */
    private void saveUserCredentials() {
        String email = mRegisterRequest.getEmail();
        String password = mRegisterRequest.getPassword();
        // With an empty email or password, nothing is stored and the earlier stored login stays as
        // it was.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            return;
        }

        // Both tokens are removed before the credentials are saved, so only one way of logging in
        // remains stored.
        Storage.getInstance().removeData("pref_key_fb_token");
        Storage.getInstance().removeData("pref_key_google_token");

        Storage.getInstance().saveData("pref_key_user_email", email);
        Storage.getInstance().saveData("pref_key_user_password", password);
    }

    /**
     * Keeps the Facebook or Google token so the next start logs in with it, as a login does.
     */
    private void saveToken() {
        if (TextUtils.isEmpty(mToken)) {
            return;
        }

        // The form credentials are removed first, and then each branch also removes the other
        // provider's token.
        Storage.getInstance().removeData("pref_key_user_email");
        Storage.getInstance().removeData("pref_key_user_password");

        switch (mRegisterType) {
            case GOOGLE:
                Storage.getInstance().removeData("pref_key_fb_token");
                Storage.getInstance().saveData("pref_key_google_token", mToken);
                break;
            case FACEBOOK:
                Storage.getInstance().removeData("pref_key_google_token");
                Storage.getInstance().saveData("pref_key_fb_token", mToken);
                break;
            default:
                break;
        }
    }
}

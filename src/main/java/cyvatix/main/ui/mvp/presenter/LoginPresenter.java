/*
 * Logs a user in by email and password or by a Google or Facebook token, fetches their statistics,
 * and reports the result to a LoginView. Both requestLogin overloads store their inputs in saved
 * fields and start a single restartable request. Its factory picks the service call from
 * mLoginType, chains a statistics call after a good login and pairs the two responses. The result
 * handler stores either the credentials or the token and clears the other kind, so storage holds
 * one login method at a time.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import cyvatix.main.Storage;
import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.responce.LoginResponse;
import cyvatix.main.api.model.responce.UserStatisticsResponse;
import cyvatix.main.api.service.UserService;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.mvp.view.LoginView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginPresenter<V extends LoginView> extends BasePresenter<V>
{

    private static final int LOGIN_REQUEST = 1;

    /**
     * These four fields are the whole input of the login factory, and both requestLogin overloads
     * set all of them so values from an earlier login type do not carry over.
     */
    @State
    String mEmail;
    @State
    String mPassword;
    @State
    String mToken;
    @State
    LoginView.LoginType mLoginType;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        progress(LOGIN_REQUEST, (view, inProgress) -> {
            if (view != null) view.onProgressChanged(inProgress);
        });

        if (bundle != null && isPendingRequest(LOGIN_REQUEST))
        {
            progress(LOGIN_REQUEST, true);
        }

        final UserService userService = ApiClient.getInstance().getUserService();

        // A login response that is non-null and not an error sets the current user and is paired
        // with the statistics response. Any other login response becomes an error, which the error
        // handler reports.
        restartableFirst(LOGIN_REQUEST, () ->
                        loginRequest().flatMap(response -> {
                            if (response != null && !response.isError())
                            {
                                UserManager.getInstance().setUser(response.getUser());
                                // A failed statistics call becomes a null value, so it never fails
                                // the login and the success handler just passes null statistics.
                                return userService.statistics()
                                        .onErrorReturn(throwable -> null)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        ;
                            }
                            else
                            {
                                // The exception carries no message and only routes control to the
                                // error handler, which clears the user.
                                return Observable.error(new Exception());
                            }
                        }, Pair<LoginResponse, UserStatisticsResponse>::new)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                ,
                (v, pair) -> {
                    removePendingRequest(LOGIN_REQUEST);

                    LoginResponse response = pair.first;
                    UserStatistics statistics = null;

                    // This checks isSuccess, while the factory checked isError, so a response that
                    // passes the factory test but is not a success is reported as a login error
                    // with no throwable.
                    if (response != null && response.isSuccess())
                    {
                        // save user login credentials
                        if (mLoginType == LoginView.LoginType.NORMAL)
                        {
                            // NORMAL logins store email and password, and every other type stores
                            // its token.
                            saveUserCredentials();
                        }
                        else // save user token
                        {
                            saveToken();
                        }

                        UserStatisticsResponse statisticsResponse = pair.second;
                        if (statisticsResponse != null && statisticsResponse.isSuccess())
                        {
                            statistics = statisticsResponse.getUserStatistics();
                        }

                        v.onLoginSuccess(response.getUser(), statistics, mLoginType);
                    }
                    else// invalid user error
                    {
                        // Clears the user set inside the flatMap, so a failed login leaves no
                        // current user.
                        UserManager.getInstance().setUser(null);
                        v.onLoginError(null, mLoginType);
                    }
                },
                (v, throwable) -> {
                    removePendingRequest(LOGIN_REQUEST);
                    UserManager.getInstance().setUser(null);
                    v.onLoginError(throwable, mLoginType);
                });
    }

    /**
     * NORMAL is rejected because a token login has no email or password, and such a call starts
     * nothing.
     */
    public void requestLogin(String token, LoginView.LoginType loginType)
    {
        if (loginType == LoginView.LoginType.NORMAL)
        {
            return;
        }

        mToken = token;
        mEmail = null;
        mPassword = null;
        mLoginType = loginType;

        startLoginRequest();
    }

    public void requestLogin(String email, String password)
    {
        mEmail = email;
        mPassword = password;
        mToken = null;
        mLoginType = LoginView.LoginType.NORMAL;

        startLoginRequest();
    }

    public boolean isLoggingIn()
    {
        return isPendingRequest(LOGIN_REQUEST);
    }

    private Observable<LoginResponse> loginRequest()
    {
        final UserService userService = ApiClient.getInstance().getUserService();
        // Any type other than NORMAL or GOOGLE goes to facebookLogin. mLoginType must not be null
        // here, because a switch on a null enum throws NullPointerException.
        switch (mLoginType)
        {
            case NORMAL:
                return userService.login(mEmail, mPassword);
            case GOOGLE:
                return userService.googleLogin(mToken);
            default:
                return userService.facebookLogin(mToken);
        }
    }

    private void startLoginRequest()
    {
        setPendingRequest(LOGIN_REQUEST);
        start(LOGIN_REQUEST);
    }

    private void saveUserCredentials()
    {
        // An empty email or password wipes every stored credential and token instead of saving
        // partial data.
        if (TextUtils.isEmpty(mEmail) || TextUtils.isEmpty(mPassword))
        {
            clearUserCredentials();
            return;
        }

        // remove token
        Storage.getInstance().removeData("pref_key_fb_token");
        Storage.getInstance().removeData("pref_key_google_token");

        // save login data
        Storage.getInstance().saveData("pref_key_user_email", mEmail);
        Storage.getInstance().saveData("pref_key_user_password", mPassword);

        // save pre fill data
        Storage.getInstance().saveData("pref_key_user_email_pre_fill", mEmail);
        // The pre-fill keys are not among those clearUserCredentials removes, so they remain after
        // credentials are wiped.
        Storage.getInstance().saveData("pref_key_user_password_pre_fill", mPassword);
    }

    private void saveToken()
    {
        if (TextUtils.isEmpty(mToken))
        {
            clearUserCredentials();
            return;
        }

        // remove email credentials
        Storage.getInstance().removeData("pref_key_user_email");
        Storage.getInstance().removeData("pref_key_user_password");

        // save token
        switch (mLoginType)
        {
            case GOOGLE:
                Storage.getInstance().removeData("pref_key_fb_token");
                Storage.getInstance().saveData("pref_key_google_token", mToken);
                break;
            case FACEBOOK:
                Storage.getInstance().removeData("pref_key_google_token");
                Storage.getInstance().saveData("pref_key_fb_token", mToken);
                break;
            // Only NORMAL could reach this branch, and it never does, since the success handler
            // sends NORMAL to saveUserCredentials.
            default:
                break;
        }
    }

    private void clearUserCredentials()
    {
        Storage.getInstance().removeData("pref_key_user_email");
        Storage.getInstance().removeData("pref_key_user_password");
        Storage.getInstance().removeData("pref_key_fb_token");
        Storage.getInstance().removeData("pref_key_google_token");
    }

}

/*
 * Shows the launch screen and decides how the session starts. onCreate clears the cart and tries a
 * stored login: email and password first, then a Facebook token. A stored Google token only sets
 * mShouldLoginWithGoogle, because the silent Google sign-in runs in onStart. When no login is in
 * progress, onStart clears the user and asks the presenter for provisioning instead. A successful
 * login opens DashBoardActivity in a new task, while a failed login or completed provisioning
 * opens HomeActivity and finishes this screen.
 */
package cyvatix.main.ui.activity;

import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.OptionalPendingResult;

import cyvatix.main.R;
import cyvatix.main.Storage;
import cyvatix.main.ViewUtils.ViewUtils;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.mvp.presenter.SplashPresenter;
import cyvatix.main.ui.mvp.view.LoginView;
import cyvatix.main.ui.mvp.view.LoginView.LoginType;
import cyvatix.main.ui.mvp.view.SplashView;

import icepick.State;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(value = SplashPresenter.class)
public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashView {
    public static final String EXTRA_SHORTCUT_ID = "extra_shortcut_id";

    public static final String EXTRA_ADDRESS = "extra_address";

    /**
     * Extra key read for the referrer on API levels below 22, where getReferrer is unavailable.
     */
    private static final String EXTRA_REFERRER_NAME = "android.intent.extra.EXTRA_REFERRER_NAME";

    @BindView(R.id.logo_splash) AppCompatImageView mLogo;
    @BindView(R.id.status) TextView mStatusView;

    /**
     * Set only when a Google token is stored; it is kept in saved state, so onStart repeats the
     * silent sign-in after recreation.
     */
    @State boolean mShouldLoginWithGoogle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        // The cart is emptied on every creation of this screen, including recreation.
        CartManager.getInstance().reset();

        // Posted to the view's queue so that the animations start once the logo is attached.
        mLogo.post(() -> {
            Animation animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_in);
            mLogo.startAnimation(animation);

            animation = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.fade_out);
            mStatusView.startAnimation(animation);
        });

        String email = Storage.getInstance().loadStringData("pref_key_user_email", null);
        String password = Storage.getInstance().loadStringData("pref_key_user_password", null);
        String fb_token = Storage.getInstance().loadStringData("pref_key_fb_token", null);
        String google_token = Storage.getInstance().loadStringData("pref_key_google_token", null);

        // Skipped when the presenter already has a login running, so no second request is sent.
        if (!getPresenter().isLoggingIn()) {
            // Credentials take priority over tokens: if both an email/password pair and a Facebook
            // token are stored, only the email login is sent.
            if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
                getPresenter().requestLogin(email, password);
            } else if (!TextUtils.isEmpty(fb_token)) {
                getPresenter().requestLogin(fb_token, LoginView.LoginType.FACEBOOK);
            } else if (!TextUtils.isEmpty(google_token)) {
                mShouldLoginWithGoogle = true;
            }
        }

        trackScreen();

        Uri data = getIntent().getData();

        if (savedInstanceState == null) {
            // Runs only on a fresh start, so recreation does not record a second opening.
            EventBus.getDefault().post(new TrackerEvent.OpenedEvent(getReferrerCompat(), data, Adjust.getAttribution()));

            Bundle extra = getIntent().getExtras();
            if (extra != null && extra.containsKey(EXTRA_SHORTCUT_ID)) {
                EventBus.getDefault().post(new TrackerEvent.ShortcutOpenedEvent(null));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (mShouldLoginWithGoogle) {
            // silentSignIn may finish at once with a cached result or later through the callback;
            // both routes lead to submitLoginRequest.
            OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(getGoogleApiClient());
            if (pendingResult.isDone()) {
                submitLoginRequest(pendingResult.get());
            } else {
                pendingResult.setResultCallback(googleSignInResult -> submitLoginRequest(googleSignInResult));
            }
        } else if (!getPresenter().isLoggingIn()) {
            unsetUserAndRequestProvisioning();
        }
    }

    @Override
    public void onWindowInsetTop(int inset) {
        super.onWindowInsetTop(inset);

        ViewUtils.setPaddingTop(mLogo, inset);
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        // The status text changes only while logging in; other progress changes leave it as it is.
        if (getPresenter().isLoggingIn()) {
            mStatusView.setText(R.string.status_logging_in);
        }
    }

    @Override
    public void onLoginSuccess(User data, UserStatistics userStatistics, LoginType type) {
        EventBus.getDefault().post(new TrackerEvent.LoginEvent(userStatistics, type));

        startDashBoardActivity();
    }

    @Override
    public void onLoginError(Throwable error, LoginType type) {
        // The generic message covers email login; a Facebook failure also logs out through the
        // Facebook LoginManager.
        int errorStringResId = R.string.error_login_failure;

        if (type == LoginType.FACEBOOK) {
            LoginManager.getInstance().logOut();
            errorStringResId = R.string.error_fb_login_failure;
        } else if (type == LoginType.GOOGLE) {
            errorStringResId = R.string.error_google_login_failure;
        }

        EventBus.getDefault().post(new TrackerEvent.LoginFailedEvent(getString(errorStringResId), type));

        // After a failed login, the user still goes on to HomeActivity rather than stopping at the
        // splash screen.
        startHomeActivity();
        finish();
    }

    @Override
    public void onProvisioningCompleted() {
        startHomeActivity();
        finish();
    }

    private void startHomeActivity() {
        startHomeActivity(null);
    }

    private void startDashBoardActivity() {
        startDashBoardActivity(null);
    }

    private void startHomeActivity(Bundle extra) {
        // With CLEAR_TOP alone, an existing HomeActivity in the task is brought forward and the
        // activities above it are removed.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extra != null) {
            intent.putExtras(extra);
        }

        startActivity(intent);
    }

    private void startDashBoardActivity(Bundle extra) {
        // CLEAR_TASK together with NEW_TASK empties the whole task, so back from the dashboard
        // does not return here and no finish call is made.
        Intent intent = new Intent(this, DashBoardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (extra != null) {
            intent.putExtras(extra);
        }

        startActivity(intent);
    }

    private void unsetUserAndRequestProvisioning() {
        // Any stored user is cleared before provisioning, so the session starts without one.
        UserManager.getInstance().setUser(null);
        getPresenter().requestProvisioning();
    }

    private void submitLoginRequest(GoogleSignInResult googleSignInResult) {
        try {
            // getSignInAccount can be null when the silent sign-in failed; the resulting exception
            // is caught below and handled like an empty token.
            String google_token_id = googleSignInResult.getSignInAccount().getIdToken();

            if (!TextUtils.isEmpty(google_token_id)) {
                getPresenter().requestLogin(google_token_id, LoginType.GOOGLE);
            } else {
                EventBus.getDefault().post(new TrackerEvent.LoginFailedEvent(getString(R.string.error_google_login_failure), LoginType.GOOGLE));
                unsetUserAndRequestProvisioning();
            }
        } catch (Exception e) {
            EventBus.getDefault().post(new TrackerEvent.LoginFailedEvent(getString(R.string.error_google_login_failure), LoginType.GOOGLE));
            unsetUserAndRequestProvisioning();
        }
    }

    /**
     * Track navigated to screen
     */
    private void trackScreen() {
        EventBus.getDefault().post(new TrackerEvent.ScreenEvent(ScreenType.SPLASH, ScreenType.SPLASH.toString()));
    }

    private Uri getReferrerCompat() {
        // API 22 and above provide Activity.getReferrer; older versions try the EXTRA_REFERRER
        // Uri, then the referrer name string, and return null when neither is present.
        if (Build.VERSION.SDK_INT >= 22) {
            return getReferrer();
        } else {
            Intent intent = getIntent();

            Uri referrer = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
            if (referrer != null) {
                return referrer;
            }

            String referrerName = intent.getStringExtra(EXTRA_REFERRER_NAME);
            if (referrerName != null) {
                try {
                    // A name that cannot be parsed yields null.
                    return Uri.parse(referrerName);
                } catch (ParseException e) {
                    return null;
                }
            }

            return null;
        }
    }
}

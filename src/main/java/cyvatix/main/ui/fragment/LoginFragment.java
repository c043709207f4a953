/*
 * Drives the sign-in screen. The email and password from the form, or a token from Facebook or
 * Google sign-in, go to the LoginPresenter, which reports back through onProgressChanged,
 * onLoginSuccess and onLoginError. The social buttons and the separator appear only when
 * AppState's provisioning enables them and the host is a BaseActivity. A Google API connection
 * failure event hides the Google button for the rest of this instance's life. Outcomes leave the
 * fragment as EventBus posts, and the fragment is registered on the bus only between onStart and
 * onStop, so its subscribers fire only while it is started.
 */
package cyvatix.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

import cyvatix.main.R;
import cyvatix.main.Storage;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.activity.helper.GoogleApiClientHelper;
import cyvatix.main.ui.mvp.presenter.LoginPresenter;
import cyvatix.main.ui.mvp.view.LoginView;

import java.util.Arrays;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment that allows the user to sign in with email + password, or via Facebook or Google
 */
@RequiresPresenter(value = LoginPresenter.class)
public class LoginFragment extends BaseFragment<LoginPresenter> implements View.OnClickListener, LoginView {

	/**
	 * These view fields are filled by LoginFragment_ViewBinding and set back to null by its
	 * unbind, so they can be used only while the bindings exist.
	 */
	@BindView(R.id.email_layout) TextInputLayout mEmailLayout;
	@BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
	@BindView(R.id.email) EditText mEmail;
	@BindView(R.id.password) EditText mPassword;
	@BindView(R.id.login_form_button) Button mLogin;
	@BindView(R.id.forgot_password) TextView mForgotPassword;
	@BindView(R.id.login_fragment_facebook_login) Button mFacebookLogin;
	@BindView(R.id.login_fragment_google_login) Button mGoogleLogin;
	@BindView(R.id.login_fragment_or_layout) ViewGroup mOrLayout;
	@BindView(R.id.login_progress) ProgressBar mProgress;

	private static final String DIALOG_TAG_LOGIN_ERROR = "login_error_dialog";
	private static final String DIALOG_TAG_GOOGLE_LOGIN_ERROR = "google_login_error";
	private static final String DIALOG_TAG_PASSWORD_REMINDER_SUCCESS = "password_reminder_success_dialog";

	/**
	 * Ties the Google sign-in intent started in onGoogleLoginClick to its result in
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 100;

	/**
	 * Holds the last value passed to setUserVisibleHint; canSubmit reads it to decide whether the
	 * options menu is shown.
	 */
	boolean mIsVisibleToUser = false;
	/**
	 * Starts true and is cleared only by onGoogleApiConnectionFailedEvent; once false,
	 * isGoogleLoginEnabled returns false for this instance.
	 */
	private boolean mGoogleLoginEnabled = true;

	public static LoginFragment newInstance() {
		LoginFragment fragment = new LoginFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Pre-fills the form from values kept in Storage; a null or empty stored value leaves the
		// field as the layout defines it.
		String userEmail = Storage.getInstance().loadStringData("pref_key_user_email_pre_fill", null);
		if(!TextUtils.isEmpty(userEmail)) {
			mEmail.setText(userEmail);
		}

		String userPassword = Storage.getInstance().loadStringData("pref_key_user_password_pre_fill", null);
		if(!TextUtils.isEmpty(userPassword)) {
			mPassword.setText(userPassword);
		}

		// Pressing Done on the password field closes the keyboard in a HomeActivity or
		// CartActivity host and submits the form, consuming the event; any other action returns
		// false so the default handling runs.
		mPassword.setOnEditorActionListener((v, actionId, event) -> {
			if(actionId == EditorInfo.IME_ACTION_DONE) {
				if(getActivity() instanceof HomeActivity) {
					((HomeActivity) getActivity()).closeKeyBoard();
				}
				else if (getActivity() instanceof CartActivity) {
					((CartActivity) getActivity()).closeKeyBoard();
				}

				requestLogin();
				return true;
			}
			return false;
		});
		// Losing focus in either field closes the keyboard through checkFocus.
		mPassword.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mEmail.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));

		if(isGoogleLoginEnabled()) {
			mGoogleLogin.setVisibility(View.VISIBLE);
		}
		else {
			mGoogleLogin.setVisibility(View.GONE);
		}

		if(isFacebookLoginEnabled()) {
			mFacebookLogin.setVisibility(View.VISIBLE);
		}
		else {
			mFacebookLogin.setVisibility(View.GONE);
		}

		// The separator between the form and the social buttons is hidden only when neither
		// Facebook nor Google sign-in is available.
		if(!isFacebookLoginEnabled() && !isGoogleLoginEnabled()) {
			mOrLayout.setVisibility(View.GONE);
		}
		else {
			mOrLayout.setVisibility(View.VISIBLE);
		}

		// Only the form and forgot-password buttons go through onClick; the social buttons are
		// wired by the @OnClick bindings instead.
		setClickListener();

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Sets the host activity's title as soon as the fragment is attached, before its view
		// exists.
		getActivity().setTitle(R.string.login);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;

		// The menu is re-evaluated only on becoming visible; turning invisible leaves the menu as
		// it is, though canSubmit will report false on later checks.
		if(isVisibleToUser) {
			setMenuVisibility(canSubmit());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration here and unregistration in onStop bound the window in which the @Subscribe
		// methods receive events.
		EventBus.getDefault().register(this);
		setMenuVisibility(true);
	}

	@Override
	public void onStop() {
		setMenuVisibility(false);
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if(requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
			// Reads the Google sign-in outcome from the returned intent; on success the account's
			// ID token goes to the presenter as a GOOGLE login.
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			if(result.isSuccess() && result.getSignInAccount() != null) {
				GoogleSignInAccount account = result.getSignInAccount();
				getPresenter().requestLogin(account.getIdToken(), LoginType.GOOGLE);
			}
			else {
				//User cancelled the login (status 12501), do nothing
				if(result.getStatus().getStatusCode() != 12501) {

					// Defaults to the generic Google failure texts; the status check below swaps
					// in the connection error texts.
					int errorTitle = R.string.failure;
					int errorMessage = R.string.error_google_login_failure;
					//Network error
					if(result.getStatus().getStatusCode() == 7) {
						errorTitle = R.string.connection_error;
						errorMessage = R.string.connection_error_desc;
					}
					DialogUtils.alert(getActivity(), errorTitle, errorMessage, DIALOG_TAG_GOOGLE_LOGIN_ERROR);
				}
			}
		}
	}

	@Override
	public void onProgressChanged(boolean isLoading) {
		if(isLoading) {
			mProgress.setVisibility(View.VISIBLE);
		}
		else {
			mProgress.setVisibility(View.GONE);
		}
		// Re-evaluates the menu after every progress change, so it hides while the presenter
		// reports a login in flight and can return once that ends, provided the fragment is
		// visible.
		setMenuVisibility(canSubmit());
	}

	@Override
	public void onLoginSuccess(User user, UserStatistics statistics, LoginType loginType) {
		// The tracker event is posted before the logged-in event and carries the statistics and
		// the login type that succeeded.
		EventBus.getDefault().post(new TrackerEvent.LoginEvent(statistics, loginType));
		EventBus.getDefault().post(new UserLoggedInEvent(user));
	}

	@Override
	public void onLoginError(Throwable t, LoginType loginType) {
		// Picks the failure message by login type; for Google it also signs the account out
		// through the host's GoogleApiClient when that client is connected.
		int errorStringResId;
		if(loginType == LoginType.FACEBOOK) {
			errorStringResId = R.string.error_fb_login_failure;
			//Don't need to clear the sessions from facebook here.
		}
		else if(loginType == LoginType.GOOGLE) {
			errorStringResId = R.string.error_google_login_failure;
			//Clear the sessions from Google
			if(getActivity() instanceof BaseActivity) {
				GoogleApiClient googleApiClient = ((BaseActivity) getActivity()).getGoogleApiClient();
				if (googleApiClient.isConnected()) {
					Auth.GoogleSignInApi.signOut(googleApiClient);
				}
			}
		}
		else {
			errorStringResId = R.string.error_login_failure;
		}

		// The alert needs an activity and is skipped when there is none; the failure event is
		// posted in either case.
		if(getActivity() != null) {
			DialogUtils.alert(getActivity(), getString(R.string.failure), getString(errorStringResId), DIALOG_TAG_LOGIN_ERROR, false);
		}
		EventBus.getDefault().post(new TrackerEvent.LoginFailedEvent(getString(errorStringResId), loginType));
	}


	@Subscribe
	public void onPasswordRemindedSentEvent(PasswordReminderFragment.PasswordReminderSentEvent event) {
		// Runs only while registered on the bus, when the password reminder screen reports that
		// the reminder was sent.
		DialogUtils.alert(getActivity(), R.string.password_reminder_success_title, R.string.password_reminder_success, DIALOG_TAG_PASSWORD_REMINDER_SUCCESS);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Dispatches by view id; ids other than the two registered in setClickListener fall
		// through and do nothing.
		switch (id) {
			case R.id.login_form_button:
				requestLogin();
				break;

			case R.id.forgot_password:
				openForgotPasswordFragment();
				break;
		}
	}

	/**
	 * Only focus loss matters: the keyboard is closed in a HomeActivity or CartActivity host and
	 * left alone in any other host.
	 */
	private void checkFocus(boolean hasFocus) {
		if (!hasFocus) {
			if(getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).closeKeyBoard();
			}
			else if (getActivity() instanceof CartActivity) {
				((CartActivity) getActivity()).closeKeyBoard();
			}
		}
	}


	/**
	 * Registers mFbLoginCallback with the host BaseActivity's callback manager so LoginManager
	 * results reach this fragment; when Facebook login is disabled and the button is bound, it
	 * hides the button and returns without registering.
	 */
	public void setFacebookCallback() {
		if(!isFacebookLoginEnabled() && mFacebookLogin != null) {
			mFacebookLogin.setVisibility(View.GONE);
			//Don't set callback
			return;
		}

		if(getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			LoginManager.getInstance().registerCallback(activity.getFBCallbackManager(), mFbLoginCallback);
		}
	}

	/**
	 * Turns a successful Facebook login into a FACEBOOK request to the presenter; an empty token,
	 * a cancellation or an error produces no request and no message.
	 */
	private FacebookCallback<LoginResult> mFbLoginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			AccessToken accessToken = loginResult.getAccessToken();
			String token = accessToken.getToken();
			if(!TextUtils.isEmpty(token)) {
				getPresenter().requestLogin(token, LoginType.FACEBOOK);
			}
		}

		@Override
		public void onCancel() {
			//Do nothing, not important
		}

		@Override
		public void onError(FacebookException error) {
			//Do nothing, not important
		}
	};


	private void setClickListener() {
		mLogin.setOnClickListener(this);
		mForgotPassword.setOnClickListener(this);
	}

	/**
	 * Validate the form
	 *
	 * @return boolean valid - true, otherwise false
	 */
	private boolean validateForm() {
		// Reset errors.
		String trimmed = mEmail.getText().toString().trim();
		// Writes the trimmed email back into the field, so both the check below and requestLogin,
		// which reads the field again, see it without surrounding spaces.
		mEmail.setText(trimmed);

		// Clears the errors from a previous attempt before checking again.
		mEmailLayout.setErrorEnabled(false);
		mPasswordLayout.setErrorEnabled(false);

		// The email is checked first and each failure returns at once, so with a bad email and an
		// empty password only the email error is shown.
		String email = mEmail.getText().toString().trim();

		// Check if the email address is valid
		if (!Utils.isValidEmail(email)) {
			mEmailLayout.setError(getString(R.string.form_error_invalid_email));
			return false;
		}

		// Check if the password is valid
		if (TextUtils.isEmpty(mPassword.getText().toString())) {
			// The password is not trimmed, so a value made only of spaces passes this check.
			mPasswordLayout.setError(getString(R.string.form_error_empty_password));
			return false;
		}

		return true;
	}

	private void openForgotPasswordFragment() {
		// Sends the current email text with the event so the reminder screen can start from it;
		// opening that screen is left to the event's subscriber.
		EventBus.getDefault().post(new PasswordReminderEvent(mEmail.getText().toString()));
	}

	/**
	 * Validates the form and submits it if validation succeeds
	 */
	private void requestLogin() {
		// The username is read only after validateForm has trimmed the email field in place.
		if (validateForm()) {
			String username = mEmail.getText().toString();
			String password = mPassword.getText().toString();
			getPresenter().requestLogin(username, password);
		}
	}

	private boolean isFacebookLoginEnabled() {
		Provisioning provisioning = AppState.getInstance().getProvisioning();
		// False when provisioning is not loaded, when it disables Facebook, or when the host is
		// not a BaseActivity, which supplies the Facebook callback manager.
		return provisioning != null && provisioning.isFacebookEnabled() && getActivity() instanceof BaseActivity;
	}

	private boolean isGoogleLoginEnabled() {
		Provisioning provisioning = AppState.getInstance().getProvisioning();
		// Same as the Facebook check, plus the instance flag; the BaseActivity host supplies the
		// GoogleApiClient used for sign-in.
		return mGoogleLoginEnabled && provisioning != null && provisioning.isGoogleEnabled() && getActivity() instanceof BaseActivity;
	}

	private boolean canSubmit() {
		// Submission is allowed only while the fragment is visible and the presenter has no login
		// in progress; setUserVisibleHint and onProgressChanged feed this into the menu
		// visibility.
		return mIsVisibleToUser && !getPresenter().isLoggingIn();
	}

	@OnClick(R.id.login_fragment_facebook_login)
	void onFacebookLoginClick() {
		// Availability is checked again at click time, and the callback is registered on each
		// click before LoginManager starts the flow with the profile and email permissions.
		if (!isFacebookLoginEnabled()) {
			return;
		}

		setFacebookCallback();
		if (getActivity() != null) {
			LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
		}
	}

	@OnClick(R.id.login_fragment_google_login)
	void onGoogleLoginClick() {
		if (!isGoogleLoginEnabled()) {
			return;
		}

		// The cast holds because isGoogleLoginEnabled above requires a BaseActivity host; the
		// result comes back to onActivityResult under REQUEST_CODE_GOOGLE_SIGN_IN.
		BaseActivity activity = (BaseActivity) getActivity();
		Intent signIn = Auth.GoogleSignInApi.getSignInIntent(activity.getGoogleApiClient());
		startActivityForResult(signIn, REQUEST_CODE_GOOGLE_SIGN_IN);
	}

	@Subscribe
	public void onGoogleApiConnectionFailedEvent(GoogleApiClientHelper.GoogleApiConnectionFailedEvent event) {
		// Disables Google login for this instance and hides its button at once; onViewCreated also
		// keeps the button hidden if the view is rebuilt.
		mGoogleLoginEnabled = false;
		mGoogleLogin.setVisibility(View.GONE);
	}

	/**
	 * Event carrying the email text from the form to the subscriber that opens the password
	 * reminder screen.
	 */
	public static class PasswordReminderEvent {

		private String mEmail;

		PasswordReminderEvent(String email) {
			mEmail = email;
		}

		public String getEmail() {
			return mEmail;
		}
	}

	/**
	 * Event posted after a successful login of any type, carrying the user that the presenter
	 * passed to onLoginSuccess.
	 */
	public static class UserLoggedInEvent {
		private User mUser;

		UserLoggedInEvent(User user) {
			this.mUser = user;
		}

		public User getUser() {
			return mUser;
		}
	}
}

/*
 * Runs the registration screen: it checks a six-field form and passes a RegisterRequest to its
 * RegisterPresenter, or starts a Facebook or Google sign-in whose token goes to the same
 * presenter's requestLogin. The presenter reports back through the RegisterView callbacks.
 * onProgressChanged toggles the spinner and the menu. For social types onRegisterSuccess posts
 * tracking events and a UserRegisteredEvent at once; for the form it first asks the presenter to
 * save the phone number, which ends in onPhoneUpdateSuccess or onPhoneUpdateFail. Social buttons
 * appear only when the app's Provisioning allows them and the host is a BaseActivity, and all
 * outcomes go out on the default EventBus.
 */
package cyvatix.main.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ProgressBar;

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
import cyvatix.main.api.model.request.RegisterRequest;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.activity.helper.GoogleApiClientHelper;
import cyvatix.main.ui.mvp.presenter.RegisterPresenter;
import cyvatix.main.ui.mvp.view.LoginView;
import cyvatix.main.ui.mvp.view.RegisterView;

import java.util.Arrays;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Names RegisterPresenter as the presenter class Nucleus creates for this view.
 */
@RequiresPresenter(value = RegisterPresenter.class)
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView {

	public final static int ACTION_CONFIRM = 3;
	/**
	 * Matched in onActivityResult to pick out the result of the Google sign-in intent started in
	 * onGoogleLoginClick.
	 */
	private static final int REQUEST_CODE_GOOGLE_SIGN_IN = 100;
	/**
	 * Shared by registration errors and phone-save failures, so both use the same dialog tag.
	 */
	private static final String DIALOG_TAG_REGISTER_ERROR = "register_error_dialog";
	private static final String DIALOG_TAG_SMS_CONFIRM_ERROR = "sms_confirm_error_dialog";
	private static final String DIALOG_TAG_GOOGLE_LOGIN_ERROR = "google_login_error_dialog";

	@BindView(R.id.first_name) TextInputEditText mFirstName;
	@BindView(R.id.first_name_layout) TextInputLayout mFirstNameLayout;
	@BindView(R.id.last_name) TextInputEditText mLastName;
	@BindView(R.id.last_name_layout) TextInputLayout mLastNameLayout;
	@BindView(R.id.email) TextInputEditText mEmail;
	@BindView(R.id.email_layout) TextInputLayout mEmailLayout;
	@BindView(R.id.phone_number) TextInputEditText mPhone;
	@BindView(R.id.phone_number_layout) TextInputLayout mPhoneLayout;
	@BindView(R.id.password) TextInputEditText mPassword;
	@BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
	@BindView(R.id.password_repeat) TextInputEditText mPasswordRepeat;
	@BindView(R.id.password_repeat_layout) TextInputLayout mPasswordRepeatLayout;
	@BindView(R.id.register_progress) ProgressBar mProgress;
	@BindView(R.id.register_form_next_button) Button mRegisterFormButton;
	@BindView(R.id.fragment_register_facebook_login) Button mFacebookLogin;
	@BindView(R.id.fragment_register_google_login) Button mGoogleLogin;
	@BindView(R.id.fragment_register_or_layout) ViewGroup mOrLayout;

	private String needsVerification = "YES";
	/**
	 * Last value passed to setUserVisibleHint; canSubmit needs it to decide menu visibility.
	 */
	private boolean mIsVisibleToUser = false;
	/**
	 * Starts true and is cleared by a Google API connection failure event; nothing in this class
	 * sets it back to true.
	 */
	private boolean mGoogleLoginEnabled = true;

	/**
	 * Posted on EventBus once a registration or social login is complete, carrying the user. Its
	 * constructor is package-private, so only this package creates it.
	 */
	public final static class UserRegisteredEvent {

		private User mUser;

		UserRegisteredEvent(User user) {
			mUser = user;
		}

		public User getUser() {
			return mUser;
		}

	}

	public static RegisterFragment newInstance() {
		return new RegisterFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opts into the options menu, whose visibility is then switched by canSubmit, onStart and
		// onStop.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_register, container, false);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getActivity() != null) {
			getActivity().setTitle(R.string.register);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Installs the submit and focus listeners on the form fields; it reads no text.
		getEditextStrings();
		// The button takes the same validate-then-register path as the Done key on the
		// repeat-password field.
		mRegisterFormButton.setOnClickListener(view1 -> requestRegister());
		if (isGoogleLoginEnabled()) {
			mGoogleLogin.setVisibility(View.VISIBLE);
		} else {
			mGoogleLogin.setVisibility(View.GONE);
		}

		if (isFacebookLoginEnabled()) {
			mFacebookLogin.setVisibility(View.VISIBLE);
		} else {
			mFacebookLogin.setVisibility(View.GONE);
		}

		// The "or" separator is shown only while at least one social button is visible.
		if (!isFacebookLoginEnabled() && !isGoogleLoginEnabled()) {
			mOrLayout.setVisibility(View.GONE);
		} else {
			mOrLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsVisibleToUser = isVisibleToUser;
		if (isVisibleToUser) {
			// Shows the menu only when the page is visible and the presenter is not registering.
			setMenuVisibility(canSubmit());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for any other request code are ignored here.
		if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			// A successful result without an account is treated as a failure too.
			if (!result.isSuccess() || result.getSignInAccount() == null) {
				// 12501: sign-in cancelled by the user, no error shown
				if (result.getStatus().getStatusCode() != 12501) {
					int title = R.string.failure;
					int errorMessage = R.string.error_google_login_failure;
					// 7: network error
					if (result.getStatus().getStatusCode() == 7) {
						title = R.string.connection_error;
						errorMessage = R.string.connection_error_desc;
					}
					// Uses the generic Google failure texts unless the status picked the
					// connection-error texts above.
					DialogUtils.alert(getActivity(), title, errorMessage, DIALOG_TAG_GOOGLE_LOGIN_ERROR);
				}
			} else {
				GoogleSignInAccount account = result.getSignInAccount();
				// The GOOGLE type is passed so that the presenter's callbacks come back tagged
				// GOOGLE.
				getPresenter().requestLogin(account.getIdToken(), RegisterType.GOOGLE);
			}
		}
	}

	@Override
	public void onProgressChanged(boolean inProgress) {
		if (inProgress) {
			mProgress.setVisibility(View.VISIBLE);
		} else {
			mProgress.setVisibility(View.GONE);
		}
		// Recomputed because isRegistering changes as progress starts and stops.
		setMenuVisibility(canSubmit());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Shows the menu unconditionally on start; onStop hides it again.
		setMenuVisibility(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		setMenuVisibility(false);
	}

	@Override
	public void onRegisterSuccess(User user, UserStatistics userStatistics, RegisterType type) {
		// For the form flow, the phone number is not part of RegisterRequest, so it is sent by a
		// second presenter call. UserRegisteredEvent is posted only after that call succeeds, in
		// onPhoneUpdateSuccess.
		if (type == RegisterType.NORMAL) {
			EventBus.getDefault().post(new TrackerEvent.RegisterEvent(userStatistics));
			getPresenter().updateUserPhone(user, mPhone.getText().toString().trim());
			Storage.getInstance().removeData("pref_key_user_email_pre_fill");
			Storage.getInstance().removeData("pref_key_user_password_pre_fill");
		} else {
			// Any type other than NORMAL or GOOGLE is tracked as a Facebook login.
			LoginView.LoginType loginType = LoginView.LoginType.FACEBOOK;
			if (type == RegisterType.GOOGLE) {
				loginType = LoginView.LoginType.GOOGLE;
			}
			EventBus.getDefault().post(new TrackerEvent.LoginEvent(userStatistics, loginType));
			EventBus.getDefault().post(new UserRegisteredEvent(user));
		}
	}

	@Override
	public void onPhoneUpdateSuccess(User user) {
		// Reads the phone field again, trimmed, and stores it on the cached user and saves it
		// before posting the event with the passed-in user.
		UserManager.getInstance().getUser().setCellphone(mPhone.getText().toString().trim());
		UserManager.getInstance().saveUser();
		EventBus.getDefault().post(new UserRegisteredEvent(user));
	}

	@Override
	public void onPhoneUpdateFail() {
		if (getActivity() != null) {
			DialogUtils.alert(getActivity(), R.string.failure, R.string.error_saving_phone, DIALOG_TAG_REGISTER_ERROR);
		}
	}

	@Override
	public void onRegisterError(RegisterRequest registerRequest, String errorId, Throwable error,
			RegisterType type) {
		// Kept as the message when the error id matches none of the cases below.
		int errorMessage = R.string.error_register_failure;
		if (type == RegisterType.NORMAL) {
			// errorId must be non-null here, because a switch on a null String throws
			// NullPointerException.
			switch (errorId) {
				case "email_already_used":
					errorMessage = R.string.error_register_email_used;
					break;
				case "password_too_short":
					errorMessage = R.string.error_register_password_short;
					break;
				case "password_not_identical":
					errorMessage = R.string.error_register_password_miss_match;
					break;
				default:
					break;
			}
			// Tracks the failure with the request's email and the resolved message text.
			EventBus.getDefault().post(
					new TrackerEvent.RegisterFailedEvent(registerRequest.getEmail(), getString(errorMessage)));
		} else {
			// Defaults to FACEBOOK, so only GOOGLE changes the login type.
			LoginView.LoginType loginType = LoginView.LoginType.FACEBOOK;
			if (type == RegisterType.FACEBOOK) {
				errorMessage = R.string.error_fb_login_failure;
			} else if (type == RegisterType.GOOGLE) {
				errorMessage = R.string.error_google_login_failure;
				loginType = LoginView.LoginType.GOOGLE;
				if (getActivity() != null) {
					// The cast assumes a BaseActivity host, and sign-out is attempted only when
					// the client is connected.
					GoogleApiClient googleApiClient = ((BaseActivity) getActivity()).getGoogleApiClient();
					if (googleApiClient.isConnected()) {
						Auth.GoogleSignInApi.signOut(googleApiClient);
					}
				}
			}
			EventBus.getDefault().post(new TrackerEvent.LoginFailedEvent(getString(errorMessage), loginType));
		}

		// The dialog is shown for every type, but only while the fragment is attached.
		if (getActivity() != null) {
			DialogUtils.alert(getActivity(), R.string.failure, errorMessage, DIALOG_TAG_REGISTER_ERROR);
		}
	}

	/**
	 * Hides the button when Facebook login is disabled and the button is bound. Otherwise it
	 * registers mFbLoginCallback with the host's callback manager on the shared LoginManager. It
	 * is called before each Facebook login starts.
	 */
	public void setFacebookCallback() {
		if (!isFacebookLoginEnabled() && mFacebookLogin != null) {
			mFacebookLogin.setVisibility(View.GONE);
		} else {
			if (getActivity() instanceof BaseActivity) {
				BaseActivity activity = ((BaseActivity) getActivity());
				LoginManager.getInstance().registerCallback(activity.getFBCallbackManager(), mFbLoginCallback);
			}
		}
	}

	/*
	 * Private
	 */

	protected void requestRegister() {
		// Only a form that passes every check is sent.
		if (validateForm()) {
			executeRegister();
		}
	}

	/**
	 * The Done key on the repeat-password field submits the form, and leaving any field closes the
	 * keyboard.
	 */
	private void getEditextStrings() {
		mPasswordRepeat.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				requestRegister();
				return true;
			}
			return false;
		});

		mFirstName.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mLastName.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mEmail.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mPhone.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mPassword.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
		mPasswordRepeat.setOnFocusChangeListener((v, hasFocus) -> checkFocus(hasFocus));
	}

	private void checkFocus(boolean focus) {
		if (!focus) {
			closeKeyBoard();
		}
	}

	private void closeKeyBoard() {
		// Only HomeActivity and CartActivity hosts are handled; with any other host nothing
		// happens.
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).closeKeyBoard();
		} else if (getActivity() instanceof CartActivity) {
			((CartActivity) getActivity()).closeKeyBoard();
		}
	}

	/**
	 * True only when the page is visible and no registration is in flight.
	 */
	private boolean canSubmit() {
		return mIsVisibleToUser && !getPresenter().isRegistering();
	}

	private boolean validateForm() {
		// The trimmed email is written back to the field, so the raw read in executeRegister gets
		// the trimmed value.
		String email = mEmail.getText().toString().trim();
		mEmail.setText(email);
		// Clears earlier errors first. The checks then run in a fixed order and stop at the first
		// failure, so at most one field shows an error and takes focus.
		removeErrors();
		// Names are not trimmed, so a field holding only spaces passes.
		if (TextUtils.isEmpty(mFirstName.getText().toString())) {
			mFirstNameLayout.setError(getString(R.string.form_error_empty_first_name));
			mFirstName.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(mLastName.getText().toString())) {
			mLastNameLayout.setError(getString(R.string.form_error_empty_last_name));
			mLastName.requestFocus();
			return false;
		} else if (TextUtils.isEmpty(mPhone.getText().toString())) {
			mPhoneLayout.setError(getString(R.string.form_error_empty_phone_number));
			mPhone.requestFocus();
			return false;
		} else if (!(mPhone.getText().toString().length() >= 8)) {
			mPhoneLayout.setError(getString(R.string.form_error_empty_phone_number));
			mPhone.requestFocus();
			return false;
		} else if (!Utils.isValidEmail(mEmail.getText().toString().trim())) {
			mEmailLayout.setError(getString(R.string.form_error_invalid_email));
			mEmail.requestFocus();
			return false;
		} else {
			String password = mPassword.getText().toString();
			if (TextUtils.isEmpty(password)) {
				mPasswordLayout.setError(getString(R.string.form_error_empty_password));
				mPassword.requestFocus();
				return false;
			} else if (password.length() < 6) {
				mPasswordLayout.setError(getString(R.string.form_error_password_short));
				mPassword.requestFocus();
				return false;
			} else {
				String passwordRepeat = mPasswordRepeat.getText().toString();
				if (TextUtils.isEmpty(passwordRepeat)) {
					mPasswordRepeatLayout.setError(getString(R.string.form_error_empty_password_repeat));
					mPasswordRepeat.requestFocus();
					return false;
				} else if (!passwordRepeat.equals(password)) {
					mPasswordRepeatLayout.setError(getString(R.string.form_error_password_miss_match));
					mPasswordRepeat.requestFocus();
					return false;
				}
			}
		}
		return true;
	}

	private void removeErrors() {
		// Disabling each layout's error removes the message left by a previous validation.
		mFirstNameLayout.setErrorEnabled(false);
		mLastNameLayout.setErrorEnabled(false);
		mPhoneLayout.setErrorEnabled(false);
		mEmailLayout.setErrorEnabled(false);
		mPasswordLayout.setErrorEnabled(false);
		mPasswordRepeatLayout.setErrorEnabled(false);
	}

	private void executeRegister() {
		// The email field was already trimmed by validateForm and fills both email and
		// emailRepeat.
		String email = mEmail.getText().toString();
		//@formatter:off
        final RegisterRequest registerRequest = new RegisterRequest.Builder()
                .email(email)
                .emailRepeat(email)
                .password(mPassword.getText().toString())
                .passwordRepeat(mPasswordRepeat.getText().toString())
                .firstName(mFirstName.getText().toString())
                .lastName(mLastName.getText().toString())
                .build();
        //@formatter:on
		closeKeyBoard();
		// The presenter call comes before the RegisterStartEvent post, so tracking follows the
		// request.
		getPresenter().requestRegister(registerRequest);
		EventBus.getDefault().post(new TrackerEvent.RegisterStartEvent(email));
	}

	/**
	 * An empty token is ignored without feedback, a cancel does nothing, and an error clears the
	 * SDK's current access token.
	 */
	private FacebookCallback<LoginResult> mFbLoginCallback = new FacebookCallback<LoginResult>() {
		@Override
		public void onSuccess(LoginResult loginResult) {
			final String facebookToken = loginResult.getAccessToken().getToken();
			if (!TextUtils.isEmpty(facebookToken)) {
				getPresenter().requestLogin(facebookToken, RegisterType.FACEBOOK);
			}
		}

		@Override
		public void onCancel() {
			/* nothing */
		}

		@Override
		public void onError(FacebookException error) {
			AccessToken.setCurrentAccessToken(null);
		}
	};

	/*
	 * UI actions
	 */
	@OnClick(R.id.fragment_register_facebook_login)
	void onFacebookLoginClick() {
		// Checked again at click time; if Facebook login is now disabled, the button is hidden
		// instead of starting a login.
		if (!isFacebookLoginEnabled()) {
			mFacebookLogin.setVisibility(View.GONE);
		} else {
			setFacebookCallback();
			if (getActivity() != null) {
				// Asks for the public_profile and email permissions; the outcome arrives in
				// mFbLoginCallback.
				LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
			}
		}
	}

	@OnClick(R.id.fragment_register_google_login)
	void onGoogleLoginClick() {
		if (!isGoogleLoginEnabled()) {
			mGoogleLogin.setVisibility(View.GONE);
		} else {
			// isGoogleLoginEnabled already required a BaseActivity host for this cast.
			BaseActivity activity = ((BaseActivity) getActivity());
			Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(activity.getGoogleApiClient());
			// The result returns to onActivityResult under REQUEST_CODE_GOOGLE_SIGN_IN.
			startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN);
		}
	}

	private boolean isFacebookLoginEnabled() {
		final Provisioning provisioning = AppState.getInstance().getProvisioning();
		// False when provisioning is not loaded yet, Facebook is off, or the host is not a
		// BaseActivity.
		return (provisioning != null && provisioning.isFacebookEnabled() && getActivity() instanceof BaseActivity);
	}

	private boolean isGoogleLoginEnabled() {
		final Provisioning provisioning = AppState.getInstance().getProvisioning();
		// Also false after a Google API connection failure has cleared mGoogleLoginEnabled.
		return (mGoogleLoginEnabled && provisioning != null && provisioning.isGoogleEnabled()
				&& getActivity() instanceof BaseActivity);
	}

	/**
	 * Runs when EventBus delivers the connection failure event. Clearing the flag makes later
	 * isGoogleLoginEnabled checks and clicks treat Google login as disabled.
	 */
	@Subscribe
	public void onGoogleApiConnectionFailedEvent(GoogleApiClientHelper.GoogleApiConnectionFailedEvent event) {
		mGoogleLoginEnabled = false;
		mGoogleLogin.setVisibility(View.GONE);
	}

}

/*
 * Asks the presenter to send an SMS verification code when its view is created, then lets the user
 * submit the typed code, request a new one or cancel. The options menu is shown only while a
 * non-blank code is entered and no authentication is running. That state is rechecked on each text
 * change and progress change. On success the user is marked verified and saved, the
 * pending-verification preference is cleared, and the fragment removes itself from the activity.
 * Cancel clears the same preference and also removes the fragment.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.jakewharton.rxbinding.widget.RxTextView;

import cyvatix.main.R;
import cyvatix.main.Storage;
import cyvatix.main.Utils;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.mvp.presenter.UserConfirmPresenter;
import cyvatix.main.ui.mvp.view.UserConfirmView;

import nucleus.factory.RequiresPresenter;

import rx.Subscription;

@RequiresPresenter(value = UserConfirmPresenter.class)
public class UserConfirmFragment extends BaseFragment<UserConfirmPresenter>
        implements View.OnClickListener, UserConfirmView {


    private static final String DIALOG_TAG_AUTHENTICATION_ERROR = "authentication_error_dialog";

    @BindView(R.id.sms_code_layout) TextInputLayout mCodeLayout;
    @BindView(R.id.sms_code) EditText mCode;
    @BindView(R.id.cancel_sms_code) Button mCancel;
    @BindView(R.id.sms_code_ok) Button mSave;
    @BindView(R.id.resend_button) Button mResend;
    @BindView(R.id.user_confirm_relative_layout) RelativeLayout mRelativeLayout;

    private Subscription mSubscription;

    public static UserConfirmFragment newInstance() {
        UserConfirmFragment fragment = new UserConfirmFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty click listener makes the layout clickable, so taps on its background are
        // consumed instead of reaching views behind the fragment.
        mRelativeLayout.setOnClickListener(v -> {
        });

        // Each edit re-evaluates canSubmit; RxTextView also emits the current text as soon as the
        // subscription starts.
        mSubscription = RxTextView.textChanges(mCode)
                .subscribe(text -> setMenuVisibility(canSubmit()));

        mCode.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard's Done action submits like the OK button; other actions are left to
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCode();
                return true;
            }
            return false;
        });

        setClickListener();

        // Sets the initial menu state; with an empty field this hides the menu.
        setMenuVisibility(canSubmit());

        // The SMS is requested on every view creation, including after recreation.
        getPresenter().startSmsVerificationRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the subscription so it no longer touches mCode after the view is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(R.string.sms_confirm_title);
        setActionbarColor(R.color.transparent);
    }

    @Override
    public void onProgressChanged(boolean isInProgress) {
        if (isInProgress) {
            if (getActivity() != null) {
                DialogUtils.showProgress(getActivity(), R.string.please_wait);
            }
        } else {
            if (getActivity() != null) {
                DialogUtils.hideProgress(getActivity());
            }
        }
        // Rechecked after each progress change because canSubmit depends on whether the presenter
        // is authenticating.
        setMenuVisibility(canSubmit());
    }

    @Override
    public void onAuthenticated() {
        UserManager.getInstance().getUser().setVerified(true);
        UserManager.getInstance().saveUser();
        // Clearing this flag records that no SMS verification is pending;
        // cancelUserConfirmFragment clears it as well.
        Storage.getInstance().saveData("pref_key_user_sms_verification", false);
        if (getActivity() != null) {
            // Only the removal is guarded by getActivity; the keyboard close and drawer check that
            // follow run either way.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
        Utils.closeKeyboard(getActivity());
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).unlockDrawer();
        }
    }

    @Override
    public void onError(String message, Throwable error) {
        // Errors without a message show nothing.
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            DialogUtils.alert(getActivity(), null, message, DIALOG_TAG_AUTHENTICATION_ERROR);
        }
    }

    @Override
    public void onSMSSent() {
        Storage.getInstance().saveData("pref_key_user_sms_verification_sent", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resend_button:
                // The sent flag is reset before re-requesting, so it becomes true again only when
                // onSMSSent fires.
                Storage.getInstance().saveData("pref_key_user_sms_verification_sent", false);
                getPresenter().startSmsVerificationRequest();
                break;
            case R.id.sms_code_ok:
                submitCode();
                break;
            case R.id.cancel_sms_code:
                cancelUserConfirmFragment();
                break;
        }
    }

    private void setClickListener() {
        mSave.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mResend.setOnClickListener(this);
    }

    private void submitCode() {
        String code = mCode.getText().toString().trim();
        // Trimmed, so whitespace-only input counts as empty and shows the field error instead of
        // calling the presenter; for example "  " becomes "" and is rejected.
        if (!TextUtils.isEmpty(code)) {
            getPresenter().requestAuthenticateUser(code);
        } else {
            mCodeLayout.setError(getString(R.string.user_confirm_empty_code));
        }
    }

    private boolean canSubmit() {
        String code = mCode.getText().toString().trim();
        // False while the presenter is authenticating, so the menu stays hidden during a request
        // even if a code is typed.
        return !getPresenter().isAuthenticatingUser() && !TextUtils.isEmpty(code);
    }

    private void cancelUserConfirmFragment() {
        // The preference is cleared and the fragment removed only when an activity is attached;
        // otherwise nothing happens.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
            Storage.getInstance().saveData("pref_key_user_sms_verification", false);
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

}

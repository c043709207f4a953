/*
 * Lets a user request a password reset email. The email field, optionally prefilled from the
 * newInstance arguments, is validated and passed to PasswordReminderPresenter.requestResetPassword
 * when the user presses the send button or the keyboard's done action. The presenter reports back
 * through the progress, success and error callbacks. Closing is signalled by posting a
 * PasswordReminderFragmentClose event on EventBus, both after success and from the back button.
 * Keyboard closing takes effect only when the host is HomeActivity.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.mvp.presenter.PasswordReminderPresenter;
import cyvatix.main.ui.mvp.view.PasswordReminderView;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(PasswordReminderPresenter.class)
public class PasswordReminderFragment extends BaseFragment<PasswordReminderPresenter> implements View.OnClickListener, PasswordReminderView {
    private static final String DIALOG_TAG_PASSWORD_REMINDER_ERROR = "password_reminder_error_dialog";

    /**
     * Argument key for the email to prefill; the stored value may be null, since newInstance puts
     * whatever it receives.
     */
    private static final String ARG_EMAIL = "arg_email";

    @BindView(R.id.emailForgot)
    EditText mEmail;

    @BindView(R.id.EmailForgotLayout)
    TextInputLayout mEmailLayout;

    @BindView(R.id.send_email)
    Button mSendButton;

    @BindView(R.id.top_relative)
    Toolbar toolbar;

    @BindView(R.id.back_button)
    ImageButton mBackButton;

    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.reminder_progress)
    ProgressBar mProgress;

    /**
     * Trimmed email from the last validation, read by executePasswordReminder right after it
     * validates.
     */
    private String email;

    public static PasswordReminderFragment newInstance(String email) {
        Bundle args = new Bundle(1);
        args.putString(ARG_EMAIL, email);

        PasswordReminderFragment fragment = new PasswordReminderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_password_reminder, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        // If the arguments or the key are absent, the field stays empty.
        if (args != null && args.containsKey(ARG_EMAIL)) {
            mEmail.setText(args.getString(ARG_EMAIL));
        }

        mHeader.setText(getString(R.string.reset_password_title).toUpperCase());
        mBackButton.setVisibility(View.VISIBLE);

        // The keyboard's done action submits the form; returning true consumes it, and other
        // actions fall through to default handling.
        mEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                executePasswordReminder();
                return true;
            }
            return false;
        });

        setClickListener();
    }

    @Override
    public void onPasswordReminderProgress(boolean inProgress) {
        // While a request is in progress, the send button is disabled.
        mProgress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        mSendButton.setEnabled(!inProgress);
    }

    @Override
    public void onPasswordReminderSuccess() {
        // Posts the sent notification first and then the close request.
        EventBus.getDefault().post(new PasswordReminderSentEvent());
        EventBus.getDefault().post(new PasswordReminderFragmentClose());

        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).closeKeyBoard();
            mBackButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPasswordReminderError(String message, Throwable throwable) {
        // The alert text is fixed, whatever message the presenter passes.
        if (getActivity() != null)
            DialogUtils.alert(getActivity(), null, getString(R.string.password_reminder_error), DIALOG_TAG_PASSWORD_REMINDER_ERROR);
    }

    private void setClickListener() {
        mSendButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so the branch is chosen by view id.
        switch (v.getId()) {
            case R.id.send_email:
                // A send press while the presenter is already sending is ignored.
                if (getPresenter().isSendingReminder()) {
                    return;
                }
                executePasswordReminder();
                break;
            case R.id.back_button:
                // Back posts the same close event as success, closes the keyboard and hides the
                // back button that onViewCreated showed.
                EventBus.getDefault().post(new PasswordReminderFragmentClose());
                closeKeyboard();
                mBackButton.setVisibility(View.GONE);
        }
    }

    private boolean validatePasswordReminderForm() {
        // Stores the trimmed value in the field, so the presenter gets it without surrounding
        // spaces.
        email = mEmail.getText().toString().trim();

        // Clears any previous error before re-checking.
        mEmailLayout.setErrorEnabled(false);

        // Empty and malformed input get different messages; for example, "  " trims to empty and
        // shows the empty-email error.
        if (TextUtils.isEmpty(email)) {
            mEmailLayout.setError(getString(R.string.password_reminder_error_email));
            return false;
        } else if (!Utils.isValidEmail(email)) {
            mEmailLayout.setError(getString(R.string.password_reminder_invalid_email));
            return false;
        }
        return true;
    }

    private void executePasswordReminder(){
        if (validatePasswordReminderForm()) {
            closeKeyboard();
            getPresenter().requestResetPassword(email);
        }
    }

    private void closeKeyboard(){
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).closeKeyBoard();
        }
    }

    /**
     * Posted on success only. Unlike the close event, it is a non-static inner class, so each
     * instance holds a reference to the fragment.
     */
    public class PasswordReminderSentEvent {
    }

    /**
     * Posted both on success and from the back button.
     */
    public static class PasswordReminderFragmentClose {
    }
}

/*
 * Lets a logged-in user edit first name, last name and phone, and optionally set a new password,
 * while UpdateUserProfilePresenter performs the requests. Pressing save, or "done" on the repeat
 * field, first runs validateForm. It copies the fields into text members and sets doUpdateInfo and
 * doUpdatePassword. Then executeUpdate records the chosen mode in TAG_ACTION and asks for a
 * profile save. When that save returns, onProfileSaved updates the cached user and, in the
 * combined mode only, chains the password change using the old password from Storage. Both paths
 * end in updateUserProfileDetailsComplete, which reports success and pushes the confirm screen if
 * the user is no longer verified.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.Storage;
import cyvatix.main.Utils;
import cyvatix.main.api.model.User;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.mvp.presenter.UpdateUserProfilePresenter;
import cyvatix.main.ui.mvp.view.UpdateUserProfileView;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(UpdateUserProfilePresenter.class)
public class UserProfileFragment extends BaseFragment<UpdateUserProfilePresenter> implements UpdateUserProfileView {

    public static final String TAG_FRAGMENT_CONFIRM = "sms_confirm_dialog";
    public static final String TAG_PROFILE_SAVE_ERROR_DIALOG = "profile_save_error";

    private static final String REQUEST_UPDATE_INFO = "request_update_info";
    private static final String REQUEST_UPDATE_INFO_AND_PASSWORD = "request_update_info_and_password";
    private static final String REQUEST_UPDATE_PASSWORD = "request_update_password";
    private static final String DIALOG_TAG_USER_PROFILE_SAVE_FAILED = "dialog_tag_user_profile_save_failed";

    @BindView(R.id.first_name)
    EditText mFirstName;
    @BindView(R.id.last_name)
    EditText mLastName;
    @BindView(R.id.email)
    EditText mEmail;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.password_repeat)
    EditText mPasswordRepeat;

    @BindView(R.id.form_name)
    TextInputLayout mNameLayout;
    @BindView(R.id.form_surname)
    TextInputLayout mSurNameLayout;
    @BindView(R.id.form_email)
    TextInputLayout mEmailLayout;
    @BindView(R.id.form_phone)
    TextInputLayout mPhoneLayout;
    @BindView(R.id.form_repeat_password)
    TextInputLayout mRepeatPasswordLayout;
    @BindView(R.id.new_password_layout)
    TextInputLayout mNewPasswordLayout;
    @BindView(R.id.save)
    Button mSave;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    /**
     * Loaded from Storage on each onViewCreated and sent as the current password in the change
     * request; it is null when nothing was stored.
     */
    private String oldPassword;
    private boolean doUpdateInfo = false;
    private boolean doUpdatePassword = false;
    /**
     * Written by executeUpdate and read by onProfileSaved to decide whether a password change must
     * follow the profile save.
     */
    private String TAG_ACTION;
    /**
     * These text members are snapshots taken by validateForm. The callbacks use them rather than
     * the fields, so edits typed while a request runs do not change what is sent next.
     */
    private String mNewPasswordText;
    private String mPasswordRepeatText;
    private String mFirstNameText;
    private String mLastNameText;
    private String mPhoneText;

    public UserProfileFragment() {
    }

    public static UserProfileFragment newInstance() {
        // The bundle stays empty; 1 is only its capacity hint.
        Bundle args = new Bundle(1);

        UserProfileFragment userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(args);
        return userProfileFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScreenType = ScreenType.USER_ACCOUNT;
        mScreenName = ScreenType.USER_ACCOUNT.toString();

        setSavedTexts();
        // The email is shown but cannot be focused, and it is never part of the save request.
        mEmail.setFocusable(false);

        oldPassword = Storage.getInstance().loadStringData("pref_key_user_password", null);

        mSave.setOnClickListener(v -> requestUpdateInfo());

        // "Done" on the last field submits the form like the save button and closes the keyboard.
        // Other actions return false so default handling continues.
        mPasswordRepeat.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestUpdateInfo();
                Utils.closeKeyboard(getView());
                return true;
            }
            return false;
        });
    }

    private void setSavedTexts() {
        // Assumes a logged-in user, because the result of getUser() is used without a check.
        mFirstName.setText(UserManager.getInstance().getUser().getFirstName());
        mLastName.setText(UserManager.getInstance().getUser().getLastName());
        mEmail.setText(UserManager.getInstance().getUser().getEmail());
        mPhone.setText(UserManager.getInstance().getUser().getCellphone());
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onProfileSaved(String firstName, String lastName, String cellPhone) {
        User user = UserManager.getInstance().getUser();
        // Verification is kept only if the user was verified, the new phone is non-empty and the
        // phone is unchanged after prefix stripping. This must run before setCellphone, because
        // hasPhoneChanged compares against the stored phone.
        user.setVerified(user.isVerified() && !TextUtils.isEmpty(cellPhone) && !hasPhoneChanged(user, cellPhone));
        user.setFirstName(firstName);
        user.setLastName(lastName);
        user.setCellphone(cellPhone);
        // Only the combined mode chains the password change, and the progress stays visible until
        // its result arrives.
        if ((TAG_ACTION).equals(REQUEST_UPDATE_INFO_AND_PASSWORD)) {
            setProgressWheelVisibility(true);
            getPresenter().requestPasswordChange(oldPassword, mNewPasswordText, mPasswordRepeatText);
        } else {
            // else only update info
            updateUserProfileDetailsComplete();
        }
    }

    @Override
    public void onError(String httpStatusCode, String errorMessage, Throwable t) {
        setProgressWheelVisibility(false);
        if (getActivity() != null) {
            // A server-supplied message is preferred; otherwise a generic save-failed text is
            // shown.
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.alert(getActivity(), getString(R.string.failure), errorMessage, DIALOG_TAG_USER_PROFILE_SAVE_FAILED);
            } else {
                DialogUtils.alert(getActivity(), R.string.failure, R.string.user_profile_save_failed, DIALOG_TAG_USER_PROFILE_SAVE_FAILED);
            }
        }
    }

    @Override
    public void onProgressChanged(boolean visible) {
        if (visible) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPasswordChangeSuccess() {
        // The new password is written under both keys only after the server has accepted it.
        if (mNewPasswordText != null) {
            Storage.getInstance().saveData("pref_key_user_password", mNewPasswordText);
            Storage.getInstance().saveData("pref_key_user_password_pre_fill", mNewPasswordText);
        }
        updateUserProfileDetailsComplete();
    }

    @Override
    public void onPasswordChangeError(String httpStatusCode, Throwable t) {
        setProgressWheelVisibility(false);

        // The profile fields were already saved when this runs; only the password step failed.
        DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.user_profile_password_save_error), REQUEST_UPDATE_PASSWORD, false);
    }

    /**
     * validateForm only sets flags, and executeUpdate does nothing when both are false, so a
     * failed validation sends no request.
     */
    private void requestUpdateInfo() {
        validateForm();
        executeUpdate();
    }

    private void validateForm() {
        // Resetting the flags on every attempt keeps a previous attempt's result from carrying
        // over.
        doUpdateInfo = false;
        doUpdatePassword = false;

        mFirstNameText = mFirstName.getText().toString();
        mLastNameText = mLastName.getText().toString();
        mPhoneText = mPhone.getText().toString();
        mNewPasswordText = mNewPassword.getText().toString();
        mPasswordRepeatText = mPasswordRepeat.getText().toString();


        // All three profile fields are required; the password fields are optional.
        if (!TextUtils.isEmpty(mFirstNameText) && !TextUtils.isEmpty(mLastNameText) && !TextUtils.isEmpty(mPhoneText)) {
            if (validPassword()) {
                doUpdatePassword = true;
                doUpdateInfo = true;
            } else {
                // validPassword returns false both for untouched password fields and for invalid
                // ones. Since every invalid path sets an error, an info-only save goes ahead only
                // when neither layout holds an error.
                if (mRepeatPasswordLayout.getError() == null && mNewPasswordLayout.getError() == null) {
                    doUpdateInfo = true;
                }
            }
        } else {
            DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.user_profile_generic_error), TAG_PROFILE_SAVE_ERROR_DIALOG, false);
        }
    }

    /**
     * Checks in order that at least one field is filled, the new password is non-empty, it has at
     * least 6 characters, the repeat is non-empty, and the two match. The first failure sets an
     * error and focuses its field. For example, "abc12" fails on length and "abc123"/"abc124"
     * fails on the match. It returns true only when every check passes.
     */
    private boolean validPassword() {
        removeErrors();
        // Only check the pass if the user added something
        if (!TextUtils.isEmpty(mNewPasswordText) || !TextUtils.isEmpty(mPasswordRepeatText)) {
            // Check if password is empty
            if (!TextUtils.isEmpty(mNewPasswordText)) {
                // Check password length
                if (mNewPasswordText.length() >= 6) {
                    // Check if password repeat is empty
                    if (!TextUtils.isEmpty(mPasswordRepeatText)) {
                        // Check if password repeat is equal with the password
                        if (mPasswordRepeatText.equals(mNewPasswordText)) {
                            return true;
                        } else {
                            mRepeatPasswordLayout.setError(getString(R.string.form_error_password_miss_match));
                            mPasswordRepeat.requestFocus();
                            return false;
                        }
                    } else {
                        mRepeatPasswordLayout.setError(getString(R.string.form_error_empty_password_repeat));
                        mPasswordRepeat.requestFocus();
                        return false;
                    }
                } else {
                    mNewPasswordLayout.setError(getString(R.string.form_error_password_short));
                    mNewPassword.requestFocus();
                    return false;
                }
            } else {
                mNewPasswordLayout.setError(getString(R.string.form_error_empty_password));
                mNewPassword.requestFocus();
                return false;
            }
        } else {
            // With both fields empty there is nothing to change, so it returns false without any
            // error.
            removeErrors();
        }
        return false;
    }

    private void executeUpdate() {

        // Both branches send the same request; only TAG_ACTION differs, and onProfileSaved reads
        // it.
        if (doUpdateInfo && doUpdatePassword) {

            TAG_ACTION = REQUEST_UPDATE_INFO_AND_PASSWORD;
            setProgressWheelVisibility(true);

            getPresenter().requestProfileSave(mFirstNameText, mLastNameText, mPhoneText);

        } else if (doUpdateInfo && !doUpdatePassword) {

            TAG_ACTION = REQUEST_UPDATE_INFO;
            setProgressWheelVisibility(true);

            getPresenter().requestProfileSave(mFirstNameText, mLastNameText, mPhoneText);
        }
    }

    private void removeErrors() {
        mRepeatPasswordLayout.setErrorEnabled(false);
        mNewPasswordLayout.setErrorEnabled(false);
    }

    private void setProgressWheelVisibility(boolean makeVisible) {
        mProgress.setVisibility(makeVisible ? View.VISIBLE : View.GONE);
    }

    private void updateUserProfileDetailsComplete() {
        setProgressWheelVisibility(false);

        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.user_profile_saved_successfully), REQUEST_UPDATE_INFO, false);
        }

        // Uses add with a back stack entry (replace false), so Back returns to this profile
        // screen.
        if (!UserManager.getInstance().getUser().isVerified()) {
            replaceFragment(UserConfirmFragment.newInstance(), TAG_FRAGMENT_CONFIRM, null, false);
        }
    }

    private boolean hasPhoneChanged(User user, String newPhone) {
        // Strips a leading optional "+", optional "0" and then "30" from both numbers before
        // comparing. For example, "0306912345" and "6912345" count as the same phone.
        String userPhone = user.getCellphone().replaceFirst("^\\+?0?30", "");
        newPhone = newPhone.replaceFirst("^\\+?0?30", "");
        return !newPhone.equals(userPhone);
    }

    // Replaces the content, or adds on top of it with a back stack entry
    private void replaceFragment(Fragment fragment, String tag, Bundle args, boolean replace) {
        // Without an attached activity no transaction is made.
        if (getActivity() != null) {
            if (replace) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(R.id.content_frame, fragment, tag)
                        .commit();
            } else {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .add(R.id.content_frame, fragment, tag)
                        .addToBackStack(tag)
                        .commit();
            }
        }
    }
}

/*
 * Collects a phone number, checks it locally, and asks UserPhoneNumberPresenter to send an SMS to
 * it. Both the keyboard Done action and the send button read the text into mPhone, validate it,
 * and call requestSMSSend. The presenter reports back through UserPhoneNumberView. Progress
 * toggles the send button, and failure shows an alert dialog. Success stores the trimmed number on
 * the current user, saves the user and posts an onPhoneNumberSend event.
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

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.mvp.presenter.UserPhoneNumberPresenter;
import cyvatix.main.ui.mvp.view.UserPhoneNumberView;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;

@RequiresPresenter(value = UserPhoneNumberPresenter.class)
public class InsertPhoneNumberFragment extends BaseFragment<UserPhoneNumberPresenter> implements UserPhoneNumberView {

  private static final String DIALOG_TAG_SMS_CONFIRM_ERROR = "sms_confirm_error_dialog";

  @BindView(R.id.user_phone_number_layout)
  ViewGroup mLayout;

  @BindView(R.id.insert_number)
  EditText mInsertPhone;

  @BindView(R.id.send_phone_number)
  Button mSendButton;

  @BindView(R.id.insert_number_layout)
  TextInputLayout mInsertPhoneLayout;

  /**
   * The last number read from the field. onPhoneNumberSend saves this value, so it must be set
   * before requestSMSSend is called.
   */
  String mPhone;

  public static InsertPhoneNumberFragment newInstance() {
    return new InsertPhoneNumberFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_user_phone_number, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mInsertPhone.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // validate the number, then request the SMS
        mPhone = mInsertPhone.getText().toString();

        if (isValid()) {
          getPresenter().requestSMSSend(mPhone);
        }
        // Returning true marks the Done action as handled, so the default editor-action handling
        // is skipped.
        return true;
      }

      // Other editor actions fall through to the default handling.
      return false;
    });

    mSendButton.setOnClickListener(v -> {
      mPhone = mInsertPhone.getText().toString();

      if (isValid()) {
        getPresenter().requestSMSSend(mPhone);
      }
    });

    // swallow clicks on the layout
    mLayout.setOnClickListener(v -> {
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    setActionBarTitle(R.string.sms_confirm_title);
    setActionbarColor(R.color.transparent);
  }

  @Override
  public void onProgressChanged(boolean progress) {
    // Only the button is disabled; the Done key path set up in onViewCreated can still call the
    // presenter while progress is shown.
    mSendButton.setEnabled(!progress);
  }

  @Override
  public void onError() {
    // The dialog is skipped when the fragment is detached.
    if (getActivity() != null) {
      DialogUtils.alert(getActivity(),
          R.string.failure, R.string.sms_confirm_error,
          DIALOG_TAG_SMS_CONFIRM_ERROR);
    }
  }

  @Override
  public void onPhoneNumberSend() {
    // save the number in the user's cellphone field
    UserManager.getInstance().getUser().setCellphone(mPhone.trim());
    // saveUser runs after the cellphone change, so the saved user includes the new number.
    UserManager.getInstance().saveUser();
    EventBus.getDefault().post(new onPhoneNumberSend());
  }

  private boolean isValid() {
    // Clears any error shown by the TextInputLayout; the checks below set their errors on the
    // EditText itself.
    mInsertPhoneLayout.setErrorEnabled(false);

    if (TextUtils.isEmpty(mPhone)) {
      mInsertPhone.setError(getString(R.string.error_phone_number));
      mInsertPhone.requestFocus();
      return false;
    }

    // Accepts 7 to 13 characters inclusive, counted before trimming, so spaces count toward the
    // length. For example, "5551234" (7) passes and "123456" (6) fails.
    if (mPhone.length() < 7 || mPhone.length() > 13) {
      mInsertPhone.setError(getString(R.string.error_phone_number));
      mInsertPhone.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Event posted on the default EventBus once the number is saved; it carries no data.
   */
  public static class onPhoneNumberSend {
  }
}

/*
 * Shows and edits the user's marketing and newsletter opt-ins and lets the user request account
 * deletion, while the presenter does the network work. The fragment keeps two copies of each flag.
 * The ServerValue set holds the last state the server confirmed, and the Temp set holds what the
 * screen shows and the user edits. A fetch started in onCreate fills both sets and reveals the
 * root layout. A save sends the Temp values, and the presenter's callback either commits them into
 * the ServerValue set or rolls Temp back to it. The deletion answer arrives as an EventBus event,
 * so the subscription is held only between onStart and onStop.
 */
package cyvatix.main.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cyvatix.main.R;
import cyvatix.main.api.model.responce.UserPrivacyDataResponse;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.UserPrivacyDataPresenter;
import cyvatix.main.ui.mvp.view.UserPrivacyDataView;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Nucleus supplies the UserPrivacyDataPresenter named in the annotation, and the presenter calls
 * back through the UserPrivacyDataView methods below.
 */
@RequiresPresenter(UserPrivacyDataPresenter.class)
public class UserPrivacyDataFragment extends BaseFragment<UserPrivacyDataPresenter> implements UserPrivacyDataView {

    /**
     * Tags let the shared dialog helpers tell the dialogs apart. Only the confirm tag is matched
     * back, in onConfirmDismissedEvent.
     */
    private static final String DIALOG_TAG_USER_PRIVACY_DATA_ERROR = "user_privacy_data_save_error_dialog";
    private static final String DIALOG_TAG_USER_PRIVACY_DATA_SAVE_SUCCESS = "user_privacy_data_save_success_dialog";
    private static final String DIALOG_TAG_USER_PRIVACY_DATA_FETCH_ERROR = "user_privacy_data_fetch_error_dialog";
    private static final String DIALOG_TAG_USER_PRIVACY_DATA_DELETE_ACCOUNT_SUCCESS = "user_privacy_data_delete_account_success_dialog";
    private static final String DIALOG_TAG_USER_PRIVACY_DELETE_ACCOUNT_CONFIRM = "user_privacy_delete_account_confirm_dialog";

    @BindView(R.id.fragment_user_privacy_data)
    ViewGroup mFragmentUserPrivacyData;
    @BindView(R.id.delete_account_top_info)
    View mDeleteTopInfo;
    @BindView(R.id.marketing_optin_view_group)
    ViewGroup mMarketingOptinViewGroup;
    @BindView(R.id.newsletter_optin_view_group)
    ViewGroup mNewsletterOptinViewGroup;
    @BindView(R.id.checkbox_marketing_optin)
    ImageView mMarketingOptinCheckBox;
    @BindView(R.id.checkbox_newsletter_optin)
    ImageView mNewsletterOptinCheckBox;
    @BindView(R.id.send_privacy_data_button)
    Button mSendPrivacyDataButton;
    @BindView(R.id.delete_account_button)
    Button mDeleteAccountButton;

    /**
     * The Temp flags are the editable state drawn by the check icons. The row click listeners
     * toggle them, and they are what a save sends.
     */
    private boolean mHasMarketingOptinTemp;
    private boolean mHasNewsletterOptinTemp;
    private boolean mHasBanDeletionTemp;
    /**
     * The ServerValue flags hold the last values known to match the server, and a failed save
     * restores Temp from them.
     */
    private boolean mHasMarketingOptinServerValue;
    private boolean mHasNewsletterOptinServerValue;
    private boolean mHasBanDeletionServerValue;

    public static UserPrivacyDataFragment newInstance() {
        return new UserPrivacyDataFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch starts before any view exists. onUserPrivacyDataFetched writes into bound
        // views, so its result must not be handled before onViewCreated has bound them.
        getPresenter().requestPrivacyDataFetch();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_privacy_data, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top banner shows only for a logged-in user whose cached user already has the
        // deletion ban. The fetch handler later updates that cached flag, but this check does not
        // run again.
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().getUser().hasBanDeletion()) {
            mDeleteTopInfo.setVisibility(View.VISIBLE);
        } else {
            mDeleteTopInfo.setVisibility(View.GONE);
        }
        // A tap flips only the Temp flag and its icon. Nothing reaches the server until the send
        // button is pressed.
        mMarketingOptinViewGroup.setOnClickListener(v -> {
            mHasMarketingOptinTemp = !mHasMarketingOptinTemp;
            mMarketingOptinCheckBox.setImageResource(mHasMarketingOptinTemp? R.drawable.active_item : R.drawable.inactive_item);
        });
        mNewsletterOptinViewGroup.setOnClickListener(v -> {
            mHasNewsletterOptinTemp = !mHasNewsletterOptinTemp;
            mNewsletterOptinCheckBox.setImageResource(mHasNewsletterOptinTemp? R.drawable.active_item : R.drawable.inactive_item);
        });
        // A plain save always passes false as the deletion argument, whatever mHasBanDeletionTemp
        // holds.
        mSendPrivacyDataButton.setOnClickListener(v -> getPresenter().requestPrivacyDataSave(mHasMarketingOptinTemp,
                mHasNewsletterOptinTemp, false));
        // This button only asks for confirmation. The save itself runs in onConfirmDismissedEvent
        // when the dialog reports back with this tag.
        mDeleteAccountButton.setOnClickListener(v -> {
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .title(R.string.user_privacy_delete_account_dialog_title)
                    .message(R.string.user_privacy_delete_account_dialog_text)
                    .tag(DIALOG_TAG_USER_PRIVACY_DELETE_ACCOUNT_CONFIRM)
                    .accept(R.string.yes)
                    .reject(R.string.no)
                    .build();
            DialogUtils.confirm(getActivity(), dialogOptions);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setupActionBar();
        // Registration is paired with onStop, so a confirm answer posted while the fragment is
        // stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(boolean visible) {
        // Progress can change after the fragment has left its activity, and without an activity
        // there is nowhere to show the dialog.
        if (getActivity() == null) {
            return;
        }
        if (visible) {
            DialogUtils.showProgress(getActivity(), R.string.please_wait);
        } else {
            DialogUtils.hideProgress(getActivity());
        }
    }

    @Override
    public void onUserPrivacyDataSaved(boolean isDeleteAccountAction) {
        // Success commits Temp into ServerValue, so a later failure rolls back to this newly saved
        // state.
        mHasMarketingOptinServerValue = mHasMarketingOptinTemp;
        mHasNewsletterOptinServerValue = mHasNewsletterOptinTemp;
        mHasBanDeletionServerValue = mHasBanDeletionTemp;
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().getUser().setHasBanDeletion(mHasBanDeletionTemp);
        }
        updateCheckBoxesAndDeleteAccountButton();
        // The flag passed by the presenter picks which success alert is shown.
        if (isDeleteAccountAction) {
            if (getActivity() != null) {
                DialogUtils.alert(getActivity(), R.string.user_privacy_delete_account_success_title,
                        R.string.user_privacy_delete_account_success_text, DIALOG_TAG_USER_PRIVACY_DATA_DELETE_ACCOUNT_SUCCESS);
            }
        } else {
            if (getActivity() != null) {
                DialogUtils.alert(getActivity(), R.string.user_privacy_successfull_save_success_title,
                        R.string.user_privacy_successfull_save_success_text, DIALOG_TAG_USER_PRIVACY_DATA_SAVE_SUCCESS);
            }
        }
    }

    @Override
    public void onUserPrivacyDataSaveError(Throwable throwable) {
        // Failure drops unsaved edits by copying ServerValue back into Temp and redrawing. For
        // example, a marketing toggle changed from false to true that failed to save shows as
        // unchecked again.
        mHasMarketingOptinTemp = mHasMarketingOptinServerValue;
        mHasNewsletterOptinTemp = mHasNewsletterOptinServerValue;
        mHasBanDeletionTemp = mHasBanDeletionServerValue;
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().getUser().setHasBanDeletion(mHasBanDeletionTemp);
        }
        updateCheckBoxesAndDeleteAccountButton();
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), getString(R.string.failure),
                    getString(R.string.user_privacy_generic_error), DIALOG_TAG_USER_PRIVACY_DATA_ERROR);
        }
    }

    @Override
    public void onUserPrivacyDataFetched(UserPrivacyDataResponse response) {
        // Both copies take the response values, so the screen starts with no pending edits.
        mHasMarketingOptinServerValue = response.hasMarketingOptin();
        mHasMarketingOptinTemp = mHasMarketingOptinServerValue;
        mHasNewsletterOptinServerValue = response.hasNewsletterOptin();
        mHasNewsletterOptinTemp = mHasNewsletterOptinServerValue;
        mHasBanDeletionServerValue = response.hasBanDeletion();
        mHasBanDeletionTemp = mHasBanDeletionServerValue;
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getInstance().getUser().setHasBanDeletion(mHasBanDeletionTemp);
        }
        updateCheckBoxesAndDeleteAccountButton();
        // This is the only place the root layout is made visible, so it appears only after a
        // successful fetch.
        mFragmentUserPrivacyData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUserPrivacyDataFetchError(Throwable throwable) {
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.connection_error, R.string.connection_error_desc, DIALOG_TAG_USER_PRIVACY_DATA_FETCH_ERROR);
        }
    }

    @OnClick(R.id.delete_account_top_info_close)
    void onDeleteAccountTopInfoCloseClick() {
        // Slides the banner up by its own height, then hides it with GONE so it stops taking
        // layout space. For example, a 120 px banner animates its translation from 0 to -120 over
        // 350 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(0, -mDeleteTopInfo.getHeight());
        animator.setDuration(350);
        animator.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator));
        animator.addUpdateListener(valueAnimator -> {
            float value = (float) valueAnimator.getAnimatedValue();
            mDeleteTopInfo.setTranslationY(value);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mDeleteTopInfo.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Subscribe
    public void onConfirmDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        // Answers from other confirm dialogs, and a "no" answer, are ignored. Temp is set before
        // the request, so a failed save rolls it back through onUserPrivacyDataSaveError.
        if (DIALOG_TAG_USER_PRIVACY_DELETE_ACCOUNT_CONFIRM.equals(event.getDialogTag()) && event.isAccepted()) {
            mHasBanDeletionTemp = true;
            getPresenter().requestPrivacyDataSave(mHasMarketingOptinTemp, mHasNewsletterOptinTemp, mHasBanDeletionTemp);
        }
    }

    private void setupActionBar() {
        // The toolbar is customised only inside DashBoardActivity, and this runs on every onStart,
        // so the title returns when the user comes back.
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_privacy_fragment_title));
            ((DashBoardActivity) getActivity()).showBackButton();
            ((DashBoardActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
        }
    }

    private void updateCheckBoxesAndDeleteAccountButton() {
        mMarketingOptinCheckBox.setImageResource(mHasMarketingOptinTemp? R.drawable.active_item : R.drawable.inactive_item);
        // Both icon lines map true to active_item; this one just writes the test negated.
        mNewsletterOptinCheckBox.setImageResource(!mHasNewsletterOptinTemp? R.drawable.inactive_item : R.drawable.active_item);
        // The delete button is disabled once deletion is flagged. This method only ever lowers the
        // alpha.
        mDeleteAccountButton.setEnabled(!mHasBanDeletionTemp);
        if (!mDeleteAccountButton.isEnabled()) {
            mDeleteAccountButton.setAlpha(0.5f);
        }
    }
}

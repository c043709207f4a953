/*
 * Shows the user's saved credit cards and PayPal accounts and lets them add or remove entries; the
 * presenter does the requests and reports back through the PaymentMethodsView callbacks.
 * onViewCreated reads provisioning from AppState for each payment type. If a type is enabled, it
 * builds that type's list adapter, requests the data and wires the add button; otherwise the add
 * button only shows a not-available alert. Removing goes from an adapter REMOVE action to the
 * presenter and back to the deleted or error callbacks. Adding PayPal runs from a consent dialog,
 * through its DismissedEvent, a vault ticket URL, a Braintree billing agreement and a nonce event
 * from DashBoardActivity, to a presenter add and a refetch. EventBus events reach this fragment
 * only between onStart and onStop.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

import cyvatix.main.R;
import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.UserCreditCardsListAdapter;
import cyvatix.main.ui.adapter.UserPayPalAccountsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.PaymentMethodsPresenter;
import cyvatix.main.ui.mvp.view.PaymentMethodsView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RequiresPresenter(value = PaymentMethodsPresenter.class) public class UserPaymentFragment
        extends BaseFragment<PaymentMethodsPresenter> implements BraintreeCancelListener,
        BraintreeErrorListener, BraintreeListener, PaymentMethodsView {
    /**
     * Dialog tags tell dialogs apart; the confirm tag is the one matched in
     * onConfirmDialogDismissedEvent to carry on with PayPal vaulting.
     */
    private static final String
            DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT =
            "confirm_paypal_vault_or_one_time_payment_dialog";
    private static final String
            DIALOG_TAG_PAYPAL_PAYMENT_NOT_AVAILABLE_DIALOG =
            "tag_paypal_payment_not_available_dialog";
    private static final String
            DIALOG_TAG_CREDIT_CARD_PAYMENT_NOT_AVAILABLE_DIALOG =
            "tag_credit_card_payment_not_available_dialog";
    private static final String DIALOG_TAG_SUCCESS_CARD_DELETE = "tag_success_card_delete";
    private static final String DIALOG_TAG_SUCCESS_CARD_DELETE_ERROR =
            "tag_success_card_delete_error";
    private static final String DIALOG_TAG_CARDS_LOAD_ERROR = "tag_cards_load_error";
    /**
     * The generated binding class fills these views after inflation, and unbind sets them back to
     * null.
     */
    @BindView(R.id.add_credit_card_container_user_payment_fragment)
    RelativeLayout mAddCard;
    @BindView(R.id.user_payments_credit_cards_list) RecyclerView mCreditCardsList;
    @BindView(R.id.add_paypal_container_user_payment_fragment)
    RelativeLayout mAddPayPalAccount;
    @BindView(R.id.user_payments_paypal_list) RecyclerView mPayPalLIst;
    @BindView(R.id.payment_methods_container_loading_user_payment_fragment)
    ProgressBar mProgress;
    /**
     * Icepick keeps these lists across a state save and restore; they are assigned only when a
     * non-empty list arrives from the presenter.
     */
    @State(ParcelerBundler.class) List<CreditCard> mUserCards;
    @State(ParcelerBundler.class) List<PayPalAccount> mPayPalAccounts;
    private UserCreditCardsListAdapter mUserCreditCardsListAdapter;
    private UserPayPalAccountsListAdapter mUserPayPalAccountsListAdapter;
    /**
     * Holds the Braintree client token set in onBraintreeToken and checked in requestPayPalNonce.
     */
    private String mBraintreeToken;

    public static UserPaymentFragment newInstance() {
        // The arguments bundle is left empty; the capacity of 1 only sizes it.
        final Bundle bundle = new Bundle(1);

        final UserPaymentFragment userPaymentFragment = new UserPaymentFragment();
        userPaymentFragment.setArguments(bundle);

        return userPaymentFragment;
    }

    @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_payment, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A null provisioning makes both flags false, so both add buttons then fall back to the
        // not-available alert.
        Provisioning provisioning = AppState.getInstance().getProvisioning();
        boolean onlineCcPayment = provisioning != null && provisioning.isCreditCardEnabled();
        boolean onlinePaypalPayment = provisioning != null && provisioning.isPaypalEnabled();
        if (onlineCcPayment) {
            // The wheel is shown before the load starts and is hidden later by onProgressChanged
            // or an error or cancel callback.
            setProgressWheelVisibility(true);
            // The adapter must exist before the request, because onCreditCards writes the result
            // straight into it.
            userCardsAdapterInit();
            requestCreditCards();
            // Card entry is not handled here: the click only posts an AddCardEvent to the default
            // EventBus.
            mAddCard.setOnClickListener(v -> EventBus.getDefault().post(new AddCardEvent()));
        } else {
            mAddCard.setOnClickListener(v -> {
                // A detached fragment has no activity to host the alert, so the click then does
                // nothing.
                if (getActivity() != null) {
                    DialogUtils.alert(getActivity(), R.string.empty_text,
                            R.string.credit_card_payment_not_available,
                            DIALOG_TAG_CREDIT_CARD_PAYMENT_NOT_AVAILABLE_DIALOG);
                }
            });
        }
        if (onlinePaypalPayment) {
            setProgressWheelVisibility(true);
            userPayPalAdapterInit();
            requestPayPalAccounts();
            // Adding PayPal first asks for consent, and the answer comes back as a
            // ConfirmDialogFragment.DismissedEvent.
            mAddPayPalAccount.setOnClickListener(v -> showConsentDialog());
        } else {
            mAddPayPalAccount.setOnClickListener(v -> {
                if (getActivity() != null) {
                    DialogUtils.alert(getActivity(), R.string.empty_text,
                            R.string.paypal_payment_not_available,
                            DIALOG_TAG_PAYPAL_PAYMENT_NOT_AVAILABLE_DIALOG);
                }
            });
        }
    }

    /**
     * Builds a cancellable yes/no dialog under the confirm tag; no dialog is shown while the
     * fragment is detached from its activity.
     */
    private void showConsentDialog() {
        DialogOptions dialogOptions = new DialogOptions.Builder().title(R.string.save_paypal_account)
                .message(R.string.save_paypal_account_for_feature_use)
                .accept(R.string.yes)
                .reject(R.string.no)
                .isCancelable(true)
                .tag(DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT)
                .build();
        if(getActivity() != null) {
            DialogUtils.confirm(getActivity(),
                    dialogOptions
            );
        }
    }

    @Override public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits the @Subscribe methods to the
        // started period, so the views they touch are present.
        EventBus.getDefault().register(this);
    }

    @Override public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * The presenter calls this to report load progress; it has the same effect as
     * setProgressWheelVisibility.
     */
    @Override public void onProgressChanged(final boolean isInProgress) {
        mProgress.setVisibility(isInProgress ? View.VISIBLE : View.GONE);
    }

    @Override public void onCreditCards(final List<CreditCard> userCards) {
        // A null or empty result returns early, leaving the list hidden and any earlier mUserCards
        // unchanged.
        if (userCards == null || userCards.isEmpty()) {
            return;
        }

        mUserCards = userCards;
        mCreditCardsList.setVisibility(View.VISIBLE);
        mUserCreditCardsListAdapter.setUserCreditCards(mUserCards);
    }

    @Override public void onCreditCardDeleted() {
        // The wheel shown when REMOVE was tapped is hidden once the deletion is confirmed.
        setProgressWheelVisibility(false);
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                    .message(R.string.credit_card_success_card_delete)
                    .accept(R.string.ok)
                    .tag(DIALOG_TAG_SUCCESS_CARD_DELETE)
                    .build());
        }
        // Redraws the list from the adapter's current data; the list itself is not changed here.
        mUserCreditCardsListAdapter.notifyDataSetChanged();
    }

    @Override public void onPayPalAccountsFetch(final List<PayPalAccount> payPalAccounts) {
        // As with cards, a null or empty result leaves the PayPal list hidden and mPayPalAccounts
        // unchanged.
        if (payPalAccounts == null || payPalAccounts.isEmpty()) {
            return;
        }

        mPayPalAccounts = payPalAccounts;

        mPayPalLIst.setVisibility(View.VISIBLE);
        mUserPayPalAccountsListAdapter.setPayPalAccounts(mPayPalAccounts);
    }

    @Override public void onPayPalAccountsFetchError(final Throwable error) {
        // A fetch failure reuses the credit card generic failure text and the cards load error
        // tag.
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                    .message(R.string.credit_card_generic_failure)
                    .accept(R.string.back)
                    .tag(DIALOG_TAG_CARDS_LOAD_ERROR)
                    .build());
        }
    }

    @Override public void onPayPalAccountsDeleted() {
        setProgressWheelVisibility(false);
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                    .message(R.string.paypal_account_success_delete)
                    .accept(R.string.ok)
                    .tag(DIALOG_TAG_SUCCESS_CARD_DELETE)
                    .build());
        }
        mUserPayPalAccountsListAdapter.notifyDataSetChanged();
    }

    @Override public void onPayPalAccountDeleteError(final Throwable error) {
        setProgressWheelVisibility(false);
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                    .message(R.string.paypal_payment_delete_error)
                    .accept(R.string.ok)
                    .tag(DIALOG_TAG_SUCCESS_CARD_DELETE_ERROR)
                    .build());
        }
        mUserPayPalAccountsListAdapter.notifyDataSetChanged();
    }

    @Override public void onPayPalAccountAdd() {
        // Once vaulting succeeds, the accounts are fetched again so the new account reaches
        // onPayPalAccountsFetch.
        getPresenter().requestPayPalAccountsFetch();
    }

    @Override public void onPayPalAccountAddError(final Throwable error) {
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                    .message(R.string.credit_card_generic_failure)
                    .accept(R.string.back)
                    .tag(DIALOG_TAG_CARDS_LOAD_ERROR)
                    .build());
        }
    }

    /**
     * This method is invoked when communication with BraintreeGateway is in progress.
     */
    @Override public void onBraintreeProgress(final boolean inProgress) {
        setProgressWheelVisibility(true);
    }

    /**
     * This method is invoked right after obtaining {@link #mBraintreeToken}.
     *
     * @param token : braintree client token
     */
    @Override public void onBraintreeToken(final String token) {
        mBraintreeToken = token;
        requestPayPalNonce();
    }

    /**
     * This method is invoked if something went wrong while fetching braintree client token.
     *
     * @param throwable : throwable object
     */
    @Override public void onBraintreeTokenError(final Throwable throwable) {
        setProgressWheelVisibility(false);
    }

    @Override
    public void onPayPalTicketURLForVaultProgress(boolean inProgress) {
        // Progress of the ticket URL request is not shown.
    }

    @Override public void onPayPalTicketURLForVault(final String agreementURL) {
        // Passes the ticket URL on to start the Braintree billing agreement flow.
        openPayPalAgreement(agreementURL);
    }

    @Override public void onPayPalTicketURLForVaultError(final Throwable error) {
        setProgressWheelVisibility(false);
        DialogUtils.alert(getActivity(), new DialogOptions.Builder().title("")
                .message(R.string.credit_card_generic_failure)
                .accept(R.string.back)
                .tag(DIALOG_TAG_SUCCESS_CARD_DELETE)
                .build());
    }

    /**
     * This method is called when requested activity is cancelled by user.
     *
     * @param requestCode : request code for identifying current process
     */
    @Override public void onCancel(final int requestCode) {
        // Hides the wheel that the PayPal flow showed, because no nonce will follow a cancel.
        setProgressWheelVisibility(false);
    }

    /**
     * This method is called when processing of credit/debit credit card or paypal payments failed.
     *
     * @param error : error object
     */
    @Override public void onError(final Exception error) {
        setProgressWheelVisibility(false);
    }

    /**
     * This method is called when braintree SDK return a nonce which we use for
     * vaulting the paypal account.
     *
     * @param paymentMethodNonce : paypal nonce
     */
    public void onPaymentMethodNonceCreated(final PaymentMethodNonce paymentMethodNonce) {
        // A null nonce is ignored, and the wheel state is then left as it was.
        if (paymentMethodNonce != null) {
            // The value from getNonce() on the nonce is passed to the presenter to vault the account.
            getPresenter().requestPayPalAccountAdd(paymentMethodNonce.getNonce());
            // The wheel stays up until onPayPalAccountAdd or onPayPalAccountAddError runs.
            setProgressWheelVisibility(true);
        }
    }

    private void userCardsAdapterInit() {
        mCreditCardsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserCreditCardsListAdapter = new UserCreditCardsListAdapter(getContext(), true);
        // Only REMOVE actions are handled; the card's id is what the presenter deletes by.
        mUserCreditCardsListAdapter.setOnActionListener((action, card) -> {
            if (action == UserCreditCardsListAdapter.Action.REMOVE) {
                setProgressWheelVisibility(true);
                getPresenter().deleteCreditCard(card.getId());
            }
        });
        mCreditCardsList.setAdapter(mUserCreditCardsListAdapter);
    }

    private void userPayPalAdapterInit() {
        mPayPalLIst.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserPayPalAccountsListAdapter = new UserPayPalAccountsListAdapter(getContext(), true, false);
        // Only REMOVE is acted on, deleting the account by its id, and the wheel is shown until
        // the deleted or error callback runs.
        mUserPayPalAccountsListAdapter.setOnActionListener((action, account) -> {
            if (action == UserPayPalAccountsListAdapter.Action.REMOVE) {
                setProgressWheelVisibility(true);
                getPresenter().deletePayPalAccounts(account.getId());
            }
        });
        mPayPalLIst.setAdapter(mUserPayPalAccountsListAdapter);
    }

    private void requestCreditCards() {
        // Skips a second request while one is still loading, for example when the view is
        // recreated during a load.
        if (getPresenter().isLoadingCreditCards()) {
            return;
        }

        // The result comes back through onCreditCards, or through the presenter's progress
        // callback.
        getPresenter().requestCreditCards();
    }

    private void requestPayPalAccounts() {
        if (getPresenter().isLoadingPayPalAccounts()) {
            return;
        }

        // The result comes back through onPayPalAccountsFetch or onPayPalAccountsFetchError.
        getPresenter().requestPayPalAccounts();
    }

    private void setProgressWheelVisibility(final boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void requestPayPalNonce() {
        if (TextUtils.isEmpty(mBraintreeToken)) {
            getPresenter().requestPayPalTicketURLForVault();
        }
    }

    /**
     * The agreement URL is handed to BraintreeFragment.newInstance together with the activity. The wheel is
     * shown only if that succeeds.
     */
    private void openPayPalAgreement(String redirectUrl) {
        try {
            // open paypal agreement activity and wait for nonce
            PayPal.requestBillingAgreement(BraintreeFragment.newInstance(getActivity(), redirectUrl),
                    new PayPalRequest());
            setProgressWheelVisibility(true);
        } catch (InvalidArgumentException e) {
            // On failure only the stack trace is printed; no alert is shown, and the wheel keeps
            // whatever state it had.
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onCardAddedEvent(final UserAddCardFragment.CreditCardAddedEvent event) {
        requestCreditCards();
        mUserCreditCardsListAdapter.notifyDataSetChanged();
    }

    /**
     * The Braintree nonce reaches this fragment as an event posted from DashBoardActivity rather
     * than as a direct callback.
     */
    @Subscribe public void onPaymentMethodNonceCreatedResponceEvent(final DashBoardActivity.onPaymentMethodNonceCreatedResponse event) {
        setProgressWheelVisibility(true);
        onPaymentMethodNonceCreated(event.getPaymentMethodNonce());
    }

    @Subscribe
    public void onConfirmDialogDismissedEvent(final ConfirmDialogFragment.DismissedEvent event) {
        // Dismissals of other dialogs are ignored, and a rejected consent ends the flow without
        // any request.
        if (event.getDialogTag().equals(DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT)) {
            if (event.isAccepted()) {
                setProgressWheelVisibility(true);
                requestPayPalNonce();
            }
        }
    }

    /**
     * This is a marker event with no data; its type alone signals the request to add a card.
     */
    public static class AddCardEvent {
    }
}

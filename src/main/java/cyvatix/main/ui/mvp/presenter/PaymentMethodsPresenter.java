/*
 * Lists, adds and deletes the user's saved credit cards and PayPal accounts, and fetches a PayPal
 * ticket URL for vaulting, through the payment service. Each operation has its own restartable
 * registered in onCreate. The public methods store any argument in saved state (mToken for
 * deletes, mNonce for adding), mark a pending id and start the matching restartable, which reads
 * those fields when it subscribes. Results arrive on the main thread, where each handler clears
 * its pending mark and calls the view's success or error method. Progress callbacks exist only for
 * the card list, the PayPal list and the ticket URL, and all of them feed onProgressChanged.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.model.responce.PayPalAccountFetchResponse;
import cyvatix.main.api.model.responce.PayPalTicketURLResponse;
import cyvatix.main.api.model.responce.PiraeusCardListResponse;
import cyvatix.main.ui.mvp.view.PaymentMethodsView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PaymentMethodsPresenter extends BasePresenter<PaymentMethodsView> {

    private static final int CREDIT_CARDS_REQUEST = 1;
    private static final int DELETE_CREDIT_CARD_REQUEST = 2;
    private static final int FETCH_PAYPAL_ACCOUNTS = 3;
    private static final int DELETE_PAYPAL_REQUEST = 4;
    /**
     * No restartable uses this id; it is only the pending mark shared by both delete operations,
     * so a delete in flight shows up through isPendingRequest(PROGRESS_ID) and not through its own
     * request id.
     */
    private static final int PROGRESS_ID = 5;
    private static final int ADD_PAYPAL_ACCOUNT_REQUEST = 6;
    private static final int PAYPAL_TICKET_URL_FOR_VAULT_REQUEST = 7;


    /**
     * Shared by both deletes: a later delete call replaces the token that any restart of an
     * earlier delete reads.
     */
    @State
    String mToken;
    /**
     * Read by the add-account restartable when it subscribes, so it must be set before that
     * request starts.
     */
    @State
    String mNonce;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(CREDIT_CARDS_REQUEST, (PaymentMethodsView view, Boolean isLoading) -> {
            if (view != null) view.onProgressChanged(isLoading);
        });

        progress(FETCH_PAYPAL_ACCOUNTS, (PaymentMethodsView view, Boolean isLoading) -> {
            if (view != null) view.onProgressChanged(isLoading);
        });

        progress(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST, (PaymentMethodsView view, Boolean isLoading) -> {
            if (view != null) view.onProgressChanged(isLoading);
        });

        // Loading is restored separately for each of the three ids that have a progress callback;
        // deletes and the add request have none registered here.
        if (savedState != null && hasPendingRequests()) {
            if (isPendingRequest(CREDIT_CARDS_REQUEST)) {
                progress(CREDIT_CARDS_REQUEST, true);
            }
            if (isPendingRequest(FETCH_PAYPAL_ACCOUNTS)) {
                progress(FETCH_PAYPAL_ACCOUNTS, true);
            }
            if (isPendingRequest(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST)) {
                progress(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST, true);
            }
        }

        restartableFirst(CREDIT_CARDS_REQUEST,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .getCreditCards()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, PiraeusCardListResponse cardListResponse) -> {
                    removePendingRequest(CREDIT_CARDS_REQUEST);
                    // A null or unsuccessful card list is reported through
                    // onPayPalAccountsFetchError, the same view method the PayPal list uses.
                    if (cardListResponse != null && cardListResponse.isSuccess()) {
                        view.onCreditCards(cardListResponse.getCreditCards());
                    } else {
                        view.onPayPalAccountsFetchError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(CREDIT_CARDS_REQUEST);
                    view.onPayPalAccountsFetchError(throwable);
                }
        );

        restartableFirst(DELETE_CREDIT_CARD_REQUEST,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .deleteCreditCard(mToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, BasicResponse response) -> {
                    // Clears the shared PROGRESS_ID mark set by deleteCreditCard, not the
                    // DELETE_CREDIT_CARD_REQUEST id.
                    removePendingRequest(PROGRESS_ID);
                    if (response != null && response.isSuccess()) {
                        view.onCreditCardDeleted();
                    } else {
                        view.onPayPalAccountsFetchError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(PROGRESS_ID);
                    view.onPayPalAccountsFetchError(throwable);
                }
        );


        restartableFirst(FETCH_PAYPAL_ACCOUNTS,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .getPayPalAccounts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, PayPalAccountFetchResponse payPalAccountFetchResponse) -> {
                    // The fetch handlers serve both requestPayPalAccounts and
                    // requestPayPalAccountsFetch, which start the same id.
                    removePendingRequest(FETCH_PAYPAL_ACCOUNTS);
                    if (payPalAccountFetchResponse != null && payPalAccountFetchResponse.isSuccess()) {
                        view.onPayPalAccountsFetch(payPalAccountFetchResponse.getPayPalAccounts());
                    } else {
                        view.onPayPalAccountsFetchError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(FETCH_PAYPAL_ACCOUNTS);
                    view.onPayPalAccountsFetchError(throwable);
                }
        );

        restartableFirst(DELETE_PAYPAL_REQUEST,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .deletePayPalAccount(mToken)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, BasicResponse response) -> {
                    // Clears the shared PROGRESS_ID mark set by deletePayPalAccounts; failures go
                    // to onPayPalAccountDeleteError with the throwable, or null when the response
                    // was unsuccessful.
                    removePendingRequest(PROGRESS_ID);
                    if (response != null && response.isSuccess()) {
                        view.onPayPalAccountsDeleted();
                    } else {
                        view.onPayPalAccountDeleteError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(PROGRESS_ID);
                    view.onPayPalAccountDeleteError(throwable);
                });

        restartableFirst(ADD_PAYPAL_ACCOUNT_REQUEST,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .addPayPalAccountWithNonce(mNonce)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, BasicResponse response) -> {
                    removePendingRequest(ADD_PAYPAL_ACCOUNT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onPayPalAccountAdd();
                    } else {
                        view.onPayPalAccountAddError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(ADD_PAYPAL_ACCOUNT_REQUEST);
                    view.onPayPalAccountAddError(throwable);
                }
        );

        restartableFirst(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .getPayPalTicketURLForVault()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (PaymentMethodsView view, PayPalTicketURLResponse response) -> {
                    removePendingRequest(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        // Only a successful response passes its ticket URL to the view; otherwise
                        // the error method gets a null cause.
                        view.onPayPalTicketURLForVault(response.getTicketUrl());
                    } else {
                        view.onPayPalTicketURLForVaultError(null);
                    }
                },

                (PaymentMethodsView view, Throwable throwable) -> {
                    removePendingRequest(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST);
                    view.onPayPalTicketURLForVaultError(throwable);
                }
        );
    }

    /**
     * Each request method marks its id pending before start, so the loading checks below turn true
     * right away.
     */
    public void requestCreditCards() {
        setPendingRequest(CREDIT_CARDS_REQUEST);
        start(CREDIT_CARDS_REQUEST);
    }

    /**
     * Behaves the same as requestPayPalAccountsFetch: same pending id, same restartable.
     */
    public void requestPayPalAccounts() {
        setPendingRequest(FETCH_PAYPAL_ACCOUNTS);
        start(FETCH_PAYPAL_ACCOUNTS);
    }

    /**
     * The token is stored before start because the delete factory reads mToken when it subscribes;
     * the pending mark goes on PROGRESS_ID.
     */
    public void deleteCreditCard(String token) {
        mToken = token;
        setPendingRequest(PROGRESS_ID);
        start(DELETE_CREDIT_CARD_REQUEST);
    }

    /**
     * Same pattern as deleteCreditCard, sharing mToken and the PROGRESS_ID mark.
     */
    public void deletePayPalAccounts(String token) {
        mToken = token;
        setPendingRequest(PROGRESS_ID);
        start(DELETE_PAYPAL_REQUEST);
    }

    public void requestPayPalAccountAdd(String nonce) {
        mNonce = nonce;
        setPendingRequest(ADD_PAYPAL_ACCOUNT_REQUEST);
        start(ADD_PAYPAL_ACCOUNT_REQUEST);
    }

    public void requestPayPalAccountsFetch() {
        setPendingRequest(FETCH_PAYPAL_ACCOUNTS);
        start(FETCH_PAYPAL_ACCOUNTS);
    }

    public void requestPayPalTicketURLForVault() {
        setPendingRequest(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST);
        start(PAYPAL_TICKET_URL_FOR_VAULT_REQUEST);
    }

    public boolean isLoadingCreditCards() {
        return isPendingRequest(CREDIT_CARDS_REQUEST);
    }

    public boolean isLoadingPayPalAccounts() {
        return isPendingRequest(FETCH_PAYPAL_ACCOUNTS);
    }

    /**
     * Reflects the add-account request started by requestPayPalAccountAdd.
     */
    public boolean isLoadingPayPalNonce() {
        return isPendingRequest(ADD_PAYPAL_ACCOUNT_REQUEST);
    }

}

/*
 * Payment-method management callbacks for credit cards, PayPal accounts and Braintree. Credit
 * cards get list and delete results. PayPal accounts get fetch, add and delete, each with its own
 * error. The vault ticket URL and the Braintree token each have their own progress toggle besides
 * the general one.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;

import java.util.List;

public interface PaymentMethodsView {

    void onBraintreeToken(String ticket);

    void onBraintreeTokenError(Throwable error);

    void onCreditCards(List<CreditCard> creditCards);

    void onCreditCardDeleted();

    void onBraintreeProgress(boolean isVisible);

    void onPayPalAccountsFetch(List<PayPalAccount> payPalAccounts);

    void onPayPalAccountsDeleted();

    void onPayPalAccountAdd();

    void onPayPalAccountAddError(Throwable throwable);

    void onPayPalAccountsFetchError(Throwable throwable);

    void onPayPalAccountDeleteError(Throwable throwable);

    void onPayPalTicketURLForVault(String ticket);

    void onPayPalTicketURLForVaultProgress(boolean isVisible);

    void onPayPalTicketURLForVaultError(Throwable error);

    void onProgressChanged(boolean isVisible);

}

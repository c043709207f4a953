/*
 * Checkout callbacks covering cart validation, order submission, saved cards and PayPal accounts,
 * user statistics, coupons, address saving and Braintree token retrieval. Each flow has its own
 * success and error callback. There are three separate progress toggles, for general work, user
 * statistics and Braintree, and each reports visibility as a boolean.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.ValidatedCart;

import java.util.List;

public interface CartView {

    void onProgress(boolean isVisible);

    /**
     * Validation errors receive the order number alongside the failure.
     */
    void onValidateError(String orderNumber, Throwable error);

    void onValidatedCart(ValidatedCart validatedCart);

    void onSubmitOrderFinished(long userPoints, ValidatedCart validatedCart);

    void onCreditCards(List<CreditCard> creditCards);

    void onCreditCardsError(Throwable error);

    void onPayPalAccounts(List<PayPalAccount> payPalAccounts);

    void onPayPalAccountsFetchError(Throwable throwable);

    void onUserStatisticsCompleted(UserStatistics userStatistics);

    void onUserStatisticsProgressChanged(boolean isVisible);

    void onCouponSuccess(String couponCode, double discountPercentage);

    void onAddressSaveSuccess(Address address);

    void onAddressSaveError(Throwable error);

    void onCouponError(String couponCode, String errorMessage);

    void onSubmitOrderError(String orderNumber, String message);

    void onBraintreeProgress(boolean isVisible);

    void onBraintreeToken(String ticket);

    void onBraintreeTokenError(Throwable error);
}

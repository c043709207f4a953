/*
 * Drives a checkout screen: validating the cart, saving an address, checking a coupon, loading
 * credit cards, PayPal accounts and a PayPal token, reading user statistics and submitting the
 * order. Each public request method stores its inputs in fields, marks its id pending and starts a
 * nucleus restartable registered in onCreate, whose factory reads those fields. Success and error
 * handlers clear the pending flag and then call the CartView. Inputs are saved with Icepick, so a
 * restartable relaunched after recreation still has them. Order submission instead shares one
 * cached observable held in a field.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.responce.OrderSubmitResponse;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.CartView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartPresenter extends BasePresenter<CartView> {

    /**
     * These ids key the pending map, the progress subjects and the restartables at once, so each
     * must stay distinct within this presenter.
     */
    private static final int ORDER_VALIDATE_REQUEST = 1;
    private static final int ORDER_SUBMIT_REQUEST = 2;
    private static final int ADDRESS_SAVE_REQUEST = 3;
    private static final int VALIDATE_COUPON_REQUEST = 4;
    private static final int CREDIT_CARDS_REQUEST = 5;
    private static final int BRAINTREE_TOKEN_REQUEST = 6;
    private static final int USER_STATISTICS_REQUEST = 7;
    private static final int FETCH_PAYPAL_ACCOUNTS = 8;

    /**
     * The restartable factories read these inputs; keeping them in saved state means a relaunched
     * request sends the same values.
     */
    @State(ParcelerBundler.class) Cart mCart;
    @State(ParcelerBundler.class) Address mAddress;
    @State String mCouponCode;
    @State long mRestaurantId;
    @State(ParcelerBundler.class) Cart.PaymentMethod mPaymentMethod;

    /**
     * Held only in memory and not in saved state; it is non-null while a submission is in flight.
     */
    private Observable<OrderSubmitResponse> mSubmitOrderObservable;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Each id's loading flag goes to a view callback: most share onProgress, while the token
        // and statistics requests have their own.
        progress(ORDER_VALIDATE_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });
        progress(ADDRESS_SAVE_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });
        progress(ORDER_SUBMIT_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });
        progress(VALIDATE_COUPON_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });
        progress(CREDIT_CARDS_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });
        progress(BRAINTREE_TOKEN_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onBraintreeProgress(loading);
            }
        });
        progress(USER_STATISTICS_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onUserStatisticsProgressChanged(loading);
            }
        });
        progress(FETCH_PAYPAL_ACCOUNTS, (view, loading) -> {
            if (view != null) {
                view.onProgress(loading);
            }
        });

        // Re-emits true for ids still pending after process death; the subjects keep only their
        // latest value, so repeating what BasePresenter.onCreate already pushed leaves the state
        // unchanged.
        if (savedState != null) {
            if (isPendingRequest(ORDER_VALIDATE_REQUEST)) {
                progress(ORDER_VALIDATE_REQUEST, true);
            }
            if (isPendingRequest(ADDRESS_SAVE_REQUEST)) {
                progress(ADDRESS_SAVE_REQUEST, true);
            }
            if (isPendingRequest(ORDER_SUBMIT_REQUEST)) {
                progress(ORDER_SUBMIT_REQUEST, true);
            }
            if (isPendingRequest(VALIDATE_COUPON_REQUEST)) {
                progress(VALIDATE_COUPON_REQUEST, true);
            }
            if (isPendingRequest(CREDIT_CARDS_REQUEST)) {
                progress(CREDIT_CARDS_REQUEST, true);
            }
            if (isPendingRequest(BRAINTREE_TOKEN_REQUEST)) {
                progress(BRAINTREE_TOKEN_REQUEST, true);
            }
            if (isPendingRequest(USER_STATISTICS_REQUEST)) {
                progress(USER_STATISTICS_REQUEST, true);
            }
            if (isPendingRequest(FETCH_PAYPAL_ACCOUNTS)) {
                progress(FETCH_PAYPAL_ACCOUNTS, true);
            }
        }

        // restartableFirst hands only the first emission to the view, and nucleus restarts a
        // started restartable after recreation. That is why the factory reads mCart from a saved
        // field rather than taking a parameter.
        restartableFirst(
                ORDER_VALIDATE_REQUEST,
                () -> ApiClient.getInstance().getOrderService()
                        .validateCart(mCart)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    // Clearing the pending flag first pushes false to the progress subject before
                    // the view sees the result; every handler below keeps this order.
                    removePendingRequest(ORDER_VALIDATE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onValidatedCart(response.getValidatedCart());
                    } else {
                        // A null response reports a null error code, while a thrown error below
                        // reports an empty code together with the throwable.
                        view.onValidateError(
                                response != null ? response.getErrorCode() : null, null);
                    }
                },
                (view, error) -> {
                    removePendingRequest(ORDER_VALIDATE_REQUEST);
                    view.onValidateError("", error);
                }
        );

        restartableFirst(
                ADDRESS_SAVE_REQUEST,
                () -> ApiClient.getInstance().getAddressService().saveAddress(mAddress)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(ADDRESS_SAVE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        Address address = response.getAddress();
                        // When the server's copy has no area object, the one from the address that
                        // was sent is copied in, so the view still gets it.
                        if (address != null && address.getAreaObj() == null) {
                            address.setAreaObj(mAddress.getAreaObj());
                        }
                        view.onAddressSaveSuccess(response.getAddress());
                    } else {
                        // A failed or missing response passes a null throwable, which sets it
                        // apart from the network-error path below.
                        view.onAddressSaveError(null);
                    }
                },
                (view, error) -> {
                    removePendingRequest(ADDRESS_SAVE_REQUEST);
                    view.onAddressSaveError(error);
                }
        );

        // The payment method must be non-null when this request starts, because its key is read
        // inside the factory.
        restartableFirst(
                VALIDATE_COUPON_REQUEST,
                () -> ApiClient.getInstance().getOrderService()
                        .validateCoupon(mCouponCode, mRestaurantId, mPaymentMethod.getKey())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(VALIDATE_COUPON_REQUEST);
                    // There are three outcomes: success gives the discount along with the code
                    // that was sent; a rejected code passes the server's code and message; a null
                    // response or a thrown error gives a null code and the text Unknown.
                    if (response != null) {
                        if (response.isSuccess()) {
                            view.onCouponSuccess(mCouponCode, response.getDiscount());
                        } else {
                            view.onCouponError(response.getErrorCode(), response.getMessage());
                        }
                    } else {
                        view.onCouponError(null, "Unknown");
                    }
                },
                (view, error) -> {
                    removePendingRequest(VALIDATE_COUPON_REQUEST);
                    view.onCouponError(null, "Unknown");
                }
        );

        restartableFirst(
                CREDIT_CARDS_REQUEST,
                () -> ApiClient.getInstance().getPaymentService().getCreditCards()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(CREDIT_CARDS_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onCreditCards(response.getCreditCards());
                    } else {
                        view.onCreditCardsError(null);
                    }
                },
                (view, error) -> {
                    removePendingRequest(CREDIT_CARDS_REQUEST);
                    view.onCreditCardsError(error);
                }
        );

        restartableFirst(
                BRAINTREE_TOKEN_REQUEST,
                () -> ApiClient.getInstance().getPaymentService().getPayPalTokenForOneTimePayment()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(BRAINTREE_TOKEN_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onBraintreeToken(response.getToken());
                    } else {
                        view.onBraintreeTokenError(null);
                    }
                },
                (view, error) -> {
                    removePendingRequest(BRAINTREE_TOKEN_REQUEST);
                    view.onBraintreeTokenError(error);
                }
        );

        restartableFirst(
                USER_STATISTICS_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .statistics()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(USER_STATISTICS_REQUEST);
                    // Statistics failures are not errors for the view: both a null response and a
                    // thrown error deliver null statistics.
                    view.onUserStatisticsCompleted(response != null ?
                            response.getUserStatistics() : null);
                },
                (view, error) -> {
                    removePendingRequest(USER_STATISTICS_REQUEST);
                    view.onUserStatisticsCompleted(null);
                }
        );

        restartableFirst(
                FETCH_PAYPAL_ACCOUNTS,
                () -> ApiClient.getInstance()
                        .getPaymentService()
                        .getPayPalAccounts()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(FETCH_PAYPAL_ACCOUNTS);
                    // On success every account is flagged and the view gets them as one list,
                    // called before this handler returns because Observable.from over a list runs
                    // without a scheduler.
                    if (response != null && response.isSuccess()) {
                        // Accounts fetched from the server are already stored in the vault
                        Observable.from(response.getPayPalAccounts())
                                .map(ppa -> {
                                    ppa.setIsVault(true);
                                    return ppa;
                                })
                                .toList()
                                .subscribe(view::onPayPalAccounts);
                    } else {
                        view.onPayPalAccountsFetchError(null);
                    }
                },
                (view, t) -> {
                    removePendingRequest(FETCH_PAYPAL_ACCOUNTS);
                    view.onPayPalAccountsFetchError(t);
                }
        );
    }

    /**
     * The cart is stored before start, so the factory sends this cart.
     */
    public void requestOrderValidate(Cart cart) {
        mCart = cart;
        setPendingRequest(ORDER_VALIDATE_REQUEST);
        start(ORDER_VALIDATE_REQUEST);
    }

    public void requestAddressSave(Address address) {
        mAddress = address;
        setPendingRequest(ADDRESS_SAVE_REQUEST);
        start(ADDRESS_SAVE_REQUEST);
    }

    /**
     * Only the first call while a submission is in flight builds the request; later calls reuse it
     * and ignore their cart. cache() makes every subscriber share one network call, so tapping
     * submit twice sends one order.
     */
    public void requestSubmitOrder(Cart cart) {
        if (mSubmitOrderObservable == null) {
            mSubmitOrderObservable = ApiClient.getInstance().getOrderService()
                    .submitOrder(cart).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .cache();
        }
        subscribeSubmitOrder();
    }

    /**
     * True from requestOrderValidate until its result or error arrives, including across process
     * death, because the pending map is saved.
     */
    public boolean isValidatingCart() {
        return isPendingRequest(ORDER_VALIDATE_REQUEST);
    }

    private void subscribeSubmitOrder() {
        // Returns without marking anything pending when no submission exists.
        if (mSubmitOrderObservable == null) return;
        setPendingRequest(ORDER_SUBMIT_REQUEST);
        mSubmitOrderObservable
                .compose(deliverFirst())
                .subscribe(split((view, response) -> {
                    // Clearing the field lets the next requestSubmitOrder build a fresh request.
                    mSubmitOrderObservable = null;
                    removePendingRequest(ORDER_SUBMIT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onSubmitOrderFinished(
                                response.getOrderId(), response.getInformation());
                    } else {
                        // A null response yields empty strings for the code and message, not
                        // nulls.
                        view.onSubmitOrderError(response != null ?
                                response.getErrorCode() : "",
                                response != null ? response.getMessage() : "");
                    }
                }, (view, error) -> {
                    mSubmitOrderObservable = null;
                    removePendingRequest(ORDER_SUBMIT_REQUEST);
                    // Network errors give the view an empty code and message and no throwable.
                    view.onSubmitOrderError("", "");
                }));
    }

    public void requestCreditCards() {
        setPendingRequest(CREDIT_CARDS_REQUEST);
        start(CREDIT_CARDS_REQUEST);
    }

    public boolean isLoadingUserStatistics() {
        return isPendingRequest(USER_STATISTICS_REQUEST);
    }

    public boolean isLoadingCreditCards() {
        return isPendingRequest(CREDIT_CARDS_REQUEST);
    }

    public boolean isLoadingPayPalAccounts() {
        return isPendingRequest(FETCH_PAYPAL_ACCOUNTS);
    }

    /**
     * All three inputs are stored before start because the coupon factory reads them; the stored
     * code is also what onCouponSuccess reports back.
     */
    public void requestCouponValidate(String coupon, long restaurantId,
                                      Cart.PaymentMethod paymentMethod) {
        mCouponCode = coupon;
        mRestaurantId = restaurantId;
        mPaymentMethod = paymentMethod;
        setPendingRequest(VALIDATE_COUPON_REQUEST);
        start(VALIDATE_COUPON_REQUEST);
    }

    /**
     * This request and the two after it take no inputs, so nothing is stored before start.
     */
    public void requestBraintreeToken() {
        setPendingRequest(BRAINTREE_TOKEN_REQUEST);
        start(BRAINTREE_TOKEN_REQUEST);
    }

    public void requestUserStatistics() {
        setPendingRequest(USER_STATISTICS_REQUEST);
        start(USER_STATISTICS_REQUEST);
    }

    public void requestPayPalAccountsFetch() {
        setPendingRequest(FETCH_PAYPAL_ACCOUNTS);
        start(FETCH_PAYPAL_ACCOUNTS);
    }
}

/*
 * Validates a coupon code for a restaurant and payment method and reports either a discount or an
 * error to a CouponView. requestValidateCoupon stores its inputs, marks the single request id
 * pending and starts a restartable whose factory reads those saved inputs, so a request relaunched
 * after recreation sends the same values. The pending flag drives the view's progress indicator.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Cart;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.CouponView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponPresenter extends BasePresenter<CouponView> {

    private static final int VALIDATE_COUPON_REQUEST = 1;

    @State(ParcelerBundler.class) Cart.PaymentMethod mPaymentMethod;
    @State String mCoupon;
    @State long mRestaurantId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(VALIDATE_COUPON_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgressChanged(loading);
            }
        });

        // Any pending entry must be the coupon request, since it is the only id used here.
        if (savedState != null && hasPendingRequests()) {
            progress(VALIDATE_COUPON_REQUEST, true);
        }

        // mPaymentMethod must be non-null when the request starts, because its key is read inside
        // the factory.
        restartableFirst(
                VALIDATE_COUPON_REQUEST,
                () -> ApiClient.getInstance().getOrderService()
                        .validateCoupon(mCoupon, mRestaurantId, mPaymentMethod.getKey())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(VALIDATE_COUPON_REQUEST);
                    // A rejected code passes the server's error code and message; a null response
                    // or a thrown error passes a null code with the text Unknown.
                    if (response != null) {
                        if (response.isSuccess()) {
                            view.onSuccessfulCouponResponse(response.getDiscount());
                        } else {
                            view.onError(response.getErrorCode(), response.getMessage());
                        }
                    } else {
                        view.onError(null, "Unknown");
                    }
                },
                (view, error) -> {
                    removePendingRequest(VALIDATE_COUPON_REQUEST);
                    view.onError(null, "Unknown");
                }
        );
    }

    public void requestValidateCoupon(String coupon, long restaurantId,
                                      Cart.PaymentMethod paymentMethod) {
        mCoupon = coupon;
        mRestaurantId = restaurantId;
        mPaymentMethod = paymentMethod;
        setPendingRequest(VALIDATE_COUPON_REQUEST);
        start(VALIDATE_COUPON_REQUEST);
    }

    public boolean isValidatingCoupon() {
        return isPendingRequest(VALIDATE_COUPON_REQUEST);
    }
}

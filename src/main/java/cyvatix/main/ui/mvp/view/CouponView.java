/*
 * Coupon callbacks: progress, a failure with the coupon code and message, or the discount
 * percentage.
 */
package cyvatix.main.ui.mvp.view;

public interface CouponView {

    void onProgressChanged(boolean isVisible);

    void onError(String couponCode, String error);

    void onSuccessfulCouponResponse(double discountPercentage);

}

/*
 * Retrofit calls along the ordering path: validate a cart, check a coupon against a restaurant and
 * a payment method, submit the cart as an order, and fetch a past order back as a cart. Each
 * returns an Observable that sends its request only when subscribed.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.responce.OrderSubmitResponse;
import cyvatix.main.api.model.responce.OrderValidateResponse;
import cyvatix.main.api.model.responce.ReorderResponse;
import cyvatix.main.api.model.responce.ValidateCouponResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Cart validation, coupons, order submission and reorders.
 */
public interface OrderService {

    /**
     * Sends the same Cart body as submitOrder but to a different path, so a cart can be checked
     * before it is submitted.
     */
    @POST("carts/validation")
    Observable<OrderValidateResponse> validateCart(@Body Cart cart);

    /**
     * The payment method is its key, such as "cash" or "creditcard".
     */
    @GET("coupons/{code}")
    Observable<ValidateCouponResponse> validateCoupon(@Path("code") String code,
                                                      @Query("restaurant_id") long restaurantId,
                                                      @Query("payment_method") String paymentMethod);

    @POST("orders")
    Observable<OrderSubmitResponse> submitOrder(@Body Cart cart);

    /**
     * A past order as a cart to order again.
     */
    @GET("orders/{orderId}/reorder")
    Observable<ReorderResponse> getReorder(@Path("orderId") long orderId);
}

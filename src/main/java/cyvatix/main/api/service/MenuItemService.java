/*
 * Retrofit calls for one menu item and for pricing a cart, each returning an Observable that sends
 * the request when subscribed. The two getMenuItem overloads use the same path; the second adds
 * offer_line, which Retrofit leaves out when it is null.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.responce.MenuItemResponse;
import cyvatix.main.api.model.responce.OrderValidateResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * A restaurant's menu items, and the price of a cart of them.
 */
public interface MenuItemService {

    @GET("restaurants/{restaurantId}/menu-items/{code}")
    Observable<MenuItemResponse> getMenuItem(@Path("restaurantId") long restaurantId, @Path("code") String code);

    /**
     * The item as it is offered in the given offer line.
     */
    @GET("restaurants/{restaurantId}/menu-items/{code}")
    Observable<MenuItemResponse> getMenuItem(@Path("restaurantId") long restaurantId, @Path("code") String code,
                                             @Query("offer_line") Long offerLine);

    /**
     * The whole cart goes as the JSON body.
     */
    @POST("carts/price")
    Observable<OrderValidateResponse> calculatePrice(@Body Cart cart);
}

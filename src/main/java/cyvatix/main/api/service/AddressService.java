/*
 * Retrofit interface for addresses: each method names an HTTP call, and Retrofit builds the
 * request from the annotations. The result is an RxJava Observable that sends the request when
 * subscribed. List, save, update and delete act on the stored addresses, while the two lookups
 * return candidate addresses wrapped in a list response.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.responce.AddressEncapsulatedListResponse;
import cyvatix.main.api.model.responce.AddressListResponse;
import cyvatix.main.api.model.responce.AddressResponse;
import cyvatix.main.api.model.responce.BasicResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The logged-in user's addresses, and address lookups from typed text or coordinates.
 */
public interface AddressService {

    //region User addresses

    /**
     * With a restaurant id the list holds only the addresses that restaurant serves; a null id is
     * left out of the query and gives every address of the user.
     */
    @GET("addresses")
    Observable<AddressListResponse> getAddressList(@Query("restaurant_id") Long restaurantId);

    /**
     * The whole Address is sent as the JSON body.
     */
    @POST("addresses")
    Observable<AddressResponse> saveAddress(@Body Address address);

    /**
     * The address to update is the one whose "id" the body carries.
     */
    @PUT("addresses")
    Observable<AddressResponse> updateAddress(@Body Address address);

    /**
     * The id goes into the path, so a delete sends no body.
     */
    @DELETE("addresses/{addressId}")
    Observable<BasicResponse> deleteAddress(@Path("addressId") long addressId);

    //endregion

    //region Lookups

    @GET("places/predictions")
    Observable<AddressEncapsulatedListResponse> getAddressPredictionsList(@Query("input") String input);

    /**
     * Both coordinates are primitives, so they are always sent and neither can be left out.
     */
    @GET("places/reverse")
    Observable<AddressEncapsulatedListResponse> getAddressFromLatLon(@Query("lat") double lat,
                                                                     @Query("lon") double lon);

    //endregion
}

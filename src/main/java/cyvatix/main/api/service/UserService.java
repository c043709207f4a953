/*
 * Retrofit calls for signing in and out, for creating and changing the account, and for the user's
 * orders, ratings and favorites. Form-encoded calls send their fields as a form body, and the
 * others send a Gson JSON body or nothing. Each returns an Observable that sends its request when
 * subscribed. The two updateUser overloads use the same path and differ in which fields they send.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.model.request.RatingRequest;
import cyvatix.main.api.model.request.RegisterRequest;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.model.responce.LoginResponse;
import cyvatix.main.api.model.responce.PasswordChangeResponse;
import cyvatix.main.api.model.responce.RegisterResponse;
import cyvatix.main.api.model.responce.ResetPasswordResponse;
import cyvatix.main.api.model.responce.SetRatingResponse;
import cyvatix.main.api.model.responce.UserFavoriteListResponse;
import cyvatix.main.api.model.responce.UserFavoriteRestaurantListResponse;
import cyvatix.main.api.model.responce.UserOrderListResponse;
import cyvatix.main.api.model.responce.UserPointsResponse;
import cyvatix.main.api.model.responce.UserStatisticsResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Sessions, registration and the logged-in user's own data. Calls under "user" act on the user
 * whose session ApiClient sends with the request.
 */
public interface UserService {

    //region Session

    @FormUrlEncoded
    @POST("sessions")
    Observable<LoginResponse> login(@Field("email") String email, @Field("password") String password);

    /**
     * Exchanges a Facebook token for a session; googleLogin does the same with a Google token.
     */
    @FormUrlEncoded
    @POST("sessions/facebook")
    Observable<LoginResponse> facebookLogin(@Field("token") String token);

    @FormUrlEncoded
    @POST("sessions/google")
    Observable<LoginResponse> googleLogin(@Field("token") String token);

    /**
     * Ends the session that is sent with the request; the call has no body or fields.
     */
    @DELETE("sessions")
    Observable<BasicResponse> logout();

    //endregion

    //region Account

    @POST("users")
    Observable<RegisterResponse> register(@Body RegisterRequest registerRequest);

    /**
     * Sends only the email, as a form field.
     */
    @FormUrlEncoded
    @POST("password-resets")
    Observable<ResetPasswordResponse> sendResetPasswordEmail(@Field("email") String email);

    /**
     * Sends the cellphone alone; the name fields are not part of this form, so they stay as they
     * are.
     */
    @FormUrlEncoded
    @PUT("user")
    Observable<BasicResponse> updateUser(@Field("cellphone") String cellphone);

    /**
     * Sends all three fields, except that Retrofit leaves a null value out of the form.
     */
    @FormUrlEncoded
    @PUT("user")
    Observable<BasicResponse> updateUser(@Field("first_name") String firstName,
                                         @Field("last_name") String lastName,
                                         @Field("cellphone") String cellphone);

    /**
     * Nothing is compared on this side; the three strings are sent as given.
     */
    @FormUrlEncoded
    @PUT("user/password")
    Observable<PasswordChangeResponse> changePassword(@Field("old_password") String oldPassword,
                                                      @Field("new_password") String newPassword,
                                                      @Field("new_password_repeat") String newPasswordRepeat);

    /**
     * Asks the server to send the confirmation code by SMS to the user's cellphone.
     */
    @POST("user/confirmation-sms")
    Observable<BasicResponse> confirmUser();

    /**
     * Confirms the user with the code from the SMS.
     */
    @FormUrlEncoded
    @POST("user/confirmation")
    Observable<BasicResponse> authenticateUser(@Field("code") String code);

    @GET("user/statistics")
    Observable<UserStatisticsResponse> statistics();

    @GET("user/points")
    Observable<UserPointsResponse> getUserPoints();

    //endregion

    //region Orders and favorites

    @GET("user/orders")
    Observable<UserOrderListResponse> getOrders(@Query("limit") int limit, @Query("offset") int offset,
                                                @Query("lat") double lat, @Query("lon") double lon);

    /**
     * One PUT both saves and deletes a rating, and the action in the body decides which:
     * createDeleteRequest() sends action "delete" and no scores.
     */
    @PUT("user/orders/{orderId}/rating")
    Observable<SetRatingResponse> setRating(@Path("orderId") long orderId, @Body RatingRequest ratingRequest);

    /**
     * The coordinates are required primitives here, as in getOrders.
     */
    @GET("user/favorite-orders")
    Observable<UserFavoriteListResponse> getFavoriteOrders(@Query("lat") double lat, @Query("lon") double lon);

    /**
     * Adds the order to favorites or removes it, depending on the FavoriteRequest action;
     * setFavoriteRestaurant takes the same body type.
     */
    @PUT("user/favorite-orders/{orderId}")
    Observable<BasicResponse> setFavoriteOrder(@Path("orderId") long orderId, @Body FavoriteRequest favoriteRequest);

    @GET("user/favorite-restaurants")
    Observable<UserFavoriteRestaurantListResponse> getFavoriteRestaurants(@Query("lat") double lat,
                                                                          @Query("lon") double lon);

    @PUT("user/favorite-restaurants/{restaurantId}")
    Observable<BasicResponse> setFavoriteRestaurant(@Path("restaurantId") long restaurantId,
                                                    @Body FavoriteRequest favoriteRequest);

    //endregion
}

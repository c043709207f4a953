/*
 * Retrofit calls for finding restaurants and reading one. Lists come either by coordinates or by
 * area slug, with the same sort and filters parameters; a single restaurant comes by id or by
 * slug, and ratings come page by page. Each returns an Observable that sends the request when
 * subscribed.
 */
package cyvatix.main.api.service;

import cyvatix.main.api.model.responce.CuisineResponse;
import cyvatix.main.api.model.responce.RatingListResponse;
import cyvatix.main.api.model.responce.RestaurantListResponse;
import cyvatix.main.api.model.responce.RestaurantResponse;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Restaurant lists, single restaurants with their menus, their ratings and the cuisines served at
 * a place. Null query values are left out of the request.
 */
public interface RestaurantService {

    //region Lists

    /**
     * Filters are the JSON text of the selected filters object.
     */
    @GET("restaurants")
    Observable<RestaurantListResponse> getRestaurantList(@Query("lat") Double lat, @Query("lon") Double lon,
                                                         @Query("sort") String sort, @Query("filters") String filters);

    /**
     * Both list overloads use the same path and differ only in their query keys; this one takes an
     * area slug in place of coordinates.
     */
    @GET("restaurants")
    Observable<RestaurantListResponse> getRestaurantList(@Query("area") String areaSlug, @Query("sort") String sort,
                                                         @Query("filters") String filters);

    /**
     * The coordinates are primitives, so both are always sent.
     */
    @GET("cuisines")
    Observable<CuisineResponse> getCuisines(@Query("lat") double lat, @Query("lon") double lon);

    //endregion

    //region Restaurant

    /**
     * Coordinates, when given, are the selected address, which tells whether the restaurant serves
     * it.
     */
    @GET("restaurants/{restaurantId}")
    Observable<RestaurantResponse> getRestaurant(@Path("restaurantId") long restaurantId, @Query("lat") String lat,
                                                 @Query("lon") String lon);

    /**
     * Looks a restaurant up by its slug, or a chain's by its link when chain is true.
     */
    @GET("restaurants/lookup")
    Observable<RestaurantResponse> getRestaurant(@Query("slug") String slug, @Query("chain") boolean isChainModel,
                                                 @Query("lat") String lat, @Query("lon") String lon);

    /**
     * Paged by limit and offset: limit 20 with offset 40 asks for the third page of twenty.
     * commentsOnly and isChainMode are primitives, so each is always sent as true or false.
     */
    @GET("restaurants/{restaurantId}/ratings")
    Observable<RatingListResponse> getRestaurantRatings(@Path("restaurantId") long restaurantId,
                                                        @Query("limit") int limit, @Query("offset") int offset,
                                                        @Query("comments_only") boolean commentsOnly,
                                                        @Query("chain") boolean isChainMode);

    //endregion
}

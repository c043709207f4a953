/*
 * Restaurant-details callbacks: progress, the loaded response, favorite-set success, and two error
 * callbacks, one named for the restaurant and one general.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.responce.RestaurantResponse;

public interface RestaurantDetailsView {
    void onProgressChanged(boolean isVisible);

    void onRestaurantError(Throwable error);

    void onSuccessFavoriteRestaurant();

    void onError(Throwable throwable);

    void onRestaurantLoad(RestaurantResponse restaurantResponse);
}

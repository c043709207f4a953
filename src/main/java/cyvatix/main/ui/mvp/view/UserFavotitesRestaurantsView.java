/*
 * Favorite-restaurant callbacks: progress, the restaurant list, or an error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Restaurant;

import java.util.List;

public interface UserFavotitesRestaurantsView {

    void onFavoriteRestaurants(List<Restaurant> response);

    void onError(Throwable throwable);

    void onProgressChanged(boolean isVisible);
}

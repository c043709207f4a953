/*
 * Favorites callbacks: progress, favorite orders as UserOrder lists, favorite restaurants, and one
 * error callback shared by both.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.UserOrder;

import java.util.List;

public interface UserFavoritesFragmentView {

    void onProgressChanged(boolean isVisible);

    void onFavoriteOrders(List<UserOrder> response);

    void onFavoriteRestaurants(List<Restaurant> response);

    void onError(Throwable error);
}

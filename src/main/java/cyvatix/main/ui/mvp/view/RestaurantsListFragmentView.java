/*
 * Restaurant-list callbacks: progress or an error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Area;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantSortingFilter;

import java.util.List;

public interface RestaurantsListFragmentView {

    void onProgressChanged(boolean isVisible);

    /**
     * One call delivers the restaurants together with the available filters, the sorting options
     * and the area.
     */
    void onRestaurants(List<Restaurant> restaurants, List<RestaurantFilter> filters, List<RestaurantSortingFilter> sortingFilters, Area area);

    void onError(Throwable error);
}

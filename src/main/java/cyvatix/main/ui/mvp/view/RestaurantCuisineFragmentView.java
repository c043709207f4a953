/*
 * Cuisine-list callbacks: progress, the fetched cuisines, or an error.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Cuisine;

import java.util.List;

public interface RestaurantCuisineFragmentView {

    void onProgressChanged(boolean isVisible);

    void onCuisine(List<Cuisine> cuisines);

    void onCuisineError(Throwable throwable);

}

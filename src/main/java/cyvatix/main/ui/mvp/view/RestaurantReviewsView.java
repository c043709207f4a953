/*
 * Review callbacks: progress, a ratings summary delivered together with the individual ratings, or
 * an error, plus success and error for marking the restaurant as a favorite.
 */
package cyvatix.main.ui.mvp.view;

import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.RatingsSummary;

import java.util.List;

public interface RestaurantReviewsView {

    void onProgressChanged(boolean isVisible);

    void onRatingsError(Throwable throwable);

    void onRatings(RatingsSummary ratingsSummary, List<Rating> ratings);

    void onSuccessFavoriteRestaurant();

    void onSetFavoriteError(Throwable throwable);
}

/*
 * Loads the user's favorite restaurants near a location for a view. The single request is
 * registered in onCreate. requestFavoriteRestaurants saves the coordinates in @State fields, marks
 * the request pending and starts it, and the success or error handler clears the pending mark
 * before calling the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.UserFavotitesRestaurantsView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFavoriteRestaurantsPresenter extends BasePresenter<UserFavotitesRestaurantsView> {

    private static final int GET_FAVORITE_RESTAURANTS_REQUEST = 1;

    @State double mLat;
    @State double mLon;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(GET_FAVORITE_RESTAURANTS_REQUEST, (userFavoritesRestaurantsView, inProgress) -> {
            if (userFavoritesRestaurantsView != null) {
                userFavoritesRestaurantsView.onProgressChanged(inProgress);
            }
        });

        // On restore, a request still marked pending turns progress back on.
        if (savedState != null) {
            if (isPendingRequest(GET_FAVORITE_RESTAURANTS_REQUEST)) {
                progress(GET_FAVORITE_RESTAURANTS_REQUEST, true);
            }
        }

        restartableFirst(GET_FAVORITE_RESTAURANTS_REQUEST,
                () -> ApiClient.getInstance().getUserService().getFavoriteRestaurants(mLat, mLon).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userFavoritesOrdersView, favoritesRestaurantsResponse) -> {
                    removePendingRequest(GET_FAVORITE_RESTAURANTS_REQUEST);
                    // A null or unsuccessful response reaches the view as onError(null); a thrown
                    // error goes to onError below with the throwable.
                    if (favoritesRestaurantsResponse != null && favoritesRestaurantsResponse.isSuccess()) {
                        userFavoritesOrdersView.onFavoriteRestaurants(favoritesRestaurantsResponse.getRestaurants());
                    } else {
                        userFavoritesOrdersView.onError(null);
                    }
                },
                this::onError);
    }

    /**
     * Error handler for the request, passed to restartableFirst by method reference.
     */
    private void onError(UserFavotitesRestaurantsView userFavoritesOrdersView, Throwable throwable) {
        removePendingRequest(GET_FAVORITE_RESTAURANTS_REQUEST);
        userFavoritesOrdersView.onError(throwable);
    }

    public void requestFavoriteRestaurants(double lat, double lon) {
        mLat = lat;
        mLon = lon;
        setPendingRequest(GET_FAVORITE_RESTAURANTS_REQUEST);
        start(GET_FAVORITE_RESTAURANTS_REQUEST);
    }

    /**
     * True from requestFavoriteRestaurants until either handler clears the pending mark.
     */
    public boolean isLoadingRestaurants() {
        return isPendingRequest(GET_FAVORITE_RESTAURANTS_REQUEST);
    }
}

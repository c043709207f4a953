/*
 * Drives two network calls for a restaurant reviews screen: loading ratings and marking a
 * restaurant as a favorite. The public request methods store the call parameters in saved fields,
 * flag the request as pending and start it. The registered factory then reads those fields, runs
 * the call on the io scheduler and delivers to a success or error callback on the main thread.
 * Each callback clears the pending flag before telling the view, and onCreate uses that flag after
 * recreation to turn the ratings progress back on.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.RestaurantReviewsView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestaurantReviewsFragmentPresenter extends BasePresenter<RestaurantReviewsView> {

    /**
     * These IDs key both the registered calls and the pending flags, so the two must differ for
     * each call to keep its own flag.
     */
    private static final int RATINGS_REQUEST = 1;
    private static final int SET_FAVORITE_RESTAURANT_REQUEST = 2;

    @State
    long mRestaurantId;
    @State
    int mLimit;
    @State
    int mOffset;
    @State
    boolean mIsCommentsOnly;
    @State
    boolean mIsChainMode;
    @State
    long mFavRestaurantId;
    @State(ParcelerBundler.class)
    FavoriteRequest mFavoriteRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * Restore progress
         */
        progress(RATINGS_REQUEST, (view, loading) -> {
            if(view != null) {
                view.onProgressChanged(loading);
            }
        });
        // Checked after super.onCreate, so a ratings call that was still flagged as pending when
        // the screen was recreated shows progress again.
        if (savedState != null && isPendingRequest(RATINGS_REQUEST)) {
            progress(RATINGS_REQUEST, true);
        }

        /**
         * Load ratings.
         */
        restartableFirst(RATINGS_REQUEST, () ->
                        ApiClient.getInstance()
                                .getRestaurantService()
                                .getRestaurantRatings(mRestaurantId, mLimit, mOffset, mIsCommentsOnly, mIsChainMode)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(RATINGS_REQUEST);
                    // A null or unsuccessful response is reported like a failure but with a null
                    // throwable, so the view must accept null here.
                    if (response != null && response.isSuccess()) {
                        view.onRatings(response.getRatingsSummary(), response.getRatings());
                    } else {
                        view.onRatingsError(null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(RATINGS_REQUEST);
                    view.onRatingsError(throwable);
                });

        restartableFirst(SET_FAVORITE_RESTAURANT_REQUEST, () ->
                        ApiClient.getInstance()
                                .getUserService()
                                .setFavoriteRestaurant(mFavRestaurantId, mFavoriteRequest)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onSuccessFavoriteRestaurant();
                    } else {
                        view.onSetFavoriteError(null);
                    }
                }, (view, throwable) -> {
                    // A failed favorite call clears the flag and passes the throwable to the
                    // view's error callback.
                    removePendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
                    view.onSetFavoriteError(throwable);
                });
    }

    /**
     * Request restaurant ratings.
     */
    public void requestRatings(long restaurantId, int limit, int offset, boolean commentsOnly, boolean isChainMode) {
        // The fields are set before start because the factory reads them when it runs; being saved
        // state, they also give the same query if the call runs again after recreation.
        mRestaurantId       = restaurantId;
        mLimit              = limit;
        mOffset             = offset;
        mIsCommentsOnly     = commentsOnly;
        mIsChainMode        = isChainMode;
        setPendingRequest(RATINGS_REQUEST);
        start(RATINGS_REQUEST);
    }

    public void setFavoriteRestaurant(long restaurantId, FavoriteRequest favoriteRequest) {
        mFavRestaurantId = restaurantId;
        mFavoriteRequest = favoriteRequest;

        setPendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
        start(SET_FAVORITE_RESTAURANT_REQUEST);
    }

    public void stopRatingsRequest () {
        stop(RATINGS_REQUEST);
    }

    /**
     * True from requestRatings until either ratings callback clears the flag.
     */
    public boolean isLoadingRatings() {
        return isPendingRequest(RATINGS_REQUEST);
    }
}

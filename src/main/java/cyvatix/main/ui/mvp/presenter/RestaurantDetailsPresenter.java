/*
 * Runs two restartable requests: one loads a restaurant and one sets a restaurant as a favorite or
 * not. The public methods first store the inputs, which are kept in saved state, then mark the
 * request pending and start it. The factories read those fields at start, also after a restart,
 * and the callbacks clear the pending mark and report to the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.model.responce.RestaurantResponse;
import cyvatix.main.api.service.RestaurantService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.RestaurantDetailsView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for the restaurant screen: loads one restaurant, by id or by slug, with its menu, and
 * sets it as a favorite or not.
 */
public class RestaurantDetailsPresenter extends BasePresenter<RestaurantDetailsView> {

    /**
     * The ids key the restartable requests and their pending marks; only RESTAURANT_REQUEST gets a
     * progress callback.
     */
    private static final int RESTAURANT_REQUEST = 1;
    private static final int SET_FAVORITE_RESTAURANT_REQUEST = 2;

    /**
     * Null when the restaurant is asked for by slug.
     */
    @State
    Long mRestaurantId;
    /**
     * The slug is used only while mRestaurantId is null, together with mIsChainModel.
     */
    @State
    String mRestaurantSlug;
    @State
    boolean mIsChainModel;
    /**
     * The selected address's coordinates as sent, or null when no address is selected.
     */
    @State
    String mLatitude;
    @State
    String mLongitude;
    /**
     * These are the restaurant id and request body of the last setFavoriteRestaurant call, which
     * its factory reads at start.
     */
    @State
    long mFavRestaurantId;
    @State(ParcelerBundler.class)
    FavoriteRequest mFavoriteRequest;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(RESTAURANT_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgressChanged(loading);
            }
        });

        // Only the restaurant load re-shows progress after a restore; a pending favorite request
        // has no progress callback.
        if (savedState != null && isPendingRequest(RESTAURANT_REQUEST)) {
            progress(RESTAURANT_REQUEST, true);
        }

        // The method reference makes the id-or-slug choice at each start, so a restart uses
        // whatever the fields hold then.
        restartableFirst(RESTAURANT_REQUEST, this::request,
                (view, response) -> {
                    removePendingRequest(RESTAURANT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onRestaurantLoad(response);
                    } else {
                        view.onRestaurantError(null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(RESTAURANT_REQUEST);
                    view.onRestaurantError(throwable);
                });

        restartableFirst(SET_FAVORITE_RESTAURANT_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .setFavoriteRestaurant(mFavRestaurantId, mFavoriteRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onSuccessFavoriteRestaurant();
                    } else {
                        // A refused favorite request reaches onError with a null throwable, while
                        // a failed call passes its throwable.
                        view.onError(null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
                    view.onError(throwable);
                });
    }

    public void requestRestaurant(long restaurantId) {
        // Without coordinates, both lookups send null latitude and longitude.
        requestRestaurant(restaurantId, null, null);
    }

    public void requestRestaurant(long restaurantId, String lat, String lon) {
        mRestaurantId = restaurantId;
        // Clearing the slug and the chain flag keeps a later restore from carrying over values
        // from an earlier slug request.
        mRestaurantSlug = null;
        mIsChainModel = false;
        mLatitude = lat;
        mLongitude = lon;
        startRestaurantRequest();
    }

    public void requestRestaurant(String slug, boolean isChainModel) {
        requestRestaurant(slug, isChainModel, null, null);
    }

    public void requestRestaurant(String slug, boolean isChainModel, String lat, String lon) {
        // A null id is what makes request() take the slug branch, so it must be cleared here.
        mRestaurantId = null;
        mRestaurantSlug = slug;
        mIsChainModel = isChainModel;
        mLatitude = lat;
        mLongitude = lon;
        startRestaurantRequest();
    }

    public boolean isLoadingRestaurant() {
        return isPendingRequest(RESTAURANT_REQUEST);
    }

    public void setFavoriteRestaurant(long restaurantId, FavoriteRequest favoriteRequest) {
        mFavRestaurantId = restaurantId;
        mFavoriteRequest = favoriteRequest;
        // Marking the request pending before start lets a recreated presenter tell that the call
        // is still running.
        setPendingRequest(SET_FAVORITE_RESTAURANT_REQUEST);
        start(SET_FAVORITE_RESTAURANT_REQUEST);
    }

    private void startRestaurantRequest() {
        setPendingRequest(RESTAURANT_REQUEST);
        start(RESTAURANT_REQUEST);
    }

    /**
     * An id picks the lookup by id; otherwise the slug is looked up.
     */
    private Observable<RestaurantResponse> request() {
        RestaurantService restaurantService = ApiClient.getInstance().getRestaurantService();
        // For example, requestRestaurant(7) sets the id and runs the lookup by id, while
        // requestRestaurant("x", true) leaves the id null and runs the slug lookup with the chain
        // flag set.
        Observable<RestaurantResponse> observable = mRestaurantId != null
                ? restaurantService.getRestaurant(mRestaurantId, mLatitude, mLongitude)
                : restaurantService.getRestaurant(mRestaurantSlug, mIsChainModel, mLatitude, mLongitude);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Loads a list of restaurants either near a coordinate pair or within an area, and passes the
 * restaurants, filters, sort options and area to the view. requestRestaurants stores the query in
 * saved fields and starts the one registered call. request() then picks the service overload from
 * those fields at the moment it runs. A pending flag tracks the call, so progress can be restored
 * after recreation and isLoadingRestaurants can answer.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.responce.RestaurantListResponse;
import cyvatix.main.api.service.RestaurantService;
import cyvatix.main.ui.mvp.view.RestaurantsListFragmentView;

import icepick.State;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RestaurantsListFragmentPresenter extends BasePresenter<RestaurantsListFragmentView> {

    private static final int LOAD_RESTAURANTS_REQUEST = 1;

    @State
    Double mLatitude;
    @State
    Double mLongitude;
    @State
    String mSort;
    @State
    String mFilters;
    @State
    String mAreaSlug;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        /**
         * Restore progress
         */
        progress(LOAD_RESTAURANTS_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgressChanged(loading);
            }
        });
        if (savedState != null && isPendingRequest(LOAD_RESTAURANTS_REQUEST)) {
            progress(LOAD_RESTAURANTS_REQUEST, true);
        }

        /**
         * Load restaurants
         */
        restartableFirst(LOAD_RESTAURANTS_REQUEST, () -> request(),
                (view, response) -> {
                    removePendingRequest(LOAD_RESTAURANTS_REQUEST);
                    // Success needs a successful response with at least one restaurant. An empty
                    // list (size 0) goes to onError(null), just like a failed response.
                    if (response != null && response.isSuccess()
                            && response.getRestaurants() != null
                            && response.getRestaurants().size() > 0) {
                        view.onRestaurants(response.getRestaurants(), response.getFilters(), response.getSortingFilters(), response.getArea());
                    } else {
                        view.onError(null);
                    }
                }, (view, throwable) -> {
                    removePendingRequest(LOAD_RESTAURANTS_REQUEST);
                    view.onError(throwable);
                });
    }


    private Observable<RestaurantListResponse> request() {
        RestaurantService restaurantService = ApiClient
                .getInstance()
                .getRestaurantService();
        Observable<RestaurantListResponse> observable;
        // A null or empty slug such as "" selects the coordinate overload; any other slug queries
        // by area and does not send the coordinates.
        if (TextUtils.isEmpty(mAreaSlug)) {
            observable = restaurantService
                    .getRestaurantList(mLatitude, mLongitude, mSort, mFilters);
        } else {
            observable = restaurantService
                    .getRestaurantList(mAreaSlug, mSort, mFilters);
        }
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Request restaurants for specified coordinates.
     *
     */
    public void requestRestaurants(double lat, double lng, JsonObject filters, String sort) {
        mLatitude = lat;
        mLongitude = lng;
        // filters must be non-null because toString is called on it; the resulting JSON text is
        // what gets saved and sent.
        mFilters = filters.toString();
        mSort = sort;
        // Clearing the slug sends request() down the coordinate branch, even if an earlier query
        // used an area.
        mAreaSlug = null;
        startLoadingRestaurants();
    }

    public boolean isLoadingRestaurants() {
        return isPendingRequest(LOAD_RESTAURANTS_REQUEST);
    }

    private void startLoadingRestaurants() {
        start(LOAD_RESTAURANTS_REQUEST);
        setPendingRequest(LOAD_RESTAURANTS_REQUEST);
    }
}

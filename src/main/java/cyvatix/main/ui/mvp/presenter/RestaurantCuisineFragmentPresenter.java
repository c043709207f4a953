/*
 * Registers one restartable request that fetches cuisines for the stored coordinates on the io
 * scheduler and reports them on the main thread. The request is marked pending from requestCuisine
 * until either callback runs. While that mark is set, isLoadingCuisine is true, and onCreate
 * re-shows the progress after a restore.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.ui.mvp.view.RestaurantCuisineFragmentView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads the cuisines served at the selected address's coordinates.
 */
public class RestaurantCuisineFragmentPresenter extends BasePresenter<RestaurantCuisineFragmentView> {

    /**
     * The id keys the restartable request, its progress callback and its pending mark.
     */
    private static final int CUISINE_REQUEST = 1;

    @State
    double mLatitude;
    @State
    double mLongitude;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(CUISINE_REQUEST, (view, loading) -> {
            if (view != null) {
                view.onProgressChanged(loading);
            }
        });

        // Progress is re-shown only when restoring with the request still pending; on a fresh
        // create there is nothing in flight.
        if (savedState != null && isPendingRequest(CUISINE_REQUEST)) {
            progress(CUISINE_REQUEST, true);
        }

        restartableFirst(CUISINE_REQUEST,
                () -> ApiClient.getInstance()
                        .getRestaurantService()
                        .getCuisines(mLatitude, mLongitude)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(CUISINE_REQUEST);
                    // A response that arrived but did not succeed is reported with a null
                    // throwable, which sets it apart from a failed call.
                    if (response != null && response.isSuccess()) {
                        view.onCuisine(response.getCuisines());
                    } else {
                        view.onCuisineError(null);
                    }
                },
                (view, throwable) -> {
                    // The pending mark is cleared before the view hears of the error, so the
                    // screen can start another request right away.
                    removePendingRequest(CUISINE_REQUEST);
                    view.onCuisineError(throwable);
                });
    }

    /**
     * The coordinates are stored before start because the request factory reads them, also after
     * a restart.
     */
    public void requestCuisine(double lat, double lon) {
        mLatitude = lat;
        mLongitude = lon;
        setPendingRequest(CUISINE_REQUEST);
        start(CUISINE_REQUEST);
    }

    public boolean isLoadingCuisine() {
        return isPendingRequest(CUISINE_REQUEST);
    }
}

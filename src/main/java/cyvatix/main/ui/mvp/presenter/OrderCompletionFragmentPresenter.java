/*
 * Runs two independent server calls for an order-completion screen: marking an order as a favorite
 * and fetching the user's loyalty points. Each has its own request id, pending mark and
 * restartable registered in onCreate, and both progress callbacks drive the same onProgressChanged
 * on the view. setFavoriteOrderRequest stores the order id and request body before starting,
 * because the factory reads those fields when it subscribes. Every result path clears its pending
 * mark before calling the view.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.OrderCompletionFragmentView;

import icepick.State;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderCompletionFragmentPresenter extends BasePresenter<OrderCompletionFragmentView> {

    private static final int SET_FAVORITE_ORDER_REQUEST = 1;
    private static final int USER_POINTS = 2;

    @State
    long mOrderId;

    @State
    Long mRestaurantId;

    /**
     * Kept through the saved bundle via ParcelerBundler, so a restarted favorite call sends the
     * same body for the same mOrderId.
     */
    @State(ParcelerBundler.class)
    FavoriteRequest mFavoriteRequest;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        progress(SET_FAVORITE_ORDER_REQUEST, (OrderCompletionFragmentView view, Boolean isLoading) -> {
            if (view != null) {
                view.onProgressChanged(isLoading);
            }
        });

        // This callback forwards the loading state.
        progress(USER_POINTS, (view, isLoading) -> {
            if (view != null) {
                view.onProgressChanged(isLoading);
            }
        });

        // Only the favorite request has its progress restored here after recreation. USER_POINTS
        // relies on the replay of pending requests in BasePresenter.
        if (savedState != null && isPendingRequest(SET_FAVORITE_ORDER_REQUEST))
            progress(SET_FAVORITE_ORDER_REQUEST, true);

        // Runs on the io scheduler and delivers to the main thread; reads mOrderId and
        // mFavoriteRequest at subscription.
        restartableFirst(SET_FAVORITE_ORDER_REQUEST,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .setFavoriteOrder(mOrderId, mFavoriteRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (OrderCompletionFragmentView view, BasicResponse response) -> {
                    removePendingRequest(SET_FAVORITE_ORDER_REQUEST);
                    // A null or unsuccessful response is handled like a failure and reported
                    // through onError with no cause.
                    if (response != null && response.isSuccess()) {
                        view.onSuccessFavoriteOrder();
                    } else {
                        view.onError();
                    }
                }
                ,

                (view, error) -> {
                    removePendingRequest(SET_FAVORITE_ORDER_REQUEST);
                    view.onError();
                });


        // Reads no stored fields, so it can be restarted without any saved arguments.
        restartableFirst(USER_POINTS,
                () -> ApiClient.getInstance()
                        .getUserService()
                        .getUserPoints()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), (view, response) -> {
                    removePendingRequest(USER_POINTS);

                    if (response != null && response.isSuccess()) {
                        // Only a successful response reaches the view with its loyalty points;
                        // anything else goes to onUserPointsError with a null cause.
                        view.onUserPointsSuccess(response.getLoyaltyPoints());
                    } else {
                        removePendingRequest(USER_POINTS);
                        view.onUserPointsError(null);
                    }

                }, (view, error) -> {
                    removePendingRequest(USER_POINTS);
                    view.onUserPointsError(null);
                });

    }

    /**
     * Fields are assigned before start because the restartable factory reads them when it
     * subscribes.
     */
    public void setFavoriteOrderRequest(long orderId, FavoriteRequest favoriteRequest) {
        mOrderId = orderId;
        mFavoriteRequest = favoriteRequest;
        setPendingRequest(SET_FAVORITE_ORDER_REQUEST);
        start(SET_FAVORITE_ORDER_REQUEST);
    }

    /**
     * Marks the points request pending and starts it; it needs no arguments.
     */
    public void reuestUserPoints() {
        setPendingRequest(USER_POINTS);
        start(USER_POINTS);
    }

    /**
     * True from setFavoriteOrderRequest until one of the favorite result callbacks clears the
     * mark.
     */
    public boolean isSettingFavoriteOrder() {
        return isPendingRequest(SET_FAVORITE_ORDER_REQUEST);
    }
}

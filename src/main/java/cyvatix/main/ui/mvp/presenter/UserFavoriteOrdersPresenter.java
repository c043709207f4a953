/*
 * Loads the user's favorite orders near a location, sends a favorite change for one order, and
 * fetches a past order for reordering together with menu details for its products. Each of the
 * three calls is registered once in onCreate under its own request id. A public method stores the
 * call's inputs in @State fields, marks the id pending and starts it, and the matching handler
 * clears the mark and calls the view. Because the inputs live in saved fields, a restored
 * presenter can rebuild the same call.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.support.v4.util.Pair;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ReorderProduct;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.service.MenuItemService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.UserFavoritesOrdersView;

import icepick.State;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFavoriteOrdersPresenter extends BasePresenter<UserFavoritesOrdersView> {

    private static final int GET_FAVORITE_ORDERS_REQUEST = 1;
    private static final int REMOVE_FAVORITE_ORDER_REQUEST = 2;
    private static final int GET_REORDER_REQUEST = 3;

    /**
     * Location sent with the favorite-orders call, set by requestFavoriteOrders.
     */
    @State double mLat;
    @State double mLon;
    @State int mLimit;
    @State int mOffset;

    /**
     * Order id and request body for setFavoriteOrder, both set together by
     * setFavoriteOrderRequest.
     */
    @State long mOrderId;
    @State(ParcelerBundler.class) FavoriteRequest mFavoriteRequest;

    /**
     * Id of the past order fetched by the reorder call, set by requestReorder.
     */
    @State long mReorderId;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // All three requests drive the same view progress callback, and a null view is skipped.
        progress(GET_FAVORITE_ORDERS_REQUEST, (userFavoritesOrdersView, inProgress) -> {
            if (userFavoritesOrdersView != null) {
                userFavoritesOrdersView.onProgressChanged(inProgress);
            }
        });
        progress(REMOVE_FAVORITE_ORDER_REQUEST, (userFavoritesOrdersView, inProgress) -> {
            if (userFavoritesOrdersView != null) {
                userFavoritesOrdersView.onProgressChanged(inProgress);
            }
        });
        progress(GET_REORDER_REQUEST, (userFavoritesOrdersView, inProgress) -> {
            if (userFavoritesOrdersView != null) {
                userFavoritesOrdersView.onProgressChanged(inProgress);
            }
        });

        // Only on restore: any request still marked pending shows progress again, since its
        // handler has not cleared the mark yet.
        if (savedState != null) {
            if (isPendingRequest(GET_FAVORITE_ORDERS_REQUEST)) {
                progress(GET_FAVORITE_ORDERS_REQUEST, true);
            }
            if (isPendingRequest(REMOVE_FAVORITE_ORDER_REQUEST)) {
                progress(REMOVE_FAVORITE_ORDER_REQUEST, true);
            }
            if (isPendingRequest(GET_REORDER_REQUEST)) {
                progress(GET_REORDER_REQUEST, true);
            }
        }

        restartableFirst(GET_FAVORITE_ORDERS_REQUEST,
                () -> ApiClient.getInstance().getUserService().getFavoriteOrders(mLat, mLon).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userFavoritesOrdersView, favoriteOrderResponse) -> {
                    removePendingRequest(GET_FAVORITE_ORDERS_REQUEST);
                    if (favoriteOrderResponse != null && favoriteOrderResponse.isSuccess()) {
                        userFavoritesOrdersView.onFavoriteOrders(favoriteOrderResponse.getFavoriteOrders());
                    } else {
                        // An unsuccessful response reaches the view as onError with no throwable,
                        // while a thrown error passes the throwable.
                        userFavoritesOrdersView.onError(null);
                    }
                }, (userFavoritesOrdersView, throwable) -> {
                    removePendingRequest(GET_FAVORITE_ORDERS_REQUEST);
                    userFavoritesOrdersView.onError(throwable);
                });

        // Sends mFavoriteRequest for mOrderId; success tells the view the order was removed, and
        // both failure paths call onError(null).
        restartableFirst(REMOVE_FAVORITE_ORDER_REQUEST,
                () -> ApiClient.getInstance().getUserService().setFavoriteOrder(mOrderId, mFavoriteRequest).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userFavoritesOrdersView, baseResponse) -> {
                    removePendingRequest(REMOVE_FAVORITE_ORDER_REQUEST);
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        userFavoritesOrdersView.onRemoveFavoriteOrder();
                    } else {
                        userFavoritesOrdersView.onError(null);
                    }
                },
                (userFavoritesOrdersView, throwable) -> {
                    removePendingRequest(REMOVE_FAVORITE_ORDER_REQUEST);
                    userFavoritesOrdersView.onError(null);
                });

        restartableFirst(GET_REORDER_REQUEST,
                () -> ApiClient.getInstance().getOrderService().getReorder(mReorderId)
                        .flatMap(reorderResponse -> {
                            if (reorderResponse != null && !reorderResponse.isError()) {
                                return reorderProductDetailsRequest(reorderResponse.getReorder());
                            }
                            // A null or error response fails the stream with a plain Exception,
                            // which lands in the error handler below as onReorderError.
                            return Observable.error(new Exception());
                        }, Pair::new)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (userFavoritesOrdersView, pair) -> {
                    removePendingRequest(GET_REORDER_REQUEST);
                    if (pair != null && pair.first != null) {
                        // The map is declared as Map, so it is cast to the HashMap the view
                        // expects; the LinkedHashMap built below is a HashMap, so the cast holds.
                        userFavoritesOrdersView.onReorder(pair.first.getReorder(), (HashMap<String, MenuItem>) pair.second);
                    } else {
                        userFavoritesOrdersView.onReorderError(null);
                    }
                },
                (userFavoritesOrdersView, throwable) -> {
                    removePendingRequest(GET_REORDER_REQUEST);
                    userFavoritesOrdersView.onReorderError(throwable);
                });
    }

    /**
     * Stores the coordinates before start so the registered factory reads them when it builds the
     * call.
     */
    public void requestFavoriteOrders(double lat, double lon) {
        mLat = lat;
        mLon = lon;
        setPendingRequest(GET_FAVORITE_ORDERS_REQUEST);
        start(GET_FAVORITE_ORDERS_REQUEST);
    }

    public void requestReorder(long orderId) {
        mReorderId = orderId;
        setPendingRequest(GET_REORDER_REQUEST);
        start(GET_REORDER_REQUEST);
    }

    /**
     * Both fields are set before start because the factory reads them when the call is made.
     */
    public void setFavoriteOrderRequest(long orderId, FavoriteRequest favoriteRequest) {
        mOrderId = orderId;
        mFavoriteRequest = favoriteRequest;
        setPendingRequest(REMOVE_FAVORITE_ORDER_REQUEST);
        start(REMOVE_FAVORITE_ORDER_REQUEST);
    }

    /**
     * Builds a map from product key to menu item by asking the menu service about each valid
     * product of the reorder, then wraps the map in a single-item Observable. Products with an
     * offer use the product id, a space and the offer as key, so product 12 with offer 3 gives 12
     * 3; others use the product id alone. A key already in the map is not looked up again.
     */
    private Observable<Map<String, MenuItem>> reorderProductDetailsRequest(Reorder reorder) {
        Map<String, MenuItem> menuItems = new LinkedHashMap<>();
        // With no products, an empty map is emitted.
        if (reorder.hasProducts()) {
            MenuItemService menuItemService =  ApiClient.getInstance().getMenuItemService();
            Observable.from(reorder.getProducts())
                    .filter(ReorderProduct::isValid)
                    .subscribe(product -> {
                        if (product.getOffer() != null) {
                            if (menuItems.get(product.getProductId() + " " + product.getOffer()) != null) {
                                return;
                            }
                            menuItemService.getMenuItem(reorder.getRestaurantId(), product.getProductId(), product.getOffer())
                                    .subscribe(menuItemResponse -> {
                                        // Only a successful response with a menu item adds an
                                        // entry; unsuccessful responses and errors leave the key
                                        // out.
                                        if (menuItemResponse != null && menuItemResponse.isSuccess() && menuItemResponse.getMenuItem() != null) {
                                            menuItems.put(product.getProductId() + " " + product.getOffer(), menuItemResponse.getMenuItem());
                                        }
                                    }, throwable -> {

                                    });
                        } else {
                            if (menuItems.get(product.getProductId()) != null) {
                                return;
                            }
                            menuItemService.getMenuItem(reorder.getRestaurantId(), product.getProductId())
                                    .subscribe(menuItemResponse -> {
                                        if (menuItemResponse != null && menuItemResponse.isSuccess() && menuItemResponse.getMenuItem() != null) {
                                            menuItems.put(product.getProductId(), menuItemResponse.getMenuItem());
                                        }
                                    }, throwable -> {

                                    });
                        }
                    });

        }
        // The map is the same instance the lookup callbacks write into.
        return Observable.just(menuItems);
    }
}

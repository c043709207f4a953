/*
 * Drives an order history screen through four network requests: the user's orders, marking an
 * order as favourite, the address list, and a reorder together with the menu items of its
 * products. Each public request method stores its inputs in @State fields, marks its request id as
 * pending and starts a restartable whose factory reads those fields. The inputs must therefore be
 * set before start. The pending flag drives the progress callback and is cleared in both the
 * success and error handlers before the view is told. When the presenter is recreated, a request
 * that is still pending shows its progress again.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.support.v4.util.Pair;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ReorderProduct;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.model.responce.BasicResponse;
import cyvatix.main.api.model.responce.ReorderResponse;
import cyvatix.main.api.model.responce.UserOrderListResponse;
import cyvatix.main.api.service.MenuItemService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.UserOrdersHistoryFragmentView;

import icepick.State;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserOrdersHistoryFragmentPresenter extends BasePresenter<UserOrdersHistoryFragmentView> {

    /**
     * These ids tie together the progress callbacks, the pending flags and the restartables
     * registered in onCreate.
     */
    private static final int GET_USER_ORDERS_REQUEST = 1;
    private static final int SET_FAVORITE_ORDER_REQUEST = 2;
    private static final int USER_ADDRESSES_REQUEST = 3;
    private static final int GET_REORDER_REQUEST = 4;

    @State
    double mLat;
    @State
    double mLon;
    @State
    int mLimit;
    @State
    int mOffset;
    @State
    long mOrderId;
    @State(ParcelerBundler.class)
    FavoriteRequest mFavoriteRequest;
    /**
     * Holds the last successful address list so that it is kept in the saved state across
     * recreation.
     */
    @State(ParcelerBundler.class)
    List<Address> mAddresses;
    /**
     * Passed unchanged to the address list call, so a null here reaches the service as null.
     */
    @State
    Long mRestaurantId;
    @State
    long mReorderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progress(GET_USER_ORDERS_REQUEST, (view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        });

        progress(SET_FAVORITE_ORDER_REQUEST, (view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        });

        progress(USER_ADDRESSES_REQUEST, (view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        });

        progress(GET_REORDER_REQUEST, (view, active) -> {
            if (view != null) {
                view.onProgressChanged(active);
            }
        });

        // The literals 1 to 4 are the same ids as the constants above; each pending request shows
        // its progress again after recreation.
        if (savedInstanceState != null) {
            if (isPendingRequest(1)) {
                progress(GET_USER_ORDERS_REQUEST, true);
            }
            if (isPendingRequest(2)) {
                progress(SET_FAVORITE_ORDER_REQUEST, true);
            }
            if (isPendingRequest(3)) {
                progress(USER_ADDRESSES_REQUEST, true);
            }
            if (isPendingRequest(4)) {
                progress(GET_REORDER_REQUEST, true);
            }
        }

        // ordersRequest reads the paging and location fields when it runs, which is why
        // requestOrders assigns them before calling start.
        restartableFirst(GET_USER_ORDERS_REQUEST, this::ordersRequest, this::onResponse, this::onError);

        restartableFirst(SET_FAVORITE_ORDER_REQUEST, () -> {
                    return ApiClient.getInstance().getUserService().setFavoriteOrder(mOrderId, mFavoriteRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, basicResponse) -> {
                    // Clearing the flag first means isSettingFavoriteOrder already returns false
                    // when the view reacts.
                    removePendingRequest(SET_FAVORITE_ORDER_REQUEST);
                    if (basicResponse != null && basicResponse.isSuccess()) {
                        view.onSuccessFavoriteOrder();
                    } else {
                        view.onError();
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(SET_FAVORITE_ORDER_REQUEST);
                    view.onError();
                });

        restartableFirst(USER_ADDRESSES_REQUEST, () -> {
                    return ApiClient.getInstance().getAddressService().getAddressList(mRestaurantId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                (view, addressListResponse) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);
                    if (addressListResponse != null && addressListResponse.isSuccess()) {
                        // The list is kept in mAddresses before the view is told, so it is saved
                        // even if the view is recreated afterwards.
                        mAddresses = addressListResponse.getAddresses();
                        view.onUserAddresses(addressListResponse.getAddresses());
                    } else {
                        view.onUserAddressesError(null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(USER_ADDRESSES_REQUEST);
                    view.onUserAddressesError(throwable);
                });

        // flatMap with Pair::new as the result selector pairs each ReorderResponse with the menu
        // item map built for it, so the success handler gets both in one Pair.
        restartableFirst(GET_REORDER_REQUEST, () -> {
            return ApiClient.getInstance().getOrderService().getReorder(mReorderId)
                    .flatMap(reorderResponse -> {
                        // A null or error response becomes an Observable error, which sends
                        // control to the error handler below instead of the success handler.
                        if (reorderResponse == null || reorderResponse.isError()) {
                            return Observable.error(new Exception()); // reorder response was not OK
                        }
                        return reorderProductDetailsRequest(reorderResponse.getReorder());
                    }, Pair::new)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
                },
                (view, pair) -> {
                    removePendingRequest(GET_REORDER_REQUEST);
                    // A missing pair or a missing response is reported as a reorder error with no
                    // throwable.
                    if (pair == null || pair.first == null) {
                        view.onReorderError(null);
                    } else {
                        ReorderResponse reorderResponse = (ReorderResponse) pair.first;
                        @SuppressWarnings("unchecked")
                        Map<String, MenuItem> menuItems = (Map<String, MenuItem>) pair.second;
                        view.onReorder(reorderResponse.getReorder(), menuItems);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(GET_REORDER_REQUEST);
                    view.onReorderError(throwable);
                });
    }

    /**
     * Arguments are kept in fields for the restartable; for example, requestOrders(lat, lon, 20,
     * 40) leads to getOrders(20, 40, lat, lon) with the paging values first.
     */
    public void requestOrders(double lat, double lon, int limit, int offset) {
        mLat = lat;
        mLon = lon;
        mLimit = limit;
        mOffset = offset;
        setPendingRequest(GET_USER_ORDERS_REQUEST);
        start(GET_USER_ORDERS_REQUEST);
    }

    public boolean isLoadingOrders() {
        return isPendingRequest(GET_USER_ORDERS_REQUEST);
    }

    private Observable<UserOrderListResponse> ordersRequest() {
        return ApiClient.getInstance().getUserService().getOrders(mLimit, mOffset, mLat, mLon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Clears the pending flag, then reports onError for a null or unsuccessful response. A
     * successful response reaches onOrders only if it is a UserOrderListResponse, and otherwise no
     * view method is called.
     */
    private void onResponse(UserOrdersHistoryFragmentView view, BasicResponse response) {
        removePendingRequest(GET_USER_ORDERS_REQUEST);

        if (response == null || !response.isSuccess()) {
            view.onError();
            return;
        }

        if (response instanceof UserOrderListResponse) {
            view.onOrders(((UserOrderListResponse) response).getOrders());
        }
    }

    /**
     * A failed observable ends the same way as an unsuccessful response, and the throwable is not
     * passed to the view.
     */
    private void onError(UserOrdersHistoryFragmentView view, Throwable throwable) {
        removePendingRequest(GET_USER_ORDERS_REQUEST);
        view.onError();
    }

    public void setFavoriteOrderRequest(long orderId, FavoriteRequest body) {
        mOrderId = orderId;
        mFavoriteRequest = body;
        setPendingRequest(SET_FAVORITE_ORDER_REQUEST);
        start(SET_FAVORITE_ORDER_REQUEST);
    }

    public void requestUserAddresses() {
        setPendingRequest(USER_ADDRESSES_REQUEST);
        start(USER_ADDRESSES_REQUEST);
    }

    public void requestReorder(long reorderId) {
        mReorderId = reorderId;
        setPendingRequest(GET_REORDER_REQUEST);
        start(GET_REORDER_REQUEST);
    }

    public boolean isSettingFavoriteOrder() {
        return isPendingRequest(SET_FAVORITE_ORDER_REQUEST);
    }

    /**
     * Builds a map of menu items keyed by product id, or by product id, a space and the offer when
     * the product has one, so product "12" with offer 3 gets the key "12 3". Invalid products are
     * filtered out. Each lookup is subscribed on its own and adds its entry from its callback. The
     * returned Observable emits this same map instance without this method waiting for those
     * callbacks.
     */
    private Observable<Map<String, MenuItem>> reorderProductDetailsRequest(Reorder reorder) {
        Map<String, MenuItem> menuItems = new LinkedHashMap<>();
        // With no products the map stays empty and is emitted as it is.
        if (reorder.hasProducts()) {
            MenuItemService menuItemService = ApiClient.getInstance().getMenuItemService();
            Observable.from(reorder.getProducts())
                    .filter(ReorderProduct::isValid)
                    .subscribe(reorderProduct -> {
                        if (reorderProduct.getOffer() != null) {
                            // A key already in the map is skipped, so a product and offer pair
                            // repeated in the reorder is looked up once only if the earlier entry
                            // has already arrived.
                            if (menuItems.get(reorderProduct.getProductId() + " " + reorderProduct.getOffer()) != null) {
                                return;
                            }
                            menuItemService.getMenuItem(reorder.getRestaurantId(), reorderProduct.getProductId(), reorderProduct.getOffer())
                                    .subscribe(menuItemResponse -> {
                                        // Only a successful response with a non-null menu item
                                        // adds an entry; any other outcome, including an error,
                                        // leaves that key absent.
                                        if (menuItemResponse != null && menuItemResponse.isSuccess() &&
                                                menuItemResponse.getMenuItem() != null) {
                                            menuItems.put(reorderProduct.getProductId() + " " + reorderProduct.getOffer(), menuItemResponse.getMenuItem());
                                        }
                                    }, throwable -> {
                                        // Do nothing
                                    });
                        } else {
                            if (menuItems.get(reorderProduct.getProductId()) != null) {
                                return;
                            }
                            menuItemService.getMenuItem(reorder.getRestaurantId(), reorderProduct.getProductId())
                                    .subscribe(menuItemResponse -> {
                                        if (menuItemResponse != null && menuItemResponse.isSuccess() &&
                                                menuItemResponse.getMenuItem() != null) {
                                            menuItems.put(reorderProduct.getProductId(), menuItemResponse.getMenuItem());
                                        }
                                    }, throwable -> {
                                        // Do nothing
                                    });
                        }
                    });
        }
        return Observable.just(menuItems);
    }
}

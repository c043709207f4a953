/*
 * Asks the server to price a cart built from the selected products and reports the price or an
 * error to an OfferView. requestOfferPrice turns the product map into a Cart in mCart, marks the
 * request pending and starts it. The restartable registered in onCreate reads mCart when it
 * subscribes, runs the call on the io scheduler and delivers on the main thread. Both outcome
 * callbacks clear the pending mark first, so isLoadingOfferPrice is already false when the view
 * hears the price or the error.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.util.SparseArray;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.responce.OrderValidateResponse;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.OfferView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfferPresenter extends BasePresenter<OfferView> {

    /**
     * Saved with the presenter state through ParcelerBundler, so a request restarted after
     * recreation prices the same cart.
     */
    @State(ParcelerBundler.class)
    Cart mCart;

    private static final int GET_OFFER_PRICE_REQUEST = 1;


    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        progress(GET_OFFER_PRICE_REQUEST, (OfferView view, Boolean isLoading) -> {
            if (view != null)
                view.onPriceProgressChange(isLoading);
        });

        // This presenter has only one request id, so any pending request is the price call, and
        // its loading state is switched back on for the recreated view.
        if (savedState != null && hasPendingRequests())
            progress(GET_OFFER_PRICE_REQUEST, true);
        // The factory reads mCart at subscription time, so mCart must be assigned before start is
        // called.
        restartableFirst(GET_OFFER_PRICE_REQUEST,
                () -> ApiClient.getInstance()
                        .getMenuItemService()
                        .calculatePrice(mCart)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),

                (OfferView view, OrderValidateResponse response) -> {
                    removePendingRequest(GET_OFFER_PRICE_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onPriceCalculated(response.getValidatedCart().getPrice());
                    } else {
                        view.onPriceError(null);
                    }
                },

                (OfferView view, Throwable t) -> {
                    removePendingRequest(GET_OFFER_PRICE_REQUEST);
                    view.onPriceError(null);
                }
        );
    }

    public void requestOfferPrice(String sessionID, long restaurantID, SparseArray<CartProduct> productsList) {
        // SparseArray keys are dropped and values are copied in ascending key order, e.g. keys 7
        // and 2 give the list [product at 2, product at 7].
        List<CartProduct> cartProductList = new ArrayList<>(productsList.size());
        for (int i = 0; i < productsList.size(); i++) {
            CartProduct cartProduct = productsList.valueAt(i);
            cartProductList.add(cartProduct);
        }

        mCart = Cart.newBuilder()
                .sessionId(sessionID)
                .restaurantId(restaurantID)
                .products(cartProductList)
                .build();
        // The pending mark is set before start so a recreation during the call still finds the
        // request marked.
        setPendingRequest(GET_OFFER_PRICE_REQUEST);
        start(GET_OFFER_PRICE_REQUEST);
    }

    public boolean isLoadingOfferPrice() {
        return isPendingRequest(GET_OFFER_PRICE_REQUEST);
    }
}

/*
 * Loads one menu item and works out its unit price for a MenuItemDetailsView. onCreate registers
 * two requests, each with its own progress callback. requestMenuItem and requestMenuItemPrice
 * store their inputs in saved fields, mark the request pending and start it, and the factories
 * read those fields when they run. hasPendingRequests reports true while either request is
 * pending.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.api.model.responce.MenuItemResponse;
import cyvatix.main.api.service.MenuItemService;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.view.MenuItemDetailsView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MenuItemDetailsPresenter extends BasePresenter<MenuItemDetailsView>
{

    private static final int GET_MENU_ITEM_REQUEST = 1;
    private static final int GET_MENU_ITEM_PRICE = 2;

    /**
     * Restaurant, item code and offer line feed the item request, while mCart and mAddToCart feed
     * the price request.
     */
    @State
    long mRestaurantId;
    @State
    String mItemCode;
    @State
    Long mOfferLine;
    @State
    boolean mAddToCart;
    @State(value = ParcelerBundler.class)
    Cart mCart;

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        progress(GET_MENU_ITEM_REQUEST, (view, inProgress) -> {
            if (view != null) view.onProgressChange(inProgress);
        });

        progress(GET_MENU_ITEM_PRICE, (view, inProgress) -> {
            if (view != null) view.onPriceProgressChange(inProgress);
        });

        if (bundle != null)
        {
            if (isPendingRequest(GET_MENU_ITEM_REQUEST))
            {
                progress(GET_MENU_ITEM_REQUEST, true);
            }

            if (isPendingRequest(GET_MENU_ITEM_PRICE))
            {
                progress(GET_MENU_ITEM_PRICE, true);
            }
        }

        restartableFirst(GET_MENU_ITEM_REQUEST, () -> menuItemRequest(),
                (view, response) -> {
                    removePendingRequest(GET_MENU_ITEM_REQUEST);
                    // A menu item counts as found only if the response is non-null, successful and
                    // carries an item, and anything else is reported as onError(null).
                    if (response != null && response.isSuccess() && response.getMenuItem() != null)
                    {
                        view.onMenuItem(response.getMenuItem());
                    }
                    else// not found
                    {
                        view.onError(null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(GET_MENU_ITEM_REQUEST);
                    view.onError(throwable);
                });

        restartableFirst(GET_MENU_ITEM_PRICE, () -> ApiClient.getInstance().getMenuItemService()
                        .calculatePrice(mCart)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                ,
                (view, response) -> {
                    removePendingRequest(GET_MENU_ITEM_PRICE);

                    if (response != null && response.isSuccess() && response.getValidatedCart() != null)
                    {
                        ValidatedCart cart = response.getValidatedCart();
                        // An empty or missing item list cannot give a unit price, so it is
                        // reported as a price error.
                        if (cart.getItems() != null && !cart.getItems().isEmpty())
                        {
                            int quantity = cart.getItems().get(0).getQuantity();
                            // Turns the totals into per-unit prices using the first line's
                            // quantity, since the cart holds the single product added in
                            // requestMenuItemPrice. For example, a price of 12.0 for quantity 3
                            // gives 4.0, and the division is in double because the price is a
                            // double.
                            double price = cart.getPrice()/ quantity;
                            double priceWithoutDiscount = cart.getPriceWithoutDiscount() / quantity;

                            // mAddToCart is passed back with the prices, so the view knows why the
                            // price was requested.
                            view.onPriceCalculated(price, priceWithoutDiscount, mAddToCart);
                        }
                        else
                        {
                            view.onPriceError(null);
                        }

                    }
                    else
                    {
                        view.onPriceError(null);
                    }
                },
                (view, t) -> {
                    removePendingRequest(GET_MENU_ITEM_PRICE);
                    view.onPriceError(t);
                });
    }

    public void requestMenuItem(long restaurantId, String code)
    {
        // Without an offer line the item is looked up by restaurant and code only.
        requestMenuItem(restaurantId, code, null);
    }

    public void requestMenuItem(long restaurantId, String code, Long offerLine)
    {
        mRestaurantId = restaurantId;
        mItemCode = code;
        mOfferLine = offerLine;

        setPendingRequest(GET_MENU_ITEM_REQUEST);
        start(GET_MENU_ITEM_REQUEST);
    }

    public void requestMenuItemPrice(String sessionID, long restaurantId,
                                     CartProduct product, boolean addToCart)
    {
        // Builds a one-product cart that replaces any earlier mCart, so only the latest product is
        // priced.
        List<CartProduct> products = new ArrayList<>(1);
        products.add(product);
        mCart = Cart.newBuilder()
                .sessionId(sessionID)
                .restaurantId(restaurantId)
                .products(products)
                .build();

        mAddToCart = addToCart;

        setPendingRequest(GET_MENU_ITEM_PRICE);
        start(GET_MENU_ITEM_PRICE);
    }

    public boolean isLoadingMenuItem()
    {
        return isPendingRequest(GET_MENU_ITEM_REQUEST);
    }

    public boolean isLoadingMenuItemPrice()
    {
        return isPendingRequest(GET_MENU_ITEM_PRICE);
    }

    @Override
    public boolean hasPendingRequests()
    {
        // Covers exactly this presenter's two requests.
        return isLoadingMenuItem() || isLoadingMenuItemPrice();
    }

    private Observable<MenuItemResponse> menuItemRequest()
    {
        // check if request offer item
        final MenuItemService service = ApiClient.getInstance().getMenuItemService();
        // A non-null offer line selects the three-argument getMenuItem and null selects the plain
        // lookup. Either way the call runs on the io scheduler and delivers on the main thread.
        Observable<MenuItemResponse> observable = (mOfferLine != null) ?
                service.getMenuItem(mRestaurantId, mItemCode, mOfferLine) :
                service.getMenuItem(mRestaurantId, mItemCode);
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Turns app tracker events into Firebase Analytics events. init builds one shared instance around
 * the FirebaseAnalytics object, turns collection on and registers that instance on the default
 * EventBus, so each @Subscribe method runs when a matching TrackerEvent is posted. Each handler
 * copies fields from the event and from the UserManager and CartManager singletons into Bundles,
 * then logs them under a fixed event name. Screen views, item views and single cart changes send
 * one nested Bundle. The checkout and purchase handlers walk CartManager's whole product list at
 * delivery time and send one Bundle per product.
 */
package cyvatix.main.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirebaseTracker {

    /**
     * Holds the instance created by init, which is also the object registered with EventBus; a
     * second init call replaces it with a new instance.
     */
    private static FirebaseTracker sInstance;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final String FIRABASE_KEY = "items";

    private FirebaseTracker(FirebaseAnalytics firebaseAnalytics) {
        mFirebaseAnalytics = firebaseAnalytics;
    }

    /**
     * Must run before any TrackerEvent is posted, because handlers only receive events once this
     * instance is registered, and non-sticky events posted earlier never reach it.
     */
    public static synchronized void init(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        sInstance = new FirebaseTracker(firebaseAnalytics);
        // Switches data collection on before registering, so the first event delivered to a
        // handler is already collected.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        EventBus.getDefault().register(sInstance);
    }

    /**
     * Every handler checks this first; mFirebaseAnalytics is only set from the constructor
     * argument, so this is false only when that argument was null.
     */
    private boolean isEnabled() {
        return mFirebaseAnalytics != null;
    }

    /**
     * Logs "screen_loaded" with the screen data nested under "screen_bundle" rather than as
     * top-level parameters.
     */
    @Subscribe
    public void onScreenEvent(TrackerEvent.ScreenEvent event) {
        if (!isEnabled()) {
            return;
        }
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_type", event.getScreenType().toString());
        screenBundle.putString("screen_name", event.getScreenName());
        // user_id is added only for a logged-in user, so a missing user_id together with
        // is_logged_in false marks a guest.
        if (UserManager.getInstance().isLoggedIn()) {
            screenBundle.putBoolean("is_logged_in", true);
            screenBundle.putInt("user_id",  UserManager.getInstance().getUser().getId());
        } else {
            screenBundle.putBoolean("is_logged_in", false);
        }
        Bundle eventParams = new Bundle();
        eventParams.putBundle("screen_bundle", screenBundle);
        mFirebaseAnalytics.logEvent("screen_loaded", eventParams);
    }

    //View Add To Cart Remove Begin Checkout Purchase
    @Subscribe
    public void onMenuItemLoadedEvent(TrackerEvent.MenuItemLoadedEvent event) {
        if (!isEnabled()) {
            return;
        }
        MenuItem menuItem = event.getMenuItem();
        Bundle bundleContent = new Bundle();
        bundleContent.putString("item_id", menuItem.getCode());
        bundleContent.putString("item_name", menuItem.getName());
        // The brand here comes from the restaurant being viewed, while the cart handlers use the
        // selected restaurant. Price is the menu item's price, and currency is fixed to EUR.
        bundleContent.putString("item_brand", CartManager.getInstance().getViewingRestaurant().getTitle());
        bundleContent.putDouble("price", menuItem.getPrice());
        bundleContent.putString("currency", "EUR");
        Bundle eventParams = new Bundle();
        // The single item goes in as one Bundle under "items", unlike the checkout handlers, which
        // put a list there.
        eventParams.putBundle("items", bundleContent);
        mFirebaseAnalytics.logEvent("view_item", eventParams);
    }

    /**
     * Logs "add_to_cart". Quantity comes from the CartProduct carried by the event, so a product
     * added with quantity 2 logs quantity 2L.
     */
    @Subscribe
    public void onAddCartProductEvent(TrackerEvent.AddCartProductEvent event) {
        if (!isEnabled()) {
            return;
        }
        CartProduct cartProduct = event.getCartProduct();
        Bundle bundleContent = new Bundle();
        bundleContent.putString("item_id", cartProduct.getProductId());
        bundleContent.putString("item_name", cartProduct.getName());
        bundleContent.putString("item_brand", CartManager.getInstance().getSelectedRestaurant().getTitle());
        bundleContent.putDouble("price", cartProduct.getPrice());
        bundleContent.putString("currency", "EUR");
        bundleContent.putLong("quantity", cartProduct.getQuantity());
        Bundle eventParams = new Bundle();
        eventParams.putBundle("items", bundleContent);
        mFirebaseAnalytics.logEvent("add_to_cart", eventParams);
    }

    /**
     * Uses the same Bundle layout as add_to_cart and differs only in the event name
     * "remove_from_cart".
     */
    @Subscribe
    public void onRemoveCartProductEvent(TrackerEvent.RemoveCartProductEvent event) {
        if (!isEnabled()) {
            return;
        }
        CartProduct cartProduct = event.getCartProduct();
        Bundle bundleContent = new Bundle();
        bundleContent.putString("item_id", cartProduct.getProductId());
        bundleContent.putString("item_name", cartProduct.getName());
        bundleContent.putString("item_brand", CartManager.getInstance().getSelectedRestaurant().getTitle());
        bundleContent.putDouble("price", cartProduct.getPrice());
        bundleContent.putString("currency", "EUR");
        bundleContent.putLong("quantity", cartProduct.getQuantity());
        Bundle eventParams = new Bundle();
        eventParams.putBundle("items", bundleContent);
        mFirebaseAnalytics.logEvent("remove_from_cart", eventParams);
    }

    /**
     * Checkout step 1, logged when the cart is clicked. It builds one Bundle per product in
     * CartManager's list order, so a cart of two products yields a two-element "items" list. An
     * empty cart yields an empty list, but the event is still logged.
     */
    @Subscribe
    public void onCartClickedEvent(TrackerEvent.CartClickedEvent event) {
        if (!isEnabled()) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        ArrayList<Bundle> list = new ArrayList<>();
        for (int i = 0; i < CartManager.getInstance().getProducts().size(); i++) {
            Bundle bundleContent = new Bundle();
            bundleContent.putString("item_id", cartManager.getProducts().get(i).getProductId());
            bundleContent.putString("item_name", cartManager.getProducts().get(i).getName());
            // Every product in the list gets the same selected restaurant title as its brand.
            bundleContent.putString("item_brand", CartManager.getInstance().getSelectedRestaurant().getTitle());
            bundleContent.putDouble("price", cartManager.getProducts().get(i).getPrice());
            bundleContent.putString("currency", "EUR");
            bundleContent.putLong("quantity", cartManager.getProducts().get(i).getQuantity());
            list.add(bundleContent);
        }

        Bundle eventParams = new Bundle();
        eventParams.putParcelableArrayList("items", list);
        // The step number is the only thing that separates this from onCartLoadedEvent, which logs
        // the same "begin_checkout" name with step 2.
        eventParams.putLong("checkout_step", 1L);
        // String.valueOf sends whatever getSelectedPaymentMethod returns in its string form.
        eventParams.putString("checkout_option", String.valueOf(CartManager.getInstance().getSelectedPaymentMethod()));
        mFirebaseAnalytics.logEvent("begin_checkout", eventParams);
    }

    /**
     * Checkout step 2, logged when the cart is loaded. The item list is built exactly as in
     * onCartClickedEvent from CartManager's current products.
     */
    @Subscribe
    public void onCartLoadedEvent(TrackerEvent.CartLoadedEvent event) {
        if (!isEnabled()) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        ArrayList<Bundle> list = new ArrayList<>();
        for (int i = 0; i < CartManager.getInstance().getProducts().size(); i++) {
            Bundle bundleContent = new Bundle();
            bundleContent.putString("item_id", cartManager.getProducts().get(i).getProductId());
            bundleContent.putString("item_name", cartManager.getProducts().get(i).getName());
            bundleContent.putString("item_brand", CartManager.getInstance().getSelectedRestaurant().getTitle());
            bundleContent.putDouble("price", cartManager.getProducts().get(i).getPrice());
            bundleContent.putString("currency", "EUR");
            bundleContent.putLong("quantity", cartManager.getProducts().get(i).getQuantity());
            list.add(bundleContent);
        }

        Bundle eventParams = new Bundle();
        eventParams.putParcelableArrayList("items", list);
        eventParams.putLong("checkout_step", 2L);
        eventParams.putString("checkout_option", String.valueOf(CartManager.getInstance().getSelectedPaymentMethod()));
        mFirebaseAnalytics.logEvent("begin_checkout", eventParams);
    }

    /**
     * Logs "ecommerce_purchase". The items come from CartManager's current products, so this event
     * must be posted before the cart is emptied. The totals come from the event's own cart and
     * validated cart.
     */
    @Subscribe
    public void onOrderCompletedEvent(TrackerEvent.OrderCompletedEvent event) {
        if (!isEnabled()) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        ArrayList<Bundle> list = new ArrayList<>();
        for (int i = 0; i < CartManager.getInstance().getProducts().size(); i++) {
            Bundle bundleContent = new Bundle();
            bundleContent.putString("item_id", cartManager.getProducts().get(i).getProductId());
            bundleContent.putString("item_name", cartManager.getProducts().get(i).getName());
            bundleContent.putString("item_brand", CartManager.getInstance().getSelectedRestaurant().getTitle());
            bundleContent.putDouble("price", cartManager.getProducts().get(i).getPrice());
            bundleContent.putString("currency", "EUR");
            bundleContent.putLong("quantity", cartManager.getProducts().get(i).getQuantity());
            list.add(bundleContent);
        }
        Bundle eventParams = new Bundle();
        eventParams.putParcelableArrayList("items", list);
        eventParams.putString("transaction_id", String.valueOf(event.getOrderId()));
        // Affiliation carries the selected restaurant's isPromoted result converted to text by
        // String.valueOf.
        eventParams.putString("affiliation", String.valueOf(cartManager.getSelectedRestaurant().isPromoted()));
        eventParams.putDouble("value", event.getCart().getAmount());
        // Tax is always sent as 0, whatever the order contains.
        eventParams.putDouble("tax", 0);
        // Shipping comes from the validated cart's delivery cost, while value above comes from the
        // event cart's amount, so the two figures come from different objects.
        eventParams.putDouble("shipping", event.getValidatedCart().getDeliveryCost());
        eventParams.putString("currency", "EUR");
        eventParams.putString("coupon", event.getCart().getCoupon());
        eventParams.putString("checkout_option", String.valueOf(CartManager.getInstance().getSelectedPaymentMethod()));
        mFirebaseAnalytics.logEvent("ecommerce_purchase", eventParams);
    }
}

/*
 * Forwards app tracking events from the EventBus to the Appboy SDK, as custom events, purchases
 * and custom user attributes. init configures the SDK and registers one instance as the
 * subscriber, so no handler runs before init. Each handler first checks through canSend that the
 * application instance exists, because every SDK call gets the Appboy instance from
 * App.getInstance(). Several attributes form a lifecycle: adding to the cart sets the
 * abandoned-cart attributes, and clearing the cart or sending an order unsets them. Login and
 * registration switch the SDK's current user through changeUser, so later attribute writes go to
 * that user.
 */
package cyvatix.main.tracker.appboy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;
import com.appboy.models.outgoing.AttributionData;
import com.appboy.support.AppboyLogger;

import cyvatix.main.App;
import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class AppboyTracker {

    /**
     * Configures the SDK with the general notification channel and Firebase Cloud Messaging sender
     * id, then creates the singleton and registers it on the default EventBus. Configuration comes
     * before registration so that any event delivered afterwards finds a configured SDK.
     */
    public static synchronized void init(Context context) {
        // build type compared at compile time
        if ("release".equals("debug")) {
            AppboyLogger.setLogLevel(Log.VERBOSE);
        } else {
            // Integer.MAX_VALUE is a threshold above every android.util.Log priority, so no SDK
            // message reaches it.
            AppboyLogger.setLogLevel(Integer.MAX_VALUE);
        }
        Appboy.configure(context, new AppboyConfig.Builder()
                .setDefaultNotificationChannelName(context.getString(R.string.channel_general_name))
                .setDefaultNotificationChannelDescription(context.getString(R.string.channel_general_description))
                .setIsFirebaseCloudMessagingRegistrationEnabled(true)
                .setFirebaseCloudMessagingSenderIdKey(context.getString(R.string.appboy_sender_id))
                .build());
        sInstance = new AppboyTracker();
        EventBus.getDefault().register(sInstance);
    }

    /**
     * Goes through App.getInstance() as the Context, as the handlers do, so callers need no
     * Context of their own.
     */
    public static Appboy getAppboy() {
        return Appboy.getInstance(App.getInstance());
    }

    private static AppboyTracker sInstance;

    @Subscribe
    public void onLoginEvent(TrackerEvent.LoginEvent event) {
        // Any UserStatistics the event carries decides between the "prospect" and "customer"
        // status in changeUser.
        changeUser(UserManager.getInstance().getUser(), event.getUserStatistics());
    }

    @Subscribe
    public void onRegisterStartEvent(TrackerEvent.RegisterStartEvent event) {
        if (!canSend()) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.logCustomEvent("app_start_registration");
    }

    @Subscribe
    public void onRegisterEvent(TrackerEvent.RegisterEvent event) {
        // changeUser runs before the canSend guard because it makes the same check itself, and
        // returns without effect when the app is missing.
        changeUser(UserManager.getInstance().getUser(), event.getUserStatistics());
        if (!canSend()) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.logCustomEvent("app_finish_registration");
    }

    @Subscribe
    public void onAppInstalledEvent(TrackerEvent.InstalledEvent event) {
        if (!canSend()) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.logCustomEvent("app_installed");
    }

    @Subscribe
    public void RestaurantListLoadedEvent(TrackerEvent.RestaurantListLoadedEvent event) {
        if (!canSend()) {
            return;
        }
        if (!CartManager.getInstance().hasSelectedAddress()) {
            return;
        }
        // The selected address is written twice: as last-searched attributes on the current user,
        // and as two separate events below.
        Address address = CartManager.getInstance().getSelectedAddress();
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        appboyUser.setCustomUserAttribute("app_last_searched_ZIP", address.getZip());
        appboyUser.setCustomUserAttribute("app_last_searched_city", address.getCity());
        appboyUser.setCustomUserAttribute("app_last_searched_area", address.getArea());
        Appboy appboy = Appboy.getInstance(App.getInstance());
        // Each event gets a fresh properties object, so the city event carries only "city" and not
        // the zip added before it.
        AppboyProperties p = new AppboyProperties();
        p.addProperty("zip", address.getZip());
        appboy.logCustomEvent("app_searched_ZIP", p);
        p = new AppboyProperties();
        p.addProperty("city", address.getCity());
        appboy.logCustomEvent("app_searched_city", p);
    }

    @Subscribe
    public void onRestaurantLoadedEvent(TrackerEvent.RestaurantLoadedEvent event) {
        if (!canSend()) {
            return;
        }
        // A null restaurant ends the handler before any attribute is touched, so the attributes
        // from the last searched restaurant stay in place.
        if (event.getRestaurant() == null) {
            return;
        }
        Restaurant r = event.getRestaurant();
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        appboyUser.setCustomUserAttribute("app_last_searched_restaurant", r.getTitle());
        appboyUser.setCustomUserAttribute("app_last_searched_restaurant_id", r.getId());
        Appboy appboy = Appboy.getInstance(App.getInstance());
        AppboyProperties p = new AppboyProperties();
        p.addProperty("restaurant", r.getTitle());
        appboy.logCustomEvent("app_searched_restaurant", p);
        p = new AppboyProperties();
        p.addProperty("restaurant_id", r.getId());
        appboy.logCustomEvent("app_searched_restaurant_id", p);
    }

    @Subscribe
    public void onMenuItemLoadedEvent(TrackerEvent.MenuItemLoadedEvent event) {
        if (!canSend()) {
            return;
        }
        // Same null guard as for restaurants; the menu item's code is sent as the product id.
        if (event.getMenuItem() == null) {
            return;
        }
        MenuItem item = event.getMenuItem();
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        appboyUser.setCustomUserAttribute("app_last_searched_product", item.getName());
        appboyUser.setCustomUserAttribute("app_last_searched_product_id", item.getCode());
        Appboy appboy = Appboy.getInstance(App.getInstance());
        AppboyProperties p = new AppboyProperties();
        p.addProperty("product", item.getName());
        appboy.logCustomEvent("app_searched_product", p);
        p = new AppboyProperties();
        p.addProperty("product_id", item.getCode());
        appboy.logCustomEvent("app_searched_product_id", p);
    }

    @Subscribe
    public void on(TrackerEvent.CouponRejectedEvent event) {
        if (!canSend()) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.logCustomEvent("app_voucher_failed");
    }

    @Subscribe
    public void onAddCartProductEvent(TrackerEvent.AddCartProductEvent event) {
        if (!canSend()) {
            return;
        }
        // With no cart product on the event, nothing is written, not even the abandoned-cart
        // attributes.
        if (event.getCartProduct() == null) {
            return;
        }
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        CartManager cm = CartManager.getInstance();
        // These read the selected restaurant without first checking hasSelectedRestaurant, so
        // adding a product relies on a restaurant being selected.
        appboyUser.setCustomUserAttribute("app_last_abandoned_cart_restaurant", cm.getSelectedRestaurant().getTitle());
        appboyUser.setCustomUserAttribute("app_last_abandoned_cart_cuisine", cm.getSelectedRestaurant().getBasicCuisine());
        // name of the product with the highest total price in the cart
        cm.allProducts().reduce((first, second) -> first.getPrice() * first.getQuantity() > second.getPrice() * second.getQuantity() ? first : second)
                .map(CartProduct::getName)
                .subscribe(name -> appboyUser.setCustomUserAttribute("app_last_abandoned_cart_product_name", name));
        AppboyProperties p = new AppboyProperties();
        p.addProperty("product", event.getCartProduct().getName());
        // The event names the product just added, whereas the attribute above names the costliest
        // line in the cart.
        Appboy.getInstance(App.getInstance()).logCustomEvent("app_add_to_basket", p);
    }

    @Subscribe
    public void onCartClearedEvent(TrackerEvent.CartClearedEvent event) {
        if (!canSend()) {
            return;
        }
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        // Clears the three attributes that onAddCartProductEvent sets, so an emptied cart no
        // longer counts as abandoned.
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_cuisine");
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_restaurant");
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_product_name");
    }

    @Subscribe
    public void onAcquisitionEvent(TrackerEvent.AcquisitionEvent event) {
        if (!canSend()) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        // Any type other than REAL is reported as an in-app acquisition.
        appboy.logCustomEvent(event.getType() == TrackerEvent.AcquisitionEvent.Type.REAL ? "app_real_acquisition" : "app_inapp_acquisition");
    }

    @Subscribe
    public void onOrderSentEvent(TrackerEvent.OrderSentEvent event) {
        if (!canSend()) {
            return;
        }
        // Both carts are needed, because trackOrderEvent reads the coupon and payment method from
        // the Cart and the order value from the ValidatedCart.
        if (event.getCart() == null || event.getValidatedCart() == null) {
            return;
        }
        // The main "app_order" event goes first, and the separate address and restaurant events
        // are sent only if those selections exist.
        trackOrderEvent(event.getOrderId(), event.getCart(), event.getValidatedCart());
        if (CartManager.getInstance().hasSelectedAddress()) {
            trackOrderedAddressEvent(CartManager.getInstance().getSelectedAddress());
        }
        if (CartManager.getInstance().hasSelectedRestaurant()) {
            trackOrderedRestaurantEvent(CartManager.getInstance().getSelectedRestaurant());
        }
        // TextUtils.isEmpty treats both null and "" as no voucher, so an empty coupon string logs
        // no redemption.
        if (!TextUtils.isEmpty(event.getCart().getCoupon())) {
            AppboyProperties p = new AppboyProperties();
            p.addProperty("voucher", event.getCart().getCoupon());
            p.addProperty("voucher_value_€", event.getValidatedCart().getCouponDiscount());
            Appboy appboy = Appboy.getInstance(App.getInstance());
            appboy.logCustomEvent("app_voucher_redeemed", p);
        }
    }

    @Subscribe
    public void onOrderCompletedEvent(TrackerEvent.OrderCompletedEvent event) {
        if (!canSend()) {
            return;
        }
        CartManager cm = CartManager.getInstance();
        Appboy appboy = Appboy.getInstance(App.getInstance());
        AppboyProperties properties = new AppboyProperties();
        // Address fields are added only when an address is selected; otherwise the purchase
        // carries no location properties.
        if (cm.hasSelectedAddress()) {
            Address address = cm.getSelectedAddress();
            // set the address
            appboy.getCurrentUser().setCustomAttributeArray(
                    "app_user_delivery_address",
                    new String[]{address.getZip(), address.getArea(), address.getCity(), address.getStreet(), address.getStreetNumber()}
            );
            properties.addProperty("zip", address.getZip());
            properties.addProperty("city", address.getCity());
            properties.addProperty("area", address.getArea());
            properties.addProperty("street", address.getStreet());
            properties.addProperty("street_no", address.getStreetNumber());
        }
        if (UserManager.getInstance().isLoggedIn()) {
            User user = UserManager.getInstance().getUser();
            properties.addProperty("first_user_name", user.getFirstName());
            properties.addProperty("last_user_name", user.getLastName());
            properties.addProperty("phone_number", user.getCellphone());
        }
        if (cm.hasSelectedRestaurant()) {
            properties.addProperty("restaurant", cm.getSelectedRestaurant().getTitle());
        }
        if (event.getCart() != null) {
            Cart cart = event.getCart();
            // Without a cart on the event, payment_method and voucher_used are left out rather
            // than defaulted.
            properties.addProperty("payment_method", getPaymentMethodString(cart.getPaymentMethod()));
            properties.addProperty("voucher_used", !TextUtils.isEmpty(cart.getCoupon()));
        }
        properties.addProperty("platform", "Android");
        // The purchase is logged under the fixed product id "cyvatix" in EUR. The price comes from
        // the validated cart, which this method reads without a null check.
        appboy.logPurchase("cyvatix", "EUR", new BigDecimal(event.getValidatedCart().getPrice()), properties);
        // A completed purchase promotes the user to "customer" whatever status changeUser set at
        // login.
        appboy.getCurrentUser().setCustomUserAttribute("app_user_status", "customer");
    }

    @Subscribe
    public void onUserOrderRatingOpened(TrackerEvent.UserOrderRatingOpened event) {
        if (!canSend()) {
            return;
        }

        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.logCustomEvent("app_rated_order");
    }

    @Subscribe
    public void onUserOrderRatingSubmitted(TrackerEvent.UserOrderRatingSubmittedEvent event) {
        if (!canSend()) {
            return;
        }

        // Produces local time with a numeric zone offset, such as +0100, after the seconds; the
        // pattern has no milliseconds.
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(new Date());
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.getCurrentUser().setCustomUserAttribute("app_last_rating_date", date);
    }

    @Subscribe
    public void onAttributionChangedEvent(TrackerEvent.AttributionChangedEvent event) {
        if (!canSend()) {
            return;
        }

        // Copies the four Adjust attribution fields (network, campaign, ad group, creative) into
        // the SDK's own attribution record.
        AdjustAttribution adjustAttribution = event.getAttribution();
        Appboy appboy = Appboy.getInstance(App.getInstance());
        appboy.getCurrentUser().setAttributionData(new AttributionData(
                adjustAttribution.network,
                adjustAttribution.campaign,
                adjustAttribution.adgroup,
                adjustAttribution.creative
        ));
    }

    /**
     * Every SDK call in this class resolves its instance through App.getInstance(), so a null
     * application means nothing can be sent.
     */
    private boolean canSend() {
        return App.getInstance() != null;
    }

    private void trackOrderEvent(long orderId, Cart cart, ValidatedCart validatedCart) {
        CartManager cm = CartManager.getInstance();
        AppboyUser appboyUser = Appboy.getInstance(App.getInstance()).getCurrentUser();
        // Placing an order ends the abandoned cart, so the same three attributes as on clearing
        // are removed.
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_cuisine");
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_restaurant");
        appboyUser.unsetCustomUserAttribute("app_last_abandoned_cart_product_name");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // HOUR_OF_DAY runs from 0 to 23. Hours 8 through 15 count as "Lunch", and everything else,
        // including 16 and 7, counts as "Dinner".
        if (hour >= 8 && hour < 16) {
            appboyUser.setCustomUserAttribute("app_last_ordered_daytime", "Lunch");
        } else {
            appboyUser.setCustomUserAttribute("app_last_ordered_daytime", "Dinner");
        }
        AppboyProperties p = new AppboyProperties();
        p.addProperty("order_id", orderId);
        if (UserManager.getInstance().isLoggedIn()) {
            appboyUser.setCustomUserAttribute("app_phone_number", UserManager.getInstance().getUser().getCellphone());
            // The user id is narrowed to int with intValue() before it is added as a property.
            p.addProperty("user_id", UserManager.getInstance().getUser().getId().intValue());
        }
        if (cm.hasSelectedRestaurant()) {
            Restaurant r = cm.getSelectedRestaurant();
            appboyUser.setCustomUserAttribute("app_last_ordered_restaurant", r.getTitle());
            appboyUser.setCustomUserAttribute("app_last_ordered_restaurant_id", r.getId());
            appboyUser.setCustomUserAttribute("app_last_ordered_cuisine_name ", r.getBasicCuisine());
            // The event's restaurant_id is taken from the cart, while the attribute above uses the
            // selected restaurant's id.
            p.addProperty("restaurant_id", cart.getRestaurantId());
            p.addProperty("restaurant_name", r.getTitle());
            p.addProperty("cuisine", r.getBasicCuisine());
        }
        if (cm.hasSelectedAddress()) {
            Address address = cm.getSelectedAddress();
            appboyUser.setCustomUserAttribute("app_last_ordered_ZIP", address.getZip());
            appboyUser.setCustomUserAttribute("app_last_ordered_city", address.getCity());
            appboyUser.setCustomUserAttribute("app_last_ordered_area", address.getArea());
            p.addProperty("city", address.getCity());
            p.addProperty("area", address.getArea());
            p.addProperty("zip", address.getZip());
        }
        // has_coupon only tests for null, so an empty coupon string counts as true here, unlike
        // the isEmpty check in onOrderSentEvent.
        p.addProperty("has_coupon", cart.getCoupon() != null);
        p.addProperty("order_value", validatedCart.getPrice());
        p.addProperty("payment_method", getPaymentMethodString(cart.getPaymentMethod()));
        Appboy appboy = Appboy.getInstance(App.getInstance());
        // The order event carries only the properties whose sources were present. order_id,
        // has_coupon, order_value and payment_method are always included.
        appboy.logCustomEvent("app_order", p);
    }

    private void trackOrderedAddressEvent(Address address) {
        // Callers check hasSelectedAddress first; this null check also covers a selected address
        // that is itself null.
        if (address == null) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        AppboyProperties p = new AppboyProperties();
        p.addProperty("zip", address.getZip());
        appboy.logCustomEvent("app_ordered_ZIP", p);
        p = new AppboyProperties();
        p.addProperty("city", address.getCity());
        appboy.logCustomEvent("app_ordered_city", p);
    }

    private void trackOrderedRestaurantEvent(Restaurant r) {
        if (r == null) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        AppboyProperties p = new AppboyProperties();
        p.addProperty("restaurant_id", r.getId());
        // Logged as two single-property events, id first and then title, in the same way as the
        // search events.
        appboy.logCustomEvent("app_ordered_restaurant_id", p);
        p = new AppboyProperties();
        p.addProperty("restaurant", r.getTitle());
        appboy.logCustomEvent("app_ordered_restaurant", p);
    }

    private void changeUser(User user) {
        // Passing null statistics means changeUser always sets the status to "prospect".
        changeUser(user, null);
    }

    private void changeUser(User user, UserStatistics statistics) {
        if (!canSend()) {
            return;
        }
        if (user == null) {
            return;
        }
        Appboy appboy = Appboy.getInstance(App.getInstance());
        // The user id becomes the SDK's external id through String.valueOf. Switching the user
        // before the writes below sends the name, email and status to this user, not to the
        // previous one.
        appboy.changeUser(String.valueOf(user.getId()));
        AppboyUser appboyUser = appboy.getCurrentUser();
        appboyUser.setFirstName(user.getFirstName());
        appboyUser.setLastName(user.getLastName());
        appboyUser.setEmail(user.getEmail());
        // The status depends only on Android orders. For example, 0 orders or missing statistics
        // give "prospect", and 3 orders give "customer".
        if (statistics == null || statistics.getAndroidOrders() <= 0) {
            appboyUser.setCustomUserAttribute("app_user_status", "prospect");
        } else {
            appboyUser.setCustomUserAttribute("app_user_status", "customer");
        }
    }

    private String getPaymentMethodString(Cart.PaymentMethod paymentMethod) {
        // "Cash" is the fallback for every value other than CREDIT_CARD and PAYPAL, including
        // null.
        String paymentMethodString = "Cash";
        if (paymentMethod == Cart.PaymentMethod.CREDIT_CARD) {
            paymentMethodString = "Card";
        } else if (paymentMethod == Cart.PaymentMethod.PAYPAL) {
            paymentMethodString = "PayPal";
        }

        return paymentMethodString;
    }
}

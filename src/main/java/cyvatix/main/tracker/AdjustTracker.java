/*
 * Forwards app analytics to the Adjust SDK. init configures Adjust in production mode, caches
 * device and app details in static fields, and registers a single instance on the default
 * EventBus. Each @Subscribe handler then receives a TrackerEvent, starts from getBaseEvent
 * (device, app version, selected address), layers on restaurant, cart, coupon and fb_ parameters,
 * and calls Adjust.trackEvent. Most parameters go to both the callback and partner lists, and
 * list-valued ones are sent as JSON strings. The selected address and restaurant are read from the
 * CartManager singleton at the moment each event is handled.
 */
package cyvatix.main.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.manager.CartManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Sends events to Adjust tool (http://www.adjust.com/)
 */
public class AdjustTracker {

    // Event tokens
    private static final String EVENT_LAUNCH = "8im2d0",
            EVENT_REGISTRATION = "pplmh6",
            EVENT_LOGIN = "a8zzbj",
            EVENT_LOGOUT = "ybar2h",
            EVENT_RESTAURANT_LIST = "g0m0vi",
            EVENT_RESTAURANT_OPENED = "vhgr0d",
            EVENT_ADD_TO_CART_FROM_MENU = "hrd7d0",
            EVENT_ACQUISITION_APP = "xbdq3g",
            EVENT_ACQUISITION_SAVED_CARDS = "8z1hch",
            EVENT_ORDER_COMPLETED = "l97qxl",
            EVENT_COUPON_NOT_ACCEPTED = "hf7dy3"
    ;

    /**
     * The instance that init registers with EventBus; every handler below runs on it.
     */
    private static AdjustTracker sInstance;

    /**
     * The only content-id layout getFbContentId handles, and the one every caller passes.
     */
    private static final int FB_CONTENT_TYPE_ZIP_VENDOR = 0;

    // Keys
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_DISPLAY_SIZE = "display_size";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    private static final String KEY_DEVICE_MODEL = "device_model";

    private static final String KEY_CITY = "city";
    private static final String KEY_AREA = "area";
    private static final String KEY_ZIPCODE = "zipcode";

    private static final String KEY_VENDOR_ID = "vendor_id";
    private static final String KEY_VENDOR_IDS = "vendor_ids";
    private static final String KEY_VENDOR_NAME = "vendor_name";
    private static final String KEY_VENDOR_NAMES = "vendor_names";
    private static final String KEY_AVG_VENDOR_RATING = "avg_vendor_rating";
    private static final String KEY_VENDOR_REVIEWS = "vendor_reviews";
    private static final String KEY_CUISINE_NAMES = "cuisine_names";
    private static final String KEY_PAYMENT_METHODS = "payment_methods";

    private static final String KEY_FILTER = "filter";
    private static final String KEY_CATEGORY = "category";
    private static final String KEY_SORTING = "sorting";

    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRICE = "price";
    private static final String KEY_PAYMENT_METHOD = "payment_method";
    private static final String KEY_PRODUCTS = "products";
    private static final String KEY_DEAL = "deal";
    private static final String KEY_TOTAL_TRANSACTION = "total_transaction";
    private static final String KEY_VOUCHER = "voucher";
    private static final String KEY_NEW_CUSTOMER = "new_customer";

    private static final String KEY_FB_CONTENT_ID = "fb_content_id";
    private static final String KEY_FB_CONTENT_TYPE = "fb_content_type";
    private static final String KEY_FB_CURRENCY = "fb_currency";

    /**
     * Computed by initVariables and read into every event by getBaseEvent; null until init runs.
     */
    private static String mDeviceType;
    private static String mAppVersion;
    private static String mDisplaySize;

    private AdjustTracker() {
    }

    /**
     * Computes the static device and version strings first, starts Adjust with the given token
     * with background sending on, and only then registers the handler instance, so no handler can
     * run with the statics unset. Events posted before this runs reach no handler here.
     */
    public static synchronized void init(Context context, String token, OnAttributionChangedListener listener) {
        AdjustConfig config = new AdjustConfig(context, token, "production");
        config.setSendInBackground(true);
        config.setOnAttributionChangedListener(listener);

        initVariables(context);

        Adjust.onCreate(config);

        sInstance = new AdjustTracker();
        EventBus.getDefault().register(sInstance);
    }

    @Subscribe
    public void onLaunchEvent(TrackerEvent.LaunchEvent event) {
        if (!isEnabled())
            return;
        Adjust.trackEvent(getBaseEvent(EVENT_LAUNCH));
    }

    @Subscribe
    public void onDeepLinkEvent(TrackerEvent.DeepLinkEvent event) {
        // Unlike the other handlers, this one has no isEnabled check and hands the opened URI
        // straight to Adjust.
        Uri uri = event.getUri();
        Adjust.appWillOpenUrl(uri);
    }

    @Subscribe
    public void onRegisterEvent(TrackerEvent.RegisterEvent event) {
        if (!isEnabled())
            return;
        Adjust.trackEvent(getBaseEvent(EVENT_REGISTRATION));
    }

    @Subscribe
    public void onLoginEvent(TrackerEvent.LoginEvent event) {
        if (!isEnabled())
            return;
        Adjust.trackEvent(getBaseEvent(EVENT_LOGIN));
    }

    @Subscribe
    public void onLogout(TrackerEvent.LogoutEvent event) {
        if (!isEnabled())
            return;
        Adjust.trackEvent(getBaseEvent(EVENT_LOGOUT));
    }

    @Subscribe
    public void onRestaurantListLoadedEvent(TrackerEvent.RestaurantListLoadedEvent event) {
        List<Restaurant> restaurants = event.getRestaurants();

        if (!isEnabled() || restaurants == null)
            return;

        AdjustEvent adEvent = getBaseEvent(EVENT_RESTAURANT_LIST);

        Map<String, List<String>> multiFilters = event.getSelectedMultiFilters();
        // Only the "basic_cuisine" multi-filter selection is reported as the category list. A null
        // map or a missing key leaves category out.
        List<String> cuisines = multiFilters != null ? multiFilters.get("basic_cuisine") : null;

        addRestaurantsInfo(adEvent, restaurants, event.getSelectedFilters(), cuisines, event.getSort());

        // With no restaurant passed, the content id holds at most the zip plus a trailing
        // underscore, e.g. "10115_", or is empty when no address is selected.
        addFbInfo(adEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR, CartManager.getInstance().getSelectedAddress(), null),
                "product",
                "USD");

        Adjust.trackEvent(adEvent);
    }

    @Subscribe
    public void onRestaurantLoadedEvent(TrackerEvent.RestaurantLoadedEvent event) {
        Restaurant restaurant = event.getRestaurant();

        if (!isEnabled() || restaurant == null)
            return;

        AdjustEvent adEvent = getBaseEvent(EVENT_RESTAURANT_OPENED);
        // The opened-restaurant event gets the full vendor set: id, name, rating, review count,
        // cuisines and payment methods.
        addRestaurantInfo(adEvent, restaurant);
        addRestaurantCuisineInfo(adEvent, restaurant);
        addRestaurantPaymentMethodInfo(adEvent, restaurant);

        addFbInfo(adEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR, CartManager.getInstance().getSelectedAddress(), restaurant),
                "product",
                "USD");

        Adjust.trackEvent(adEvent);
    }

    @Subscribe
    public void onAddToCart(TrackerEvent.AddCartProductEvent event) {
        if (!isEnabled())
            return;

        AdjustEvent adEvent = getBaseEvent(EVENT_ADD_TO_CART_FROM_MENU);
        // The vendor comes from the cart's selected restaurant rather than from the event. If none
        // is selected, the vendor parameters are simply absent.
        addRestaurantInfoLean(adEvent, CartManager.getInstance().getSelectedRestaurant());
        addCartProductInfo(adEvent, event.getCartProduct());

        addFbInfo(adEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR,
                        CartManager.getInstance().getSelectedAddress(),
                        CartManager.getInstance().getSelectedRestaurant()),
                "product",
                "USD");

        Adjust.trackEvent(adEvent);
    }

    @Subscribe
    public void onOrderSentEvent(TrackerEvent.OrderSentEvent event) {
        final Cart cart = event.getCart();
        final ValidatedCart validatedCart = event.getValidatedCart();

        // Both carts are needed: the deal and revenue come from validatedCart, the payment method
        // and products from cart, and the coupon from both.
        if (!isEnabled() || cart == null || validatedCart == null) {
            return;
        }

        AdjustEvent adEvent = getBaseEvent(EVENT_ORDER_COMPLETED);

        addRestaurantInfo(adEvent, CartManager.getInstance().getSelectedRestaurant());
        addCouponInfo(adEvent, cart, validatedCart);
        addCartInfo(adEvent, cart);
        addDealInfo(adEvent, validatedCart);

        addFbInfo(adEvent,
                getFbContentId(FB_CONTENT_TYPE_ZIP_VENDOR,
                        CartManager.getInstance().getSelectedAddress(),
                        CartManager.getInstance().getSelectedRestaurant()),
                "product",
                "USD");

        // Revenue is the discounted cart price from validatedCart, tagged as EUR.
        adEvent.setRevenue(validatedCart.getPrice(), "EUR");
        // This gives "true" only when statistics are present and show zero or fewer orders.
        // Missing statistics give "false".
        addEventParameter(adEvent, KEY_NEW_CUSTOMER,
                String.valueOf(event.getUserStatistics() != null && event.getUserStatistics().getTotalOrders() <= 0));

        Adjust.trackEvent(adEvent);
    }

    @Subscribe
    public void onCouponRejectedEvent(TrackerEvent.CouponRejectedEvent event) {
        if (!isEnabled() || event.getCartProducts() == null) {
            return;
        }

        AdjustEvent adEvent = getBaseEvent(EVENT_COUPON_NOT_ACCEPTED);

        addRestaurantInfo(adEvent, CartManager.getInstance().getSelectedRestaurant());
        addCartProductsInfo(adEvent, event.getCartProducts());

        if (!TextUtils.isEmpty(event.getCoupon())) {
            // Built by hand as a one-element array, e.g. [{"id": "SAVE10"}]. This differs from the
            // single object with id and value that addCouponInfo emits.
            addEventParameter(adEvent, KEY_VOUCHER, "[{\"id\": \"" + event.getCoupon() + "\"}]");
        }

        Adjust.trackEvent(adEvent);
    }

    @Subscribe
    public void onAcquisitionEvent(TrackerEvent.AcquisitionEvent event) {
        if (!isEnabled())
            return;

        // APP selects the app-acquisition token. Every other type, including null, selects the
        // saved-cards token.
        AdjustEvent adEvent = getBaseEvent(
                event.getType() == TrackerEvent.AcquisitionEvent.Type.APP ? EVENT_ACQUISITION_APP : EVENT_ACQUISITION_SAVED_CARDS);

        addRestaurantInfoLean(adEvent, event.getRestaurant());
        // If the cart, the validated cart or its coupon is missing, addCouponInfo adds nothing.
        addCouponInfo(adEvent, event.getCart(), event.getValidatedCart());
        addRestaurantCuisineInfo(adEvent, event.getRestaurant());

        if (event.getValidatedCart() != null)
            addEventParameter(adEvent, KEY_TOTAL_TRANSACTION, String.valueOf(event.getValidatedCart().getPrice()));

        Adjust.trackEvent(adEvent);
    }


    ////////////////////////////////////////////////////////////////////////////


    private static void initVariables(Context context) {
        Resources resources = context.getResources();

        // The is_tablet boolean resource decides between Tablet and Phone, so the resource
        // configuration active at init sets the device type.
        if (resources.getBoolean(R.bool.is_tablet)) {
            mDeviceType = "Tablet";
        } else {
            mDeviceType = "Phone";
        }

        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Aspect ratio as height over width, with two decimals. A 1920 by 1080 portrait display
        // gives 1.777..., reported as "1.78"; the same display in landscape at init gives "0.56".
        mDisplaySize = String.format("%.2f", (float) metrics.heightPixels / (float) metrics.widthPixels);

        PackageManager manager = context.getPackageManager();

        // Stays empty if the package lookup fails. Otherwise versionName and versionCode combine
        // as, e.g., "2.3 (45)".
        mAppVersion = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                mAppVersion = info.versionName + " (" + info.versionCode + ")";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every parameter set here goes to both the callback and the partner lists. addFbInfo is the
     * only path that writes partner-only parameters.
     */
    private void addEventParameter(AdjustEvent event, String key, String value) {
        event.addCallbackParameter(key, value);
        event.addPartnerParameter(key, value);
    }

    /**
     * Common base for every tracked event: device, app version and, when an address is selected,
     * location parameters. These are added in that order, before any handler-specific ones.
     */
    private AdjustEvent getBaseEvent(String name) {
        AdjustEvent event = new AdjustEvent(name);

        addDeviceInfo(event);
        addAppInfo(event);
        addAddressInfo(event);

        return event;
    }

    private void addAppInfo(AdjustEvent event) {
        addEventParameter(event, KEY_APP_VERSION, mAppVersion);
    }

    private void addDeviceInfo(AdjustEvent event) {
        addEventParameter(event, KEY_DISPLAY_SIZE, mDisplaySize);
        addEventParameter(event, KEY_DEVICE_MANUFACTURER, Build.MANUFACTURER);
        addEventParameter(event, KEY_DEVICE_MODEL, Build.MODEL);
        addEventParameter(event, KEY_DEVICE, mDeviceType);
    }

    /**
     * City and area are sent even when empty, and zipcode only when non-empty. With no selected
     * address, no location parameters are added.
     */
    private void addAddressInfo(AdjustEvent event) {
        Address address = CartManager.getInstance().getSelectedAddress();

        if (address == null)
            return;

        addEventParameter(event, KEY_CITY, address.getCity());
        addEventParameter(event, KEY_AREA, address.getArea());

        if (!TextUtils.isEmpty(address.getZip())) {
            addEventParameter(event, KEY_ZIPCODE, address.getZip());
        }
    }

    /**
     * Lean variant used for add-to-cart and acquisition. It adds only the id and title, and sends
     * the title even when it is empty.
     */
    private void addRestaurantInfoLean(AdjustEvent event, Restaurant restaurant) {
        if (restaurant == null)
            return;

        addEventParameter(event, KEY_VENDOR_ID, String.valueOf(restaurant.getId()));
        addEventParameter(event, KEY_VENDOR_NAME, restaurant.getTitle());
    }

    /**
     * Full variant. It skips an empty title but always adds the rating and review count as
     * strings.
     */
    private void addRestaurantInfo(AdjustEvent event, Restaurant restaurant) {
        if (restaurant == null)
            return;

        addEventParameter(event, KEY_VENDOR_ID, String.valueOf(restaurant.getId()));
        if (!TextUtils.isEmpty(restaurant.getTitle())) {
            addEventParameter(event, KEY_VENDOR_NAME, restaurant.getTitle());
        }
        addEventParameter(event, KEY_AVG_VENDOR_RATING, String.valueOf(restaurant.getAverageRating()));
        addEventParameter(event, KEY_VENDOR_REVIEWS, String.valueOf(restaurant.getNumRatings()));
    }

    private void addRestaurantsInfo(final AdjustEvent event, List<Restaurant> restaurants, Map<String, Boolean> filters, List<String> cuisines, String sort) {
        final JsonArray vendorIds = new JsonArray();
        final JsonArray vendorNames = new JsonArray();

        if (restaurants != null) {
            // only the first three restaurants are reported
            Observable.from(restaurants)
                    .take(3)
                    .subscribe(restaurant -> {
                        vendorIds.add(Long.valueOf(restaurant.getId()));
                        vendorNames.add(restaurant.getTitle());
                    });
        }

        // Both lists are always added, as "[]" when empty. Ids become JSON numbers and names JSON
        // strings, e.g. [12,34] and ["A","B"].
        addEventParameter(event, KEY_VENDOR_IDS, vendorIds.toString());
        addEventParameter(event, KEY_VENDOR_NAMES, vendorNames.toString());

        if (filters != null) {
            JsonArray appliedDelivery = new JsonArray();
            // Only filters switched on are kept, by key: {"free_delivery": true, "open_now":
            // false} becomes ["free_delivery"]. A null map omits the filter parameter, and an
            // empty one sends "[]".
            Observable.from(filters.entrySet())
                    .filter(Map.Entry::getValue)
                    .map(Map.Entry::getKey)
                    .subscribe(appliedDelivery::add);
            addEventParameter(event, KEY_FILTER, appliedDelivery.toString());
        }

        if (cuisines != null) {
            JsonArray appliedCategories = new JsonArray();
            Observable.from(cuisines)
                    .subscribe(appliedCategories::add);
            addEventParameter(event, KEY_CATEGORY, appliedCategories.toString());
        }

        if (!TextUtils.isEmpty(sort)) {
            addEventParameter(event, KEY_SORTING, sort);
        }
    }

    private void addRestaurantCuisineInfo(AdjustEvent event, Restaurant restaurant) {
        if (restaurant == null || restaurant.getCuisines() == null)
            return;

        // Quotes each cuisine and joins them into an array string, so Pizza and Sushi become
        // ["Pizza", "Sushi"]. An empty list still emits once through toList and sends "[]".
        Observable.from(restaurant.getCuisines())
                .map(s -> "\"" + s + "\"")
                .toList()
                .map(strings -> "[" + TextUtils.join(", ", strings) + "]")
                .subscribe(s -> addEventParameter(event, KEY_CUISINE_NAMES, s));
    }

    private void addRestaurantPaymentMethodInfo(AdjustEvent event, Restaurant restaurant) {
        if (restaurant == null) {
            return;
        }

        List<String> paymentMethods = new ArrayList<>();

        if (restaurant.hasCash())
            paymentMethods.add("\"Cash\"");

        // Credit availability also adds PayPal. A cash-and-credit restaurant reports ["Cash",
        // "Credit", "Paypal"], and one with neither reports "[]".
        if (restaurant.hasCredit()) {
            paymentMethods.add("\"Credit\"");
            paymentMethods.add("\"Paypal\"");
        }

        addEventParameter(event, KEY_PAYMENT_METHODS, "[" + TextUtils.join(", ", paymentMethods) + "]");
    }

    private void addCartProductInfo(AdjustEvent event, CartProduct product) {
        if (product == null)
            return;

        addEventParameter(event, KEY_PRODUCT_ID, String.valueOf(product.getProductId()));
        addEventParameter(event, KEY_PRICE, String.valueOf(product.getPrice()));
    }

    private void addCartInfo(AdjustEvent event, Cart cart) {
        if (cart == null)
            return;

        // Any method other than the three listed, including null, falls back to "Cash".
        String paymentMethod = "Cash";
        if (cart.getPaymentMethod() == Cart.PaymentMethod.CASH)
            paymentMethod = "Cash";
        else if (cart.getPaymentMethod() == Cart.PaymentMethod.CREDIT_CARD)
            paymentMethod = "Card";
        else if (cart.getPaymentMethod() == Cart.PaymentMethod.PAYPAL)
            paymentMethod = "PayPal";

        addEventParameter(event, KEY_PAYMENT_METHOD, paymentMethod);

        // Products are serialized through the same path the coupon-rejected event uses.
        addCartProductsInfo(event, cart.getProducts());
    }

    private void addCartProductsInfo(AdjustEvent event, List<CartProduct> products) {
        // A null list becomes empty so the chain still emits once. Gson then yields "[]", which is
        // non-empty, so products is sent as "[]".
        final List<CartProduct> safeProducts = products != null ? products : new ArrayList<>();

        Observable.from(safeProducts)
                .map(AdjustProduct::new)
                .toList()
                .map(adjustProducts -> new Gson().toJson(adjustProducts))
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s))
                        addEventParameter(event, KEY_PRODUCTS, s);
                });
    }

    private void addDealInfo(AdjustEvent event, ValidatedCart cart) {
        if (cart == null)
            return;

        double priceWithoutDiscount = cart.getPriceWithoutDiscount();
        double priceWithDiscount = cart.getPrice();
        String deal;
        // The deal is the share of the undiscounted price actually charged, rounded to a whole
        // percent: 15 of 20 gives 75.0, reported as "75%". A zero or negative value on either side
        // gives "0%" and avoids dividing by zero.
        if (priceWithoutDiscount > 0. && priceWithDiscount > 0.) {
            deal = Math.round(priceWithDiscount / priceWithoutDiscount * 100) + "%";
        } else {
            deal = "0%";
        }

        addEventParameter(event, KEY_DEAL, deal);
    }

    private void addCouponInfo(AdjustEvent event, Cart cart, ValidatedCart validatedCart) {
        // Without a coupon on the cart nothing is added, so voucher appears only when a coupon was
        // applied.
        if (cart == null || validatedCart == null || TextUtils.isEmpty(cart.getCoupon())) {
            return;
        }

        // Serializes as one object, e.g. {"id":"SAVE10","value":2.5}, with value taken from the
        // validated cart's coupon discount.
        AdjustCartCoupon adjustCartCoupon = new AdjustCartCoupon(cart.getCoupon(), validatedCart.getCouponDiscount());
        String adjustCartCouponJson = new Gson().toJson(adjustCartCoupon);

        addEventParameter(event, KEY_VOUCHER, adjustCartCouponJson);
    }

    /**
     * These go only to the partner list, never to the callback parameters.
     */
    private void addFbInfo(AdjustEvent event, String id, String type, String currency) {
        event.addPartnerParameter(KEY_FB_CONTENT_ID, id);
        event.addPartnerParameter(KEY_FB_CONTENT_TYPE, type);
        event.addPartnerParameter(KEY_FB_CURRENCY, currency);
    }

    /**
     * Joins zip, underscore and vendor id. Zip 10115 with vendor 42 gives "10115_42", no zip gives
     * "42", no restaurant gives "10115_", and no address gives "" whatever the restaurant. Any
     * other type also yields "".
     */
    private static String getFbContentId(int type, Address address, Restaurant restaurant) {
        StringBuilder sb = new StringBuilder();

        if (type == FB_CONTENT_TYPE_ZIP_VENDOR) {
            if (address == null)
                return sb.toString();

            if (!TextUtils.isEmpty(address.getZip())) {
                sb.append(address.getZip());
                sb.append("_");
            }

            if (restaurant == null)
                return sb.toString();

            sb.append(restaurant.getId());
        }

        return sb.toString();
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * Forwards each activity's resume and pause to Adjust. It takes effect only once registered
     * through Application.registerActivityLifecycleCallbacks; the remaining lifecycle hooks do
     * nothing.
     */
    public static class AdjustActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }
    }

    /**
     * Gson shape of one cart line in the products parameter, e.g.
     * {"product_id":"p1","price":4.5,"quantity":2,"currency":"EUR"}. The currency is fixed to EUR,
     * and Gson leaves out a null id or price.
     */
    static class AdjustProduct {

        @SerializedName(value = KEY_PRODUCT_ID)
        String mProductId;
        @SerializedName(value = "price")
        Double mPrice;
        @SerializedName(value = "quantity")
        int mQuantity;
        @SerializedName(value = "currency")
        String mCurrency;

        AdjustProduct(CartProduct product) {
            mProductId = product.getProductId();
            mPrice = product.getPrice();
            mQuantity = product.getQuantity();
            mCurrency = "EUR";
        }

    }

    /**
     * Gson shape of the voucher parameter added by addCouponInfo on completed orders and
     * acquisitions.
     */
    static class AdjustCartCoupon {

        @SerializedName(value = "id")
        String mId;
        @SerializedName(value = "value")
        double mValue;

        public AdjustCartCoupon(String id, double value) {
            mId = id;
            mValue = value;
        }
    }

}

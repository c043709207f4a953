/*
 * Forwards app events from the default EventBus into the Google Tag Manager data layer. init
 * builds one tracker, registers it on the bus and starts loading a container, with the tracker as
 * the load callback. Each @Subscribe handler checks isEnabled, builds a map of fields and passes
 * it to pushEvent. Many handlers add the selected address and cart totals read from CartManager,
 * and open events add Adjust attribution and deep-link URI parameters. pushEvent keeps events in
 * mContainerAvailable's absence in mDLEventBuffer; the container-available listener set up in
 * onResult raises the flag, replays the buffer in order and dispatches.
 */
package cyvatix.main.tracker.gtm;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.adjust.sdk.AdjustAttribution;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.mvp.view.LoginView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

public class TagManagerTracker implements ResultCallback<ContainerHolder> {

    /**
     * These scheme, host and package constants are read only by transformReferrer to turn a
     * referrer URI into a short label.
     */
    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";
    private static final String SCHEME_ANDROID_APP = "android-app";
    private static final String HOST_GOOGLE_COM = "www.google.com";
    private static final String PACKAGE_NAME_APP_CRAWLER = "com.google.appcrawler";
    private static final String PACKAGE_NAME_QUICK_SEARCH_BOX = "com.google.android.googlequicksearchbox";

    /**
     * Starts false and becomes true only inside the container-available listener; until then
     * pushEvent stores events instead of sending them.
     */
    private boolean mContainerAvailable = false;
    /**
     * Set once by the constructor; isEnabled reports whether it is non-null, and every handler and
     * pushEvent check that first.
     */
    private TagManager mTagManager;
    /**
     * Stays null until pushEvent first buffers an event, then holds name and data pairs in arrival
     * order; the flush sets it back to null.
     */
    private List<Map.Entry<String, Map<String, Object>>> mDLEventBuffer;

    /**
     * Private, so init is the only place a tracker is created.
     */
    private TagManagerTracker(TagManager tagManager) {
        mTagManager = tagManager;
    }

    /**
     * Each call builds a new tracker and registers it, so each call adds another subscriber to the
     * default bus.
     */
    public static synchronized void init(Context context) {
        TagManager tagManager = TagManager.getInstance(context);
        TagManagerTracker listener = new TagManagerTracker(tagManager);
        // Registering before the container load starts means handlers already run while it loads;
        // pushEvent keeps their events in the buffer until the container is ready.
        EventBus.getDefault().register(listener);
        // The container id is a placeholder for the maker's own; -1: no default container.
        tagManager.loadContainerPreferNonDefault("GTM-XXXXXX", -1).setResultCallback(listener);
    }

    /**
     * Stores the holder in ContainerHolderSingleton before checking status, so it is stored even
     * when loading failed. On failure no listener is set, mContainerAvailable stays false and
     * every later event stays in the buffer.
     */
    @Override
    public void onResult(ContainerHolder containerHolder) {
        ContainerHolderSingleton.setContainerHolder(containerHolder);
        if (!containerHolder.getStatus().isSuccess()) {
            return;
        }
        // The flag must be set before the replay below, otherwise pushEvent would put each
        // replayed event back into the buffer it is iterating.
        containerHolder.setContainerAvailableListener(new ContainerHolder.ContainerAvailableListener() {
            @Override
            public void onContainerAvailable(ContainerHolder containerHolder, String s) {
                containerHolder.getContainer();
                mContainerAvailable = true;
                // flush the events buffered while the container was unavailable
                if (mDLEventBuffer != null) {
                    // Replays each buffered event in insertion order. The flag is already true
                    // here, so pushEvent sends directly and does not re-buffer. The buffer is
                    // dropped then, so a later availability callback doesn't push them again.
                    Observable.from(mDLEventBuffer)
                            .subscribe(event -> pushEvent(event.getKey(), event.getValue()));
                    mDLEventBuffer = null;
                    // Asks the tag manager to send the replayed hits; this runs only when
                    // something was buffered.
                    mTagManager.dispatch();
                }
            }
        });
        containerHolder.getContainer();
    }

    /**
     * The map gets the four attribution keys only when the event carries attribution; otherwise an
     * empty map is pushed.
     */
    @Subscribe
    public void onInstalledEvent(TrackerEvent.InstalledEvent installedEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        addAttributionParams(map, installedEvent.getAttribution());
        pushEvent("app.installed", map);
    }

    @Subscribe
    public void onOpenedEvent(TrackerEvent.OpenedEvent openedEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        addAttributionParams(map, openedEvent.getAttribution());
        // A deep link is any open event with a URI; the URI's campaign fields are added only then,
        // so a plain open has isDeepLink false and no campaign keys.
        boolean isDeepLink = false;
        if (openedEvent.getUri() != null) {
            isDeepLink = true;
            addUriParams(map, openedEvent.getUri());
        }
        map.put("isDeepLink", isDeepLink);
        // A null referrer becomes "direct", so the key is set in that case; it is left out only
        // when transformReferrer returns null, for the crawler package or an unrecognized scheme.
        String referrer = transformReferrer(openedEvent.getReferrer());
        if (referrer != null) {
            map.put("referrer", referrer);
        }
        pushEvent("app.opened", map);
    }

    @Subscribe
    public void onScreenEvent(TrackerEvent.ScreenEvent screenEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> dataMap = DataLayer.mapOf("screenType", screenEvent.getScreenType().toString(), "screenName", screenEvent.getScreenName());
        // userId is added only for a logged-in user; userLoggedIn is always present.
        if (UserManager.getInstance().isLoggedIn()) {
            dataMap.put("userLoggedIn", true);
            dataMap.put("userId", UserManager.getInstance().getUser().getId());
        } else {
            dataMap.put("userLoggedIn", false);
        }
        pushEvent("screen.loaded", dataMap);
    }

    @Subscribe
    public void onRegisterStartEvent(TrackerEvent.RegisterStartEvent registerStartEvent) {
        if (!isEnabled()) {
            return;
        }
        pushEvent("register.started", DataLayer.mapOf());
    }

    @Subscribe
    public void onRegisterEvent(TrackerEvent.RegisterEvent registerEvent) {
        // A completed registration is pushed only if the user is logged in by then, because userId
        // is read from UserManager; registrationType is always "Email".
        if (!isEnabled() || !UserManager.getInstance().isLoggedIn()) {
            return;
        }
        pushEvent("register.completed", DataLayer.mapOf("userId", UserManager.getInstance().getUser().getId(),
                "registrationType", "Email"));
    }

    @Subscribe
    public void onRegisterFailedEvent(TrackerEvent.RegisterFailedEvent registerFailedEvent) {
        if (!isEnabled()) {
            return;
        }
        pushEvent("register.failed", DataLayer.mapOf("registration_error_message", registerFailedEvent.getErrorMessage(),
                "registrationType", "Email"));
    }

    @Subscribe
    public void onLoginEvent(TrackerEvent.LoginEvent loginEvent) {
        // Needs a logged-in user for the userId field, as onRegisterEvent does.
        if (!isEnabled() || !UserManager.getInstance().isLoggedIn()) {
            return;
        }
        LoginView.LoginType loginType = loginEvent.getLoginType();
        // A missing login type is reported as NORMAL, so loginType always has a value.
        if (loginType == null) {
            loginType = LoginView.LoginType.NORMAL;
        }
        // userTotalOrders is -1 when the event has no user statistics, which separates "unknown"
        // from a real count of 0.
        int orders = -1;
        if (loginEvent.getUserStatistics() != null) {
            orders = loginEvent.getUserStatistics().getTotalOrders();
        }
        pushEvent("login.succeeded", DataLayer.mapOf("userId", UserManager.getInstance().getUser().getId(),
                "loginType", loginType.toString(),
                "userTotalOrders", orders));
    }

    @Subscribe
    public void onLoginFailedEvent(TrackerEvent.LoginFailedEvent loginFailedEvent) {
        if (!isEnabled()) {
            return;
        }
        LoginView.LoginType loginType = loginFailedEvent.getLoginType();
        if (loginType == null) {
            loginType = LoginView.LoginType.NORMAL;
        }
        pushEvent("login.failed", DataLayer.mapOf("loginErrorMessage", loginFailedEvent.getErrorMessage(),
                "loginType", loginType.toString()));
    }

    @Subscribe
    public void onLogoutEvent(TrackerEvent.LogoutEvent logoutEvent) {
        if (!isEnabled()) {
            return;
        }
        pushEvent("logout.submitted", DataLayer.mapOf("userId", logoutEvent.getUser().getId()));
    }

    @Subscribe
    public void onAddressSavedEvent(TrackerEvent.AddressSavedEvent addressSavedEvent) {
        // A saved event without an address pushes nothing, since every field comes from the
        // address.
        if (!isEnabled() || addressSavedEvent.getAddress() == null) {
            return;
        }
        Map<String, Object> dataMap = new HashMap<>();
        addAddressParams(dataMap, addressSavedEvent.getAddress());
        String eventName = "address.submitted";
        // The same fields go under a different event name when the save edited an existing
        // address.
        if (addressSavedEvent.wasUpdate()) {
            eventName = "address_update.submitted";
        }
        pushEvent(eventName, dataMap);
    }

    @Subscribe
    public void onRestaurantListLoadedEvent(TrackerEvent.RestaurantListLoadedEvent listLoadedEvent) {
        // Nothing is pushed without a restaurant list, since the shown count and the promotions
        // come from it.
        if (!isEnabled() || listLoadedEvent.getRestaurants() == null) {
            return;
        }
        // Only the "basic_cuisine" entry of the multi-filters is reported. With ["a","b"] the
        // quantity is 2 and the category is that list; with no entry both fields are "all"; with
        // an empty list the quantity is "all" but the category is the empty list.
        Object selectedFilteredCategory = null;
        Map<String, List<String>> selectedMultiFilters = listLoadedEvent.getSelectedMultiFilters();
        if (selectedMultiFilters != null) {
            selectedFilteredCategory = selectedMultiFilters.get("basic_cuisine");
        }
        Map<String, Object> map = DataLayer.mapOf("shopCategorySelectedQuantity",
                    selectedFilteredCategory != null && !((List<?>) selectedFilteredCategory).isEmpty() ? ((List<?>) selectedFilteredCategory).size() : "all",
                "shopCategorySelected", selectedFilteredCategory != null ? selectedFilteredCategory : "all",
                "shopSortingSelected", !TextUtils.isEmpty(listLoadedEvent.getSort()),
                "shopQuantityShown", listLoadedEvent.getRestaurants().size());
        if (listLoadedEvent.getSelectedFilters() != null) {
            // The key is true when any filter entry is on. An empty filter map gives false.
            Observable.from(listLoadedEvent.getSelectedFilters().entrySet())
                    .map(Map.Entry::getValue)
                    .contains(true)
                    .subscribe(v -> map.put("shopFilteringSelected", v));
        } else {
            map.put("shopFilteringSelected", false);
        }
        // Uses the address selected in CartManager, not one from the event; with no selection no
        // location keys are added.
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        // Promoted shops are counted first because each promotion entry below carries the total
        // under "promotions".
        List<Restaurant> promotedRestaurants = new ArrayList<>();
        for (Restaurant restaurant : listLoadedEvent.getRestaurants()) {
            if (restaurant.isPromoted()) {
                promotedRestaurants.add(restaurant);
            }
        }
        int numPromotions = promotedRestaurants.size();
        if (numPromotions > 0) {
            List<Object> promotions = DataLayer.listOf();
            // Position counts only promoted shops, starting at 1. For a list [A promoted, B, C
            // promoted] the entries are A at "1" and C at "2", each with promotions "2".
            int position = 1;
            for (Restaurant r : listLoadedEvent.getRestaurants()) {
                if (r.isPromoted()) {
                    Map<String, Object> promotion = DataLayer.mapOf();
                    promotion.put("id", Long.toString(r.getId()));
                    promotion.put("name", "Promoted Shops");
                    promotion.put("creative", r.getTitle());
                    promotion.put("position", Integer.toString(position++));
                    promotion.put("promotions", Integer.toString(numPromotions));
                    promotions.add(promotion);
                }
            }
            // promotionView is pushed before the list event, so it also comes first in the buffer
            // and in the data layer.
            pushEvent("promotionView", DataLayer.mapOf("ecommerce",
                    DataLayer.mapOf("currencyCode", "EUR", "promoView",
                    DataLayer.mapOf("promotions", promotions))));
        }
        // The same map is sent under one of two names depending on whether the list was refreshed
        // or loaded fresh.
        pushEvent(listLoadedEvent.isUpdate() ? "shop_list.updated" : "shop_list.loaded", map);
    }

    @Subscribe
    public void onRestaurantClickedEvent(TrackerEvent.RestaurantClickedEvent clickedEvent) {
        if (!isEnabled() || clickedEvent.getRestaurant() == null) {
            return;
        }
        Restaurant restaurant = clickedEvent.getRestaurant();
        Map<String, Object> map = DataLayer.mapOf("shopId", restaurant.getId(),
                "shopSponsoring", restaurant.isPromoted(),
                "shopOpen", restaurant.isOpen());
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        pushEvent("shop.clicked", map);
        // One is added to the event's position, so a click reported at 0 is sent as position "1",
        // the numbering used by promotionView.
        int position = clickedEvent.getPosition() + 1;
        // A promotion click is pushed only for promoted shops, after the shop.clicked event.
        if (restaurant.isPromoted()) {
            pushEvent("promotionClick", DataLayer.mapOf("ecommerce",
                    DataLayer.mapOf("promoClick",
                    DataLayer.mapOf("promotions",
                    DataLayer.listOf(DataLayer.mapOf("id", Long.toString(restaurant.getId()), "name", "Promoted Shops",
                    "creative", restaurant.getTitle(), "position", Integer.toString(position)))))));
        }
    }

    @Subscribe
    public void onRestaurantLoadedEvent(TrackerEvent.RestaurantLoadedEvent loadedEvent) {
        if (!isEnabled() || loadedEvent.getRestaurant() == null) {
            return;
        }
        Restaurant restaurant = loadedEvent.getRestaurant();
        // shopClosePreorder is always false and the currency always "EUR"; shopCategoryQuantity is
        // 0 when the cuisine list is null.
        Map<String, Object> map = DataLayer.mapOf("shopId", restaurant.getId(),
                "shopSponsoring", restaurant.isPromoted(),
                "shopName", restaurant.getTitle(),
                "shopCategoryQuantity", restaurant.getCuisines() != null ? restaurant.getCuisines().size() : 0,
                "shopRatingQuality", restaurant.getAverageRating(),
                "shopRatingQuantity", restaurant.getNumRatings(),
                "shopOpen", restaurant.isOpen(),
                "shopClosePreorder", false,
                "shopMinimumOrderValue", restaurant.getMinimumOrder(),
                "shopDeliveryFee", restaurant.getDeliveryCost(),
                "currencyCode", "EUR");
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        pushEvent("shop_details.loaded", map);
    }

    @Subscribe
    public void onRestaurantRatingListOpenedEvent(TrackerEvent.RestaurantRatingListOpenedEvent ratingListOpenedEvent) {
        // A negative restaurant id means no shop is known, so nothing is pushed.
        if (!isEnabled() || ratingListOpenedEvent.getRestaurantId() < 0) {
            return;
        }
        // Both info handlers push "view_infos.clicked"; only the infoTab value, "reviews" here and
        // "shop_info" below, tells them apart.
        pushEvent("view_infos.clicked", DataLayer.mapOf("infoTab", "reviews",
                "shopId", ratingListOpenedEvent.getRestaurantId(),
                "screenName", ScreenType.SHOP_DETAILS));
    }

    @Subscribe
    public void onRestaurantRatingInfoEvent(TrackerEvent.RestaurantInfoOpenedEvent restaurantInfoOpenedEvent) {
        if (!isEnabled() || restaurantInfoOpenedEvent.getRestaurantId() < 0) {
            return;
        }
        pushEvent("view_infos.clicked", DataLayer.mapOf("infoTab", "shop_info",
                "shopId", restaurantInfoOpenedEvent.getRestaurantId(),
                "screenName", ScreenType.SHOP_DETAILS));
    }

    @Subscribe
    public void onAddUserOrderRatingClickedEvent(TrackerEvent.AddUserOrderRatingClickedEvent ratingClickedEvent) {
        // As with the other rating handlers, a negative restaurant id skips the push.
        if (!isEnabled() || ratingClickedEvent.getRestaurantId() < 0) {
            return;
        }
        pushEvent("add_rating.clicked", DataLayer.mapOf("shopId", ratingClickedEvent.getRestaurantId()));
    }

    @Subscribe
    public void onUserOrderRatingSubmitted(TrackerEvent.UserOrderRatingSubmittedEvent ratingSubmittedEvent) {
        if (!isEnabled() || ratingSubmittedEvent.getRestaurantId() < 0) {
            return;
        }
        // The three rating values are passed through as the event reports them.
        pushEvent("add_rating.submitted", DataLayer.mapOf("shopId", ratingSubmittedEvent.getRestaurantId(),
                "quality", ratingSubmittedEvent.getQuality(),
                "service", ratingSubmittedEvent.getService(),
                "deliveryTime", ratingSubmittedEvent.getDeliveryTime()));
    }

    @Subscribe
    public void onAddCartProductEvent(TrackerEvent.AddCartProductEvent addCartProductEvent) {
        if (!isEnabled() || addCartProductEvent.getCartProduct() == null) {
            return;
        }
        addCartProductEvent.getCartProduct();
        // Starts from the product fields and then adds the selected address; the map returned by
        // buildCartProductParams is changed in place.
        Map<String, Object> map = buildCartProductParams(addCartProductEvent.getCartProduct());
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        // productType is "popular" or "normal" depending on where the product was added from.
        map.put("productType", addCartProductEvent.isPopular() ? "popular" : "normal");
        pushEvent("add_cart.clicked", map);
    }

    @Subscribe
    public void onRemoveCartProductEvent(TrackerEvent.RemoveCartProductEvent customEvent) {
        if (!isEnabled() || customEvent.getCartProduct() == null) {
            return;
        }
        customEvent.getCartProduct();
        Map<String, Object> map = buildCartProductParams(customEvent.getCartProduct());
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        pushEvent("remove_item.clicked", map);
    }

    @Subscribe
    public void onCartClickedEvent(TrackerEvent.CartClickedEvent cartClickedEvent) {
        if (!isEnabled()) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        // shopId falls back to 0 when no restaurant is selected; the same fallback is used by the
        // other cart and order handlers.
        Map<String, Object> map = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "currencyCode", "EUR");
        // cartValue is computed from CartManager's current offers and products, not from the
        // event.
        addCartValue(map, cartManager.getOffers(), cartManager.getProducts());
        addAddressParams(map, cartManager.getSelectedAddress());
        pushEvent("checkout.clicked", map);
    }

    @Subscribe
    public void onCartLoadedEvent(TrackerEvent.CartLoadedEvent cartLoadedEvent) {
        if (!isEnabled()) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        Map<String, Object> map = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "currencyCode", "EUR");
        addCartValue(map, cartManager.getOffers(), cartManager.getProducts());
        addAddressParams(map, cartManager.getSelectedAddress());
        pushEvent("checkout.loaded", map);
    }

    @Subscribe
    public void onPaymentMethodChanged(TrackerEvent.PaymentMethodChanged paymentMethodChanged) {
        if (!isEnabled() || paymentMethodChanged.getPaymentMethod() == null) {
            return;
        }
        String paymentMethod = getPaymentMethodString(paymentMethodChanged.getPaymentMethod());
        // orderPaymentMethodDefault holds the CASH enum value itself, while
        // orderPaymentMethodChosen holds its mapped string; orderPaymentMethodChanged is true for
        // any method other than CASH.
        Map<String, Object> map = DataLayer.mapOf("orderPaymentMethodDefault", Cart.PaymentMethod.CASH,
                "orderPaymentMethodChanged", paymentMethodChanged.getPaymentMethod() == Cart.PaymentMethod.CASH ? false : true,
                "orderPaymentMethodChosen", paymentMethod);
        CartManager cartManager = CartManager.getInstance();
        addCartValue(map, cartManager.getOffers(), cartManager.getProducts());
        addAddressParams(map, cartManager.getSelectedAddress());
        pushEvent("order_payment_method.chosen", map);
    }

    @Subscribe
    public void onCouponAcceptedEvent(TrackerEvent.CouponAcceptedEvent couponAcceptedEvent) {
        // A null or empty coupon skips the push.
        if (!isEnabled() || TextUtils.isEmpty(couponAcceptedEvent.getCoupon())) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        Map<String, Object> map = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "currencyCode", "EUR",
                "coupon", couponAcceptedEvent.getCoupon(),
                "couponValue", couponAcceptedEvent.getCouponDiscount());
        addCartValue(map, cartManager.getOffers(), cartManager.getProducts());
        addAddressParams(map, cartManager.getSelectedAddress());
        pushEvent("order_coupon.submitted", map);
    }

    @Subscribe
    public void onCouponRejectedEvent(TrackerEvent.CouponRejectedEvent couponRejectedEvent) {
        if (!isEnabled() || TextUtils.isEmpty(couponRejectedEvent.getCoupon())) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        // Unlike an accepted coupon, a rejected one carries no cartValue, only the coupon text and
        // the reject message.
        Map<String, Object> map = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "currencyCode", "EUR",
                "couponRejected", couponRejectedEvent.getCoupon(),
                "couponRejectedMessage", couponRejectedEvent.getRejectMessage());
        addAddressParams(map, cartManager.getSelectedAddress());
        pushEvent("order_coupon.failed", map);
    }

    @Subscribe
    public void onOrderSendClickedEvent(TrackerEvent.OrderSendClickedEvent orderSendClickedEvent) {
        if (!isEnabled() || orderSendClickedEvent.getCart() == null) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        // The payment method comes from the event's cart, while shopId and the address come from
        // CartManager.
        Map<String, Object> map = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "orderPaymentMethod", getPaymentMethodString(orderSendClickedEvent.getCart().getPaymentMethod()));
        addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        pushEvent("transaction.clicked", map);
    }

    @Subscribe
    public void onOrderCompletedEvent(TrackerEvent.OrderCompletedEvent orderCompletedEvent) {
        // The cart, validated cart and user statistics must all be present before anything is
        // pushed.
        if (!isEnabled() || orderCompletedEvent.getCart() == null || orderCompletedEvent.getValidatedCart() == null || orderCompletedEvent.getUserStatistics() == null) {
            return;
        }
        CartManager cartManager = CartManager.getInstance();
        String transactionType = "reorder";
        if (orderCompletedEvent.getUserStatistics() != null) {
            // A user whose statistics show 0 total orders is counted as "acquisition"; any other
            // count gives "reorder".
            transactionType = orderCompletedEvent.getUserStatistics().getTotalOrders() == 0 ? "acquisition" : "reorder";
        }
        Map<String, Object> options = DataLayer.mapOf("shopId", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getId() : 0,
                "orderPaymentMethod", getPaymentMethodString(orderCompletedEvent.getCart().getPaymentMethod()),
                "orderPickup", false,
                "orderPreorder", false,
                "transactionType", transactionType);
        addAddressParams(options, CartManager.getInstance().getSelectedAddress());
        // revenue is the validated cart's price, while the coupon and the product lines come from
        // the submitted cart; tax and shipping are fixed "0.0" strings.
        Map<String, Object> ecommerce = DataLayer.mapOf("purchase", DataLayer.mapOf("actionField",
                DataLayer.mapOf("id", orderCompletedEvent.getOrderId(),
                "revenue", orderCompletedEvent.getValidatedCart().getPrice(),
                "tax", "0.0",
                "shipping", "0.0",
                "coupon", orderCompletedEvent.getCart().getCoupon())));
        // Each cart product becomes one entry; brand is the selected restaurant's title or null
        // when none is selected. "products" is set to an empty list when the cart has no products.
        Observable.from(orderCompletedEvent.getCart().getProducts())
                .map(p -> DataLayer.mapOf("id", p.getProductId(),
                        "name", p.getName(),
                        "price", p.getPrice(),
                        "brand", cartManager.hasSelectedRestaurant() ? cartManager.getSelectedRestaurant().getTitle() : null,
                        "quantity", p.getQuantity()))
                .toList().defaultIfEmpty(new ArrayList<>()).subscribe(list -> ecommerce.put("products", list));
        // The ecommerce block is nested in the options map, so a single transaction event carries
        // both the order details and the purchase data.
        options.put("ecommerce", ecommerce);
        pushEvent("transaction", options);
    }

    @Subscribe
    public void onRemindersLoadedEvent(TrackerEvent.RemindersLoadedEvent remindersLoadedEvent) {
        // A null or empty reminder list pushes nothing.
        if (!isEnabled() || remindersLoadedEvent.getReminders() == null || remindersLoadedEvent.getReminders().isEmpty()) {
            return;
        }
        final Map<String, Object> map = DataLayer.mapOf("screenName", ScreenType.CART.toString(),
                "screenType", ScreenType.CART.toString());
        // Tags are wrapped in brackets and joined, so tags a and b give "[a][b]".
        String separator = "][";
        Observable.from(remindersLoadedEvent.getReminders())
                .map(Provisioning.Reminder::getTag)
                .toList().subscribe(list -> map.put("tags", "[" + TextUtils.join(separator, list) + "]"));
        pushEvent("reminder.loaded", map);
    }

    @Subscribe
    public void onReminderLoadedEvent(TrackerEvent.ReminderClickedEvent reminderClickedEvent) {
        if (!isEnabled() || reminderClickedEvent.getReminder() == null) {
            return;
        }
        pushEvent("reminder.clicked", DataLayer.mapOf("screenName", ScreenType.CART.toString(),
                "screenType", ScreenType.CART.toString(),
                "tag", reminderClickedEvent.getReminder().getTag()));
    }

    @Subscribe
    public void onReorderEvent(TrackerEvent.ReorderEvent reorderEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> options = DataLayer.mapOf("shopId", reorderEvent.getShopId());
        // shopPosition is added only for a non-negative position; a negative one leaves the key
        // out.
        if (reorderEvent.getShopPosition() >= 0) {
            options.put("shopPosition", reorderEvent.getShopPosition());
        }
        // The event name, not a field, tells whether the reorder started from home or from shop
        // details.
        String id = reorderEvent.isFromHome() ? "reorder_from_home" : "reorder_from_details";
        pushEvent(id, options);
    }

    @Subscribe
    public void onReorderSlideEvent(TrackerEvent.ReorderSlideEvent reorderSlideEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> options = DataLayer.mapOf("shopId", reorderSlideEvent.getShopId(),
                "shopPosition", reorderSlideEvent.getShopPosition());
        // The slide direction is likewise carried by the event name.
        String id = reorderSlideEvent.isNextDirection() ? "reorder_slide_next_order" : "reorder_slide_previous_order";
        pushEvent(id, options);
    }

    @Subscribe
    public void onShortcutOpenedEvent(TrackerEvent.ShortcutOpenedEvent shortcutOpenedEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = DataLayer.mapOf();
        // Only these three shortcut types set quickActionType; any other value pushes the event
        // with an empty map.
        switch (shortcutOpenedEvent.getType()) {
            case RESTAURANT_LIST:
                map.put("quickActionType", "restaurantListing");
                break;
            case USER_ORDERS:
                map.put("quickActionType", "orders");
                break;
            case LOGIN:
                map.put("quickActionType", "login");
                break;
        }
        pushEvent("touch.quick_shortcut", map);
    }

    @Subscribe
    public void onABTestSelectedEvent(TrackerEvent.ABTestSelectedEvent abTestSelectedEvent) {
        if (!isEnabled()) {
            return;
        }
        pushEvent("ab_test.selected", DataLayer.mapOf("platform", "android"));
    }

    @Subscribe
    public void onABTestParticipatedEvent(TrackerEvent.ABTestParticipatedEvent abTestParticipatedEvent) {
        if (!isEnabled()) {
            return;
        }
        pushEvent("ab_test.participated", DataLayer.mapOf("platform", "android",
                "experimentId", abTestParticipatedEvent.getExperimentName(),
                "experimentVariation", abTestParticipatedEvent.getVariantName()));
    }

    @Subscribe
    public void onSocialProofShownEvent(TrackerEvent.SocialProofShown socialProofShown) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = DataLayer.mapOf();
        // Location keys are added only when an address is selected; otherwise the event has no
        // fields.
        if (CartManager.getInstance().hasSelectedAddress()) {
            addAddressParams(map, CartManager.getInstance().getSelectedAddress());
        }
        pushEvent("social_proof.loaded", map);
    }

    @Subscribe
    public void onDrawerOpenedEvent(TrackerEvent.DrawerOpenedEvent drawerOpenedEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = DataLayer.mapOf("screenName", drawerOpenedEvent.getScreenType().toString(),
                "screenType", drawerOpenedEvent.getScreenType().toString());
        // Login state here comes from the user on the event, not from UserManager as in
        // onScreenEvent.
        if (drawerOpenedEvent.getUser() != null) {
            map.put("userId", drawerOpenedEvent.getUser().getId());
            map.put("userLoggedIn", true);
        } else {
            map.put("userLoggedIn", false);
        }
        pushEvent("side_menu.clicked", map);
    }

    @Subscribe
    public void onDrawerItemClickedEvent(TrackerEvent.DrawerItemClickedEvent drawerItemClickedEvent) {
        if (!isEnabled()) {
            return;
        }
        Map<String, Object> map = DataLayer.mapOf("screenName", drawerItemClickedEvent.getScreenType().toString(),
                "screenType", drawerItemClickedEvent.getScreenType().toString(),
                "sideMenuItem", drawerItemClickedEvent.getItemName());
        if (drawerItemClickedEvent.getUser() != null) {
            map.put("userId", drawerItemClickedEvent.getUser().getId());
            map.put("userLoggedIn", true);
        } else {
            map.put("userLoggedIn", false);
        }
        pushEvent("side_menu_item.clicked", map);
    }

    @Subscribe
    public void onSearchClickedEvent(TrackerEvent.SearchClickedEvent searchClickedEvent) {
        // An address is required; the shop fields are read from CartManager's selected restaurant.
        if (!isEnabled() || searchClickedEvent.getAddress() == null) {
            return;
        }
        Address address = searchClickedEvent.getAddress();
        pushEvent("shop_details.searched", DataLayer.mapOf("locationAddress", address.getDescription(),
                "locationCity", address.getCity(),
                "locationArea", address.getArea(),
                "locationCountry", "Greece",
                "locationLat", address.getLatitude(),
                "locationLon", address.getLongitude(),
                "shopId", CartManager.getInstance().getSelectedRestaurant().getId(),
                "shopSponsoring", CartManager.getInstance().getSelectedRestaurant().isPromoted(),
                "currencyCode", "EUR",
                "shopName", CartManager.getInstance().getSelectedRestaurant().getTitle(),
                "screenName", ScreenType.SHOP_DETAILS));
    }

    /**
     * Depends only on the tag manager passed to the constructor, so the result does not change
     * over the tracker's life.
     */
    private boolean isEnabled() {
        return mTagManager != null;
    }

    /**
     * Checks isEnabled again, so the guard also holds for the replay from the container listener.
     */
    private void pushEvent(String eventName, Map<String, Object> dataValues) {
        if (!isEnabled()) {
            return;
        }
        // Once the container is available events go straight to the data layer; before that they
        // are buffered so none are lost while it loads.
        if (mContainerAvailable) {
            mTagManager.getDataLayer().pushEvent(eventName, dataValues);
        } else {
            if (mDLEventBuffer == null) {
                mDLEventBuffer = new ArrayList<>();
            }
            // Each event is kept in order, also when several share a name, until the flush.
            mDLEventBuffer.add(new AbstractMap.SimpleEntry<>(eventName, dataValues));
        }
    }

    /**
     * Both unit price keys get the same price; productDetails tells whether the product has
     * materials, and productComment whether a comment was entered, not its text.
     */
    private Map<String, Object> buildCartProductParams(CartProduct cartProduct) {
        return DataLayer.mapOf("productSku", cartProduct.getProductId(),
                "productDetails", cartProduct.hasMaterials(),
                "productQuantity", cartProduct.getQuantity(),
                "productName", cartProduct.getName(),
                "productUnitPrice", cartProduct.getPrice(),
                "productUnitSalePrice", cartProduct.getPrice(),
                "productComment", !TextUtils.isEmpty(cartProduct.getComment()),
                "currencyCode", "EUR");
    }

    /**
     * cartValue is the sum of every offer price plus price times quantity for each product. For
     * offers [5.0] and one product at 2.5 with quantity 2 it is 5.0 + 5.0 = 10.0.
     */
    private void addCartValue(Map<String, Object> dataLayer, List<CartOffer> offers, List<CartProduct> products) {
        // Null lists are treated as empty so the streams below can be built from them.
        if (offers == null) {
            offers = new ArrayList<>();
        }
        if (products == null) {
            products = new ArrayList<>();
        }
        Observable.from(offers)
                .map(CartOffer::getPrice)
                .concatWith(Observable.from(products)
                    .map(cartProduct -> cartProduct.getPrice() * (double) cartProduct.getQuantity()))
                .defaultIfEmpty(0D).reduce((prev, next) -> prev + next)
                .subscribe(totalCartValue -> dataLayer.put("cartValue", totalCartValue));
    }

    /**
     * With a null attribution no keys are added; otherwise all four keys are set, with an empty
     * string for each missing field.
     */
    private void addAttributionParams(Map<String, Object> params, AdjustAttribution attribution) {
        if (attribution == null) {
            return;
        }
        String installNetwork = "";
        if (attribution.network != null) {
            installNetwork = attribution.network;
        }
        String installAdgroup = "";
        if (attribution.adgroup != null) {
            installAdgroup = attribution.adgroup;
        }
        String installCampaign = "";
        if (attribution.campaign != null) {
            installCampaign = attribution.campaign;
        }
        String installCreative = "";
        if (attribution.creative != null) {
            installCreative = attribution.creative;
        }
        params.put("installNetwork", installNetwork);
        params.put("installAdgroup", installAdgroup);
        params.put("installCampaign", installCampaign);
        params.put("installCreative", installCreative);
    }

    private void addUriParams(Map<String, Object> params, Uri uri) {
        if (uri == null) {
            return;
        }
        // isCampaign is true if any of the four utm parameters is present. For "?utm_source=x" it
        // is true with source "x" and the other three fields "".
        boolean isCampaign = false;
        String source = "";
        if (uri.getQueryParameter("utm_source") != null) {
            source = uri.getQueryParameter("utm_source");
            isCampaign = true;
        }
        String campaign = "";
        if (uri.getQueryParameter("utm_campaign") != null) {
            campaign = uri.getQueryParameter("utm_campaign");
            isCampaign = true;
        }
        String medium = "";
        if (uri.getQueryParameter("utm_medium") != null) {
            medium = uri.getQueryParameter("utm_medium");
            isCampaign = true;
        }
        String campaignCode = "";
        if (uri.getQueryParameter("utm_id") != null) {
            campaignCode = uri.getQueryParameter("utm_id");
            isCampaign = true;
        }
        params.put("isCampaign", isCampaign);
        params.put("source", source);
        params.put("campaign", campaign);
        params.put("medium", medium);
        params.put("campaignCode", campaignCode);
        // shopCountry is always "Greece", whatever the URI holds.
        params.put("shopCountry", "Greece");
    }

    /**
     * Returns a label for where the app was opened from: "direct" for no referrer, "google.com"
     * for that web host, any other http(s) host as it is, "google_app" for the search app, the
     * package name for other android-app referrers, and null for the crawler package or any other
     * scheme.
     */
    private String transformReferrer(Uri referrer) {
        if (referrer == null) {
            return "direct";
        }
        String scheme = referrer.getScheme();
        if (SCHEME_HTTP.equals(scheme) || SCHEME_HTTPS.equals(scheme)) { // http(s)://host/...
            String host = referrer.getHost();
            if (HOST_GOOGLE_COM.equals(host)) {
                return "google.com";
            }
            return host;
        } else if (SCHEME_ANDROID_APP.equals(scheme)) { // android-app://package.name
            String authority = referrer.getAuthority();
            if (PACKAGE_NAME_QUICK_SEARCH_BOX.equals(authority)) {
                return "google_app";
            } else if (PACKAGE_NAME_APP_CRAWLER.equals(authority)) {
                return null;
            }
            return authority;
        }
        return null;
    }

    /**
     * A null address adds nothing; otherwise the six location keys are set, with the country fixed
     * to "Greece".
     */
    private void addAddressParams(Map<String, Object> params, Address address) {
        if (address == null) {
            return;
        }
        params.put("locationAddress", address.getDescription());
        params.put("locationCity", address.getCity());
        params.put("locationArea", address.getArea());
        params.put("locationCountry", "Greece");
        params.put("locationLat", address.getLatitude());
        params.put("locationLon", address.getLongitude());
    }

    /**
     * PayPal and credit card map to their own strings; CASH and any other value give "cash".
     */
    private String getPaymentMethodString(Cart.PaymentMethod paymentMethod) {
        switch (paymentMethod) {
            case PAYPAL:
                return "pay_pal";
            case CREDIT_CARD:
                return "credit_card";
            case CASH:
            default:
                return "cash";
        }
    }
}

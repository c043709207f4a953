/*
 * Supplies EventBus with a prebuilt table that lists, for each subscriber class, the handler
 * method names and the event type each one takes, so the library can read handlers from this
 * table. A static initializer fills one shared map through putIndex, one SimpleSubscriberInfo per
 * subscriber class, and getSubscriberInfo only reads that map afterwards. The entries connect
 * event types declared in fragments, activities, dialogs, an adapter and TrackerEvent to the
 * activities, fragments and tracker classes that consume them. The table must stay in step with
 * the handler methods it names, because entries are matched by method name together with parameter
 * type.
 */
package cyvatix.main;

import cyvatix.main.tracker.AdjustTracker;
import cyvatix.main.tracker.FirebaseTracker;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.appboy.AppboyTracker;
import cyvatix.main.tracker.gtm.TagManagerTracker;
import cyvatix.main.ui.activity.AddressActivity;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.OfferActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.helper.GoogleApiClientHelper;
import cyvatix.main.ui.adapter.MenuItemsListAdapter;
import cyvatix.main.ui.fragment.AddressDetailsFragment;
import cyvatix.main.ui.fragment.AddressMapFragment;
import cyvatix.main.ui.fragment.AddressSearchFragment;
import cyvatix.main.ui.fragment.CartDetailsFragment;
import cyvatix.main.ui.fragment.CheckoutFragment;
import cyvatix.main.ui.fragment.HomeFragment;
import cyvatix.main.ui.fragment.InsertPhoneNumberFragment;
import cyvatix.main.ui.fragment.LoginFragment;
import cyvatix.main.ui.fragment.MenuItemDetailsFragment;
import cyvatix.main.ui.fragment.MenuItemsListFragment;
import cyvatix.main.ui.fragment.OfferFragment;
import cyvatix.main.ui.fragment.OffersListFragment;
import cyvatix.main.ui.fragment.PasswordReminderFragment;
import cyvatix.main.ui.fragment.RegisterFragment;
import cyvatix.main.ui.fragment.RestaurantCuisinesFragment;
import cyvatix.main.ui.fragment.RestaurantDetailsFragment;
import cyvatix.main.ui.fragment.RestaurantReviewsFragment;
import cyvatix.main.ui.fragment.RestaurantsListFragment;
import cyvatix.main.ui.fragment.RestaurantsOffersFragment;
import cyvatix.main.ui.fragment.RestaurantsSortingFiltersFragment;
import cyvatix.main.ui.fragment.UserAddCardFragment;
import cyvatix.main.ui.fragment.UserFavoriteOrdersFragment;
import cyvatix.main.ui.fragment.UserOrdersHistoryFragment;
import cyvatix.main.ui.fragment.UserPaymentFragment;
import cyvatix.main.ui.fragment.UserPrivacyDataFragment;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.CouponDialogFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to its event handler methods. */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class object, and a HashMap on Class keys matches by identity,
     * so a subclass of a listed class finds no entry of its own here. The map is written only
     * during class initialization and read afterwards, and the JVM completes static initialization
     * before other threads can use the class, so every later read sees the finished map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must exist before any putIndex call below. The order of those calls matters only if a
        // class were listed twice, because a later put for the same key replaces the earlier
        // entry; each of the 25 classes here is listed once.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Each SubscriberMethodInfo pairs a method name with the single event type that method
        // takes, and the two-argument form keeps the library defaults of posting-thread delivery,
        // priority zero and no sticky delivery. The true argument is the library's
        // check-superclass flag. CartActivity receives login, phone number and registration events
        // alongside cart and checkout ones, so one UserLoggedInEvent or UserRegisteredEvent
        // reaches both this activity and HomeActivity when both are registered.
        putIndex(new SimpleSubscriberInfo(CartActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoToCheckoutButtonTappedEvent", CartDetailsFragment.GoToCheckoutButtonTappedEvent.class),
            new SubscriberMethodInfo("onOrderSubmittedSuccessfullyEvent", CheckoutFragment.OrderSubmittedSuccessfullyEvent.class),
            new SubscriberMethodInfo("onCartItemEditEventEvent", CartDetailsFragment.CartItemEditEvent.class),
            new SubscriberMethodInfo("onProductSaveButtonTappedEvent", MenuItemDetailsFragment.OnProductSaveButtonTappedEvent.class),
            new SubscriberMethodInfo("onUserLoggedIn", LoginFragment.UserLoggedInEvent.class),
            new SubscriberMethodInfo("onPhoneNumberSend", InsertPhoneNumberFragment.onPhoneNumberSend.class),
            new SubscriberMethodInfo("onUserRegister", RegisterFragment.UserRegisteredEvent.class),
        }));

        // ConfirmDialogFragment.DismissedEvent has many listeners in this table, mostly through
        // onDismissedEvent but also through onConfirmDialogDismissedEvent and
        // onConfirmDismissedEvent, so one posted dismissal reaches every listed class that is
        // registered at that moment.
        putIndex(new SimpleSubscriberInfo(UserFavoriteOrdersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // Shares the dismissal handler with the favorite-orders entry above; the RateOrderEvent
        // and ReorderDetailsFetched types declared in this fragment are handled by
        // DashBoardActivity further down.
        putIndex(new SimpleSubscriberInfo(UserOrdersHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // FirebaseTracker listens only to TrackerEvent types. ScreenEvent, AddCartProductEvent,
        // the cart events and OrderCompletedEvent also appear under TagManagerTracker, and
        // OrderCompletedEvent appears under AppboyTracker too, so posting one OrderCompletedEvent
        // fans out to every registered tracker that lists it.
        putIndex(new SimpleSubscriberInfo(FirebaseTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onScreenEvent", TrackerEvent.ScreenEvent.class),
            new SubscriberMethodInfo("onMenuItemLoadedEvent", TrackerEvent.MenuItemLoadedEvent.class),
            new SubscriberMethodInfo("onAddCartProductEvent", TrackerEvent.AddCartProductEvent.class),
            new SubscriberMethodInfo("onRemoveCartProductEvent", TrackerEvent.RemoveCartProductEvent.class),
            new SubscriberMethodInfo("onCartClickedEvent", TrackerEvent.CartClickedEvent.class),
            new SubscriberMethodInfo("onCartLoadedEvent", TrackerEvent.CartLoadedEvent.class),
            new SubscriberMethodInfo("onOrderCompletedEvent", TrackerEvent.OrderCompletedEvent.class),
        }));

        // HomeActivity handles events from HomeFragment, LoginFragment, RegisterFragment and
        // PasswordReminderFragment, and also DashBoardActivity.LogoutClickedEvent, which it
        // receives through a method named onUserLogout rather than after the event.
        putIndex(new SimpleSubscriberInfo(HomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginClicked", HomeFragment.LoginClickedEvent.class),
            new SubscriberMethodInfo("onRegisterClicked", HomeFragment.RegisterClickedEvent.class),
            new SubscriberMethodInfo("onUserLoggedIn", LoginFragment.UserLoggedInEvent.class),
            new SubscriberMethodInfo("onUserRegister", RegisterFragment.UserRegisteredEvent.class),
            new SubscriberMethodInfo("onUserLogout", DashBoardActivity.LogoutClickedEvent.class),
            new SubscriberMethodInfo("onPasswordReminderEvent", LoginFragment.PasswordReminderEvent.class),
            new SubscriberMethodInfo("onPasswordReminderFragmentCloseEvent", PasswordReminderFragment.PasswordReminderFragmentClose.class),
        }));

        // MenuItemDetailsFragment.OnProductSaveButtonTappedEvent is also listed for CartActivity,
        // RestaurantActivity and CartDetailsFragment, so a single save reaches each of those that
        // is registered, as well as this activity.
        putIndex(new SimpleSubscriberInfo(OfferActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onOfferItemSelectedEvent", OfferFragment.OfferItemSelectedEvent.class),
            new SubscriberMethodInfo("onProductSaveButtonTappedEvent", MenuItemDetailsFragment.OnProductSaveButtonTappedEvent.class),
        }));

        // MenuItemDetailsFragment declares OnProductSaveButtonTappedEvent for others, and its own
        // entry consumes only dialog dismissals.
        putIndex(new SimpleSubscriberInfo(MenuItemDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // Handles events from three sources: the card-added event of UserAddCardFragment, the
        // nonce response type declared in DashBoardActivity, and dialog dismissals.
        // CheckoutFragment also lists CreditCardAddedEvent, so one added card reaches both
        // fragments when both are registered.
        putIndex(new SimpleSubscriberInfo(UserPaymentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCardAddedEvent", UserAddCardFragment.CreditCardAddedEvent.class),
            new SubscriberMethodInfo("onPaymentMethodNonceCreatedResponceEvent", DashBoardActivity.onPaymentMethodNonceCreatedResponse.class),
            new SubscriberMethodInfo("onConfirmDialogDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // Coupon results from CouponDialogFragment arrive as two separate types, cleared and
        // successfully entered, each with its own handler. A coupon rejection is not among them;
        // it exists only as a TrackerEvent handled by the trackers.
        putIndex(new SimpleSubscriberInfo(CheckoutFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCouponClearedEvent", CouponDialogFragment.CouponClearedEvent.class),
            new SubscriberMethodInfo("onSuccessfullyEnteredCouponEvent", CouponDialogFragment.SuccessfullyEnteredCouponEvent.class),
            new SubscriberMethodInfo("onCreditCardAddedEvent", UserAddCardFragment.CreditCardAddedEvent.class),
            new SubscriberMethodInfo("onConfirmDialogDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // LoginFragment and RegisterFragment both list
        // GoogleApiClientHelper.GoogleApiConnectionFailedEvent under the same method name, so a
        // single failure event is delivered to whichever of the two are registered.
        putIndex(new SimpleSubscriberInfo(LoginFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPasswordRemindedSentEvent", PasswordReminderFragment.PasswordReminderSentEvent.class),
            new SubscriberMethodInfo("onGoogleApiConnectionFailedEvent", GoogleApiClientHelper.GoogleApiConnectionFailedEvent.class),
        }));

        // This entry consumes only dialog dismissals; the onCuisineSelectedEvent type declared in
        // this fragment is handled by RestaurantActivity instead.
        putIndex(new SimpleSubscriberInfo(RestaurantCuisinesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // AddressMapFragment is the only subscriber listed here for
        // BaseActivity.ActivityResultEvent and for GoogleApiClientHelper.GoogleApiConnectedEvent,
        // and it appears nowhere else in the table.
        putIndex(new SimpleSubscriberInfo(AddressMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActivityResultEvent", BaseActivity.ActivityResultEvent.class),
            new SubscriberMethodInfo("onGoogleApiConnectedEvent", GoogleApiClientHelper.GoogleApiConnectedEvent.class),
        }));

        // The largest entry, with 37 handlers, all on TrackerEvent types. A method name need not
        // echo its event type: onRestaurantRatingInfoEvent takes RestaurantInfoOpenedEvent and
        // onReminderLoadedEvent takes ReminderClickedEvent. The library matches on the name as
        // written plus the parameter type, so rename a tracker method and its string here
        // together.
        putIndex(new SimpleSubscriberInfo(TagManagerTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onInstalledEvent", TrackerEvent.InstalledEvent.class),
            new SubscriberMethodInfo("onOpenedEvent", TrackerEvent.OpenedEvent.class),
            new SubscriberMethodInfo("onScreenEvent", TrackerEvent.ScreenEvent.class),
            new SubscriberMethodInfo("onRegisterStartEvent", TrackerEvent.RegisterStartEvent.class),
            new SubscriberMethodInfo("onRegisterEvent", TrackerEvent.RegisterEvent.class),
            new SubscriberMethodInfo("onRegisterFailedEvent", TrackerEvent.RegisterFailedEvent.class),
            new SubscriberMethodInfo("onLoginEvent", TrackerEvent.LoginEvent.class),
            new SubscriberMethodInfo("onLoginFailedEvent", TrackerEvent.LoginFailedEvent.class),
            new SubscriberMethodInfo("onLogoutEvent", TrackerEvent.LogoutEvent.class),
            new SubscriberMethodInfo("onAddressSavedEvent", TrackerEvent.AddressSavedEvent.class),
            new SubscriberMethodInfo("onRestaurantListLoadedEvent", TrackerEvent.RestaurantListLoadedEvent.class),
            new SubscriberMethodInfo("onRestaurantClickedEvent", TrackerEvent.RestaurantClickedEvent.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", TrackerEvent.RestaurantLoadedEvent.class),
            new SubscriberMethodInfo("onRestaurantRatingListOpenedEvent", TrackerEvent.RestaurantRatingListOpenedEvent.class),
            new SubscriberMethodInfo("onRestaurantRatingInfoEvent", TrackerEvent.RestaurantInfoOpenedEvent.class),
            new SubscriberMethodInfo("onAddUserOrderRatingClickedEvent", TrackerEvent.AddUserOrderRatingClickedEvent.class),
            new SubscriberMethodInfo("onUserOrderRatingSubmitted", TrackerEvent.UserOrderRatingSubmittedEvent.class),
            new SubscriberMethodInfo("onAddCartProductEvent", TrackerEvent.AddCartProductEvent.class),
            new SubscriberMethodInfo("onRemoveCartProductEvent", TrackerEvent.RemoveCartProductEvent.class),
            new SubscriberMethodInfo("onCartClickedEvent", TrackerEvent.CartClickedEvent.class),
            new SubscriberMethodInfo("onCartLoadedEvent", TrackerEvent.CartLoadedEvent.class),
            new SubscriberMethodInfo("onPaymentMethodChanged", TrackerEvent.PaymentMethodChanged.class),
            new SubscriberMethodInfo("onCouponAcceptedEvent", TrackerEvent.CouponAcceptedEvent.class),
            new SubscriberMethodInfo("onCouponRejectedEvent", TrackerEvent.CouponRejectedEvent.class),
            new SubscriberMethodInfo("onOrderSendClickedEvent", TrackerEvent.OrderSendClickedEvent.class),
            new SubscriberMethodInfo("onOrderCompletedEvent", TrackerEvent.OrderCompletedEvent.class),
            new SubscriberMethodInfo("onRemindersLoadedEvent", TrackerEvent.RemindersLoadedEvent.class),
            new SubscriberMethodInfo("onReminderLoadedEvent", TrackerEvent.ReminderClickedEvent.class),
            new SubscriberMethodInfo("onReorderEvent", TrackerEvent.ReorderEvent.class),
            new SubscriberMethodInfo("onReorderSlideEvent", TrackerEvent.ReorderSlideEvent.class),
            new SubscriberMethodInfo("onShortcutOpenedEvent", TrackerEvent.ShortcutOpenedEvent.class),
            new SubscriberMethodInfo("onABTestSelectedEvent", TrackerEvent.ABTestSelectedEvent.class),
            new SubscriberMethodInfo("onABTestParticipatedEvent", TrackerEvent.ABTestParticipatedEvent.class),
            new SubscriberMethodInfo("onSocialProofShownEvent", TrackerEvent.SocialProofShown.class),
            new SubscriberMethodInfo("onDrawerOpenedEvent", TrackerEvent.DrawerOpenedEvent.class),
            new SubscriberMethodInfo("onDrawerItemClickedEvent", TrackerEvent.DrawerItemClickedEvent.class),
            new SubscriberMethodInfo("onSearchClickedEvent", TrackerEvent.SearchClickedEvent.class),
        }));

        // RestaurantActivity gathers events from the cuisine, list, details, offers and menu
        // fragments, plus MenuItemsListAdapter.UnavailableItemTappedEvent, which is declared in an
        // adapter rather than a fragment. Method names are looked up exactly as spelled here, case
        // included, as with OnRestaurantReviewsEvent.
        putIndex(new SimpleSubscriberInfo(RestaurantActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCuisineSelected", RestaurantCuisinesFragment.onCuisineSelectedEvent.class),
            new SubscriberMethodInfo("onRestaurantSelectedEvent", RestaurantsListFragment.OnRestaurantSelectedEvent.class),
            new SubscriberMethodInfo("onMenuCategorySelectedEvent", RestaurantDetailsFragment.OnMenuCategorySelectedEvent.class),
            new SubscriberMethodInfo("onMenuCategoryOffersSelectedEvent", RestaurantDetailsFragment.OnMenuCategoryOffersSelectedEvent.class),
            new SubscriberMethodInfo("onMenuCategoryPopularItensSelectedEvent", RestaurantDetailsFragment.OnMenuCategoryPopularItensSelectedEvent.class),
            new SubscriberMethodInfo("onMenuOfferSelectedEvent", OffersListFragment.OnMenuOfferSelectedEvent.class),
            new SubscriberMethodInfo("onRestaurantLogoFrameTappedEvent", RestaurantDetailsFragment.OnRestaurantLogoFrameTappedEvent.class),
            new SubscriberMethodInfo("onMenuItemSelectedEvent", MenuItemsListFragment.MenuItemSelectedEvent.class),
            new SubscriberMethodInfo("onProductSaveButtonTappedEvent", MenuItemDetailsFragment.OnProductSaveButtonTappedEvent.class),
            new SubscriberMethodInfo("onUnavailableItemTappedEvent", MenuItemsListAdapter.UnavailableItemTappedEvent.class),
            new SubscriberMethodInfo("OnRestaurantReviewsEvent", RestaurantDetailsFragment.OnRestaurantReviewsEvent.class),
        }));

        // RegisterFragment reacts only to the Google API connection failure, while its own
        // UserRegisteredEvent goes to CartActivity and HomeActivity.
        putIndex(new SimpleSubscriberInfo(RegisterFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGoogleApiConnectionFailedEvent", GoogleApiClientHelper.GoogleApiConnectionFailedEvent.class),
        }));

        // Besides dismissals, RestaurantsListFragment receives the apply event declared in
        // RestaurantsSortingFiltersFragment. The OnRestaurantSelectedEvent type it declares is
        // handled by RestaurantActivity.
        putIndex(new SimpleSubscriberInfo(RestaurantsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSortingFilterApplyEvent", RestaurantsSortingFiltersFragment.onSortingFilterApplyEvent.class),
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // onUpDateFavoriteIcon takes RestaurantReviewsFragment.setFavoriteClicked, so that event
        // type, declared in the reviews fragment, reaches the details fragment only through this
        // entry.
        putIndex(new SimpleSubscriberInfo(RestaurantDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
            new SubscriberMethodInfo("onUpDateFavoriteIcon", RestaurantReviewsFragment.setFavoriteClicked.class),
        }));

        // This entry consumes only dialog dismissals, like several fragment entries above.
        putIndex(new SimpleSubscriberInfo(RestaurantsOffersFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // AppboyTracker subscribes to 16 TrackerEvent types, and its method names are not uniform,
        // so each string here must equal the tracker's declared method name exactly.
        // InstalledEvent maps to onAppInstalledEvent here but to onInstalledEvent under
        // TagManagerTracker, because names are resolved per subscriber class and the same event
        // type can map to differently named methods.
        putIndex(new SimpleSubscriberInfo(AppboyTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", TrackerEvent.LoginEvent.class),
            new SubscriberMethodInfo("onRegisterStartEvent", TrackerEvent.RegisterStartEvent.class),
            new SubscriberMethodInfo("onRegisterEvent", TrackerEvent.RegisterEvent.class),
            new SubscriberMethodInfo("onAppInstalledEvent", TrackerEvent.InstalledEvent.class),
            new SubscriberMethodInfo("RestaurantListLoadedEvent", TrackerEvent.RestaurantListLoadedEvent.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", TrackerEvent.RestaurantLoadedEvent.class),
            new SubscriberMethodInfo("onMenuItemLoadedEvent", TrackerEvent.MenuItemLoadedEvent.class),
            new SubscriberMethodInfo("on", TrackerEvent.CouponRejectedEvent.class),
            new SubscriberMethodInfo("onAddCartProductEvent", TrackerEvent.AddCartProductEvent.class),
            new SubscriberMethodInfo("onCartClearedEvent", TrackerEvent.CartClearedEvent.class),
            new SubscriberMethodInfo("onAcquisitionEvent", TrackerEvent.AcquisitionEvent.class),
            new SubscriberMethodInfo("onOrderSentEvent", TrackerEvent.OrderSentEvent.class),
            new SubscriberMethodInfo("onOrderCompletedEvent", TrackerEvent.OrderCompletedEvent.class),
            new SubscriberMethodInfo("onUserOrderRatingOpened", TrackerEvent.UserOrderRatingOpened.class),
            new SubscriberMethodInfo("onUserOrderRatingSubmitted", TrackerEvent.UserOrderRatingSubmittedEvent.class),
            new SubscriberMethodInfo("onAttributionChangedEvent", TrackerEvent.AttributionChangedEvent.class),
        }));

        // DashBoardActivity listens to events declared in RestaurantActivity, UserPaymentFragment
        // and UserOrdersHistoryFragment. RestaurantActivity.LogOutRequestEvent is a different type
        // from DashBoardActivity.LogoutClickedEvent, which HomeActivity handles, so each logout
        // type reaches only its own listener.
        putIndex(new SimpleSubscriberInfo(DashBoardActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLogOutRequestEvent", RestaurantActivity.LogOutRequestEvent.class),
            new SubscriberMethodInfo("onAddCardEvent", UserPaymentFragment.AddCardEvent.class),
            new SubscriberMethodInfo("onRateOrderEvent", UserOrdersHistoryFragment.RateOrderEvent.class),
            new SubscriberMethodInfo("onReorderDetailsFetched", UserOrdersHistoryFragment.ReorderDetailsFetched.class),
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // The dismissal handler here is named onConfirmDismissedEvent, unlike most others; that
        // works because each entry names methods of its own subscriber class only.
        putIndex(new SimpleSubscriberInfo(UserPrivacyDataFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onConfirmDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // CartDetailsFragment is listed for the same product-save event as three activities. The
        // cart-edit and go-to-checkout events it declares are handled by CartActivity.
        putIndex(new SimpleSubscriberInfo(CartDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onProductSaveButtonTappedEvent", MenuItemDetailsFragment.OnProductSaveButtonTappedEvent.class),
        }));

        // AdjustTracker is the only subscriber listed for LaunchEvent and DeepLinkEvent. It shares
        // RegisterEvent, LoginEvent, the restaurant, add-to-cart, order-sent, coupon-rejected and
        // acquisition events with the other trackers, under its own method names such as onLogout
        // and onAddToCart.
        putIndex(new SimpleSubscriberInfo(AdjustTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLaunchEvent", TrackerEvent.LaunchEvent.class),
            new SubscriberMethodInfo("onDeepLinkEvent", TrackerEvent.DeepLinkEvent.class),
            new SubscriberMethodInfo("onRegisterEvent", TrackerEvent.RegisterEvent.class),
            new SubscriberMethodInfo("onLoginEvent", TrackerEvent.LoginEvent.class),
            new SubscriberMethodInfo("onLogout", TrackerEvent.LogoutEvent.class),
            new SubscriberMethodInfo("onRestaurantListLoadedEvent", TrackerEvent.RestaurantListLoadedEvent.class),
            new SubscriberMethodInfo("onRestaurantLoadedEvent", TrackerEvent.RestaurantLoadedEvent.class),
            new SubscriberMethodInfo("onAddToCart", TrackerEvent.AddCartProductEvent.class),
            new SubscriberMethodInfo("onOrderSentEvent", TrackerEvent.OrderSentEvent.class),
            new SubscriberMethodInfo("onCouponRejectedEvent", TrackerEvent.CouponRejectedEvent.class),
            new SubscriberMethodInfo("onAcquisitionEvent", TrackerEvent.AcquisitionEvent.class),
        }));

        // This entry consumes only dialog dismissals; the AddressCompletedEvent type declared in
        // this fragment is consumed by AddressActivity below.
        putIndex(new SimpleSubscriberInfo(AddressDetailsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDismissedEvent", ConfirmDialogFragment.DismissedEvent.class),
        }));

        // AddressActivity receives one event type from each of the search, map and details
        // fragments, and it is the only subscriber listed for those three types.
        putIndex(new SimpleSubscriberInfo(AddressActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddressSelectedEvent", AddressSearchFragment.onAddressSelectedEvent.class),
            new SubscriberMethodInfo("onAddressMapSelectedEvent", AddressMapFragment.onAddressMapSelectedEvent.class),
            new SubscriberMethodInfo("onAddressCompletedEvent", AddressDetailsFragment.AddressCompletedEvent.class),
        }));

    }

    /**
     * Keys each entry by the class that the info itself reports as its subscriber, so a key always
     * matches its info, and a second info for the same class would replace the first without any
     * error.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this with the class being registered, and the lookup is an exact-class
     * HashMap read. An unlisted class gets null, including a subclass of a listed class, which
     * tells the library this index has no entry for it.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return what the map gave. An absent key and a stored null would look the
        // same, but no null value is stored, because every putIndex call here passes a newly
        // constructed info.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}

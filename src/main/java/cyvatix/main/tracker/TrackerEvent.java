/*
 * Holds the payload types for app events. Each static nested class takes its data in a constructor
 * and returns it unchanged through getters, with no validation, defaults or side effects; the one
 * exception is a derived boolean in ReorderSlideEvent. Instances share no state with each other,
 * but they keep the references they are given. A list, map, cart or user that the caller changes
 * after passing it in therefore shows those changes through the getter. Classes without fields
 * carry nothing but their type, and only AcquisitionEvent needs a call order: newBuilder with a
 * type, any setters, then build.
 */
package cyvatix.main.tracker;

import android.net.Uri;

import com.adjust.sdk.AdjustAttribution;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.mvp.view.LoginView;

import java.util.List;
import java.util.Map;

/**
 * The outer class is only a namespace with no fields or methods of its own. Every event type is a
 * static nested class, so it is created without an enclosing instance, for example new
 * TrackerEvent.LaunchEvent().
 */
public class TrackerEvent {

    // ================================================================================
    // Installation
    // ================================================================================

    public static class InstalledEvent {
        /**
         * This field is package-private rather than private, so other classes in
         * cyvatix.main.tracker can read or reassign it directly, not only through getAttribution.
         * It holds the Adjust SDK attribution exactly as passed, which may be null because nothing
         * checks it.
         */
        AdjustAttribution mAttribution;

        public InstalledEvent(
                AdjustAttribution attribution) {
            mAttribution = attribution;
        }

        public AdjustAttribution getAttribution() {
            return mAttribution;
        }
    }

    /**
     * Bundles two Uri values with an attribution, each stored independently as given. Any of the
     * three may be null, and none is parsed or compared with the others.
     */
    public static class OpenedEvent {
        private Uri mReferrer;
        private Uri mUri;
        private AdjustAttribution mAttribution;

        public OpenedEvent(Uri referrer, Uri uri, AdjustAttribution attribution) {
            mReferrer = referrer;
            mUri = uri;
            mAttribution = attribution;
        }

        public Uri getReferrer() {
            return mReferrer;
        }

        public Uri getUri() {
            return mUri;
        }

        public AdjustAttribution getAttribution() {
            return mAttribution;
        }
    }

    /**
     * Has no fields, so the event's meaning lies in its class alone and consumers tell it apart by
     * type, not content. CartLoadedEvent, CartClickedEvent, CartClearedEvent and
     * UserOrderRatingOpened follow the same pattern.
     */
    public static class LaunchEvent {

    }

    // ================================================================================
    // Screen logging
    // ================================================================================

    public static class ScreenEvent {

        /**
         * Pairs a ScreenType with a free-form name. The two are stored separately, so nothing here
         * keeps the name consistent with the type.
         */
        private ScreenType mScreenType;
        private String mScreenName;

        public ScreenEvent(ScreenType screenType, String screenName) {
            mScreenType = screenType;
            mScreenName = screenName;
        }

        public ScreenType getScreenType() {
            return mScreenType;
        }

        public String getScreenName() {
            return mScreenName;
        }
    }

    // ================================================================================
    // Auth
    // ================================================================================

    public static class RegisterStartEvent {
        /**
         * The email is kept as the raw string passed in, with no trimming, format check or null
         * check.
         */
        private String mEmail;

        public RegisterStartEvent(String email) {
            mEmail = email;
        }

        public String getEmail() {
            return mEmail;
        }
    }

    /**
     * Carries only the UserStatistics object. getUserStatistics returns that same reference, so
     * reading it later shows the object's current state, not a snapshot taken when the event was
     * built.
     */
    public static class RegisterEvent {
        private UserStatistics mUserStatistics;

        public RegisterEvent(UserStatistics userStatistics) {
            mUserStatistics = userStatistics;
        }

        public UserStatistics getUserStatistics() {
            return mUserStatistics;
        }
    }

    /**
     * Pairs the email with an error message, both taken straight from the caller. Either may be
     * null.
     */
    public static class RegisterFailedEvent {
        private String mEmail;
        private String mErrorMessage;

        public RegisterFailedEvent(String email, String errorMessage) {
            mEmail = email;
            mErrorMessage = errorMessage;
        }

        public String getEmail() {
            return mEmail;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

    /**
     * Carries the same UserStatistics payload as RegisterEvent plus the LoginView.LoginType value,
     * so a consumer can split logins by that type.
     */
    public static class LoginEvent {
        private UserStatistics mUserStatistics;
        private LoginView.LoginType mLoginType;

        public LoginEvent(UserStatistics userStatistics, LoginView.LoginType loginType) {
            mUserStatistics = userStatistics;
            mLoginType = loginType;
        }

        public UserStatistics getUserStatistics() {
            return mUserStatistics;
        }

        public LoginView.LoginType getLoginType() {
            return mLoginType;
        }
    }

    /**
     * Holds no user data, only the error message and the login type.
     */
    public static class LoginFailedEvent {
        private String mErrorMessage;
        private LoginView.LoginType mLoginType;

        public LoginFailedEvent(String errorMessage, LoginView.LoginType loginType) {
            mErrorMessage = errorMessage;
            mLoginType = loginType;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public LoginView.LoginType getLoginType() {
            return mLoginType;
        }
    }

    public static class LogoutEvent {
        /**
         * Stores the User reference handed in. If the caller changes that object after
         * constructing the event, getUser reflects the change.
         */
        private User mUser;

        public LogoutEvent(User user) {
            mUser = user;
        }

        public User getUser() {
            return mUser;
        }
    }

    // ================================================================================
    // Addresses
    // ================================================================================

    public static class AddressSavedEvent {
        private Address mAddress;
        /**
         * A flag kept exactly as the caller gave it; the class never derives it from the address.
         */
        private boolean mWasUpdate;

        public AddressSavedEvent(Address address, boolean wasUpdate) {
            mAddress = address;
            mWasUpdate = wasUpdate;
        }

        public Address getAddress() {
            return mAddress;
        }

        /**
         * Named wasUpdate instead of the usual getter form, and returns the constructor flag
         * unchanged.
         */
        public boolean wasUpdate() {
            return mWasUpdate;
        }
    }

    // ================================================================================
    // Restaurants
    // ================================================================================

    public static class RestaurantListLoadedEvent {
        /**
         * The list and both filter maps are held by reference, not copied, so the event sees any
         * later change the caller makes to them. An empty list is stored as is.
         */
        private List<Restaurant> mRestaurants;
        private String mSearchQuery = "";
        private String mSort = null;
        /**
         * Single-choice filters map a key to a Boolean. mSelectedMultiFilters instead maps a key
         * to a list of strings, so one key can carry several selected values, for example two.
         */
        private Map<String, Boolean> mSelectedFilters;
        private Map<String, List<String>> mSelectedMultiFilters;
        private boolean mIsUpdate;

        public RestaurantListLoadedEvent(List<Restaurant> restaurants,
                                         String searchQuery,
                                         String sort,
                                         Map<String, Boolean> selectedFilters,
                                         Map<String, List<String>> selectedMultiFilters,
                                         boolean isUpdate) {
            // Every argument overwrites its field, including the initialised ones above. A null
            // searchQuery or sort passed in is therefore exactly what the getters return.
            mRestaurants = restaurants;
            mSearchQuery = searchQuery;
            mSort = sort;
            mSelectedFilters = selectedFilters;
            mSelectedMultiFilters = selectedMultiFilters;
            mIsUpdate = isUpdate;
        }

        public List<Restaurant> getRestaurants() {
            return mRestaurants;
        }

        public String getSearchQuery() {
            return mSearchQuery;
        }

        public String getSort() {
            return mSort;
        }

        public Map<String, Boolean> getSelectedFilters() {
            return mSelectedFilters;
        }

        public Map<String, List<String>> getSelectedMultiFilters() {
            return mSelectedMultiFilters;
        }

        /**
         * Returns the isUpdate flag as passed; the class never compares it with the restaurant
         * list.
         */
        public boolean isUpdate() {
            return mIsUpdate;
        }
    }

    /**
     * The position is stored as a plain int with no bounds check, so a negative or out-of-range
     * value passes through unchanged.
     */
    public static class RestaurantClickedEvent {
        private Restaurant mRestaurant;
        private int mPosition;

        public RestaurantClickedEvent(Restaurant restaurant, int position) {
            mRestaurant = restaurant;
            mPosition = position;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    /**
     * Carries a single Restaurant reference, returned as is by getRestaurant.
     */
    public static class RestaurantLoadedEvent {
        private Restaurant mRestaurant;

        public RestaurantLoadedEvent(Restaurant restaurant) {
            mRestaurant = restaurant;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }
    }

    /**
     * Carries only the restaurant id as a primitive long, so it can never be null. If a caller
     * passes a null Long, auto-unboxing throws NullPointerException before this constructor body
     * runs.
     */
    public static class RestaurantRatingListOpenedEvent {
        private long mRestaurantId;

        public RestaurantRatingListOpenedEvent(long restaurantId) {
            mRestaurantId = restaurantId;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }
    }

    /**
     * Has the same single-id shape as RestaurantRatingListOpenedEvent, so the two differ only by
     * type.
     */
    public static class RestaurantInfoOpenedEvent {
        private long mRestaurantId;

        public RestaurantInfoOpenedEvent(long restaurantId) {
            mRestaurantId = restaurantId;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }
    }

    // ================================================================================
    // MenuItems
    // ================================================================================

    public static class MenuItemLoadedEvent {
        /**
         * Stores one MenuItem reference with no checks.
         */
        private MenuItem mMenuItem;

        public MenuItemLoadedEvent(MenuItem menuItem) {
            mMenuItem = menuItem;
        }

        public MenuItem getMenuItem() {
            return mMenuItem;
        }
    }

    // ================================================================================
    // Cart
    // ================================================================================

    public static class AddCartProductEvent {
        /**
         * isPopular is a caller-supplied flag kept beside the product; nothing here checks it
         * against the product's own data.
         */
        private CartProduct mCartProduct;
        private boolean mIsPopular;

        public AddCartProductEvent(CartProduct cartProduct, boolean isPopular) {
            mCartProduct = cartProduct;
            mIsPopular = isPopular;
        }

        public CartProduct getCartProduct() {
            return mCartProduct;
        }

        public boolean isPopular() {
            return mIsPopular;
        }
    }

    /**
     * A removal carries only the CartProduct, with no popularity flag, unlike AddCartProductEvent.
     */
    public static class RemoveCartProductEvent {
        private CartProduct mCartProduct;

        public RemoveCartProductEvent(CartProduct cartProduct) {
            mCartProduct = cartProduct;
        }

        public CartProduct getCartProduct() {
            return mCartProduct;
        }
    }

    // ================================================================================
    // Cart & Order
    // ================================================================================

    public static class CartLoadedEvent {

    }

    public static class CartClickedEvent {

    }

    public static class CartClearedEvent {

    }

    /**
     * The field below is package-private, like InstalledEvent's, so classes in this package can
     * reach it without the getter.
     */
    public static class PaymentMethodChanged {
        Cart.PaymentMethod mPaymentMethod;

        public PaymentMethodChanged(Cart.PaymentMethod paymentMethod) {
            mPaymentMethod = paymentMethod;
        }

        public Cart.PaymentMethod getPaymentMethod() {
            return mPaymentMethod;
        }
    }

    public static class CouponAcceptedEvent {
        private String mCoupon;
        /**
         * Boxed Double, so a discount can be absent (null) rather than zero. Code that unboxes
         * getCouponDiscount to a double would throw NullPointerException in that case.
         */
        private Double mCouponDiscount;
        /**
         * The product list is stored by reference. For example, products added to that list after
         * construction also appear through getCartProducts.
         */
        private List<CartProduct> mCartProducts;

        public CouponAcceptedEvent(String coupon, Double couponDiscount, List<CartProduct> cartProducts) {
            mCoupon = coupon;
            mCouponDiscount = couponDiscount;
            mCartProducts = cartProducts;
        }

        public String getCoupon() {
            return mCoupon;
        }

        public Double getCouponDiscount() {
            return mCouponDiscount;
        }

        public List<CartProduct> getCartProducts() {
            return mCartProducts;
        }
    }

    /**
     * Mirrors CouponAcceptedEvent, with a rejection message string in place of the discount and
     * the same by-reference product list.
     */
    public static class CouponRejectedEvent {
        private String mCoupon;
        private String mRejectMessage;
        private List<CartProduct> mCartProducts;

        public CouponRejectedEvent(String coupon, String rejectMessage, List<CartProduct> cartProducts) {
            mCoupon = coupon;
            mRejectMessage = rejectMessage;
            mCartProducts = cartProducts;
        }

        public String getCoupon() {
            return mCoupon;
        }

        public String getRejectMessage() {
            return mRejectMessage;
        }

        public List<CartProduct> getCartProducts() {
            return mCartProducts;
        }
    }

    /**
     * Holds only the Cart reference.
     */
    public static class OrderSendClickedEvent {
        private Cart mCart;

        public OrderSendClickedEvent(Cart cart) {
            mCart = cart;
        }

        public Cart getCart() {
            return mCart;
        }
    }

    public static class OrderSentEvent {
        private Cart mCart;
        /**
         * A boxed Long, so the order id may be null here, unlike the primitive id in
         * OrderCompletedEvent.
         */
        private Long mOrderId;
        private ValidatedCart mValidatedCart;
        private UserStatistics mUserStatistics;

        public OrderSentEvent(Cart cart, Long orderId, ValidatedCart validatedCart, UserStatistics userStatistics) {
            mCart = cart;
            mOrderId = orderId;
            mValidatedCart = validatedCart;
            mUserStatistics = userStatistics;
        }

        public Cart getCart() {
            return mCart;
        }

        public Long getOrderId() {
            return mOrderId;
        }

        public ValidatedCart getValidatedCart() {
            return mValidatedCart;
        }

        public UserStatistics getUserStatistics() {
            return mUserStatistics;
        }
    }

    public static class OrderCompletedEvent {
        /**
         * A primitive long, so an id is always present. Passing a null Long, for instance from
         * OrderSentEvent.getOrderId, into this constructor throws NullPointerException at the call
         * through unboxing.
         */
        private long mOrderId;
        private Cart mCart;
        private ValidatedCart mValidatedCart;
        private UserStatistics mUserStatistics;

        public OrderCompletedEvent(long orderId, Cart cart, ValidatedCart validatedCart, UserStatistics userStatistics) {
            mOrderId = orderId;
            mCart = cart;
            mValidatedCart = validatedCart;
            mUserStatistics = userStatistics;
        }

        public long getOrderId() {
            return mOrderId;
        }

        public Cart getCart() {
            return mCart;
        }

        public ValidatedCart getValidatedCart() {
            return mValidatedCart;
        }

        public UserStatistics getUserStatistics() {
            return mUserStatistics;
        }
    }

    /**
     * Built only through Builder. The constructor is public but needs a Builder, and Builder's
     * constructor is private, so newBuilder is the only way in.
     */
    public static class AcquisitionEvent {
        /**
         * These two values are the only choices, and the type is fixed when the builder is
         * created.
         */
        public enum Type {REAL, APP}

        private Cart mCart;
        private Long mOrderId;
        private ValidatedCart mValidatedCart;
        private Restaurant mRestaurant;
        private Type mType;

        /**
         * Reads each builder field at this moment, so changing the builder afterwards does not
         * alter an event already built.
         */
        public AcquisitionEvent(Builder builder) {
            mCart = builder.mCart;
            mOrderId = builder.mOrderId;
            mValidatedCart = builder.mValidatedCart;
            mRestaurant = builder.mRestaurant;
            mType = builder.mType;
        }

        public Cart getCart() {
            return mCart;
        }

        public Long getOrderId() {
            return mOrderId;
        }

        public ValidatedCart getValidatedCart() {
            return mValidatedCart;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public Type getType() {
            return mType;
        }

        /**
         * The type is the only input supplied up front; every other field stays null unless its
         * setter is called. For example, newBuilder(Type.APP).cart(cart).build() gives an APP
         * event with a cart but null orderId, validatedCart and restaurant.
         */
        public static Builder newBuilder(Type type) {
            return new Builder(type);
        }

        /**
         * Each setter overwrites its field and returns this, so calls chain. Calling a setter
         * twice keeps the last value.
         */
        public static final class Builder {
            private Cart mCart;
            private Long mOrderId;
            private ValidatedCart mValidatedCart;
            private Restaurant mRestaurant;
            private Type mType;

            private Builder(Type type) {
                mType = type;
            }

            public Builder cart(Cart cart) {
                mCart = cart;
                return this;
            }

            public Builder orderId(Long orderId) {
                mOrderId = orderId;
                return this;
            }

            public Builder validatedCart(ValidatedCart validatedCart) {
                mValidatedCart = validatedCart;
                return this;
            }

            public Builder restaurant(Restaurant restaurant) {
                mRestaurant = restaurant;
                return this;
            }

            /**
             * Can be called repeatedly; each call returns a new event holding the builder's
             * current values.
             */
            public AcquisitionEvent build() {
                return new AcquisitionEvent(this);
            }
        }
    }

    // ================================================================================
    // Ratings
    // ================================================================================

    public static class AddUserOrderRatingClickedEvent {
        /**
         * Holds just the restaurant id as a primitive long.
         */
        private long mRestaurantId;


        public AddUserOrderRatingClickedEvent(long restaurantId) {
            mRestaurantId = restaurantId;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }
    }

    public static class UserOrderRatingOpened {

    }

    /**
     * Scores are floats stored without range checks or rounding, so a quality of 4.5f stays 4.5f
     * and out-of-range values also pass through.
     */
    public static class UserOrderRatingSubmittedEvent {
        private long mRestaurantId;
        private float mQuality;
        private float mService;
        private float mDeliveryTime;


        public UserOrderRatingSubmittedEvent(long restaurantId, float quality, float service, float deliveryTime) {
            mRestaurantId = restaurantId;
            mQuality = quality;
            mService = service;
            mDeliveryTime = deliveryTime;
        }

        public long getRestaurantId() {
            return mRestaurantId;
        }

        public float getQuality() {
            return mQuality;
        }

        public float getService() {
            return mService;
        }

        public float getDeliveryTime() {
            return mDeliveryTime;
        }
    }

    // ================================================================================
    // Deep link
    // ================================================================================

    public static class DeepLinkEvent {
        /**
         * The final field fixes the Uri at construction, so getUri always returns that same
         * reference.
         */
        private final Uri mUri;

        public DeepLinkEvent(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }

    // ================================================================================
    // Attribution
    // ================================================================================

    public static class AttributionChangedEvent {
        /**
         * Final like DeepLinkEvent's field: the attribution cannot be swapped after construction.
         */
        private final AdjustAttribution mAttribution;

        public AttributionChangedEvent(AdjustAttribution attribution) {
            mAttribution = attribution;
        }

        public AdjustAttribution getAttribution() {
            return mAttribution;
        }
    }

    // ================================================================================
    // Reminders
    // ================================================================================

    public static class ReminderClickedEvent {
        /**
         * Carries one Provisioning.Reminder, returned unchanged by getReminder.
         */
        private Provisioning.Reminder mReminder;

        public ReminderClickedEvent(Provisioning.Reminder reminder) {
            mReminder = reminder;
        }

        public Provisioning.Reminder getReminder() {
            return mReminder;
        }
    }

    public static class RemindersLoadedEvent {
        /**
         * The reminders list is held by reference; an empty or null list is stored as given.
         */
        private List<Provisioning.Reminder> mReminders;

        public RemindersLoadedEvent(List<Provisioning.Reminder> reminders) {
            mReminders = reminders;
        }

        public List<Provisioning.Reminder> getReminders() {
            return mReminders;
        }
    }

    /**
     * The shop id, shop position and isFromHome flag are independent caller values, and the
     * position is not range-checked.
     */
    public static class ReorderEvent {
        private long mShopId;
        private int mShopPosition;
        private boolean mIsFromHome;

        public ReorderEvent(long shopId, int shopPosition, boolean isFromHome) {
            mShopId = shopId;
            mShopPosition = shopPosition;
            mIsFromHome = isFromHome;
        }

        public long getShopId() {
            return mShopId;
        }

        public int getShopPosition() {
            return mShopPosition;
        }

        public boolean isFromHome() {
            return mIsFromHome;
        }
    }

    public static class ReorderSlideEvent {
        /**
         * The only two values; isNextDirection below folds them into a boolean.
         */
        public enum Direction {PREVIOUS, NEXT}

        private Direction mDirection;
        private long mShopId;
        private int mShopPosition;

        public ReorderSlideEvent(Direction direction, long shopId, int shopPosition) {
            mDirection = direction;
            mShopId = shopId;
            mShopPosition = shopPosition;
        }

        public Direction getDirection() {
            return mDirection;
        }

        /**
         * Derived from mDirection: true only for NEXT. Both PREVIOUS and a null direction give
         * false, because == on enum constants compares references and null never equals NEXT.
         */
        public boolean isNextDirection() {
            return mDirection == Direction.NEXT;
        }

        public long getShopId() {
            return mShopId;
        }

        public int getShopPosition() {
            return mShopPosition;
        }
    }

    // ================================================================================
    // Shortcuts
    // ================================================================================

    public static class ShortcutOpenedEvent {
        /**
         * These three constants are the only values getType can return, apart from null if null
         * was passed in.
         */
        public enum Type {
            RESTAURANT_LIST,
            LOGIN,
            USER_ORDERS
        }

        private Type mType;

        public ShortcutOpenedEvent(Type type) {
            mType = type;
        }

        public Type getType() {
            return mType;
        }
    }

    // ================================================================================
    // AB test
    // ================================================================================

    public static class ABTestParticipatedEvent {
        /**
         * The experiment and variant names are kept as the strings passed in; nothing checks that
         * the variant belongs to the experiment.
         */
        private String mExperimentName;
        private String mVariantName;

        public ABTestParticipatedEvent(String experimentName, String variantName) {
            mExperimentName = experimentName;
            mVariantName = variantName;
        }

        public String getExperimentName() {
            return mExperimentName;
        }

        public String getVariantName() {
            return mVariantName;
        }
    }

    /**
     * Has no fields, like LaunchEvent, and SocialProofShown below follows the same pattern.
     */
    public static class ABTestSelectedEvent {

    }

    public static class SocialProofShown {

    }

    // ================================================================================
    // Drawer
    // ================================================================================

    public static class DrawerOpenedEvent {
        /**
         * The User and ScreenType are stored as given; either may be null.
         */
        private User mUser;
        private ScreenType mScreenType;

        public DrawerOpenedEvent(User user, ScreenType screenType) {
            mUser = user;
            mScreenType = screenType;
        }

        public User getUser() {
            return mUser;
        }

        public ScreenType getScreenType() {
            return mScreenType;
        }
    }

    /**
     * Carries the same user and screen as DrawerOpenedEvent plus the clicked item's name as a
     * free-form string.
     */
    public static class DrawerItemClickedEvent {
        private User mUser;
        private ScreenType mScreenType;
        private String mItemName;

        public DrawerItemClickedEvent(User user, ScreenType screenType, String itemName) {
            mUser = user;
            mScreenType = screenType;
            mItemName = itemName;
        }

        public User getUser() {
            return mUser;
        }

        public ScreenType getScreenType() {
            return mScreenType;
        }

        public String getItemName() {
            return mItemName;
        }
    }

    // ================================================================================
    // Search
    // ================================================================================

    public static class SearchClickedEvent {
        /**
         * Holds a single Address reference, returned as is by getAddress.
         */
        private Address mAddress;

        public SearchClickedEvent(Address address) {
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }
}

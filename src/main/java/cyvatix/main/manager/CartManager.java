/*
 * Holds one app-wide cart state: order type, address, cuisine, restaurants, coupon, product and
 * offer lists, the payment choice and two flags. It mirrors most changes into Storage under fixed
 * pref keys. getInstance builds the single CartManager lazily, and its constructor reloads only
 * the address, the coupon and the two flags. Most setters change a field and then call a private
 * save method. Every product, offer and payment save also sets the order-validate flag to true and
 * persists it. Address changes are posted on the default EventBus, and PaymentMethodWrapper
 * bundles a payment method with its card token and description.
 */
package cyvatix.main.manager;

import android.text.TextUtils;

import cyvatix.main.Storage;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.Restaurant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcel;

import rx.Observable;

public class CartManager {

    /**
     * Values for mOrderType. getOrderType falls back to DELIVERY when no type has been set.
     */
    public static String PICK_UP = "PICK_UP";
    public static String DELIVERY = "DELIVERY";
    /**
     * Created on the first getInstance call. It stays for the life of the process unless something
     * replaces it.
     */
    private static CartManager sInstance;
    private String mOrderType;
    private Cuisine mSelectedCuisine;
    private Cuisine mCuisine;
    private Address mSelectedAddress;
    private String mCouponCode;
    private double mCouponValue;
    private boolean mIsCouponValid;
    private List<CartProduct> mProducts;
    private List<CartOffer> mOffers;
    private Restaurant mSelectedRestaurant;
    private Restaurant mViewingRestaurant;
    /**
     * Null means nothing has been chosen. The payment getters then fill it from
     * getDefaultPaymentMethodWrapper without saving it.
     */
    private PaymentMethodWrapper mPaymentMethodWrapper;
    /**
     * Set to true by every save of products, offers or payment data. It is persisted under
     * pref_key_needs_order_validate.
     */
    private boolean mNeedsOrderValidate = false;
    private boolean mSetAsFavorite = false;

    private CartManager() {
        Storage storage = Storage.getInstance();
        mSelectedAddress = storage.loadObjectData("pref_key_selected_address", Address.class);
        mCouponCode = storage.loadStringData("pref_key_selected_coupon_code", null);
        // The selected and viewing restaurants, the cuisine, the products, the offers and the
        // payment wrapper are not read back here, so a new instance starts with them null even if
        // Storage holds them.
        mCouponValue = storage.loadFloatData("pref_key_selected_coupon_value", 0);
        mIsCouponValid = storage.loadBooleanData("pref_key_selected_coupon_is_valid", false);
        mNeedsOrderValidate = storage.loadBooleanData("pref_key_needs_order_validate", false);
        mSetAsFavorite = storage.loadBooleanData("pref_key_set_as_favorite_order", false);
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getOrderType() {
        // The order type is not persisted, so after a new instance it reads as DELIVERY until
        // setOrderType is called.
        return (mOrderType == null) ? DELIVERY : mOrderType;
    }

    public static CartManager getInstance() {
        if (sInstance == null) {
            sInstance = new CartManager();
        }
        return sInstance;
    }

    public static boolean hasInstance() {
        return sInstance != null;
    }

    /**
     * Static, so it only removes stored keys and leaves the fields of an existing instance
     * untouched. It does not remove the coupon validity, validate, favorite, cuisine or last
     * payment type keys.
     */
    public static void clearStorage() {
        Storage storage = Storage.getInstance();
        storage.removeData("pref_key_selected_address");
        storage.removeData("pref_key_selected_restaurant");
        storage.removeData("pref_key_viewing_restaurant");
        storage.removeData("pref_key_selected_payment_method");
        storage.removeData("pref_key_selected_coupon_code");
        storage.removeData("pref_key_selected_coupon_value");
        storage.removeData("pref_key_selected_cart_products");
        storage.removeData("pref_key_selected_cart_offers");
    }

    public boolean needsOrderValidate() {
        return mNeedsOrderValidate;
    }

    public void setNeedsOrderValidate(boolean needsOrderValidate) {
        mNeedsOrderValidate = needsOrderValidate;
        saveNeedsOrderValidate();
    }

    public void setAsFavorite(boolean setasFavorite) {
        mSetAsFavorite = setasFavorite;
        savesetAsFavorite();
    }

    public boolean getSetAsFavorite() {
        return mSetAsFavorite;
    }

    private void saveNeedsOrderValidate() {
        Storage.getInstance().saveData("pref_key_needs_order_validate", mNeedsOrderValidate);
    }

    private void savesetAsFavorite() {
        Storage.getInstance().saveData("pref_key_set_as_favorite_order", mSetAsFavorite);
    }

    /**
     * empty runs last, and its product and offer saves set the validate flag back to true. reset
     * therefore leaves that flag true despite the earlier setNeedsOrderValidate(false). Order type
     * and selected cuisine are not cleared.
     */
    public void reset() {
        setSelectedAddress(null);
        setSelectedRestaurant(null);
        setViewingRestaurant(null);
        resetSelectedPaymentMethod();
        saveLastSelectedPaymentType(null);
        resetCoupon();
        setNeedsOrderValidate(false);
        setAsFavorite(false);
        empty();
    }

    /*
     * Cart methods
     * */
    public boolean isEmpty() {
        // Null lists count as having nothing, so a fresh instance reports an empty cart.
        return !hasProducts() && !hasOffers();
    }

    public void empty() {
        // The lists are set to null rather than cleared, so getProducts and getOffers return null
        // afterwards. The saves then remove both stored keys.
        mProducts = null;
        mOffers  = null;

        saveProducts();
        saveOffers();
    }

    /*
    * Address methods
    * */
    public Address getSelectedAddress() {
        return mSelectedAddress;
    }

    public void setSelectedAddress(Address selectedAddress) {
        mSelectedAddress = selectedAddress;
        saveSelectedAddress();

        // The event is posted even for null, as reset does, so subscribers must accept an event
        // whose address is null.
        EventBus.getDefault().post(new NewSelectedAddressEvent(selectedAddress));
    }

    public boolean hasSelectedAddress() {
        return mSelectedAddress != null;
    }

    /*
    * Coupon methods
    * */
    public String getCouponCode() {
        return mCouponCode;
    }

    public double getCouponValue() {
        return mCouponValue;
    }

    public boolean isCouponValid() {
        return mIsCouponValid;
    }

    public void setCoupon(String couponCode, double couponValue, boolean isCouponValid) {
        mCouponCode = couponCode;
        mCouponValue = couponValue;
        mIsCouponValid = isCouponValid;

        saveCoupon();
    }

    public void resetCoupon() {
        setCoupon(null, 0, false);
    }

    public boolean hasCoupon() {
        // TextUtils.isEmpty treats both null and "" as no coupon. hasValidCoupon additionally
        // needs the stored validity flag.
        return !TextUtils.isEmpty(mCouponCode);
    }

    public boolean hasValidCoupon() {
        return hasCoupon() && mIsCouponValid;
    }

    private void saveSelectedAddress() {
        if (mSelectedAddress != null) {
            Storage.getInstance().saveData("pref_key_selected_address", mSelectedAddress);
        } else {
            Storage.getInstance().removeData("pref_key_selected_address");
        }
    }

    public boolean hasSelectedCuisine() {
        return mSelectedCuisine != null;
    }
    public Cuisine getSelectedCuisine() {
        return mSelectedCuisine;
    }

    public void setSelectedCuisine(Cuisine mSelectedCuisine) {
        this.mSelectedCuisine = mSelectedCuisine;
        // The cuisine is persisted through the same save method that setViewingRestaurant uses.
        saveViewingRestaurant();
    }

    public void resetCuisine() {
        setSelectedCuisine(null);
    }

    public Restaurant getSelectedRestaurant() {
        return mSelectedRestaurant;
    }

    public void setSelectedRestaurant(Restaurant restaurant) {
        mSelectedRestaurant = restaurant;
        saveSelectedRestaurant();
    }

    public boolean hasSelectedRestaurant() {
        return mSelectedRestaurant != null;
    }

    public Restaurant getViewingRestaurant() {
        return mViewingRestaurant;
    }

    public void setViewingRestaurant(Restaurant viewingRestaurant) {
        mViewingRestaurant = viewingRestaurant;
        // Only the cuisine key is written here. The viewing restaurant itself lives in memory
        // only.
        saveViewingRestaurant();
    }

    private void saveSelectedRestaurant() {
        if (mSelectedRestaurant != null) {
            Storage.getInstance().saveData("pref_key_selected_restaurant", mSelectedRestaurant);
        } else {
            Storage.getInstance().removeData("pref_key_selected_restaurant");
        }
    }

    public boolean hasViewingRestaurant() {
        return mViewingRestaurant != null;
    }

    // Persists the selected cuisine
    private void saveViewingRestaurant() {
        if (mSelectedCuisine != null) {
            Storage.getInstance().saveData("pref_key_selected_cuisine", mSelectedCuisine);
        } else {
            Storage.getInstance().removeData("pref_key_selected_cuisine");
        }
    }

    public List<CartOffer> getOffers() {
        return mOffers;
    }

    public void setOffers(List<CartOffer> offers) {
        mOffers = offers;
        saveOffers();
    }

    public void addOffer(CartOffer offer) {
        if (mOffers == null) {
            // Lists are created on first add, and the same offer may be added more than once.
            mOffers = new ArrayList<>();
        }

        mOffers.add(offer);
        saveOffers();
    }

    public void replaceOffer(int position, CartOffer offer) {
        // When the list is null or the position is out of range, the offer is appended instead.
        if (mOffers == null || position < 0 || position >= mOffers.size()) {
            addOffer(offer);
            return;
        }

        // Removing and then inserting at the same index keeps the list size and the order of the
        // other entries.
        mOffers.remove(position);
        mOffers.add(position, offer);
        saveOffers();
    }

    public void removeOffer(int position) {
        if (mOffers != null && !mOffers.isEmpty()) {
            // The position is not range-checked, so it must lie in 0..size-1 or List.remove
            // throws. A null or empty list still triggers a save, which marks the order for
            // validation.
            mOffers.remove(position);
        }
        saveOffers();
    }

    public void removeLastOffer() {
        // Requires a non-null offer list, because size() is read before removeOffer's null check.
        removeOffer(mOffers.size() - 1);
        saveOffers();
    }

    private void saveOffers() {
        // The flag is set before the write, so removals and empties also mark the order for
        // validation.
        setNeedsOrderValidate(true);
        if (mOffers == null || mOffers.isEmpty()) {
            Storage.getInstance().removeData("pref_key_selected_cart_offers");
        } else {
            Storage.getInstance().saveData("pref_key_selected_cart_offers", mOffers);
        }
    }

    public Observable<CartOffer> offers() {
        // An empty list stands in for a missing one, so subscribers get an immediate completion
        // instead of a failure on null.
        return Observable.from(hasOffers() ? mOffers : new ArrayList<CartOffer>());
    }

    public boolean hasOffers() {
        return mOffers != null && !mOffers.isEmpty();
    }


    /*
    * Products methods
    * */
    public List<CartProduct> getProducts() {
        return mProducts;
    }

    public void setProducts(List<CartProduct> products) {
        mProducts = products;
        saveProducts();
    }

    public void addProduct(CartProduct product) {
        if (mProducts == null) {
            mProducts = new ArrayList<>();
        }

        boolean isFound = false;
        int index = 0;
        // Two entries merge only when product id, name, comment and materials are all equal. Those
        // four values must be non-null on the stored products, because equals is called on them.
        // Example: a stored entry with quantity 2 and an equal incoming one with quantity 1 leave
        // one entry with quantity 3, and the incoming object is dropped.
        for(CartProduct p : mProducts) {
            if(p.getProductId().equals(product.getProductId())
                    && p.getName().equals(product.getName())
                    && p.getComment().equals(product.getComment())
                    && p.getMaterials().equals(product.getMaterials())) {
                int newQuantity = p.getQuantity() + product.getQuantity();
                p.setQuantity(newQuantity);
                // Writes the merged entry back at the same index through replaceProduct, which
                // also saves. That is why saveProducts is only called in the append branch below.
                replaceProduct(index, p);
                isFound = true;
                break;
            }
            ++index;
        }

        if (!isFound) {
            mProducts.add(product);
            saveProducts();
        }
    }

    public void replaceProduct(int position, CartProduct product) {
        // A null list or an out-of-range position appends the product at the end instead of
        // replacing anything.
        if (mProducts == null || position < 0 || position >= mProducts.size()) {
            if (mProducts == null) {
                mProducts = new ArrayList<>();
            }
            mProducts.add(product);
            saveProducts();
            return;
        }

        mProducts.remove(position);
        mProducts.add(position, product);
        saveProducts();
    }

    public void removeProduct(int position) {
        if (mProducts != null && !mProducts.isEmpty()) {
            // The position must lie in 0..size-1, or List.remove throws.
            mProducts.remove(position);
        }
        saveProducts();
    }

    public void removeLastProduct() {
        removeProduct(mProducts.size() - 1);
        saveProducts();
    }

    public Observable<CartProduct> products() {
        return Observable.from(hasProducts() ? mProducts : new ArrayList<CartProduct>());
    }

    public Observable<CartProduct> allProducts() {
        // The products of every offer are emitted first, in offer order, and the standalone cart
        // products follow through concatWith.
        return offers().flatMap(cartOffer -> {
            return Observable.from(cartOffer.getProducts());
        }).concatWith(products());
    }

    public boolean hasProducts() {
        return mProducts != null && !mProducts.isEmpty();
    }

    private void saveProducts() {
        setNeedsOrderValidate(true);
        if (mProducts == null || mProducts.isEmpty()) {
            Storage.getInstance().removeData("pref_key_selected_cart_products");
        } else {
            Storage.getInstance().saveData("pref_key_selected_cart_products", mProducts);
        }
    }

    private void saveCoupon() {
        // The code and value are stored or removed together, keyed on whether the code is
        // non-empty. The validity flag is written in both cases.
        if (!TextUtils.isEmpty(mCouponCode)) {
            Storage.getInstance().saveData("pref_key_selected_coupon_code", mCouponCode);
            Storage.getInstance().saveData("pref_key_selected_coupon_value", mCouponValue);
        } else {
            Storage.getInstance().removeData("pref_key_selected_coupon_code");
            Storage.getInstance().removeData("pref_key_selected_coupon_value");
        }

        Storage.getInstance().saveData("pref_key_selected_coupon_is_valid", mIsCouponValid);
    }

    /**
     * Payment methods
     * */
    public Cart.PaymentMethod getSelectedPaymentMethod() {
        // The first read after a reset fills the wrapper from the last selected type, or CASH, and
        // keeps it in memory without saving. The two getters below do the same.
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }

        return mPaymentMethodWrapper.mMethod;
    }

    public void setSelectedPaymentMethod(Cart.PaymentMethod method,
                                         String cardId,
                                         String cardDescription) {
        if (method == null) {
            mPaymentMethodWrapper = null;
        } else if (method == Cart.PaymentMethod.CASH) {
            // CASH always uses the shared constant, so any card id and description passed with it
            // are dropped.
            mPaymentMethodWrapper = PaymentMethodWrapper.CASH;
        } else {
            // Any other non-null method keeps the given card id and description as mToken and
            // mDescription.
            mPaymentMethodWrapper = new PaymentMethodWrapper(method, cardId, cardDescription);
        }

        savePaymentMethod();
    }

    public void resetSelectedPaymentMethod() {
        setSelectedPaymentMethod(null, null, null);
    }

    public String getSelectedPaymentMethodToken() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }

        return mPaymentMethodWrapper.mToken;
    }

    public boolean hasSelectedPaymentMethodToken() {
        // Unlike the getters, this applies no default, so it returns false when nothing has been
        // chosen yet.
        return mPaymentMethodWrapper != null && !TextUtils.isEmpty(mPaymentMethodWrapper.mToken);
    }

    public boolean hasSelectedPaymentMethodDescription() {
        return mPaymentMethodWrapper != null && !TextUtils.isEmpty(mPaymentMethodWrapper.mDescription);
    }

    public String getSelectedPaymentMethodDescription() {
        if (mPaymentMethodWrapper == null) {
            mPaymentMethodWrapper = getDefaultPaymentMethodWrapper();
        }

        return mPaymentMethodWrapper.mDescription;
    }

    public void saveLastSelectedPaymentType(Cart.PaymentMethod mLastSelectedPaymentType) {
        // Saving the last type, even null as in reset, marks the order for validation.
        setNeedsOrderValidate(true);
        Storage.getInstance().saveData("pref_key_last_selected_payment_type",
                mLastSelectedPaymentType);
    }

    private void savePaymentMethod() {
        setNeedsOrderValidate(true);
        Storage.getInstance().saveData("pref_key_selected_payment_method", mPaymentMethodWrapper);
    }

    private PaymentMethodWrapper getDefaultPaymentMethodWrapper() {
        // Example: if CARD was stored as the last type, this returns a wrapper with CARD and a
        // null token and description. With nothing stored it returns the shared CASH wrapper.
        Cart.PaymentMethod lastSelectedPaymentType =
                Storage.getInstance().loadObjectData(
                        "pref_key_last_selected_payment_type",
                        Cart.PaymentMethod.class);

        if (lastSelectedPaymentType == null) {
            return PaymentMethodWrapper.CASH;
        }

        return new PaymentMethodWrapper(lastSelectedPaymentType, null, null);
    }

    /**
     * Posted by setSelectedAddress. It carries the new address, which can be null.
     */
    public static class NewSelectedAddressEvent {
        private Address mAddress;

        NewSelectedAddressEvent(Address address) {
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }

    /**
     * The Parcel annotation lets Parceler move this class through the companion
     * PaymentMethodWrapper$$Parcelable, which reads and writes the three package-private fields
     * directly.
     */
    @Parcel
    static class PaymentMethodWrapper {
        /**
         * A shared instance, returned both for an explicit CASH choice and as the default when no
         * last type is stored.
         */
        static final PaymentMethodWrapper CASH =
                new PaymentMethodWrapper(Cart.PaymentMethod.CASH, null, null);

        Cart.PaymentMethod mMethod;
        String mToken;
        String mDescription;

        public PaymentMethodWrapper(Cart.PaymentMethod method, String cardId, String cardDescription) {
            mMethod = method;
            mToken = cardId;
            mDescription = cardDescription;
        }

        @Override
        public String toString() {
            return mMethod + " | " + mToken + " | " + mDescription;
        }
    }
}

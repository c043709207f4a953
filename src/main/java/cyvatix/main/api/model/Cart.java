/*
 * Holds a cart's session, restaurant and address ids, products, a coupon and a discount, amount,
 * payment and delivery choice and coordinates, in a form Gson maps to JSON through the
 * SerializedName keys and Parceler can parcel. The Builder collects values, and build passes it to
 * the private constructor. That constructor routes coupon and discount through their setters, so
 * each becomes a list of zero or one entry. The protected constructor takes all fields as given
 * and is what Cart$$Parcelable.read calls. Fields are package-private so the parcel wrappers in
 * this package read them directly.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Cart {

    /**
     * The JSON key differs from the field name here (user_id), as it does for mDiscounts
     * (discount); JSON uses the annotated key.
     */
    @SerializedName(value = "user_id")
    String mSessionId;

    @SerializedName(value = "restaurant_id")
    long mRestaurantId;

    @SerializedName(value = "address_id")
    long mAddressId;

    @SerializedName(value = "created")
    String mCreated;

    /**
     * The products list is stored by reference from the builder or setter, not copied, so later
     * changes to the caller's list show in the cart.
     */
    @SerializedName(value = "products")
    List<CartProduct> mProducts;

    @SerializedName(value = "amount")
    double mAmount;

    /**
     * Gson writes the SerializedName value of the constant, e.g. CREDIT_CARD as creditcard.
     */
    @SerializedName(value = "payment_method")
    PaymentMethod mPaymentMethod;

    @SerializedName(value = "payment_token")
    String mPaymentToken;

    @SerializedName(value = "delivery_type")
    DeliveryType mDeliveryType;

    @SerializedName(value = "coordinates")
    Coordinates mCoordinates;

    /**
     * Kept as a list for the JSON and parcel formats, though the accessors expose a single coupon
     * at index 0.
     */
    @SerializedName(value = "coupons")
    List<String> mCoupons;

    @SerializedName(value = "discount")
    List<String> mDiscounts;

    /**
     * Stores every argument as given, so null lists stay null here, unlike carts built by the
     * Builder; the parameter order matches the order Cart$$Parcelable reads the parcel.
     */
    protected Cart(String sessionId, long restaurantId, long addressId, String created, List<CartProduct> products,
                   List<String> coupons, List<String> discounts,
                   double amount, PaymentMethod paymentMethod, String paymentToken, DeliveryType deliveryType,
                   Coordinates coordinates) {
        mSessionId = sessionId;
        mRestaurantId = restaurantId;
        mAddressId = addressId;
        mCreated = created;
        mProducts = products;
        mCoupons = coupons;
        mDiscounts = discounts;
        mAmount = amount;
        mPaymentMethod = paymentMethod;
        mPaymentToken = paymentToken;
        mDeliveryType = deliveryType;
        mCoordinates = coordinates;
    }

    private Cart(Builder builder) {
        this.mSessionId = builder.mSessionId;
        this.mRestaurantId = builder.mRestaurantId;
        this.mAddressId = builder.mAddressId;
        this.mCreated = builder.mCreated;
        this.mProducts = builder.mProducts;
        // If the builder got no coupon, this stores an empty list. That list is what gets
        // serialized.
        this.setCoupon(builder.mCoupon);
        // The discount goes through the same setter logic, so a built cart's discount list is
        // never null and holds at most one entry.
        this.setDiscount(builder.mDiscount);
        this.mAmount = builder.mAmount;
        this.mPaymentMethod = builder.mPaymentMethod;
        this.mPaymentToken = builder.mPaymentToken;
        this.mDeliveryType = builder.mDeliveryType;
        this.mCoordinates = builder.mCoordinates;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public void setRestaurantId(long restaurantId) {
        this.mRestaurantId = restaurantId;
    }

    public long getAddressId() {
        return mAddressId;
    }

    public void setAddressId(long addressId) {
        this.mAddressId = addressId;
    }

    public String getCreated() {
        return mCreated;
    }

    public void setCreated(String created) {
        this.mCreated = created;
    }

    public List<CartProduct> getProducts() {
        return mProducts;
    }

    public void setProducts(List<CartProduct> products) {
        this.mProducts = products;
    }

    public String getCoupon() {
        // Returns the first coupon, or null when the list is null or empty; any further entries,
        // such as ones from JSON, are ignored.
        return mCoupons != null && !mCoupons.isEmpty() ? mCoupons.get(0) : null;
    }

    // The cart holds a single coupon; setting one replaces any previous entry.
    public void setCoupon(String coupon) {
        if (mCoupons == null) {
            mCoupons = new ArrayList<>();
        } else {
            mCoupons.clear();
        }
        // A null argument is not added, so setCoupon(null) leaves the list empty.
        if (coupon != null) {
            this.mCoupons.add(coupon);
        }
    }

    public String getDiscount() {
        // Same rule as getCoupon: the first discount, or null.
        return mDiscounts != null && !mDiscounts.isEmpty() ? mDiscounts.get(0) : null;
    }

    // The cart holds a single discount; setting one replaces any previous entry.
    public void setDiscount(String discount) {
        if (mDiscounts == null) {
            mDiscounts = new ArrayList<>();
        } else {
            mDiscounts.clear();
        }
        // A null argument is not stored, leaving the list empty.
        if (discount != null) {
            this.mDiscounts.add(discount);
        }
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        this.mAmount = amount;
    }

    public PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.mPaymentMethod = paymentMethod;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public void setPaymentToken(String paymentToken) {
        this.mPaymentToken = paymentToken;
    }

    public DeliveryType getDeliveryType() {
        return mDeliveryType;
    }

    public void setDeliveryType(DeliveryType deliveryType) {
        this.mDeliveryType = deliveryType;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        this.mCoordinates = coordinates;
    }

    @Parcel
    public enum PaymentMethod {

        @SerializedName(value = "cash")
        CASH,
        @SerializedName(value = "creditcard")
        CREDIT_CARD,
        @SerializedName(value = "paypal")
        PAYPAL,
        @SerializedName(value = "paypal.vault")
        PAYPAL_VAULT;

        /**
         * Returns the same strings as the SerializedName keys above, e.g. PAYPAL_VAULT gives
         * "paypal.vault"; CASH shares the default branch, so it yields "cash".
         */
        public String getKey() {
            switch (this) {
                case CREDIT_CARD:
                    return "creditcard";
                case PAYPAL:
                    return "paypal";
                case PAYPAL_VAULT:
                    return "paypal.vault";
                case CASH:
                default:
                    return "cash";
            }
        }

    }

    @Parcel
    public enum DeliveryType {
        @SerializedName(value = "delivery")
        DELIVERY,
        @SerializedName(value = "pickup")
        PICKUP
    }

    /**
     * Built by the Builder's coordinates method or by the parcel reader; its constructor is
     * package-private, so code outside this package cannot create one directly.
     */
    @Parcel
    public static final class Coordinates {
        @SerializedName(value = "latitude")
        double mLatitude;
        @SerializedName(value = "longitude")
        double mLongitude;

        Coordinates(double latitude, double longitude) {
            this.mLatitude = latitude;
            this.mLongitude = longitude;
        }

        public double getLatitude() {
            return mLatitude;
        }

        public double getLongitude() {
            return mLongitude;
        }
    }

    /**
     * Unset builder fields stay at null or 0 and are carried into the cart as such; each build
     * call creates a new Cart from the current values.
     */
    public static final class Builder {
        private String mSessionId;
        private long mRestaurantId;
        private long mAddressId;
        private String mCreated;
        private List<CartProduct> mProducts;
        private String mCoupon;
        /**
         * Single strings here; the Cart constructor turns them into its coupon and discount lists.
         */
        private String mDiscount;
        private double mAmount;
        private PaymentMethod mPaymentMethod;
        private String mPaymentToken;
        private DeliveryType mDeliveryType;
        private Coordinates mCoordinates;

        private Builder() {
        }

        public Builder sessionId(String val) {
            mSessionId = val;
            return this;
        }

        public Builder restaurantId(long val) {
            mRestaurantId = val;
            return this;
        }

        public Builder addressId(long val) {
            mAddressId = val;
            return this;
        }

        public Builder created(String val) {
            mCreated = val;
            return this;
        }

        public Builder products(List<CartProduct> val) {
            mProducts = val;
            return this;
        }

        public Builder coupon(String val) {
            mCoupon = val;
            return this;
        }

        public Builder discount(String val) {
            mDiscount = val;
            return this;
        }

        public Builder amount(double val) {
            mAmount = val;
            return this;
        }

        public Builder paymentMethod(PaymentMethod val) {
            mPaymentMethod = val;
            return this;
        }

        public Builder paymentToken(String val) {
            mPaymentToken = val;
            return this;
        }

        public Builder deliveryType(DeliveryType val) {
            mDeliveryType = val;
            return this;
        }

        /**
         * Takes raw numbers and wraps them in a new Coordinates, since callers outside the package
         * cannot construct one.
         */
        public Builder coordinates(double latitude, double longitude) {
            mCoordinates = new Coordinates(latitude, longitude);
            return this;
        }

        public Cart build() {
            return new Cart(this);
        }
    }
}

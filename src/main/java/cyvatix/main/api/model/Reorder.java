/*
 * Holds a past order for reordering as parsed by Gson, with a product list, coupon and discount
 * strings, payment details and ids, read through getters. One flag, mIsFromHome, can also be set.
 * Reorder$$Parcelable builds it with the default constructor and sets the package-private fields
 * directly.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Reorder {
    @SerializedName(value = "user_id")
    long mUserId;

    @SerializedName(value = "restaurant_id")
    long mRestaurantId;

    @SerializedName(value = "address_id")
    long mAddressId;

    /**
     * A long taken from the created key, unlike RatingExtended, which binds its created key to a
     * Date.
     */
    @SerializedName(value = "created")
    long mCreatedTime;

    @SerializedName(value = "products")
    List<ReorderProduct> mProducts;

    @SerializedName(value = "coupons")
    List<String> mCoupons;

    @SerializedName(value = "discount")
    List<String> mDiscount;

    @SerializedName(value = "amount")
    double mAmount;

    /**
     * Gson maps the JSON value onto a Cart.PaymentMethod constant; when parceled, the constant
     * travels by name.
     */
    @SerializedName(value = "payment_method")
    Cart.PaymentMethod mPaymentMethod;

    @SerializedName(value = "payment_token")
    String mPaymentToken;

    @SerializedName(value = "delivery_type")
    String mDeliveryType;

    @Expose(serialize = false, deserialize = false)
    boolean mIsFromHome = false;

    public long getUserId() {
        return mUserId;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public long getAddressId() {
        return mAddressId;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    public List<ReorderProduct> getProducts() {
        return mProducts;
    }

    /**
     * Returns false both for a null list and for an empty one, so callers need not check null
     * first.
     */
    public boolean hasProducts() {
        return mProducts != null && !mProducts.isEmpty();
    }

    public List<String> getCoupons() {
        return mCoupons;
    }

    public List<String> getDiscount() {
        return mDiscount;
    }

    public double getAmount() {
        return mAmount;
    }

    public Cart.PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public String getPaymentToken() {
        return mPaymentToken;
    }

    public String getDeliveryType() {
        return mDeliveryType;
    }

    public boolean isFromHome() {
        return mIsFromHome;
    }

    /**
     * The only setter here; every other field is set by Gson or by Reorder$$Parcelable.
     */
    public void setIsFromHome(boolean isFromHome) {
        mIsFromHome = isFromHome;
    }
}

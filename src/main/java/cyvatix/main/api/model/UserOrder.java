/*
 * Holds one past order of the user as Gson reads it from the order history and favorites
 * responses, and as Parceler writes it into a Parcel. Gson fills each field from its JSON key and
 * the getters return the values unchanged. Only the favorite and rated flags can change after
 * reading.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

/**
 * One of the user's past orders, as the orders history and favorites lists send it: restaurant,
 * products, total and payment type, with the rating and favorite state. Fields are
 * package-private so UserOrder$$Parcelable can read and write them directly.
 */
@Parcel
public class UserOrder {

    @SerializedName("id")
    long mId;

    @SerializedName("submission_date")
    Date mSubmissionDate;

    @SerializedName("price")
    double mPrice;

    @SerializedName("payment_type")
    Cart.PaymentMethod mPaymentType;

    @SerializedName("restaurant")
    Rating.Restaurant mRestaurant;

    /**
     * Gson leaves a field at its default when its key is absent, so this list is null rather than
     * empty for a missing "products" key.
     */
    @SerializedName("products")
    List<ReorderProduct> mProducts;

    @SerializedName("is_favorite")
    boolean mIsFavorite;

    @SerializedName("can_be_rated")
    boolean mCanBeRated;

    @SerializedName("is_rated")
    boolean mIsRated;

    /**
     * The order's rating; present only when the order is rated.
     */
    @SerializedName("rating")
    Rating mRating;

    public long getId() {
        return mId;
    }

    public Date getSubmissionDate() {
        return mSubmissionDate;
    }

    public double getPrice() {
        return mPrice;
    }

    public Cart.PaymentMethod getPaymentType() {
        return mPaymentType;
    }

    public Rating.Restaurant getRestaurant() {
        return mRestaurant;
    }

    public List<ReorderProduct> getProducts() {
        return mProducts;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    /**
     * Changes only this object; nothing here tells the server.
     */
    public void setFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    public boolean canBeRated() {
        return mCanBeRated;
    }

    public boolean isRated() {
        return mIsRated;
    }

    /**
     * Only the flag changes; mRating keeps whatever it held before.
     */
    public void setIsRated(boolean isRated) {
        mIsRated = isRated;
    }

    public Rating getRating() {
        return mRating;
    }
}

/*
 * Holds a suggested restaurant as Gson fills it from snake_case JSON keys such as "average_rating"
 * and "delivery_time", and as Parceler copies it into a Parcel. The getters return the stored
 * values unchanged.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SuggestedRestaurant {

    @SerializedName(value = "id")
    long mId;

    @SerializedName(value = "name")
    String mName;

    @SerializedName(value = "logo")
    String mLogo;

    /**
     * The primitive numeric fields stay at 0 or 0.0 when the JSON omits them, so a zero rating or
     * minimum order cannot be told apart from a missing one.
     */
    @SerializedName(value = "average_rating")
    double mAverageRating;

    @SerializedName(value = "submitted_ratings")
    int mSubmittedRatings;

    @SerializedName(value = "delivery_time")
    int mDeliveryTime;

    @SerializedName(value = "minimum_order")
    double mMinimumOrder;

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getLogo() {
        return mLogo;
    }

    public double getAverageRating() {
        return mAverageRating;
    }

    public int getSubmittedRatings() {
        return mSubmittedRatings;
    }

    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public double getMinimumOrder() {
        return mMinimumOrder;
    }


}

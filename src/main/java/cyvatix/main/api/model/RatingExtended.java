/*
 * Holds one rating parsed by Gson from JSON, with each field bound to a JSON key by
 * @SerializedName, and exposes it through read-only getters. RatingExtended$$Parcelable builds it
 * with the no-argument constructor and sets the package-private fields directly. Any field left
 * out of that wrapper's write and read is lost when the rating is parceled.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class RatingExtended {
    @SerializedName(value = "id")
    long mId;

    @SerializedName(value = "user_id")
    long mUserId;

    @SerializedName(value = "order_id")
    long mOrderId;

    /**
     * Nested object from the restaurant key; Gson leaves it null when the key is absent.
     */
    @SerializedName(value = "restaurant")
    Restaurant mRestaurant;

    @SerializedName(value = "created")
    Date mCreated;

    @SerializedName(value = "approved")
    int mApproved;

    @SerializedName(value = "comment")
    String mComment;

    @SerializedName(value = "quality")
    int mQuality;

    @SerializedName(value = "service")
    int mService;

    @SerializedName(value = "delivery_time")
    int mDeliveryTime;

    @SerializedName(value = "overall")
    int mOverall;

    /**
     * Kept apart from mOverall: the int comes from overall and this double from overall_numeric.
     */
    @SerializedName(value = "overall_numeric")
    double mOverallDecimal;

    /**
     * Gson fills it from can_be_edited; it is parceled as an int, 1 or 0.
     */
    @SerializedName(value = "can_be_edited")
    boolean mEditable;

    public long getId() {
        return mId;
    }

    public long getUserId() {
        return mUserId;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }

    public Date getCreated() {
        return mCreated;
    }

    public int getApproved() {
        return mApproved;
    }

    public String getComment() {
        return mComment;
    }

    public int getQuality() {
        return mQuality;
    }

    public int getService() {
        return mService;
    }

    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public int getOverall() {
        return mOverall;
    }

    public double getOverallDecimal() {
        return mOverallDecimal;
    }

    public boolean isEditable() {
        return mEditable;
    }

    /**
     * Restaurant data embedded in a rating. RatingExtended$Restaurant$$Parcelable calls new
     * RatingExtended.Restaurant(), so the class needs the default constructor it gets by declaring
     * none.
     */
    @Parcel
    public static class Restaurant {

        @SerializedName(value = "id")
        long mId;

        @SerializedName(value = "name")
        String mName;

        @SerializedName(value = "address")
        String mAddress;

        @SerializedName(value = "logo")
        String mLogo;

        @SerializedName(value = "shop_id")
        long mShopId;

        public long getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getAddress() {
            return mAddress;
        }

        public String getLogo() {
            return mLogo;
        }

        public long getShopId() {
            return mShopId;
        }
    }
}

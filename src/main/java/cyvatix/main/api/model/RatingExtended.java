package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

/**
 * Rating fetched through the API and carried between screens as a Parcel; field names map JSON
 * keys, so renaming a Java field does not change the wire format but changes the parcel field set.
 */
@Parcel
public class RatingExtended {
    @SerializedName(a = "id")
    long mId;

    @SerializedName(a = "user_id")
    long mUserId;

    @SerializedName(a = "order_id")
    long mOrderId;

    @SerializedName(a = "restaurant")
    Restaurant mRestaurant;

    @SerializedName(a = "created")
    Date mCreated;

    /**
     * Kept as an int straight from the JSON value, so any value the server sends passes through
     * unchanged.
     */
    @SerializedName(a = "approved")
    int mApproved;

    @SerializedName(a = "comment")
    String mComment;

    @SerializedName(a = "quality")
    int mQuality;

    @SerializedName(a = "service")
    int mService;

    @SerializedName(a = "delivery_time")
    int mDeliveryTime;

    @SerializedName(a = "overall")
    int mOverall;

    /**
     * Decimal form of the overall score next to the integer one; both are stored and neither is
     * computed from the other here.
     */
    @SerializedName(a = "overall_numeric")
    double mOverallDecimal;

    @SerializedName(a = "can_be_edited")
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
     * Nested restaurant data carried inside a rating; it has its own Parcelable wrapper, written
     * inline by the outer one.
     */
    @Parcel
    public static class Restaurant {

        @SerializedName(a = "id")
        long mId;

        @SerializedName(a = "name")
        String mName;

        @SerializedName(a = "address")
        String mAddress;

        @SerializedName(a = "logo")
        String mLogo;

        @SerializedName(a = "shop_id")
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

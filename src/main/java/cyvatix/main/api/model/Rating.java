/*
 * Holds one rating as Gson decodes it from the JSON keys in @SerializedName: reviewer first name,
 * creation date, comment, three integer scores, an overall score as both int and double, an
 * editable flag and the rated restaurant. Rating$$Parcelable rebuilds it through the constructor
 * and then sets mEditable directly, because the constructor leaves it false.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class Rating {

    @SerializedName(value = "first_name")
    String mFirstName;

    @SerializedName(value = "created")
    Date mCreated;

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
     * A double read from "overall_numeric"; nothing in this code derives it from mOverall or the
     * reverse.
     */
    @SerializedName(value = "overall_numeric")
    double mOverallDecimal;

    /**
     * Not set by the constructor, so it stays false until the parcel reader or another direct
     * assignment sets it.
     */
    @SerializedName(value = "can_be_edited")
    boolean mEditable;

    @SerializedName(value = "restaurant")
    Restaurant mRestaurant;

    /**
     * Takes every field except mEditable; Rating$$Parcelable reads its values in exactly this
     * argument order.
     */
    public Rating(String firstName, Date created, String comment, int quality, int service, int deliveryTime, int overall, double overallDecimal, Restaurant restaurant) {
        mFirstName = firstName;
        mCreated = created;
        mComment = comment;
        mQuality = quality;
        mService = service;
        mDeliveryTime = deliveryTime;
        mOverall = overall;
        mOverallDecimal = overallDecimal;
        mRestaurant = restaurant;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public Date getCreated() {
        return mCreated;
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

    public Restaurant getRestaurant() {
        return mRestaurant;
    }

    /**
     * Two long ids and three strings, moved across parcels by Rating$Restaurant$$Parcelable
     * through the implicit no-arg constructor.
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

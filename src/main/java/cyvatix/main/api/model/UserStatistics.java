package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Filled from JSON by Gson through the serialized names below, and passed between components
 * through its generated Parcelable wrapper.
 */
@Parcel
public class UserStatistics {

    @SerializedName(value = "total_orders")
    int mTotalOrders;

    @SerializedName(value = "total_mobile_orders")
    int mTotalMobileOrders;

    @SerializedName(value = "ios_orders")
    int mIosOrders;

    @SerializedName(value = "android_orders")
    int mAndroidOrders;

    @SerializedName(value = "web_orders")
    int mWebOrders;

    /**
     * May be null when the response omits the field, and the parcel wrapper keeps that null
     * distinct from an empty list.
     */
    @SerializedName(value = "last_five_orders")
    List<Long> mLastFiveOrders;

    /**
     * @return The total amount of orders current user posted.
     */
    public int getTotalOrders() {
        return mTotalOrders;
    }

    /**
     * @return The total amount of mobile orders current user posted (Android and iOS).
     */
    public int getTotalMobileOrders() {
        return mTotalMobileOrders;
    }

    /**
     * @return The total amount of orders current user posted via iOS.
     */
    public int getIosOrders() {
        return mIosOrders;
    }

    /**
     * @return The total amount of orders current user posted via Android.
     */
    public int getAndroidOrders() {
        return mAndroidOrders;
    }

    /**
     * @return The total amount of orders current user posted via the web.
     */
    public int getWebOrders() {
        return mWebOrders;
    }

    /**
     * @return The last five orders current user posted.
     */
    public List<Long> getLastFiveOrders() {
        return mLastFiveOrders;
    }

}

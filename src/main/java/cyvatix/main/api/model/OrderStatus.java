/*
 * Describes an order's state as received from the server: a Status constant, a delivery time, a
 * timestamp, and an optional message and description. Gson maps JSON keys to the fields through
 * SerializedName. Callers branch on the status predicates and check hasMessage or hasDescription
 * before showing text, while createDelayed builds a local DELAYED status without any server data.
 */
package cyvatix.main.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class OrderStatus {
    @SerializedName(value = "status")
    Status mStatus;
    @SerializedName(value = "delivery_time")
    int mDeliveryTime;
    @SerializedName(value = "time")
    Date mTime;
    @SerializedName(value = "message")
    String mMessage;
    @SerializedName(value = "description")
    String mDescription;

    /**
     * Builds a status set to DELAYED with delivery time zero; message, time and description are
     * null.
     */
    public static OrderStatus createDelayed() {
        OrderStatus status = new OrderStatus();
        status.mStatus = Status.DELAYED;
        status.mDeliveryTime = 0;
        status.mTime = null;
        status.mMessage = null;
        return status;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getDeliveryTime() {
        return mDeliveryTime;
    }

    public Date getTime() {
        return mTime;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give false here.
     */
    public boolean hasMessage() {
        return !TextUtils.isEmpty(mMessage);
    }

    public String getDescription() {
        return mDescription;
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(mDescription);
    }

    /**
     * Each status predicate returns false when no status was set, for example a JSON reply without
     * a status key.
     */
    public boolean isAccepted() {
        return (mStatus != null) && (mStatus == Status.ACCEPTED);
    }

    public boolean isSubmitted() {
        return (mStatus != null) && (mStatus == Status.SUBMITTED);
    }

    public boolean isCancelled() {
        return (mStatus != null) && (mStatus == Status.CANCELLED);
    }

    public boolean isDelayed() {
        return (mStatus != null) && (mStatus == Status.DELAYED);
    }

    /**
     * Gson maps the lowercase JSON strings to these constants through SerializedName, while
     * parcels store the uppercase constant name.
     */
    public enum Status {
        @SerializedName(value = "accepted")
        ACCEPTED,
        @SerializedName(value = "submitted")
        SUBMITTED,
        @SerializedName(value = "cancelled")
        CANCELLED,
        @SerializedName(value = "delayed")
        DELAYED
    }
}

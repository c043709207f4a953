/*
 * Request body for saving or deleting an order's rating. A save goes through the public
 * constructor and a delete through createDeleteRequest; the annotations on Action give the JSON
 * values "add" and "delete".
 */
package cyvatix.main.api.model.request;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Body of the call that saves or deletes the rating of an order, serialised by Gson. A delete
 * request carries the action alone; its scores and comment stay null and Gson leaves them out.
 * Presenters keep it across recreation through Parceler, so the fields are package-private for
 * RatingRequest$$Parcelable.
 */
@Parcel
public class RatingRequest {

    public enum Action {
        @SerializedName("add")
        ADD,
        @SerializedName("delete")
        DELETE
    }

    @SerializedName("action")
    Action mAction;

    @SerializedName("quality")
    Float mQuality;

    @SerializedName("service")
    Float mService;

    @SerializedName("delivery_time")
    Float mDeliveryTime;

    @SerializedName("comment")
    String mComment;

    /**
     * Takes primitive floats, so all three scores are boxed and never null here; a save always
     * sends every score, while the comment may still be null.
     */
    public RatingRequest(Action action, float quality, float service, float deliveryTime, String comment) {
        mAction = action;
        mQuality = quality;
        mService = service;
        mDeliveryTime = deliveryTime;
        mComment = comment;
    }

    /**
     * Sets the action only; used for the delete request and by the parcel reader, which fills the
     * other fields afterwards.
     */
    RatingRequest(Action action) {
        mAction = action;
    }

    /**
     * Returns a new object on each call, so a caller may change it without affecting any other
     * request.
     */
    public static RatingRequest createDeleteRequest() {
        return new RatingRequest(Action.DELETE);
    }
}

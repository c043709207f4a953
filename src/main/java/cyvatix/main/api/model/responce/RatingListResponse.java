/*
 * Holds a rating-list reply. Gson maps JSON "data" to mData, whose "summary" and "ratings" are
 * exposed by the two getters.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.RatingsSummary;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class RatingListResponse extends BasicResponse {

    @SerializedName(value = "data")
    Data mData;

    /**
     * Both getters return Data's own objects, not copies, and need mData to be non-null.
     */
    public RatingsSummary getRatingsSummary() {
        return mData.mRatingsSummary;
    }

    public ArrayList<Rating> getRatings() {
        return mData.mRatings;
    }

    @Parcel
    static class Data {
        @SerializedName(value = "summary")
        RatingsSummary mRatingsSummary;

        @SerializedName(value = "ratings")
        ArrayList<Rating> mRatings;
    }
}

/*
 * Holds a rating-answers reply. Gson fills mData from the JSON "data" object, and its very_good,
 * good and average arrays are read through the three getters.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RatingAnswersResponse extends BasicResponse {
    @SerializedName(value = "data")
    Data mData;

    /**
     * mData must be set; if the reply had no "data", each getter throws NullPointerException.
     */
    public List<String> getVeryGood() {
        return mData.mVeryGood;
    }

    public List<String> getGood() {
        return mData.mGood;
    }

    public List<String> getAverage() {
        return mData.mAverage;
    }

    @Parcel
    static class Data {
        @SerializedName(value = "average")
        List<String> mAverage;
        @SerializedName(value = "good")
        List<String> mGood;
        @SerializedName(value = "very_good")
        List<String> mVeryGood;
    }
}

package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Response whose "data" JSON object carries three point counters; the getters read through
 * mUserPointsData.
 */
@Parcel
public class UserPointsResponse extends BasicResponse {
    @SerializedName(a = "data")
    UserPointsData mUserPointsData;

    /**
     * Throws NullPointerException when the response had no "data" object, as do the other two
     * getters.
     */
    public int getLoyaltyPoints() {
        return mUserPointsData.mLoyaltyPoints;
    }

    public int getChampionsRank() {
        return mUserPointsData.mChampionsRank;
    }

    public int getChampionsPoints() {
        return mUserPointsData.mChampionsPoints;
    }

    /**
     * Maps the three upper-case JSON keys onto ints; a key missing from the JSON leaves its field
     * at 0.
     */
    @Parcel
    static class UserPointsData {
        @SerializedName(a = "CYVATIX_CHAMPIONS_POINTS")
        int mChampionsPoints;
        @SerializedName(a = "CYVATIX_CHAMPIONS_RANK")
        int mChampionsRank;
        @SerializedName(a = "CYVATIX_LOYALTY_POINTS")
        int mLoyaltyPoints;
    }
}

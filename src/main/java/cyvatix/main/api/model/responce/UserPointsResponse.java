/*
 * Response model whose JSON "data" object holds champions points, champions rank and loyalty
 * points. The getters read from the nested UserPointsData.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserPointsResponse extends BasicResponse {
    @SerializedName(value = "data")
    UserPointsData mUserPointsData;

    /**
     * Reads mUserPointsData without a null check, so it must be present or a NullPointerException
     * is thrown.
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

    @Parcel
    static class UserPointsData {
        @SerializedName(value = "CYVATIX_CHAMPIONS_POINTS")
        int mChampionsPoints;
        @SerializedName(value = "CYVATIX_CHAMPIONS_RANK")
        int mChampionsRank;
        @SerializedName(value = "CYVATIX_LOYALTY_POINTS")
        int mLoyaltyPoints;
    }
}

/*
 * Holds aggregate rating figures parsed by Gson, with averages as doubles and per-star counts as
 * longs, and offers a getter for each. RatingsSummary$$Parcelable creates it with the default
 * constructor and reads and writes the package-private fields directly, so a field it does not
 * list is dropped when parceled.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RatingsSummary {
    /**
     * Gson leaves numeric fields at 0 when their key is missing, so 0 can mean either no data or a
     * true zero.
     */
    @SerializedName(value = "average")
    double mAverage;

    @SerializedName(value = "avg_quality")
    double mAverageQuality;

    @SerializedName(value = "avg_service")
    double mAverageService;

    @SerializedName(value = "avg_delivery_time")
    double mAverageDeliveryTime;

    /**
     * Counts of ratings with and without comments come from separate keys and are not checked
     * against the star counts.
     */
    @SerializedName(value = "ratings_comments")
    long mRatingsComments;

    @SerializedName(value = "ratings_without_comments")
    long mRatingsWithoutComments;

    /**
     * Each star level has its own count and no total is stored; a caller needing one must add the
     * five getters.
     */
    @SerializedName(value = "five_star_ratings")
    long mFiveStarRatings;

    @SerializedName(value = "four_star_ratings")
    long mFourStarRatings;

    @SerializedName(value = "three_star_ratings")
    long mThreeStarRatings;

    @SerializedName(value = "two_star_ratings")
    long mTwoStarRatings;

    @SerializedName(value = "one_star_ratings")
    long mOneStarRatings;

    public double getAverage() {
        return mAverage;
    }

    public double getAverageQuality() {
        return mAverageQuality;
    }

    public double getAverageService() {
        return mAverageService;
    }

    public double getAverageDeliveryTime() {
        return mAverageDeliveryTime;
    }

    public long getRatingsComments() {
        return mRatingsComments;
    }

    public long getRatingsWithoutComments() {
        return mRatingsWithoutComments;
    }

    public long getFiveStarRatings() {
        return mFiveStarRatings;
    }

    public long getFourStarRatings() {
        return mFourStarRatings;
    }

    public long getThreeStarRatings() {
        return mThreeStarRatings;
    }

    public long getTwoStarRatings() {
        return mTwoStarRatings;
    }

    public long getOneStarRatings() {
        return mOneStarRatings;
    }
}

/*
 * Wraps a RatingsSummary for an Android Parcel by writing an identity int, then four doubles and
 * seven longs in one fixed order that read repeats. An IdentityCollection ties the two together:
 * an instance already written under it is sent as its key alone, and read returns the instance
 * stored for that key. writeToParcel and CREATOR each start a new collection, so sharing is
 * limited to one parcel.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingsSummary$$Parcelable
    implements Parcelable, ParcelWrapper<RatingsSummary>
{

    /**
     * Summary written by writeToParcel and returned by getParcel.
     */
    private RatingsSummary ratingsSummary$$0;
    /**
     * Public static creator Android needs to rebuild the wrapper; reads start with an empty
     * IdentityCollection.
     */
    public static final Parcelable.Creator<RatingsSummary$$Parcelable> CREATOR = new Parcelable.Creator<RatingsSummary$$Parcelable>() {


        public RatingsSummary$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RatingsSummary$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public RatingsSummary$$Parcelable[] newArray(int size) {
            return new RatingsSummary$$Parcelable[size] ;
        }

    }
    ;

    public RatingsSummary$$Parcelable(RatingsSummary ratingsSummary$$2) {
        ratingsSummary$$0 = ratingsSummary$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(ratingsSummary$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * When getKey finds the instance, meaning it returns anything but -1, only its key is written
     * and the fields are skipped.
     */
    public static void write(RatingsSummary ratingsSummary$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(ratingsSummary$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(ratingsSummary$$1));
            // The write order is not the declaration order in RatingsSummary. mOneStarRatings,
            // mFiveStarRatings and mRatingsWithoutComments go first as longs, then mAverageQuality
            // as a double, and read must take them back in exactly this sequence.
            parcel$$1 .writeLong(ratingsSummary$$1 .mOneStarRatings);
            parcel$$1 .writeLong(ratingsSummary$$1 .mFiveStarRatings);
            parcel$$1 .writeLong(ratingsSummary$$1 .mRatingsWithoutComments);
            parcel$$1 .writeDouble(ratingsSummary$$1 .mAverageQuality);
            parcel$$1 .writeDouble(ratingsSummary$$1 .mAverage);
            parcel$$1 .writeDouble(ratingsSummary$$1 .mAverageDeliveryTime);
            parcel$$1 .writeLong(ratingsSummary$$1 .mRatingsComments);
            parcel$$1 .writeLong(ratingsSummary$$1 .mThreeStarRatings);
            parcel$$1 .writeDouble(ratingsSummary$$1 .mAverageService);
            parcel$$1 .writeLong(ratingsSummary$$1 .mFourStarRatings);
            parcel$$1 .writeLong(ratingsSummary$$1 .mTwoStarRatings);
        }
    }

    @Override
    public RatingsSummary getParcel() {
        return ratingsSummary$$0;
    }

    /**
     * Mirrors write field by field; swapping two reads of the same type, such as mFourStarRatings
     * and mTwoStarRatings, would silently exchange their values rather than fail.
     */
    public static RatingsSummary read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        RatingsSummary ratingsSummary$$0;
        int identity$$0 = parcel$$2 .readInt();
        // A reserved identity means the instance is still being built, which cannot be resolved
        // here, so read throws instead of returning it.
        if (identityMap$$0 .containsKey(identity$$0)) {
            if (identityMap$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingsSummary) identityMap$$0 .get(identity$$0);
        }
        // Registers the new instance before its fields are read, and stores it under the parcel's
        // identity when done.
        int callbackId$$0 = identityMap$$0 .reserve();
        ratingsSummary$$0 = new RatingsSummary();
        identityMap$$0 .put(callbackId$$0, ratingsSummary$$0);
        ratingsSummary$$0 .mOneStarRatings = parcel$$2 .readLong();
        ratingsSummary$$0 .mFiveStarRatings = parcel$$2 .readLong();
        ratingsSummary$$0 .mRatingsWithoutComments = parcel$$2 .readLong();
        ratingsSummary$$0 .mAverageQuality = parcel$$2 .readDouble();
        ratingsSummary$$0 .mAverage = parcel$$2 .readDouble();
        ratingsSummary$$0 .mAverageDeliveryTime = parcel$$2 .readDouble();
        ratingsSummary$$0 .mRatingsComments = parcel$$2 .readLong();
        ratingsSummary$$0 .mThreeStarRatings = parcel$$2 .readLong();
        ratingsSummary$$0 .mAverageService = parcel$$2 .readDouble();
        ratingsSummary$$0 .mFourStarRatings = parcel$$2 .readLong();
        ratingsSummary$$0 .mTwoStarRatings = parcel$$2 .readLong();
        identityMap$$0 .put(identity$$0, ratingsSummary$$0);
        return ratingsSummary$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

}

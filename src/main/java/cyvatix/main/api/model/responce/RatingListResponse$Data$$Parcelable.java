/*
 * Parcels RatingListResponse.Data: its list of Rating objects, each through Rating$$Parcelable,
 * then the RatingsSummary through its own wrapper. Every nested call shares one
 * IdentityCollection, so a Rating that appears twice is written once and read back as one shared
 * instance. A null list travels as count -1 and comes back as null.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.Rating$$Parcelable;
import cyvatix.main.api.model.RatingsSummary$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingListResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<RatingListResponse.Data>
{

    public static final Parcelable.Creator<RatingListResponse$Data$$Parcelable> CREATOR
        = new Parcelable.Creator<RatingListResponse$Data$$Parcelable>() {


        @Override
        public RatingListResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new RatingListResponse$Data$$Parcelable(RatingListResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RatingListResponse$Data$$Parcelable[] newArray(int size) {
            return new RatingListResponse$Data$$Parcelable[size] ;
        }

    };
    private RatingListResponse.Data data$$0;

    public RatingListResponse$Data$$Parcelable(RatingListResponse.Data data$$2) {
        data$$0 = data$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RatingListResponse$Data$$Parcelable.write(data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RatingListResponse.Data data$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // -1 from getKey marks the first time this Data is seen in the current pass.
        int mapping$$0 = identityCollection$$0 .getKey(data$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            parcel$$0 .writeInt(identityCollection$$0 .put(data$$1));
            // A null list writes -1. Otherwise the size goes first so read knows how many Rating
            // records follow; for example, two ratings write 2 and then two Rating records.
            if (data$$1 .mRatings == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(data$$1 .mRatings.size());
                for (Rating rating$$0 : data$$1 .mRatings) {
                    // Each element gets the same collection, so a Rating already written costs
                    // only its key.
                    Rating$$Parcelable.write(rating$$0, parcel$$0, flags$$0, identityCollection$$0);
                }
            }
            // The summary follows the list, so read takes it only after every Rating has been
            // consumed.
            RatingsSummary$$Parcelable.write(data$$1 .mRatingsSummary, parcel$$0, flags$$0, identityCollection$$0);
        }
    }

    @Override
    public RatingListResponse.Data getParcel() {
        return data$$0;
    }

    public static RatingListResponse.Data read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        ArrayList<Rating> arrayList$$1;
        ArrayList<Rating> arrayList$$0;
        RatingListResponse.Data data$$4;
        int mapping$$3 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$3)) {
            if (identityCollection$$1 .isReserved(mapping$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingListResponse.Data)identityCollection$$1 .get(mapping$$3);
        }
        // Registered under a reserved key before the nested Rating reads, which share this
        // collection.
        int newMapping$$25 = identityCollection$$1 .reserve();
        RatingListResponse.Data data$$3 = new RatingListResponse.Data();
        identityCollection$$1 .put(newMapping$$25, data$$3);
        int int$$6 = parcel$$1 .readInt();
        // A negative count restores null, while 0 gives an empty list.
        if (int$$6 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$1 = new ArrayList<Rating>(int$$6);
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                // An element may be an instance already built earlier in this pass, when the
                // parcel held only its key.
                arrayList$$1 .add(Rating$$Parcelable.read(parcel$$1, identityCollection$$1));
            }
            arrayList$$0 = arrayList$$1;
        }
        data$$3 .mRatings = arrayList$$0;
        // Read after the ratings, matching the order in write.
        data$$3.mRatingsSummary = RatingsSummary$$Parcelable.read(parcel$$1, identityCollection$$1);
        data$$4 = data$$3;
        // Stored under the key read at the start, so later repeats of this Data resolve to it.
        identityCollection$$1 .put(mapping$$3, data$$4);
        return data$$4;
    }

    @Override
    public int describeContents() {
        return  0;
    }

}

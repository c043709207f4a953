/*
 * Parcels the three string lists of RatingAnswersResponse.Data and rebuilds them. It is called
 * from the outer response's write and read with their shared IdentityCollection, or on its own
 * through writeToParcel and the CREATOR. Each list is written as a count followed by its strings,
 * and -1 stands for a null list. The lists are written and read in the fixed order very good,
 * average, good, which is not the order they are declared in Data.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingAnswersResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<RatingAnswersResponse.Data>
{

    public static final Parcelable.Creator<RatingAnswersResponse$Data$$Parcelable> CREATOR
        = new Parcelable.Creator<RatingAnswersResponse$Data$$Parcelable>() {


        @Override
        public RatingAnswersResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new RatingAnswersResponse$Data$$Parcelable(RatingAnswersResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RatingAnswersResponse$Data$$Parcelable[] newArray(int size) {
            return new RatingAnswersResponse$Data$$Parcelable[size] ;
        }

    };
    private RatingAnswersResponse.Data data$$0;

    public RatingAnswersResponse$Data$$Parcelable(RatingAnswersResponse.Data data$$2) {
        data$$0 = data$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RatingAnswersResponse$Data$$Parcelable.write(data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RatingAnswersResponse.Data data$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // -1 means this Data has not been written in this pass. Otherwise only its earlier key is
        // written and none of the lists.
        int mapping$$0 = identityCollection$$0 .getKey(data$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            parcel$$0 .writeInt(identityCollection$$0 .put(data$$1));
            // Writing -1 for null lets read tell null apart from empty: null writes -1, an empty
            // list writes 0, and ["x","y"] writes 2, "x", "y".
            if (data$$1 .mVeryGood == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(data$$1 .mVeryGood.size());
                for (String string$$0 : data$$1 .mVeryGood) {
                    parcel$$0 .writeString(string$$0);
                }
            }
            // Second block; it must stay second so that it lines up with the read that fills
            // mAverage.
            if (data$$1 .mAverage == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(data$$1 .mAverage.size());
                for (String string$$1 : data$$1 .mAverage) {
                    parcel$$0 .writeString(string$$1);
                }
            }
            // Third and last block, matching the final read that fills mGood.
            if (data$$1 .mGood == null) {
                parcel$$0 .writeInt(-1);
            } else {
                parcel$$0 .writeInt(data$$1 .mGood.size());
                for (String string$$2 : data$$1 .mGood) {
                    parcel$$0 .writeString(string$$2);
                }
            }
        }
    }

    @Override
    public RatingAnswersResponse.Data getParcel() {
        return data$$0;
    }

    public static RatingAnswersResponse.Data read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        ArrayList<String> list$$1;
        ArrayList<String> list$$0;
        RatingAnswersResponse.Data data$$4;
        int mapping$$3 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$3)) {
            if (identityCollection$$1 .isReserved(mapping$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingAnswersResponse.Data)identityCollection$$1 .get(mapping$$3);
        }
        // The new Data is registered under a reserved key before any of its lists are read.
        int newMapping$$25 = identityCollection$$1 .reserve();
        RatingAnswersResponse.Data data$$3 = new RatingAnswersResponse.Data();
        identityCollection$$1 .put(newMapping$$25, data$$3);
        int int$$6 = parcel$$1 .readInt();
        // Any negative count gives null, so -1 comes back as null. A count of 0 gives an empty
        // ArrayList, not null.
        if (int$$6 < 0) {
            list$$0 = null;
        } else {
            // Capacity is the count just read, for example 2 for ["x","y"]. Exactly that many
            // strings are consumed, so the next count is read from the right place.
            list$$1 = new ArrayList<String>(int$$6);
            for (int int$$7 = 0; int$$7 < int$$6; int$$7++) {
                list$$1.add(parcel$$1.readString());
            }
            list$$0 = list$$1;
        }
        data$$3 .mVeryGood = list$$0;
        // The second count belongs to mAverage, mirroring the order used in write.
        int int$$8 = parcel$$1 .readInt();
        if (int$$8 < 0) {
            list$$0 = null;
        } else {
            list$$1 = new ArrayList<String>(int$$8);
            for (int int$$9 = 0; int$$9 < int$$8; int$$9++) {
                list$$1.add(parcel$$1.readString());
            }
            list$$0 = list$$1;
        }
        data$$3 .mAverage = list$$0;
        // The third count belongs to mGood.
        int int$$10 = parcel$$1 .readInt();
        if (int$$10 < 0) {
            list$$0 = null;
        } else {
            list$$1 = new ArrayList<String>(int$$10);
            for (int int$$11 = 0; int$$11 < int$$10; int$$11++) {
                list$$1.add(parcel$$1.readString());
            }
            list$$0 = list$$1;
        }
        data$$3 .mGood = list$$0;
        data$$4 = data$$3;
        // Also keyed by the value read at the start, so a repeat of this Data later in the same
        // pass resolves to this instance.
        identityCollection$$1 .put(mapping$$3, data$$4);
        return data$$4;
    }

    @Override
    public int describeContents() {
        return  0;
    }

}

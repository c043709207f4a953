/*
 * Wraps a RatingExtended so Android can pass it through a Parcel, copying each field in a fixed
 * order and handing the nested restaurant to RatingExtended$Restaurant$$Parcelable. write and read
 * share an IdentityCollection. write puts an identity int before the fields, or writes only that
 * int when the instance was already written. read turns that int back into a single instance.
 * writeToParcel and CREATOR each start a fresh IdentityCollection, so instance sharing spans one
 * top-level parcel only.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingExtended$$Parcelable
    implements Parcelable, ParcelWrapper<RatingExtended>
{

    /**
     * Instance that writeToParcel writes and getParcel returns.
     */
    private RatingExtended ratingExtended$$0;
    /**
     * Android looks up this public static field to rebuild the wrapper; createFromParcel reads
     * with a new IdentityCollection, so nothing is shared with earlier parcels.
     */
    public static final Parcelable.Creator<RatingExtended$$Parcelable> CREATOR = new Parcelable.Creator<RatingExtended$$Parcelable>() {


        public RatingExtended$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RatingExtended$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public RatingExtended$$Parcelable[] newArray(int size) {
            return new RatingExtended$$Parcelable[size] ;
        }

    }
    ;

    public RatingExtended$$Parcelable(RatingExtended ratingExtended$$2) {
        ratingExtended$$0 = ratingExtended$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(ratingExtended$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A repeated instance costs one int: when getKey returns anything but -1, only that key is
     * written, and read hands back the instance it stored for it.
     */
    public static void write(RatingExtended ratingExtended$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        int identity$$1 = identityMap$$1 .getKey(ratingExtended$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(ratingExtended$$1));
            parcel$$1 .writeLong(ratingExtended$$1 .mUserId);
            // The restaurant is written inline with the same identityMap, so a restaurant already
            // written under this collection is emitted as its key alone.
            RatingExtended$Restaurant$$Parcelable.write(ratingExtended$$1 .mRestaurant, parcel$$1, flags, identityMap$$1);
            parcel$$1 .writeInt(ratingExtended$$1 .mApproved);
            parcel$$1 .writeLong(ratingExtended$$1 .mId);
            parcel$$1 .writeString(ratingExtended$$1 .mComment);
            parcel$$1 .writeInt(ratingExtended$$1 .mOverall);
            // Booleans travel as ints: true becomes 1 and false 0, and read treats only 1 as true.
            parcel$$1 .writeInt(ratingExtended$$1 .mEditable ? 1 : 0);
            parcel$$1 .writeInt(ratingExtended$$1 .mService);
            parcel$$1 .writeInt(ratingExtended$$1 .mDeliveryTime);
            parcel$$1 .writeDouble(ratingExtended$$1 .mOverallDecimal);
            parcel$$1 .writeLong(ratingExtended$$1 .mOrderId);
            parcel$$1 .writeInt(ratingExtended$$1 .mQuality);
            parcel$$1 .writeSerializable(ratingExtended$$1 .mCreated);
        }
    }

    @Override
    public RatingExtended getParcel() {
        return ratingExtended$$0;
    }

    /**
     * Must mirror write exactly in fields, order and types, or every later value shifts; reading
     * an int where write put a long, for example, misaligns all fields after it.
     */
    public static RatingExtended read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        RatingExtended ratingExtended$$0;
        int identity$$0 = parcel$$2 .readInt();
        // A known identity returns the stored instance, but a reserved one is still being built
        // and cannot be returned, so read throws.
        if (identityMap$$0 .containsKey(identity$$0)) {
            if (identityMap$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingExtended) identityMap$$0 .get(identity$$0);
        }
        // The empty instance is registered under a reserved key before the nested restaurant is
        // read, and is stored again under the parcel's identity once every field is filled.
        int callbackId$$0 = identityMap$$0 .reserve();
        ratingExtended$$0 = new RatingExtended();
        identityMap$$0 .put(callbackId$$0, ratingExtended$$0);
        ratingExtended$$0 .mUserId = parcel$$2 .readLong();
        ratingExtended$$0 .mRestaurant = RatingExtended$Restaurant$$Parcelable.read(parcel$$2, identityMap$$0);
        ratingExtended$$0 .mApproved = parcel$$2 .readInt();
        ratingExtended$$0 .mId = parcel$$2 .readLong();
        ratingExtended$$0 .mComment = parcel$$2 .readString();
        ratingExtended$$0 .mOverall = parcel$$2 .readInt();
        ratingExtended$$0 .mEditable = parcel$$2 .readInt() == 1;
        ratingExtended$$0 .mService = parcel$$2 .readInt();
        ratingExtended$$0 .mDeliveryTime = parcel$$2 .readInt();
        ratingExtended$$0 .mOverallDecimal = parcel$$2 .readDouble();
        ratingExtended$$0 .mOrderId = parcel$$2 .readLong();
        ratingExtended$$0 .mQuality = parcel$$2 .readInt();
        // The Date comes back through Java serialization and is cast, matching writeSerializable
        // in write.
        ratingExtended$$0 .mCreated = ((Date)parcel$$2 .readSerializable());
        identityMap$$0 .put(identity$$0, ratingExtended$$0);
        return ratingExtended$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

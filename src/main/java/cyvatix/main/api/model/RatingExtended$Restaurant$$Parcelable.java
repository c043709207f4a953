/*
 * Moves a RatingExtended.Restaurant through an Android Parcel as an identity int followed by its
 * address, id, shop id, name and logo. It runs on its own through writeToParcel and CREATOR, and
 * also from RatingExtended$$Parcelable with that wrapper's IdentityCollection. A restaurant met
 * twice under one collection is therefore written once and read back as one shared instance.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingExtended$Restaurant$$Parcelable
    implements Parcelable, ParcelWrapper<RatingExtended.Restaurant>
{

    private RatingExtended.Restaurant restaurant$$0;
    /**
     * Public static creator Android uses to rebuild the wrapper; each createFromParcel call reads
     * with a fresh IdentityCollection.
     */
    public static final Parcelable.Creator<RatingExtended$Restaurant$$Parcelable> CREATOR = new Parcelable.Creator<RatingExtended$Restaurant$$Parcelable>() {


        public RatingExtended$Restaurant$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RatingExtended$Restaurant$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public RatingExtended$Restaurant$$Parcelable[] newArray(int size) {
            return new RatingExtended$Restaurant$$Parcelable[size] ;
        }

    }
    ;

    public RatingExtended$Restaurant$$Parcelable(RatingExtended.Restaurant restaurant$$2) {
        restaurant$$0 = restaurant$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(restaurant$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RatingExtended.Restaurant restaurant$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an instance not yet seen in this collection; any other value is its
        // earlier key, which is written alone.
        int identity$$1 = identityMap$$1 .getKey(restaurant$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityMap$$1 .put(restaurant$$1));
            // The three strings may be null; Parcel writeString and readString keep null apart
            // from an empty string.
            parcel$$1 .writeString(restaurant$$1 .mAddress);
            parcel$$1 .writeLong(restaurant$$1 .mId);
            parcel$$1 .writeLong(restaurant$$1 .mShopId);
            parcel$$1 .writeString(restaurant$$1 .mName);
            parcel$$1 .writeString(restaurant$$1 .mLogo);
        }
    }

    @Override
    public RatingExtended.Restaurant getParcel() {
        return restaurant$$0;
    }

    /**
     * Reads the same five fields in the same order and types as write; any change to one side must
     * be made to the other.
     */
    public static RatingExtended.Restaurant read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        RatingExtended.Restaurant restaurant$$0;
        int identity$$0 = parcel$$2 .readInt();
        if (identityMap$$0 .containsKey(identity$$0)) {
            // A reserved identity belongs to an instance still under construction, so it cannot be
            // returned and read throws.
            if (identityMap$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingExtended.Restaurant) identityMap$$0 .get(identity$$0);
        }
        // Registers the empty instance before filling it, then stores it under the parcel's
        // identity once all five fields are set.
        int callbackId$$0 = identityMap$$0 .reserve();
        restaurant$$0 = new RatingExtended.Restaurant();
        identityMap$$0 .put(callbackId$$0, restaurant$$0);
        restaurant$$0 .mAddress = parcel$$2 .readString();
        restaurant$$0 .mId = parcel$$2 .readLong();
        restaurant$$0 .mShopId = parcel$$2 .readLong();
        restaurant$$0 .mName = parcel$$2 .readString();
        restaurant$$0 .mLogo = parcel$$2 .readString();
        identityMap$$0 .put(identity$$0, restaurant$$0);
        return restaurant$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

}

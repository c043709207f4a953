/*
 * Carries a SuggestedRestaurant through an Android Parcel. writeToParcel and createFromParcel each
 * start their own IdentityCollection and call the static write and read, which store an identity
 * int and then seven fields of mixed types in one fixed order. A restaurant already written under
 * the same collection is reduced to its key, and read returns the instance it built earlier for
 * that key.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SuggestedRestaurant$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.SuggestedRestaurant> {

    private cyvatix.main.api.model.SuggestedRestaurant suggestedRestaurant$$2;

    public static final Parcelable.Creator<SuggestedRestaurant$$Parcelable> CREATOR = new Creator<SuggestedRestaurant$$Parcelable>() {

        @Override
        public SuggestedRestaurant$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new SuggestedRestaurant$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        @Override
        public SuggestedRestaurant$$Parcelable[] newArray(int size) {
            return new SuggestedRestaurant$$Parcelable[size];
        }

    };

    public SuggestedRestaurant$$Parcelable(cyvatix.main.api.model.SuggestedRestaurant suggestedRestaurant$$22) {
        this.suggestedRestaurant$$2 = suggestedRestaurant$$22;
    }

    @Override
    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(suggestedRestaurant$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * The order written is: minimum order and average rating as doubles, ratings count and
     * delivery time as ints, id as a long, then name and logo. read must take the same types in
     * this order, since a Parcel carries no field names.
     */
    public static void write(SuggestedRestaurant SuggestedRestaurant$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(SuggestedRestaurant$$1);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put gives a first-time restaurant its key, which is written ahead of the fields.
            parcel$$2 .writeInt(identityMap$$0 .put(SuggestedRestaurant$$1));
            parcel$$2 .writeDouble(SuggestedRestaurant$$1.mMinimumOrder);
            parcel$$2 .writeInt(SuggestedRestaurant$$1.mSubmittedRatings);
            parcel$$2 .writeInt(SuggestedRestaurant$$1.mDeliveryTime);
            parcel$$2 .writeDouble(SuggestedRestaurant$$1.mAverageRating);
            parcel$$2 .writeLong(SuggestedRestaurant$$1.mId);
            parcel$$2 .writeString(SuggestedRestaurant$$1.mName);
            parcel$$2 .writeString(SuggestedRestaurant$$1.mLogo);
        }
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public SuggestedRestaurant getParcel() {
        return suggestedRestaurant$$2;
    }

    /**
     * A known key returns the stored instance unless that key is only reserved. A reserved key
     * means a loop back to an unfinished object and ends in ParcelerRuntimeException.
     */
    public static SuggestedRestaurant read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SuggestedRestaurant) identityMap$$1 .get(identity$$1);
        }
        // The new restaurant is registered under a reservation before its fields are read, and
        // stored under the parcel's key once all seven are set.
        int reservation$$0 = identityMap$$1 .reserve();
        SuggestedRestaurant SuggestedRestaurant$$0 = new SuggestedRestaurant();
        identityMap$$1 .put(reservation$$0, SuggestedRestaurant$$0);
        SuggestedRestaurant$$0.mMinimumOrder = parcel$$4 .readDouble();
        SuggestedRestaurant$$0.mSubmittedRatings = parcel$$4 .readInt();
        SuggestedRestaurant$$0.mDeliveryTime = parcel$$4 .readInt();
        SuggestedRestaurant$$0.mAverageRating = parcel$$4 .readDouble();
        SuggestedRestaurant$$0.mId = parcel$$4 .readLong();
        SuggestedRestaurant$$0.mName = parcel$$4 .readString();
        SuggestedRestaurant$$0.mLogo = parcel$$4 .readString();
        identityMap$$1 .put(identity$$1, SuggestedRestaurant$$0);
        return SuggestedRestaurant$$0;
    }
}

/*
 * Carries a RestaurantOffer through an Android Parcel, using the same identity-keyed layout as the
 * other wrappers: an int key, then two longs and six strings in a fixed order. The layout includes
 * the restaurant id, logo and title that the offer receives through its setters, so those values
 * survive the trip alongside the offer's own JSON-mapped fields.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantOffer$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.RestaurantOffer> {

    private cyvatix.main.api.model.RestaurantOffer restaurantOffer$$2;

    public static final Parcelable.Creator<RestaurantOffer$$Parcelable> CREATOR = new Creator<RestaurantOffer$$Parcelable>() {


        public RestaurantOffer$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RestaurantOffer$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }


        public RestaurantOffer$$Parcelable[] newArray(int size) {
            return new RestaurantOffer$$Parcelable[size];
        }

    };

    public RestaurantOffer$$Parcelable(cyvatix.main.api.model.RestaurantOffer restaurantOffer$$22) {
        this.restaurantOffer$$2 = restaurantOffer$$22;
    }


    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(restaurantOffer$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * write and read must keep this exact order. mId and mRestaurantId are both longs, so swapping
     * them on one side would not show up as a type mismatch and would silently exchange the two
     * ids.
     */
    public static void write(RestaurantOffer RestaurantOffer, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(RestaurantOffer);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put assigns the key that read will later index this offer by.
            parcel$$2 .writeInt(identityMap$$0 .put(RestaurantOffer));
            parcel$$2 .writeLong(RestaurantOffer.mId);
            parcel$$2 .writeString(RestaurantOffer.mTitle);
            parcel$$2 .writeString(RestaurantOffer.mRestaurantLogo);
            parcel$$2 .writeString(RestaurantOffer.mLogo);
            parcel$$2 .writeLong(RestaurantOffer.mRestaurantId);
            parcel$$2 .writeString(RestaurantOffer.mDescription);
            parcel$$2 .writeString(RestaurantOffer.mRestaurantTitle);
            parcel$$2 .writeString(RestaurantOffer.mTag);
        }
    }


    public int describeContents() {
        return 0;
    }


    public RestaurantOffer getParcel() {
        return restaurantOffer$$2;
    }

    /**
     * Returns the instance already rebuilt for a known key, so two references to one offer still
     * point at one object after reading.
     */
    public static RestaurantOffer read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key means the parcel refers back to an offer that is still under
            // construction, which this path cannot resolve.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantOffer) identityMap$$1 .get(identity$$1);
        }
        // The blank offer is registered under a reservation before its fields are read, then under
        // the parcel's key once it is complete.
        int reservation$$0 = identityMap$$1 .reserve();
        RestaurantOffer RestaurantOffer;
        RestaurantOffer = new RestaurantOffer();
        identityMap$$1 .put(reservation$$0, RestaurantOffer);

        RestaurantOffer.mId = parcel$$4 .readLong();
        RestaurantOffer.mTitle = parcel$$4 .readString();
        RestaurantOffer.mRestaurantLogo = parcel$$4 .readString();
        RestaurantOffer.mLogo = parcel$$4 .readString();
        RestaurantOffer.mRestaurantId = parcel$$4 .readLong();
        RestaurantOffer.mDescription = parcel$$4 .readString();
        RestaurantOffer.mRestaurantTitle = parcel$$4 .readString();
        RestaurantOffer.mTag = parcel$$4 .readString();
        identityMap$$1 .put(identity$$1, RestaurantOffer);
        return RestaurantOffer;
    }
}

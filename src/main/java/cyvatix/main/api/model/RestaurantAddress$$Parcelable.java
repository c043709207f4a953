/*
 * Lets a RestaurantAddress travel through an Android Parcel by wrapping it in a Parcelable.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and hand it to
 * the static write and read. Because those two methods take the collection as a parameter, a
 * caller can share one collection so that an object reached twice is written once and read back as
 * the same instance. The parcel layout is an identity int followed by the eight fields in a fixed
 * order, and write and read must both keep that order.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantAddress$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.RestaurantAddress> {

    /**
     * The wrapped address, which getParcel returns once createFromParcel has rebuilt it.
     */
    private cyvatix.main.api.model.RestaurantAddress restaurantAddress$$2;

    public static final Parcelable.Creator<RestaurantAddress$$Parcelable> CREATOR = new Creator<RestaurantAddress$$Parcelable>() {


        public RestaurantAddress$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RestaurantAddress$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }


        public RestaurantAddress$$Parcelable[] newArray(int size) {
            return new RestaurantAddress$$Parcelable[size];
        }

    };

    public RestaurantAddress$$Parcelable(cyvatix.main.api.model.RestaurantAddress restaurantAddress$$22) {
        this.restaurantAddress$$2 = restaurantAddress$$22;
    }


    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(restaurantAddress$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * The field order here is the wire format, and read mirrors it line for line. Swapping mStreet
     * and mArea on one side only would load each value into the other field.
     */
    public static void write(RestaurantAddress RestaurantAddress, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(RestaurantAddress);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            // put registers the address and returns its new key, which is written ahead of the
            // fields so that read can index the object by it.
            parcel$$2 .writeInt(identityMap$$0 .put(RestaurantAddress));
            parcel$$2 .writeDouble(RestaurantAddress.mLatitude);
            parcel$$2 .writeString(RestaurantAddress.mStreet);
            parcel$$2 .writeString(RestaurantAddress.mArea);
            parcel$$2 .writeDouble(RestaurantAddress.mLongitude);
            parcel$$2 .writeString(RestaurantAddress.mZip);
            parcel$$2 .writeString(RestaurantAddress.mCity);
            parcel$$2 .writeString(RestaurantAddress.mDescription);
            parcel$$2 .writeString(RestaurantAddress.mSlug);
        }
    }


    public int describeContents() {
        return 0;
    }


    public RestaurantAddress getParcel() {
        return restaurantAddress$$2;
    }

    /**
     * Reads the key first. A key already in this collection returns the object built earlier;
     * otherwise a new address is created and filled.
     */
    public static RestaurantAddress read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A key that is still only reserved points back at an object that is still being
            // built, so reading cannot continue.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantAddress) identityMap$$1 .get(identity$$1);
        }
        // The empty address is recorded under a reservation before any field is read. Once filled,
        // it is stored again under the key read from the parcel, so later references to that key
        // resolve to it.
        int reservation$$0 = identityMap$$1 .reserve();
        RestaurantAddress RestaurantAddress;
        RestaurantAddress = new RestaurantAddress();
        identityMap$$1 .put(reservation$$0, RestaurantAddress);

        RestaurantAddress.mLatitude = parcel$$4 .readDouble();
        RestaurantAddress.mStreet = parcel$$4 .readString();
        RestaurantAddress.mArea = parcel$$4 .readString();
        RestaurantAddress.mLongitude = parcel$$4 .readDouble();
        RestaurantAddress.mZip = parcel$$4 .readString();
        RestaurantAddress.mCity = parcel$$4 .readString();
        RestaurantAddress.mDescription = parcel$$4 .readString();
        RestaurantAddress.mSlug = parcel$$4 .readString();
        identityMap$$1 .put(identity$$1, RestaurantAddress);
        return RestaurantAddress;
    }
}

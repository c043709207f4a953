/*
 * Carries a RestaurantSortingFilter through an Android Parcel. The static write and read agree on
 * one layout: an identity int followed by the key, the ascending flag as 1 or 0, and the name.
 * Both take an IdentityCollection, so a filter met twice in one parcel is written once and read
 * back as one object.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantSortingFilter$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.RestaurantSortingFilter> {

    private cyvatix.main.api.model.RestaurantSortingFilter restaurantSortingFilter$$2;

    public static final Parcelable.Creator<RestaurantSortingFilter$$Parcelable> CREATOR = new Creator<RestaurantSortingFilter$$Parcelable>() {


        public RestaurantSortingFilter$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RestaurantSortingFilter$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }


        public RestaurantSortingFilter$$Parcelable[] newArray(int size) {
            return new RestaurantSortingFilter$$Parcelable[size];
        }

    };

    public RestaurantSortingFilter$$Parcelable(cyvatix.main.api.model.RestaurantSortingFilter restaurantSortingFilter$$22) {
        this.restaurantSortingFilter$$2 = restaurantSortingFilter$$22;
    }


    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(restaurantSortingFilter$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * The order key, flag, name is the wire format; read consumes the same three values in the
     * same order.
     */
    public static void write(RestaurantSortingFilter RestaurantSortingFilter, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(RestaurantSortingFilter);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(RestaurantSortingFilter));
            parcel$$2 .writeString(RestaurantSortingFilter.mKey);
            // The flag is stored as an int: 1 for ascending and 0 otherwise.
            parcel$$2 .writeInt(RestaurantSortingFilter.mAscending ? 1 : 0);
            parcel$$2 .writeString(RestaurantSortingFilter.mName);
        }
    }


    public int describeContents() {
        return 0;
    }


    public RestaurantSortingFilter getParcel() {
        return restaurantSortingFilter$$2;
    }

    public static RestaurantSortingFilter read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key is a back-reference to a filter that is still being built, so reading
            // stops with ParcelerRuntimeException.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantSortingFilter) identityMap$$1 .get(identity$$1);
        }
        // Registering the empty filter before reading its fields lets the key lookup above find
        // it. The final put stores it under the key from the parcel.
        int reservation$$0 = identityMap$$1 .reserve();
        RestaurantSortingFilter RestaurantSortingFilter;
        RestaurantSortingFilter = new RestaurantSortingFilter();
        identityMap$$1 .put(reservation$$0, RestaurantSortingFilter);

        RestaurantSortingFilter.mKey = parcel$$4 .readString();
        // Any value other than 1, including a stray 2, reads as false.
        RestaurantSortingFilter.mAscending = parcel$$4 .readInt() == 1;
        RestaurantSortingFilter.mName = parcel$$4 .readString();
        identityMap$$1 .put(identity$$1, RestaurantSortingFilter);
        return RestaurantSortingFilter;
    }
}

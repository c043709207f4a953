/*
 * Adds only its own identity number around the nested order. write puts that number and then hands
 * off to UserOrder$$Parcelable, and read mirrors those steps. The identity collection is passed
 * down, so an order already written elsewhere in the same parcel is referenced by its number
 * instead of being written again.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a UserFavoriteOrder; its order goes through UserOrder$$Parcelable with the same
 * identity collection.
 */
public class UserFavoriteOrder$$Parcelable
        implements Parcelable, ParcelWrapper<UserFavoriteOrder> {

    private UserFavoriteOrder userFavoriteOrder$$0;

    public UserFavoriteOrder$$Parcelable(UserFavoriteOrder userFavoriteOrder$$2) {
        userFavoriteOrder$$0 = userFavoriteOrder$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userFavoriteOrder$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserFavoriteOrder userFavoriteOrder$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(userFavoriteOrder$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(userFavoriteOrder$$1));
            // The order's identity number, and its fields if it is new, follow directly after this
            // wrapper's number.
            UserOrder$$Parcelable.write(userFavoriteOrder$$1.mOrder, parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public UserFavoriteOrder getParcel() {
        return userFavoriteOrder$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserFavoriteOrder$$Parcelable> CREATOR = new Parcelable.Creator<UserFavoriteOrder$$Parcelable>() {
        @Override
        public UserFavoriteOrder$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Starts a fresh collection, matching the one writeToParcel used.
            return new UserFavoriteOrder$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public UserFavoriteOrder$$Parcelable[] newArray(int size) {
            return new UserFavoriteOrder$$Parcelable[size];
        }
    };

    public static UserFavoriteOrder read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                // A reserved number means this favorite is met again while its order is still
                // being read, which stops with ParcelerRuntimeException.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserFavoriteOrder) identityMap$$1.get(identity$$1);
        } else {
            int reservation$$0 = identityMap$$1.reserve();
            UserFavoriteOrder userFavoriteOrder$$3 = new UserFavoriteOrder();
            // Registered under the reservation before the nested read, so the order is read while
            // this favorite is already known.
            identityMap$$1.put(reservation$$0, userFavoriteOrder$$3);
            // Consumes exactly what UserOrder$$Parcelable.write put after this wrapper's number.
            userFavoriteOrder$$3.mOrder = UserOrder$$Parcelable.read(parcel$$3, identityMap$$1);
            // Also registered under the written number so repeats resolve to this instance.
            identityMap$$1.put(identity$$1, userFavoriteOrder$$3);
            return userFavoriteOrder$$3;
        }
    }
}

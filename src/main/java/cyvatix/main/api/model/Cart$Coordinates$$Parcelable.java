/*
 * Writes a Cart.Coordinates to a Parcel as an identity key followed by latitude and longitude
 * doubles, and reads it back in the same order. Cart$$Parcelable calls the static write and read
 * with its own IdentityCollection for a cart's coordinates, so a coordinates object written twice
 * in one pass is sent once and rebuilt as one shared instance. writeToParcel and CREATOR start a
 * fresh collection when it is parcelled on its own.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cart$Coordinates$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Cart.Coordinates> {

    private cyvatix.main.api.model.Cart.Coordinates coordinates$$0;

    public Cart$Coordinates$$Parcelable(cyvatix.main.api.model.Cart.Coordinates coordinates) {
        coordinates$$0 = coordinates;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(coordinates$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Cart.Coordinates coordinates, Parcel parcel, int flags, IdentityCollection identity) {
        int existingKey = identity.getKey(coordinates);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            // The key precedes the values, and read expects latitude before longitude; changing
            // the order on one side only would swap the two coordinates.
            parcel.writeInt(identity.put(coordinates));
            parcel.writeDouble(coordinates.mLatitude);
            parcel.writeDouble(coordinates.mLongitude);
        }
    }

    @Override
    public cyvatix.main.api.model.Cart.Coordinates getParcel() {
        return coordinates$$0;
    }

    public static final Parcelable.Creator<cyvatix.main.api.model.Cart$Coordinates$$Parcelable> CREATOR = new Parcelable.Creator<cyvatix.main.api.model.Cart$Coordinates$$Parcelable>() {
        @Override
        public cyvatix.main.api.model.Cart$Coordinates$$Parcelable createFromParcel(Parcel parcel) {
            return new cyvatix.main.api.model.Cart$Coordinates$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public cyvatix.main.api.model.Cart$Coordinates$$Parcelable[] newArray(int size) {
            return new cyvatix.main.api.model.Cart$Coordinates$$Parcelable[size];
        }
    };

    public static cyvatix.main.api.model.Cart.Coordinates read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            // Same loop check as for the cart: a key that is reserved but not yet filled has no
            // finished object to return.
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.Cart.Coordinates) identity.get(identityKey);
        } else {
            int reservedKey = identity.reserve();
            double latitude = parcel.readDouble();
            double longitude = parcel.readDouble();
            // The package-private Coordinates constructor is reachable here because this class
            // sits in the same package.
            cyvatix.main.api.model.Cart.Coordinates coordinates = new cyvatix.main.api.model.Cart.Coordinates(latitude, longitude);
            // Filling both keys lets later references in the same parcel return this instance.
            identity.put(reservedKey, coordinates);
            identity.put(identityKey, coordinates);
            return coordinates;
        }
    }
}

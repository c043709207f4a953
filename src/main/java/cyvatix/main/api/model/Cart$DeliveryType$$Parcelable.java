/*
 * Parcels a Cart.DeliveryType by itself as an identity key followed by the constant's name, and
 * turns the name back into the constant on read. Cart$$Parcelable writes a cart's delivery type as
 * a bare name without a key, so data from that path and from this one cannot be read by each
 * other. writeToParcel and CREATOR each start a fresh IdentityCollection.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cart$DeliveryType$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Cart.DeliveryType> {

    private cyvatix.main.api.model.Cart.DeliveryType deliveryType$$0;

    public Cart$DeliveryType$$Parcelable(cyvatix.main.api.model.Cart.DeliveryType deliveryType) {
        deliveryType$$0 = deliveryType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(deliveryType$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Cart.DeliveryType deliveryType, Parcel parcel, int flags, IdentityCollection identity) {
        int existingKey = identity.getKey(deliveryType);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identity.put(deliveryType));
            // A null type is written as a null string, which read maps back to null.
            parcel.writeString(deliveryType == null ? null : deliveryType.name());
        }
    }

    @Override
    public cyvatix.main.api.model.Cart.DeliveryType getParcel() {
        return deliveryType$$0;
    }

    public static final Parcelable.Creator<cyvatix.main.api.model.Cart$DeliveryType$$Parcelable> CREATOR = new Parcelable.Creator<cyvatix.main.api.model.Cart$DeliveryType$$Parcelable>() {
        @Override
        public cyvatix.main.api.model.Cart$DeliveryType$$Parcelable createFromParcel(Parcel parcel) {
            return new cyvatix.main.api.model.Cart$DeliveryType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public cyvatix.main.api.model.Cart$DeliveryType$$Parcelable[] newArray(int size) {
            return new cyvatix.main.api.model.Cart$DeliveryType$$Parcelable[size];
        }
    };

    public static cyvatix.main.api.model.Cart.DeliveryType read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            // A reserved key belongs to an object still being read elsewhere in this parcel, so
            // there is nothing finished to return.
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.Cart.DeliveryType) identity.get(identityKey);
        } else {
            String name = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not a DeliveryType
            // constant, so constant names must match between write and read.
            cyvatix.main.api.model.Cart.DeliveryType deliveryType = name == null ? null : java.lang.Enum.valueOf(cyvatix.main.api.model.Cart.DeliveryType.class, name);
            // No slot is reserved before reading because the name holds no nested objects that
            // could refer back; the constant goes straight under the key from the parcel.
            identity.put(identityKey, deliveryType);
            return deliveryType;
        }
    }
}

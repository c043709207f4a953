/*
 * Copies an OrderStatus into a Parcel and back through Parceler's identity map, so a status met
 * again in the same pass is written only as its id. The enum status travels as its constant name,
 * the Date by Java serialization, and the other fields as an int and strings. write and read must
 * agree on the order: id, delivery time, status name, message, time, description.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class OrderStatus$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<cyvatix.main.api.model.OrderStatus> {

    public static final Creator<OrderStatus$$Parcelable> CREATOR = new Creator<OrderStatus$$Parcelable>() {
        @Override
        public OrderStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderStatus$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public OrderStatus$$Parcelable[] newArray(int size) {
            return new OrderStatus$$Parcelable[size];
        }
    };

    private cyvatix.main.api.model.OrderStatus orderStatus$$0;

    public OrderStatus$$Parcelable(cyvatix.main.api.model.OrderStatus orderStatus$$0) {
        this.orderStatus$$0 = orderStatus$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(orderStatus$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.OrderStatus orderStatus$$2, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 marks a status not yet written in this pass; otherwise only the earlier id is
        // written.
        int identity$$0 = identityMap$$0.getKey(orderStatus$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        parcel$$1.writeInt(identityMap$$0.put(orderStatus$$2));
        parcel$$1.writeInt(orderStatus$$2.mDeliveryTime);
        cyvatix.main.api.model.OrderStatus.Status status$$0 = orderStatus$$2.mStatus;
        // The name is written rather than the ordinal, so reordering the constants does not change
        // what a stored name reads back as; a null status is written as a null string.
        parcel$$1.writeString(status$$0 == null ? null : status$$0.name());
        parcel$$1.writeString(orderStatus$$2.mMessage);
        // The Date goes through Java serialization, and read casts the result back to Date.
        parcel$$1.writeSerializable(orderStatus$$2.mTime);
        parcel$$1.writeString(orderStatus$$2.mDescription);
    }

    @Override
    public cyvatix.main.api.model.OrderStatus getParcel() {
        return orderStatus$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static cyvatix.main.api.model.OrderStatus read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$3) {
        int identity$$4 = parcel$$2.readInt();
        // A known id returns the instance already built; a still-reserved id means a cycle, and
        // reading stops with an exception.
        if (identityMap$$3.containsKey(identity$$4)) {
            if (identityMap$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.OrderStatus) identityMap$$3.get(identity$$4);
        }
        // Registering the empty instance first lets later references to the same id resolve to it.
        int identity$$1 = identityMap$$3.reserve();
        cyvatix.main.api.model.OrderStatus orderStatus$$3 = new cyvatix.main.api.model.OrderStatus();
        identityMap$$3.put(identity$$1, orderStatus$$3);
        orderStatus$$3.mDeliveryTime = parcel$$2.readInt();
        String string$$0 = parcel$$2.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a Status constant,
        // for example a parcel holding DELAYED read by code without that constant; a null name
        // gives a null status.
        orderStatus$$3.mStatus = string$$0 == null ? null : Enum.valueOf(cyvatix.main.api.model.OrderStatus.Status.class, string$$0);
        orderStatus$$3.mMessage = parcel$$2.readString();
        orderStatus$$3.mTime = (Date) parcel$$2.readSerializable();
        orderStatus$$3.mDescription = parcel$$2.readString();
        identityMap$$3.put(identity$$4, orderStatus$$3);
        return orderStatus$$3;
    }
}

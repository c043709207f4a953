/*
 * Flattens an order into primitives plus nested wrapper output, in this order: id, date, price,
 * payment name, restaurant, a counted product list, three flags and the rating. The identity
 * collection flows into every nested write and read. A restaurant or product shared between orders
 * in one parcel is therefore written once and comes back as one shared instance.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a UserOrder as a fixed sequence of values in field order; the restaurant,
 * products and rating go through their own wrappers with the same identity collection. The read
 * order in read() must match write() exactly.
 */
public class UserOrder$$Parcelable
        implements Parcelable, ParcelWrapper<UserOrder> {

    private UserOrder userOrder$$0;

    public UserOrder$$Parcelable(UserOrder userOrder$$2) {
        userOrder$$0 = userOrder$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(userOrder$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(UserOrder userOrder$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(userOrder$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(userOrder$$1));
            // Primitive fields are written directly, with no null marker.
            parcel$$1.writeLong(userOrder$$1.mId);
            // Date goes through the Serializable path, and the read casts the result back to Date.
            parcel$$1.writeSerializable(userOrder$$1.mSubmissionDate);
            parcel$$1.writeDouble(userOrder$$1.mPrice);
            // The payment type is written inline by name; a null type writes a null string.
            Cart.PaymentMethod paymentType$$0 = userOrder$$1.mPaymentType;
            parcel$$1.writeString(paymentType$$0 == null ? null : paymentType$$0.name());
            // Goes through Rating$Restaurant$$Parcelable, which writes the restaurant's identity
            // number, and its fields if it is new, at this point in the stream.
            Rating$Restaurant$$Parcelable.write(userOrder$$1.mRestaurant, parcel$$1, flags, identityMap$$0);
            // Count -1 marks a null list, distinct from an empty list written as 0.
            if (userOrder$$1.mProducts == null) {
                parcel$$1.writeInt(-1);
            } else {
                // For example, two products write 2 and then each product's data in list order.
                parcel$$1.writeInt(userOrder$$1.mProducts.size());
                for (ReorderProduct product$$0 : userOrder$$1.mProducts) {
                    ReorderProduct$$Parcelable.write(product$$0, parcel$$1, flags, identityMap$$0);
                }
            }
            // The three flags are written as 1 or 0 and must be read back in this same order:
            // favorite, can be rated, rated.
            parcel$$1.writeInt(userOrder$$1.mIsFavorite ? 1 : 0);
            parcel$$1.writeInt(userOrder$$1.mCanBeRated ? 1 : 0);
            parcel$$1.writeInt(userOrder$$1.mIsRated ? 1 : 0);
            // The rating comes last, so read takes it only after all three flags.
            Rating$$Parcelable.write(userOrder$$1.mRating, parcel$$1, flags, identityMap$$0);
        }
    }

    @Override
    public UserOrder getParcel() {
        return userOrder$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserOrder$$Parcelable> CREATOR = new Parcelable.Creator<UserOrder$$Parcelable>() {
        @Override
        public UserOrder$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Starts a fresh collection, matching the one writeToParcel used.
            return new UserOrder$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public UserOrder$$Parcelable[] newArray(int size) {
            return new UserOrder$$Parcelable[size];
        }
    };

    public static UserOrder read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                // A reserved number means this order is reached again through its own nested data
                // while still being read, which stops with ParcelerRuntimeException.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserOrder) identityMap$$1.get(identity$$1);
        } else {
            int reservation$$0 = identityMap$$1.reserve();
            // Registered before its fields are read, so nested reads that meet the same id resolve
            // it.
            UserOrder userOrder$$3 = new UserOrder();
            identityMap$$1.put(reservation$$0, userOrder$$3);
            userOrder$$3.mId = parcel$$3.readLong();
            // The cast matches the Serializable write, and a null date reads back as null.
            userOrder$$3.mSubmissionDate = (Date) parcel$$3.readSerializable();
            userOrder$$3.mPrice = parcel$$3.readDouble();
            String paymentTypeName$$0 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException if the written name no longer matches a
            // PaymentMethod constant.
            userOrder$$3.mPaymentType = paymentTypeName$$0 == null ? null : Enum.valueOf(Cart.PaymentMethod.class, paymentTypeName$$0);
            // Read at the same point write put it, between the payment name and the product count.
            userOrder$$3.mRestaurant = Rating$Restaurant$$Parcelable.read(parcel$$3, identityMap$$1);
            int size$$0 = parcel$$3.readInt();
            ArrayList<ReorderProduct> products$$0 = null;
            // A negative count restores null, mirroring the -1 written for a null list.
            if (size$$0 >= 0) {
                // The capacity equals the count, and each product read consumes that product's own
                // identity number and fields.
                products$$0 = new ArrayList<>(size$$0);
                for (int index$$0 = 0; index$$0 < size$$0; index$$0++) {
                    products$$0.add(ReorderProduct$$Parcelable.read(parcel$$3, identityMap$$1));
                }
            }
            userOrder$$3.mProducts = products$$0;
            // Only 1 reads as true, for each of the three flags.
            userOrder$$3.mIsFavorite = parcel$$3.readInt() == 1;
            userOrder$$3.mCanBeRated = parcel$$3.readInt() == 1;
            userOrder$$3.mIsRated = parcel$$3.readInt() == 1;
            // Read last, mirroring the final write.
            userOrder$$3.mRating = Rating$$Parcelable.read(parcel$$3, identityMap$$1);
            // Registering under the written number lets later repeats of that number in the same
            // parcel return this instance.
            identityMap$$1.put(identity$$1, userOrder$$3);
            return userOrder$$3;
        }
    }
}

/*
 * Wraps a Cart.PaymentMethod so it can travel in a Parcel alone: write emits an identity key, then
 * the constant's name, and read looks the name up again. Inside a Cart the payment method is
 * written by Cart$$Parcelable as a bare name without this key, so a parcel from one path cannot be
 * read by the other. Each top-level write or CREATOR call uses its own IdentityCollection.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cart$PaymentMethod$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Cart.PaymentMethod> {

    private cyvatix.main.api.model.Cart.PaymentMethod paymentMethod$$0;

    public Cart$PaymentMethod$$Parcelable(cyvatix.main.api.model.Cart.PaymentMethod paymentMethod) {
        paymentMethod$$0 = paymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(paymentMethod$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Cart.PaymentMethod paymentMethod, Parcel parcel, int flags, IdentityCollection identity) {
        // A method already written in this pass, such as the same constant parcelled twice, goes
        // out as its key only.
        int existingKey = identity.getKey(paymentMethod);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identity.put(paymentMethod));
            // Null becomes a null string; read treats a null string as no payment method.
            parcel.writeString(paymentMethod == null ? null : paymentMethod.name());
        }
    }

    @Override
    public cyvatix.main.api.model.Cart.PaymentMethod getParcel() {
        return paymentMethod$$0;
    }

    public static final Parcelable.Creator<cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable> CREATOR = new Parcelable.Creator<cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable>() {
        @Override
        public cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable createFromParcel(Parcel parcel) {
            return new cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable[] newArray(int size) {
            return new cyvatix.main.api.model.Cart$PaymentMethod$$Parcelable[size];
        }
    };

    public static cyvatix.main.api.model.Cart.PaymentMethod read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.Cart.PaymentMethod) identity.get(identityKey);
        } else {
            String name = parcel.readString();
            // Lookup is by the Java constant name (e.g. PAYPAL_VAULT), not the JSON name from
            // getKey or SerializedName, and an unknown name makes valueOf throw
            // IllegalArgumentException.
            cyvatix.main.api.model.Cart.PaymentMethod paymentMethod = name == null ? null : java.lang.Enum.valueOf(cyvatix.main.api.model.Cart.PaymentMethod.class, name);
            // With no nested reads there is nothing that could loop, so the key is filled directly
            // without reserving a slot first.
            identity.put(identityKey, paymentMethod);
            return paymentMethod;
        }
    }
}

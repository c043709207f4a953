/*
 * Packs a CartManager.PaymentMethodWrapper into an Android Parcel and rebuilds it from one, using
 * Parceler's IdentityCollection so that an instance met twice in one stream is written once and
 * read back as the same object. writeToParcel and CREATOR.createFromParcel only wrap the static
 * write and read, and each starts a fresh IdentityCollection. Each record is an int identity. The
 * first time an instance appears, that int is followed by three strings: the enum name of the
 * method, the token and the description. read must consume them in exactly that order.
 */
package cyvatix.main.manager;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Cart;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartManager$PaymentMethodWrapper$$Parcelable implements Parcelable, ParcelWrapper<CartManager.PaymentMethodWrapper> {

    /**
     * The wrapper being carried through the Parcel, returned unchanged by getParcel.
     */
    private CartManager.PaymentMethodWrapper paymentMethodWrapper$$0;

    public CartManager$PaymentMethodWrapper$$Parcelable(CartManager.PaymentMethodWrapper paymentMethodWrapper$$2) {
        paymentMethodWrapper$$0 = paymentMethodWrapper$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(paymentMethodWrapper$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CartManager.PaymentMethodWrapper paymentMethodWrapper$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
        // getKey gives -1 for an instance not yet written in this stream. A repeat of the same
        // wrapper therefore writes only its int key, and read maps that key back to the first
        // copy.
        int identity$$0 = identityMap$$0.getKey(paymentMethodWrapper$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(paymentMethodWrapper$$1));
            //noinspection ConstantConditions
            parcel$$1.writeString(paymentMethodWrapper$$1.mMethod == null ? null : paymentMethodWrapper$$1.mMethod.name());
            parcel$$1.writeString(paymentMethodWrapper$$1.mToken);
            parcel$$1.writeString(paymentMethodWrapper$$1.mDescription);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CartManager.PaymentMethodWrapper getParcel() {
        return paymentMethodWrapper$$0;
    }

    public static final Parcelable.Creator<CartManager$PaymentMethodWrapper$$Parcelable> CREATOR = new Parcelable.Creator<CartManager$PaymentMethodWrapper$$Parcelable>() {
        @Override
        public CartManager$PaymentMethodWrapper$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new CartManager$PaymentMethodWrapper$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CartManager$PaymentMethodWrapper$$Parcelable[] newArray(int size) {
            return new CartManager$PaymentMethodWrapper$$Parcelable[size];
        }
    };

    public static CartManager.PaymentMethodWrapper read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        // The identity was already seen in this stream. If its slot is still reserved, the object
        // is still being built, so a reference to it can only come from a loop.
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (CartManager.PaymentMethodWrapper) identityMap$$1.get(identity$$1);
        }
        // The slot is reserved before the fields are read, so a nested reference to this same
        // identity hits the isReserved check instead of recursing.
        int i1$$0 = identityMap$$1.reserve();
        String tmpMMethod = parcel$$3.readString();
        Cart.PaymentMethod value$$8 = tmpMMethod == null ? null : (Cart.PaymentMethod)Enum.valueOf(Cart.PaymentMethod.class, tmpMMethod);
        String value$$9 = parcel$$3.readString();
        String value$$10 = parcel$$3.readString();
        CartManager.PaymentMethodWrapper paymentMethodWrapper$$2 = new CartManager.PaymentMethodWrapper(value$$8, value$$9, value$$10);
        // The finished wrapper is stored under both the reserved slot and the identity read from
        // the stream, so later references by either key return this one object.
        identityMap$$1.put(i1$$0, paymentMethodWrapper$$2);
        identityMap$$1.put(identity$$1, paymentMethodWrapper$$2);
        return paymentMethodWrapper$$2;
    }

}

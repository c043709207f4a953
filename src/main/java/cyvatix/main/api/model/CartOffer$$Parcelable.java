/*
 * Wraps a CartOffer so Android can carry it in a Parcel, storing its offer, price and product list
 * in one fixed order. The static write and read methods pass one IdentityCollection down through
 * Offer$$Parcelable and CartProduct$$Parcelable. An instance met a second time in the same pass is
 * stored as its key alone. writeToParcel and CREATOR each start with a fresh collection, and read
 * must consume values in exactly the order write produced them.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartOffer$$Parcelable
    implements Parcelable, ParcelWrapper<CartOffer>
{

    private CartOffer cartOffer$$0;
    public static final Parcelable.Creator<CartOffer$$Parcelable> CREATOR = new Parcelable.Creator<CartOffer$$Parcelable>() {


        public CartOffer$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new CartOffer$$Parcelable(CartOffer$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public CartOffer$$Parcelable[] newArray(int size) {
            return new CartOffer$$Parcelable[size] ;
        }

    };

    public CartOffer$$Parcelable(CartOffer cartOffer$$2) {
        cartOffer$$0 = cartOffer$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(cartOffer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CartOffer cartOffer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey returns -1 when this instance has not yet been written in this pass. Any other
        // value means only that key is written, and the reader maps it back to the object it
        // already built.
        int identity$$0 = identityMap$$0 .getKey(cartOffer$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns a new key and it is written before the fields. The reader uses that
            // leading int to tell a fresh instance from a back-reference.
            parcel$$1 .writeInt(identityMap$$0 .put(cartOffer$$1));
            Offer$$Parcelable.write(cartOffer$$1 .mOffer, parcel$$1, flags, identityMap$$0);
            parcel$$1 .writeDouble(cartOffer$$1 .mPrice);
            // A null list is written as -1 and an empty list as 0. This lets read restore null and
            // empty distinctly: -1 gives null, while 0 gives an empty ArrayList.
            if ((cartOffer$$1 .mProducts) == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt((cartOffer$$1 .mProducts.size()));
                Iterator iterator$$5 = cartOffer$$1 .mProducts.iterator();
                while (iterator$$5 .hasNext()) {
                    CartProduct cartProduct$$2 = ((CartProduct) iterator$$5 .next());
                    CartProduct$$Parcelable.write(cartProduct$$2, parcel$$1, flags, identityMap$$0);
                }
            }
        }
    }

    public CartOffer getParcel() {
        return cartOffer$$0;
    }

    public static CartOffer read(Parcel parcel$$2, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A key that is still reserved belongs to an object that is being built higher up in this
        // same read. Reaching it again means the graph points back into itself before that object
        // exists.
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((CartOffer) identityMap$$1 .get(identity$$1));
            }
        } else {
            // The slot is held while the offer and products are read, because the CartOffer can
            // only be constructed once all three constructor arguments exist.
            int key$$0 = identityMap$$1 .reserve();
            Offer offer$$0 = Offer$$Parcelable.read(parcel$$2, identityMap$$1);
            double price$$0 = parcel$$2 .readDouble();
            List<CartProduct> mProducts$$0;
            int count$$5 = parcel$$2 .readInt();
            if (count$$5 < 0) {
                mProducts$$0 = null;
            } else {
                mProducts$$0 = new ArrayList<CartProduct>(count$$5);
                for (int i$$5 = 0; i$$5 < count$$5; i$$5++) {
                    CartProduct object$$1 = CartProduct$$Parcelable.read(parcel$$2, identityMap$$1);
                    mProducts$$0 .add(object$$1);
                }
            }
            CartOffer cartOffer$$3 = new CartOffer((offer$$0), price$$0, mProducts$$0);
            identityMap$$1 .put(key$$0, cartOffer$$3);
            // Storing the object under the key read from the parcel lets later back-references to
            // this offer resolve to this same object.
            identityMap$$1 .put(identity$$1, cartOffer$$3);
            return cartOffer$$3;
        }
    }

}

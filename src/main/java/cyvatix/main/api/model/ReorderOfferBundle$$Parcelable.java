/*
 * Flattens a ReorderOfferBundle into an Android Parcel and rebuilds it, so the bundle and its cart
 * products can pass through Parcelable-based APIs. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand it to the static write or read. Those methods pass the same
 * collection into CartProduct$$Parcelable for every product, so an object already seen in one pass
 * is stored only as its handle. read must take the fields in exactly the order write produced
 * them.
 */
package cyvatix.main.api.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReorderOfferBundle$$Parcelable
        implements Parcelable, ParcelWrapper<cyvatix.main.api.model.ReorderOfferBundle> {

    private cyvatix.main.api.model.ReorderOfferBundle reorderOfferBundle;

    public ReorderOfferBundle$$Parcelable(cyvatix.main.api.model.ReorderOfferBundle offerBundle) {
        reorderOfferBundle = offerBundle;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(reorderOfferBundle, parcel, flags, new IdentityCollection());
    }

    /**
     * A new bundle is written as int handle, int bundle id, long offer id and int product count,
     * followed by one CartProduct record for each product; for example, two products give handle,
     * id, offer, 2, record, record.
     */
    public static void write(cyvatix.main.api.model.ReorderOfferBundle bundle, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        int handle = identityCollection.getKey(bundle);
        if (handle != -1) {
            // Already written: only its handle is stored
            parcel.writeInt(handle);
        } else {
            parcel.writeInt(identityCollection.put(bundle));
            parcel.writeInt(bundle.mBundleId);
            parcel.writeLong(bundle.mOfferId);
            // A null list is stored as count -1, so read can tell it apart from an empty list,
            // which is stored as 0.
            if (bundle.mProducts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(bundle.mProducts.size());
                for (cyvatix.main.api.model.CartProduct cartProduct : bundle.mProducts) {
                    CartProduct$$Parcelable.write(cartProduct, parcel, flags, identityCollection);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public cyvatix.main.api.model.ReorderOfferBundle getParcel() {
        return reorderOfferBundle;
    }

    public static final Parcelable.Creator<ReorderOfferBundle$$Parcelable> CREATOR
            = new Parcelable.Creator<ReorderOfferBundle$$Parcelable>() {
        @Override
        public ReorderOfferBundle$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ReorderOfferBundle$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ReorderOfferBundle$$Parcelable[] newArray(int size) {
            return new ReorderOfferBundle$$Parcelable[size];
        }
    };

    public static cyvatix.main.api.model.ReorderOfferBundle read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int handle = parcel.readInt();
        // A handle already in the collection means the bundle was rebuilt earlier in this pass and
        // is shared. A handle that is only reserved means the bundle is still being built, which
        // is a reference loop that cannot be resolved.
        if (identityCollection.containsKey(handle)) {
            if (identityCollection.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.ReorderOfferBundle) identityCollection.get(handle);
        }
        int reservation = identityCollection.reserve();
        int bundleId = parcel.readInt();
        long offerId = parcel.readLong();
        int productCount = parcel.readInt();
        java.util.ArrayList<cyvatix.main.api.model.CartProduct> products;
        if (productCount < 0) {
            products = null;
        } else {
            products = new java.util.ArrayList<cyvatix.main.api.model.CartProduct>(productCount);
            for (int i = 0; i < productCount; i++) {
                products.add(CartProduct$$Parcelable.read(parcel, identityCollection));
            }
        }
        // The bundle can only be constructed after all products are read, because its constructor
        // takes the list. It is then stored under both the reservation and the handle from the
        // parcel, so later references resolve to this same instance.
        cyvatix.main.api.model.ReorderOfferBundle bundle = new cyvatix.main.api.model.ReorderOfferBundle(bundleId, offerId, products);
        identityCollection.put(reservation, bundle);
        identityCollection.put(handle, bundle);
        return bundle;
    }

}

/*
 * Writes an OfferTier.Item's code and name into a Parcel and reads them back. It shares Parceler's
 * identity map with the OfferTier reader and writer, so one item object listed in several places
 * is restored as a single object. The parcel holds the item's id, then the code, then the name,
 * and read must consume them in that order.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferTier$Item$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<cyvatix.main.api.model.OfferTier.Item> {

    public static final Creator<OfferTier$Item$$Parcelable> CREATOR = new Creator<OfferTier$Item$$Parcelable>() {
        @Override
        public OfferTier$Item$$Parcelable createFromParcel(Parcel parcel) {
            return new OfferTier$Item$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public OfferTier$Item$$Parcelable[] newArray(int size) {
            return new OfferTier$Item$$Parcelable[size];
        }
    };

    private cyvatix.main.api.model.OfferTier.Item item$$0;

    public OfferTier$Item$$Parcelable(cyvatix.main.api.model.OfferTier.Item item$$0) {
        this.item$$0 = item$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(item$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.OfferTier.Item item$$2, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // -1 means this item is new to the current pass; otherwise only its earlier id is written,
        // so the second appearance of one item in a tier's list costs a single int.
        int identity$$0 = identityMap$$0.getKey(item$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        parcel$$1.writeInt(identityMap$$0.put(item$$2));
        parcel$$1.writeString(item$$2.mCode);
        parcel$$1.writeString(item$$2.mName);
    }

    @Override
    public cyvatix.main.api.model.OfferTier.Item getParcel() {
        return item$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static cyvatix.main.api.model.OfferTier.Item read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$3) {
        // The id is always read first; a known, finished id returns the item already built without
        // reading any fields, while a still-reserved id signals a cycle.
        int identity$$4 = parcel$$2.readInt();
        if (identityMap$$3.containsKey(identity$$4)) {
            if (identityMap$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.OfferTier.Item) identityMap$$3.get(identity$$4);
        }
        // Reserving a slot and registering the item before its fields are read follows the same
        // steps as OfferTier.read, so both readers number instances alike.
        int identity$$1 = identityMap$$3.reserve();
        cyvatix.main.api.model.OfferTier.Item item$$3 = new cyvatix.main.api.model.OfferTier.Item();
        identityMap$$3.put(identity$$1, item$$3);
        item$$3.mCode = parcel$$2.readString();
        item$$3.mName = parcel$$2.readString();
        // Registers the finished item under the id read from the parcel.
        identityMap$$3.put(identity$$4, item$$3);
        return item$$3;
    }
}

/*
 * Flattens an OfferTier, with its list of nested items, into an Android Parcel and rebuilds it.
 * Parceler's IdentityCollection makes an instance met twice in one pass be written in full once
 * and afterwards only as its integer id. CREATOR and writeToParcel each start a fresh identity
 * map, while the static write and read take the caller's map so that nested Item calls number
 * objects in the same sequence. write and read must keep exactly the same field order: id, item
 * count or -1, each item, offer line, title, quantity.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OfferTier$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<cyvatix.main.api.model.OfferTier> {

    public static final Creator<OfferTier$$Parcelable> CREATOR = new Creator<OfferTier$$Parcelable>() {
        @Override
        public OfferTier$$Parcelable createFromParcel(Parcel parcel) {
            return new OfferTier$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public OfferTier$$Parcelable[] newArray(int size) {
            return new OfferTier$$Parcelable[size];
        }
    };

    private cyvatix.main.api.model.OfferTier offerTier$$0;

    public OfferTier$$Parcelable(cyvatix.main.api.model.OfferTier offerTier$$0) {
        this.offerTier$$0 = offerTier$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(offerTier$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.OfferTier offerTier$$2, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey returns -1 for an instance not yet written in this pass; any other value means it
        // was already written, so only its id goes out and read will return the shared object.
        int identity$$0 = identityMap$$0.getKey(offerTier$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        // The instance must not be null, because its fields are read directly below.
        parcel$$1.writeInt(identityMap$$0.put(offerTier$$2));
        // A null list is written as -1 and an empty list as 0, so read restores null and empty as
        // different values.
        if (offerTier$$2.mItems == null) {
            parcel$$1.writeInt(-1);
        } else {
            parcel$$1.writeInt(offerTier$$2.mItems.size());
            for (cyvatix.main.api.model.OfferTier.Item item : offerTier$$2.mItems) {
                // Items share the same identity map, so one item object listed twice is written in
                // full once and as a bare id the second time.
                OfferTier$Item$$Parcelable.write(item, parcel$$1, flags$$0, identityMap$$0);
            }
        }
        parcel$$1.writeLong(offerTier$$2.mOfferLine);
        parcel$$1.writeString(offerTier$$2.mTitle);
        parcel$$1.writeInt(offerTier$$2.mQuantity);
    }

    @Override
    public cyvatix.main.api.model.OfferTier getParcel() {
        return offerTier$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static cyvatix.main.api.model.OfferTier read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$3) {
        int identity$$4 = parcel$$2.readInt();
        // A known id returns the instance already built; if that id is still reserved, its
        // instance is still having its fields read, which only a cycle in the stream can reach, so
        // reading stops with an exception.
        if (identityMap$$3.containsKey(identity$$4)) {
            if (identityMap$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.OfferTier) identityMap$$3.get(identity$$4);
        }
        // The empty instance is registered before its fields are read, so nested reads that refer
        // back to it can find it.
        int identity$$1 = identityMap$$3.reserve();
        cyvatix.main.api.model.OfferTier offerTier$$3 = new cyvatix.main.api.model.OfferTier();
        identityMap$$3.put(identity$$1, offerTier$$3);
        int count$$0 = parcel$$2.readInt();
        ArrayList<cyvatix.main.api.model.OfferTier.Item> items$$0;
        // A negative count is the -1 written for a null list, so the list is left null rather than
        // empty.
        if (count$$0 < 0) {
            items$$0 = null;
        } else {
            items$$0 = new ArrayList<cyvatix.main.api.model.OfferTier.Item>(count$$0);
            for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
                items$$0.add(OfferTier$Item$$Parcelable.read(parcel$$2, identityMap$$3));
            }
        }
        offerTier$$3.mItems = items$$0;
        offerTier$$3.mOfferLine = parcel$$2.readLong();
        offerTier$$3.mTitle = parcel$$2.readString();
        offerTier$$3.mQuantity = parcel$$2.readInt();
        // Stores the finished tier under the id taken from the parcel, so later references to that
        // id return this object.
        identityMap$$3.put(identity$$4, offerTier$$3);
        return offerTier$$3;
    }
}

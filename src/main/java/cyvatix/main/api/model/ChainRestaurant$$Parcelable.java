/*
 * Connects a ChainRestaurant to the Android Parcelable contract. writeToParcel and CREATOR each
 * start a fresh IdentityCollection. The static write and read accept a shared collection, so
 * another wrapper can nest a chain shop inside its own parcel. The collection numbers each
 * instance the first time it is written, and read turns a repeated number back into the instance
 * it already built.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a ChainRestaurant as its id, title and slug, in that order.
 */
public class ChainRestaurant$$Parcelable
        implements Parcelable, ParcelWrapper<ChainRestaurant> {

    private ChainRestaurant chainRestaurant$$0;

    public ChainRestaurant$$Parcelable(ChainRestaurant chainRestaurant$$2) {
        chainRestaurant$$0 = chainRestaurant$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per top-level write means identity numbers are unique only within one
        // parcel.
        write(chainRestaurant$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ChainRestaurant chainRestaurant$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(chainRestaurant$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new number. That number is written before
            // the fields so read can register the rebuilt object under the same number.
            parcel$$1.writeInt(identityMap$$0.put(chainRestaurant$$1));
            // The field order is the contract with read: long id, then title, then slug.
            parcel$$1.writeLong(chainRestaurant$$1.mId);
            parcel$$1.writeString(chainRestaurant$$1.mTitle);
            parcel$$1.writeString(chainRestaurant$$1.mSlug);
        }
    }

    @Override
    public ChainRestaurant getParcel() {
        return chainRestaurant$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChainRestaurant$$Parcelable> CREATOR = new Parcelable.Creator<ChainRestaurant$$Parcelable>() {
        @Override
        public ChainRestaurant$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Starts its own collection, matching the one writeToParcel used.
            return new ChainRestaurant$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ChainRestaurant$$Parcelable[] newArray(int size) {
            return new ChainRestaurant$$Parcelable[size];
        }
    };

    public static ChainRestaurant read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number belongs to an instance whose fields are still being read. Meeting
            // it again means the object refers back to itself during construction, and this path
            // stops with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChainRestaurant) identityMap$$1.get(identity$$1);
        } else {
            // The reservation holds a slot while the fields are read; afterwards the instance is
            // also put under the number taken from the parcel.
            int reservation$$0 = identityMap$$1.reserve();
            ChainRestaurant chainRestaurant$$3 = new ChainRestaurant();
            identityMap$$1.put(reservation$$0, chainRestaurant$$3);
            chainRestaurant$$3.mId = parcel$$3.readLong();
            chainRestaurant$$3.mTitle = parcel$$3.readString();
            chainRestaurant$$3.mSlug = parcel$$3.readString();
            // Registering under the written number lets a later repeat of that number return this
            // same object. For example, a shop written twice in one parcel comes back as one
            // instance.
            identityMap$$1.put(identity$$1, chainRestaurant$$3);
            return chainRestaurant$$3;
        }
    }
}

/*
 * Wraps a User for Android Parcel transport. writeToParcel and CREATOR each start their own
 * identity collection, while the static write and read share one so a User can be nested inside
 * another wrapper's parcel. The nullable id gets a marker before its value, and booleans travel as
 * ints.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a User as a fixed sequence of values in field order. The read order in read()
 * must match write() exactly.
 */
public class User$$Parcelable
        implements Parcelable, ParcelWrapper<User> {

    private User user$$0;

    public User$$Parcelable(User user$$2) {
        user$$0 = user$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(user$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(User user$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(user$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The number returned by put is written before the fields so read can register the
            // rebuilt User under it.
            parcel$$1.writeInt(identityMap$$0.put(user$$1));
            // The boxed id gets a marker first, -1 for null or 1 for present, and then its value.
            if (user$$1.mId == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // For example, id 42 writes 1 then 42, while a null id writes only -1.
                parcel$$1.writeInt(user$$1.mId);
            }
            parcel$$1.writeString(user$$1.mFirstName);
            parcel$$1.writeString(user$$1.mLastName);
            parcel$$1.writeString(user$$1.mEmail);
            parcel$$1.writeString(user$$1.mCellphone);
            parcel$$1.writeString(user$$1.mSessionId);
            // Both flags are written as 1 or 0, in the same order read expects.
            parcel$$1.writeInt(user$$1.mVerified ? 1 : 0);
            parcel$$1.writeInt(user$$1.mHasBanDeletion ? 1 : 0);
        }
    }

    @Override
    public User getParcel() {
        return user$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {
        @Override
        public User$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Starts a fresh collection, matching the one writeToParcel used.
            return new User$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };

    public static User read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            // A reserved number means that User is still being built, so a loop back to it stops
            // with ParcelerRuntimeException.
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (User) identityMap$$1.get(identity$$1);
        } else {
            int reservation$$0 = identityMap$$1.reserve();
            // Registered before its fields are read, so a reference back to this id resolves.
            User user$$3 = new User();
            identityMap$$1.put(reservation$$0, user$$3);
            // The first readInt takes the marker, and only a marker of 0 or more lets the second
            // readInt consume the id. A null id therefore reads exactly one int, matching write.
            user$$3.mId = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
            user$$3.mFirstName = parcel$$3.readString();
            user$$3.mLastName = parcel$$3.readString();
            user$$3.mEmail = parcel$$3.readString();
            user$$3.mCellphone = parcel$$3.readString();
            user$$3.mSessionId = parcel$$3.readString();
            // Only 1 reads as true; any other int gives false.
            user$$3.mVerified = parcel$$3.readInt() == 1;
            user$$3.mHasBanDeletion = parcel$$3.readInt() == 1;
            // Putting the User under the written number lets later repeats of that number return
            // this instance.
            identityMap$$1.put(identity$$1, user$$3);
            return user$$3;
        }
    }
}

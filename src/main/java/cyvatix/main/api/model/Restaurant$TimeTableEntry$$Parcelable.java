/*
 * Writes a TimeTableEntry into a Parcel and reads it back, using the same identity scheme as the
 * Restaurant helper: first an int key, then mTimes and mDay as strings, or the key alone when the
 * entry was already written in the current pass. Restaurant$$Parcelable calls write and read
 * directly and passes its own IdentityCollection.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Restaurant$TimeTableEntry$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Restaurant.TimeTableEntry> {

    private cyvatix.main.api.model.Restaurant.TimeTableEntry timeTableEntry$$0;
    public static final Parcelable.Creator<Restaurant$TimeTableEntry$$Parcelable> CREATOR = new Creator<Restaurant$TimeTableEntry$$Parcelable>() {
        @Override
        public Restaurant$TimeTableEntry$$Parcelable createFromParcel(Parcel parcel) {
            // A standalone read starts a fresh IdentityCollection, so back-references resolve only
            // within this single entry.
            return new Restaurant$TimeTableEntry$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Restaurant$TimeTableEntry$$Parcelable[] newArray(int size) {
            return new Restaurant$TimeTableEntry$$Parcelable[size];
        }
    };

    public Restaurant$TimeTableEntry$$Parcelable(cyvatix.main.api.model.Restaurant.TimeTableEntry timeTableEntry$$2) {
        timeTableEntry$$0 = timeTableEntry$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(timeTableEntry$$0, parcel, i, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Restaurant.TimeTableEntry timeTableEntry$$2, Parcel parcel, int i, IdentityCollection identityCollection) {
        // -1 means the entry has not yet been written in this pass; any other key is written on
        // its own and the strings are skipped.
        int identity = identityCollection.getKey(timeTableEntry$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(timeTableEntry$$2));
        // mTimes is written before mDay, and read must consume them in that same order, or the two
        // strings come back swapped.
        parcel.writeString(timeTableEntry$$2.mTimes);
        parcel.writeString(timeTableEntry$$2.mDay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public cyvatix.main.api.model.Restaurant.TimeTableEntry getParcel() {
        return timeTableEntry$$0;
    }

    public static Restaurant.TimeTableEntry read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Restaurant.TimeTableEntry) identityCollection.get(identity);
        }
        // The empty entry is registered in a reserved slot before its strings are read, then
        // stored under the read identity once it is complete.
        int reservation = identityCollection.reserve();
        Restaurant.TimeTableEntry timeTableEntry = new Restaurant.TimeTableEntry();
        identityCollection.put(reservation, timeTableEntry);
        timeTableEntry.mTimes = parcel.readString();
        timeTableEntry.mDay = parcel.readString();
        identityCollection.put(identity, timeTableEntry);
        return timeTableEntry;
    }
}

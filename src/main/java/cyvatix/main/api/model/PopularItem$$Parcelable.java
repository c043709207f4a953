/*
 * Writes a PopularItem's url and code into a Parcel and reads them back. Parceler's identity map
 * makes an item met again in one pass be written only as its id and restored as the same object.
 * The order is id, url, code, and read must follow it.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PopularItem$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<cyvatix.main.api.model.PopularItem> {

    public static final Creator<PopularItem$$Parcelable> CREATOR = new Creator<PopularItem$$Parcelable>() {
        @Override
        public PopularItem$$Parcelable createFromParcel(Parcel parcel) {
            return new PopularItem$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public PopularItem$$Parcelable[] newArray(int size) {
            return new PopularItem$$Parcelable[size];
        }
    };

    private cyvatix.main.api.model.PopularItem popularItem$$0;

    public PopularItem$$Parcelable(cyvatix.main.api.model.PopularItem popularItem$$0) {
        this.popularItem$$0 = popularItem$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(popularItem$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.PopularItem popularItem$$2, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // getKey gives -1 for an item not yet written in this pass; any other value is written
        // alone as a back-reference.
        int identity$$0 = identityMap$$0.getKey(popularItem$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        // put assigns the next id, and read numbers rebuilt items in the same sequence, so later
        // back-references resolve.
        parcel$$1.writeInt(identityMap$$0.put(popularItem$$2));
        parcel$$1.writeString(popularItem$$2.mUrl);
        parcel$$1.writeString(popularItem$$2.mCode);
    }

    @Override
    public cyvatix.main.api.model.PopularItem getParcel() {
        return popularItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static cyvatix.main.api.model.PopularItem read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$3) {
        int identity$$4 = parcel$$2.readInt();
        // A known id returns the item already rebuilt; if it is still reserved, the item is still
        // having its fields read, which means a cycle, and reading stops.
        if (identityMap$$3.containsKey(identity$$4)) {
            if (identityMap$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.PopularItem) identityMap$$3.get(identity$$4);
        }
        // Registering the empty item before its fields are read lets any later reference to this
        // id find it.
        int identity$$1 = identityMap$$3.reserve();
        cyvatix.main.api.model.PopularItem popularItem$$3 = new cyvatix.main.api.model.PopularItem();
        identityMap$$3.put(identity$$1, popularItem$$3);
        popularItem$$3.mUrl = parcel$$2.readString();
        popularItem$$3.mCode = parcel$$2.readString();
        // Registers the finished item under the id from the parcel.
        identityMap$$3.put(identity$$4, popularItem$$3);
        return popularItem$$3;
    }
}

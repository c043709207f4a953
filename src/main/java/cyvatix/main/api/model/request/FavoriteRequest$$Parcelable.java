/*
 * Carries a FavoriteRequest through an Android Parcel for Parceler. writeToParcel and CREATOR each
 * start a new IdentityCollection and hand over to the static write and read, which take the
 * collection as a parameter. An instance met twice in one parcel is therefore written once and
 * read back as the same object. After the identity int, the layout is the action name, written
 * only on an instance's first occurrence.
 */
package cyvatix.main.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a FavoriteRequest as its action, stored inline by name.
 */
public class FavoriteRequest$$Parcelable
        implements Parcelable, ParcelWrapper<FavoriteRequest> {

    private FavoriteRequest favoriteRequest$$0;

    public FavoriteRequest$$Parcelable(FavoriteRequest favoriteRequest$$2) {
        favoriteRequest$$0 = favoriteRequest$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(favoriteRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(FavoriteRequest favoriteRequest$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(favoriteRequest$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put records the instance and returns its new identity number, which a later
            // reference in the same parcel writes instead of the fields.
            parcel$$1.writeInt(identityMap$$0.put(favoriteRequest$$1));
            // A null action writes a null string, which read turns back into null.
            FavoriteRequest.Action action$$0 = favoriteRequest$$1.mAction;
            parcel$$1.writeString(action$$0 == null ? null : action$$0.name());
        }
    }

    @Override
    public FavoriteRequest getParcel() {
        return favoriteRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FavoriteRequest$$Parcelable> CREATOR = new Parcelable.Creator<FavoriteRequest$$Parcelable>() {
        @Override
        public FavoriteRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new FavoriteRequest$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public FavoriteRequest$$Parcelable[] newArray(int size) {
            return new FavoriteRequest$$Parcelable[size];
        }
    };

    /**
     * Reads the identity first; a number already in the collection means the instance was built
     * earlier from this parcel, and that same object is returned.
     */
    public static FavoriteRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FavoriteRequest) identityMap$$1.get(identity$$1);
        } else {
            // A slot is reserved before the object exists and filled once it is built; the
            // isReserved check above throws if a reference reaches a slot that is not yet filled.
            int reservation$$0 = identityMap$$1.reserve();
            String actionName$$0 = parcel$$3.readString();
            // Enum.valueOf throws IllegalArgumentException for a name that is not an Action
            // constant, so reader and writer must share the same enum constants.
            FavoriteRequest favoriteRequest$$3 = new FavoriteRequest(
                    actionName$$0 == null ? null : Enum.valueOf(FavoriteRequest.Action.class, actionName$$0));
            identityMap$$1.put(reservation$$0, favoriteRequest$$3);
            // Maps the identity read from the parcel to the new object so later references to it
            // return this instance.
            identityMap$$1.put(identity$$1, favoriteRequest$$3);
            return favoriteRequest$$3;
        }
    }
}

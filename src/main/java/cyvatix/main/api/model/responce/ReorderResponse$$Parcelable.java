/*
 * Converts a ReorderResponse to and from a Parcel. mReorder goes first through
 * Reorder$$Parcelable, followed by the inherited error data, status, provisioning, message and
 * error code. writeToParcel and the CREATOR each begin a new IdentityCollection, which the static
 * write and read share with every nested wrapper. An object seen twice in a pass is written once
 * and read back as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.Reorder$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReorderResponse$$Parcelable
    implements Parcelable, ParcelWrapper<ReorderResponse>
{

    public static final Parcelable.Creator<ReorderResponse$$Parcelable> CREATOR
        = new Parcelable.Creator<ReorderResponse$$Parcelable>() {


        @Override
        public ReorderResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new ReorderResponse$$Parcelable(ReorderResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ReorderResponse$$Parcelable[] newArray(int size) {
            return new ReorderResponse$$Parcelable[size] ;
        }

    };
    private ReorderResponse reorderResponse$$0;

    public ReorderResponse$$Parcelable(ReorderResponse reorderResponse$$2) {
        reorderResponse$$0 = reorderResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ReorderResponse$$Parcelable.write(reorderResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ReorderResponse reorderResponse$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // A key other than -1 means this response already went out, so only that key is written.
        int mapping$$0 = identityCollection$$0 .getKey(reorderResponse$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            // The key goes out ahead of the fields, because read uses it to tell a repeat from a
            // new object.
            parcel$$0 .writeInt(identityCollection$$0 .put(reorderResponse$$1));
            // mReorder comes first, and read takes it first as well. The rest follow in a fixed
            // order that read copies.
            Reorder$$Parcelable.write(reorderResponse$$1 .mReorder, parcel$$0, flags$$0, identityCollection$$0);
            (new JsonObjectParcelConverter()).toParcel(reorderResponse$$1 .mErrorData, parcel$$0);
            parcel$$0 .writeString(reorderResponse$$1 .mStatus);
            Provisioning$$Parcelable.write(reorderResponse$$1 .mProvisioning, parcel$$0, flags$$0, identityCollection$$0);
            parcel$$0 .writeString(reorderResponse$$1 .mMessage);
            parcel$$0 .writeString(reorderResponse$$1 .mErrorCode);
        }
    }

    @Override
    public ReorderResponse getParcel() {
        return reorderResponse$$0;
    }

    public static ReorderResponse read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        ReorderResponse reorderResponse$$4;
        int mapping$$2 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$2)) {
            // A reserved key has no built instance yet, so reading stops.
            if (identityCollection$$1 .isReserved(mapping$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ReorderResponse)identityCollection$$1 .get(mapping$$2);
        }
        // Reserving a key and storing the empty instance before any field lets a nested
        // back-reference find it.
        int newMapping$$19 = identityCollection$$1 .reserve();
        ReorderResponse reorderResponse$$3 = new ReorderResponse();
        identityCollection$$1 .put(newMapping$$19, reorderResponse$$3);
        // Reorder is read with the same collection, so a Reorder shared elsewhere in this pass
        // comes back as one instance.
        reorderResponse$$3 .mReorder = Reorder$$Parcelable.read(parcel$$1, identityCollection$$1);
        reorderResponse$$3.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel$$1);
        reorderResponse$$3 .mStatus = parcel$$1 .readString();
        reorderResponse$$3 .mProvisioning = Provisioning$$Parcelable.read(parcel$$1, identityCollection$$1);
        reorderResponse$$3 .mMessage = parcel$$1 .readString();
        reorderResponse$$3 .mErrorCode = parcel$$1 .readString();
        reorderResponse$$4 = reorderResponse$$3;
        // Stored under the key from the start of the record for later back-references.
        identityCollection$$1 .put(mapping$$2, reorderResponse$$4);
        return reorderResponse$$4;
    }

    @Override
    public int describeContents() {
        // Nothing special, such as a file descriptor, is in the parcel.
        return  0;
    }

}

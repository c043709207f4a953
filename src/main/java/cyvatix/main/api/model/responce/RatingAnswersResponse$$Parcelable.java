/*
 * Turns a RatingAnswersResponse into an Android Parcel and back. The static write and read methods
 * do the work, and writeToParcel and the CREATOR call them with a fresh IdentityCollection. Nested
 * objects go through the Data and Provisioning wrappers' write and read, which share that
 * collection. An object met twice in one pass is written once; after that only its key is written,
 * and read returns the instance already built for that key.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingAnswersResponse$$Parcelable
    implements Parcelable, ParcelWrapper<RatingAnswersResponse>
{

    public static final Parcelable.Creator<RatingAnswersResponse$$Parcelable> CREATOR
        = new Parcelable.Creator<RatingAnswersResponse$$Parcelable>() {


        // Each top-level unparcel starts with an empty IdentityCollection, so keys never carry
        // over from one parcel to another.
        @Override
        public RatingAnswersResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new RatingAnswersResponse$$Parcelable(RatingAnswersResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RatingAnswersResponse$$Parcelable[] newArray(int size) {
            return new RatingAnswersResponse$$Parcelable[size] ;
        }

    };
    /**
     * Held by reference and handed back unchanged by getParcel.
     */
    private RatingAnswersResponse ratingAnswersResponse$$0;

    public RatingAnswersResponse$$Parcelable(RatingAnswersResponse ratingAnswersResponse$$2) {
        ratingAnswersResponse$$0 = ratingAnswersResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RatingAnswersResponse$$Parcelable.write(ratingAnswersResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RatingAnswersResponse ratingAnswersResponse$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // getKey gives -1 for an object not yet written in this pass. Any other value means it
        // went out earlier, so only that key is written, as a back-reference.
        int mapping$$0 = identityCollection$$0 .getKey(ratingAnswersResponse$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            // put registers the object and returns its new key, which read consumes first. The
            // parcel carries no field names, so the field order below must match read step for
            // step.
            parcel$$0 .writeInt(identityCollection$$0 .put(ratingAnswersResponse$$1));
            // mData goes first, then the error data, status, provisioning, message and error code
            // that RatingAnswersResponse inherits.
            RatingAnswersResponse$Data$$Parcelable.write(ratingAnswersResponse$$1 .mData, parcel$$0, flags$$0, identityCollection$$0);
            (new JsonObjectParcelConverter()).toParcel(ratingAnswersResponse$$1 .mErrorData, parcel$$0);
            parcel$$0 .writeString(ratingAnswersResponse$$1 .mStatus);
            Provisioning$$Parcelable.write(ratingAnswersResponse$$1 .mProvisioning, parcel$$0, flags$$0, identityCollection$$0);
            parcel$$0 .writeString(ratingAnswersResponse$$1 .mMessage);
            parcel$$0 .writeString(ratingAnswersResponse$$1 .mErrorCode);
        }
    }

    @Override
    public RatingAnswersResponse getParcel() {
        return ratingAnswersResponse$$0;
    }

    public static RatingAnswersResponse read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        RatingAnswersResponse ratingAnswersResponse$$4;
        int mapping$$2 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$2)) {
            if (identityCollection$$1 .isReserved(mapping$$2)) {
                // A reserved key names an object that was claimed but never filled in, so
                // deserialization stops instead of returning it.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingAnswersResponse)identityCollection$$1 .get(mapping$$2);
        }
        // The empty instance is registered before its fields are read, so a nested read that
        // refers back to it gets this same object.
        int newMapping$$19 = identityCollection$$1 .reserve();
        RatingAnswersResponse ratingAnswersResponse$$3 = new RatingAnswersResponse();
        identityCollection$$1 .put(newMapping$$19, ratingAnswersResponse$$3);
        ratingAnswersResponse$$3 .mData = RatingAnswersResponse$Data$$Parcelable.read(parcel$$1, identityCollection$$1);
        ratingAnswersResponse$$3.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel$$1);
        ratingAnswersResponse$$3 .mStatus = parcel$$1 .readString();
        ratingAnswersResponse$$3 .mProvisioning = Provisioning$$Parcelable.read(parcel$$1, identityCollection$$1);
        ratingAnswersResponse$$3 .mMessage = parcel$$1 .readString();
        ratingAnswersResponse$$3 .mErrorCode = parcel$$1 .readString();
        ratingAnswersResponse$$4 = ratingAnswersResponse$$3;
        // Also stored under the key read at the start, so a later back-reference to that key in
        // this pass returns this instance.
        identityCollection$$1 .put(mapping$$2, ratingAnswersResponse$$4);
        return ratingAnswersResponse$$4;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return  0;
    }

}

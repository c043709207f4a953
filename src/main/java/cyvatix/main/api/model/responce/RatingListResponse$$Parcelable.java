/*
 * Converts a RatingListResponse to and from a Parcel. writeToParcel and the CREATOR each start a
 * new IdentityCollection and pass it to the static write or read. Those methods hand mData to
 * RatingListResponse$Data$$Parcelable and the provisioning to Provisioning$$Parcelable, and write
 * the remaining inherited fields directly. Since every nested call shares one collection, an
 * object reachable twice is stored once and comes back as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RatingListResponse$$Parcelable
    implements Parcelable, ParcelWrapper<RatingListResponse>
{

    public static final Parcelable.Creator<RatingListResponse$$Parcelable> CREATOR
        = new Parcelable.Creator<RatingListResponse$$Parcelable>() {


        // A fresh IdentityCollection here keeps keys from another parcel from being reused.
        @Override
        public RatingListResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new RatingListResponse$$Parcelable(RatingListResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RatingListResponse$$Parcelable[] newArray(int size) {
            return new RatingListResponse$$Parcelable[size] ;
        }

    };
    private RatingListResponse ratingListResponse$$0;

    public RatingListResponse$$Parcelable(RatingListResponse ratingListResponse$$2) {
        ratingListResponse$$0 = ratingListResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RatingListResponse$$Parcelable.write(ratingListResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RatingListResponse ratingListResponse$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // A result other than -1 means the response was already written in this pass, so just its
        // key is emitted.
        int mapping$$0 = identityCollection$$0 .getKey(ratingListResponse$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            // The key is written before any field because read takes it first to decide between a
            // back-reference and a full object.
            parcel$$0 .writeInt(identityCollection$$0 .put(ratingListResponse$$1));
            // Data comes first, then error data, status, provisioning, message and error code.
            // read takes them in exactly this sequence, and reordering either side misreads every
            // field that follows.
            RatingListResponse$Data$$Parcelable.write(ratingListResponse$$1 .mData, parcel$$0, flags$$0, identityCollection$$0);
            (new JsonObjectParcelConverter()).toParcel(ratingListResponse$$1 .mErrorData, parcel$$0);
            parcel$$0 .writeString(ratingListResponse$$1 .mStatus);
            Provisioning$$Parcelable.write(ratingListResponse$$1 .mProvisioning, parcel$$0, flags$$0, identityCollection$$0);
            parcel$$0 .writeString(ratingListResponse$$1 .mMessage);
            parcel$$0 .writeString(ratingListResponse$$1 .mErrorCode);
        }
    }

    @Override
    public RatingListResponse getParcel() {
        return ratingListResponse$$0;
    }

    public static RatingListResponse read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        RatingListResponse ratingListResponse$$4;
        int mapping$$2 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$2)) {
            if (identityCollection$$1 .isReserved(mapping$$2)) {
                // Hitting a reserved key means the object was claimed but has no instance yet, so
                // reading cannot continue.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingListResponse)identityCollection$$1 .get(mapping$$2);
        }
        // Reserving and storing the bare instance first lets nested reads that point back to this
        // response resolve to it.
        int newMapping$$19 = identityCollection$$1 .reserve();
        RatingListResponse ratingListResponse$$3 = new RatingListResponse();
        identityCollection$$1 .put(newMapping$$19, ratingListResponse$$3);
        // The same collection is passed down so that Data and its ratings join the identity
        // bookkeeping for this pass.
        ratingListResponse$$3 .mData = RatingListResponse$Data$$Parcelable.read(parcel$$1, identityCollection$$1);
        ratingListResponse$$3.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel$$1);
        ratingListResponse$$3 .mStatus = parcel$$1 .readString();
        ratingListResponse$$3 .mProvisioning = Provisioning$$Parcelable.read(parcel$$1, identityCollection$$1);
        ratingListResponse$$3 .mMessage = parcel$$1 .readString();
        ratingListResponse$$3 .mErrorCode = parcel$$1 .readString();
        ratingListResponse$$4 = ratingListResponse$$3;
        // Filed again under the key read at the start, which is the key later back-references in
        // this pass carry.
        identityCollection$$1 .put(mapping$$2, ratingListResponse$$4);
        return ratingListResponse$$4;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written.
        return  0;
    }

}

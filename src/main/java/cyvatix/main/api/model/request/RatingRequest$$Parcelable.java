/*
 * Carries a RatingRequest through an Android Parcel for Parceler, with the same identity scheme as
 * the other request wrappers: the static write and read share an IdentityCollection, so a repeated
 * instance is stored only once. After the identity int, the layout is the action name, then
 * quality, service and delivery time, then the comment string. Each score is a marker int,
 * followed by its float only when the score is present.
 */
package cyvatix.main.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a RatingRequest in field order: the action by name, the three scores each
 * behind a presence marker, then the comment. The read order must match write() exactly.
 */
public class RatingRequest$$Parcelable
        implements Parcelable, ParcelWrapper<RatingRequest> {

    private RatingRequest ratingRequest$$0;

    public RatingRequest$$Parcelable(RatingRequest ratingRequest$$2) {
        ratingRequest$$0 = ratingRequest$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(ratingRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Takes the collection for the whole parcel; a first occurrence gets a fresh identity from
     * put, and its fields follow it.
     */
    public static void write(RatingRequest ratingRequest$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(ratingRequest$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityMap$$0.put(ratingRequest$$1));
            RatingRequest.Action action$$0 = ratingRequest$$1.mAction;
            // Stored by constant name, not ordinal, so reordering the Action constants keeps the
            // layout readable, while renaming one makes valueOf fail on read.
            parcel$$1.writeString(action$$0 == null ? null : action$$0.name());
            // Each nullable score gets a marker first, -1 for null or 1 for present, and then its
            // value.
            if (ratingRequest$$1.mQuality == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(ratingRequest$$1.mQuality);
            }
            if (ratingRequest$$1.mService == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(ratingRequest$$1.mService);
            }
            if (ratingRequest$$1.mDeliveryTime == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeFloat(ratingRequest$$1.mDeliveryTime);
            }
            // A null comment is written as a null string and comes back as null from readString.
            parcel$$1.writeString(ratingRequest$$1.mComment);
        }
    }

    @Override
    public RatingRequest getParcel() {
        return ratingRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RatingRequest$$Parcelable> CREATOR = new Parcelable.Creator<RatingRequest$$Parcelable>() {
        @Override
        public RatingRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RatingRequest$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RatingRequest$$Parcelable[] newArray(int size) {
            return new RatingRequest$$Parcelable[size];
        }
    };

    /**
     * Returns the earlier object for an identity already read; otherwise builds a new one from the
     * values that follow.
     */
    public static RatingRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RatingRequest) identityMap$$1.get(identity$$1);
        } else {
            int reservation$$0 = identityMap$$1.reserve();
            String actionName$$0 = parcel$$3.readString();
            // The object is created from the action alone before its scores are read, so it
            // already sits in its reserved slot while they are filled in.
            RatingRequest ratingRequest$$3 = new RatingRequest(
                    actionName$$0 == null ? null : Enum.valueOf(RatingRequest.Action.class, actionName$$0));
            identityMap$$1.put(reservation$$0, ratingRequest$$3);
            // The marker is read first and the float only when the marker is not negative: marker
            // 1 followed by 4.5 gives 4.5, while marker -1 consumes nothing more and gives null.
            ratingRequest$$3.mQuality = parcel$$3.readInt() < 0 ? null : parcel$$3.readFloat();
            ratingRequest$$3.mService = parcel$$3.readInt() < 0 ? null : parcel$$3.readFloat();
            ratingRequest$$3.mDeliveryTime = parcel$$3.readInt() < 0 ? null : parcel$$3.readFloat();
            ratingRequest$$3.mComment = parcel$$3.readString();
            // The written identity is mapped to the object only after every field is filled.
            identityMap$$1.put(identity$$1, ratingRequest$$3);
            return ratingRequest$$3;
        }
    }
}

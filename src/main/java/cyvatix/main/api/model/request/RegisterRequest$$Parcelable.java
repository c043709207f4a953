/*
 * Carries a RegisterRequest through an Android Parcel for Parceler. The static write and read take
 * a shared IdentityCollection, so an instance met twice in one parcel is written once as a number
 * and read back as the same object. writeToParcel and CREATOR start a new collection for each
 * parcel. After the identity int come six strings: email, email repeat, password, password repeat,
 * first name and last name.
 */
package cyvatix.main.api.model.request;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Writes and reads a RegisterRequest as its six strings in field order; read() rebuilds it through
 * the Builder in that same order.
 */
public class RegisterRequest$$Parcelable
        implements Parcelable, ParcelWrapper<RegisterRequest> {

    /**
     * The request that writeToParcel passes to write() and that getParcel() returns.
     */
    private RegisterRequest registerRequest$$0;

    public RegisterRequest$$Parcelable(RegisterRequest registerRequest$$2) {
        registerRequest$$0 = registerRequest$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(registerRequest$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(RegisterRequest registerRequest$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // A known instance is written as its identity number alone.
        int identity$$0 = identityMap$$0.getKey(registerRequest$$1);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // On an instance's first write, its new identity goes first and the fields follow;
            // writeString accepts null, so unset fields are carried as null.
            parcel$$1.writeInt(identityMap$$0.put(registerRequest$$1));
            // All six values are strings, so swapping two of these lines without swapping the
            // matching builder calls in read() would silently put one value in another's field.
            parcel$$1.writeString(registerRequest$$1.mEmail);
            parcel$$1.writeString(registerRequest$$1.mEmailRepeat);
            parcel$$1.writeString(registerRequest$$1.mPassword);
            parcel$$1.writeString(registerRequest$$1.mPasswordRepeat);
            parcel$$1.writeString(registerRequest$$1.mFirstName);
            parcel$$1.writeString(registerRequest$$1.mLastName);
        }
    }

    @Override
    public RegisterRequest getParcel() {
        return registerRequest$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RegisterRequest$$Parcelable> CREATOR = new Parcelable.Creator<RegisterRequest$$Parcelable>() {
        @Override
        public RegisterRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new RegisterRequest$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public RegisterRequest$$Parcelable[] newArray(int size) {
            return new RegisterRequest$$Parcelable[size];
        }
    };

    /**
     * Returns the object already built for a known identity; an identity that is only reserved
     * throws, because the object it names is not finished.
     */
    public static RegisterRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$3.readInt();
        if (identityMap$$1.containsKey(identity$$1)) {
            if (identityMap$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisterRequest) identityMap$$1.get(identity$$1);
        } else {
            // Reserves a slot before the builder runs; the slot is filled once build() has made
            // the object.
            int reservation$$0 = identityMap$$1.reserve();
            // The builder calls run top to bottom, so each string is read in the order write() put
            // it.
            RegisterRequest registerRequest$$3 = new RegisterRequest.Builder()
                    .email(parcel$$3.readString())
                    .emailRepeat(parcel$$3.readString())
                    .password(parcel$$3.readString())
                    .passwordRepeat(parcel$$3.readString())
                    .firstName(parcel$$3.readString())
                    .lastName(parcel$$3.readString())
                    .build();
            identityMap$$1.put(reservation$$0, registerRequest$$3);
            // Maps the identity read from the parcel to the new object, so later references in the
            // same parcel return it.
            identityMap$$1.put(identity$$1, registerRequest$$3);
            return registerRequest$$3;
        }
    }
}

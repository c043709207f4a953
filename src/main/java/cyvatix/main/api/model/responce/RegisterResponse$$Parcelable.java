/*
 * Converts a RegisterResponse to and from a Parcel. Because RegisterResponse adds nothing to
 * LoginResponse, its mData is written and read through LoginResponse$Data$$Parcelable. The
 * inherited status, message and error fields are written directly. writeToParcel and the CREATOR
 * each open a new IdentityCollection, and the static write and read share it with the nested
 * wrappers so that a repeated object is stored once.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegisterResponse$$Parcelable
    implements Parcelable, ParcelWrapper<RegisterResponse>
{

    public static final Parcelable.Creator<RegisterResponse$$Parcelable> CREATOR
        = new Parcelable.Creator<RegisterResponse$$Parcelable>() {


        @Override
        public RegisterResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new RegisterResponse$$Parcelable(RegisterResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RegisterResponse$$Parcelable[] newArray(int size) {
            return new RegisterResponse$$Parcelable[size] ;
        }

    };
    private RegisterResponse registerResponse$$0;

    public RegisterResponse$$Parcelable(RegisterResponse registerResponse$$2) {
        registerResponse$$0 = registerResponse$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RegisterResponse$$Parcelable.write(registerResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(RegisterResponse registerResponse$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identityCollection$$0) {
        // -1 means not yet written in this pass; any other key is written alone as a
        // back-reference.
        int mapping$$0 = identityCollection$$0 .getKey(registerResponse$$1);
        if (mapping$$0 != -1) {
            parcel$$0 .writeInt(mapping$$0);
        } else {
            // The key returned by put is written first; read takes it first to tell a new object
            // from a repeat.
            parcel$$0 .writeInt(identityCollection$$0 .put(registerResponse$$1));
            // This field sequence is the parcel layout and must be mirrored exactly by read.
            LoginResponse$Data$$Parcelable.write(registerResponse$$1 .mData, parcel$$0, flags$$0, identityCollection$$0);
            (new JsonObjectParcelConverter()).toParcel(registerResponse$$1 .mErrorData, parcel$$0);
            parcel$$0 .writeString(registerResponse$$1 .mStatus);
            Provisioning$$Parcelable.write(registerResponse$$1 .mProvisioning, parcel$$0, flags$$0, identityCollection$$0);
            parcel$$0 .writeString(registerResponse$$1 .mMessage);
            parcel$$0 .writeString(registerResponse$$1 .mErrorCode);
        }
    }

    @Override
    public RegisterResponse getParcel() {
        return registerResponse$$0;
    }

    public static RegisterResponse read(Parcel parcel$$1, IdentityCollection identityCollection$$1) {
        RegisterResponse registerResponse$$4;
        int mapping$$2 = parcel$$1 .readInt();
        if (identityCollection$$1 .containsKey(mapping$$2)) {
            // Refuses a key that is reserved but not yet filled in, rather than returning nothing.
            if (identityCollection$$1 .isReserved(mapping$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegisterResponse)identityCollection$$1 .get(mapping$$2);
        }
        // The instance is registered before nested reads so that references back to it resolve.
        int newMapping$$19 = identityCollection$$1 .reserve();
        RegisterResponse registerResponse$$3 = new RegisterResponse();
        identityCollection$$1 .put(newMapping$$19, registerResponse$$3);
        // mData uses the LoginResponse data reader, the same type that write used.
        registerResponse$$3 .mData = LoginResponse$Data$$Parcelable.read(parcel$$1, identityCollection$$1);
        registerResponse$$3.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel$$1);
        registerResponse$$3 .mStatus = parcel$$1 .readString();
        registerResponse$$3 .mProvisioning = Provisioning$$Parcelable.read(parcel$$1, identityCollection$$1);
        registerResponse$$3 .mMessage = parcel$$1 .readString();
        registerResponse$$3 .mErrorCode = parcel$$1 .readString();
        registerResponse$$4 = registerResponse$$3;
        // Filed under the key read at the start as well, for later back-references in this pass.
        identityCollection$$1 .put(mapping$$2, registerResponse$$4);
        return registerResponse$$4;
    }

    @Override
    public int describeContents() {
        return  0;
    }

}

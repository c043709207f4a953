/*
 * Flattens a LoginResponse into an Android Parcel and rebuilds it. The Parceler IdentityCollection
 * makes sure an object reached twice in one pass is written once and is later referenced by its
 * integer key. writeToParcel and the CREATOR each start a fresh collection and then call the
 * static write or read. These pass the same collection on to the Data and Provisioning helpers,
 * and error data goes through JsonObjectParcelConverter. The Parcel carries no field names, so
 * read must consume the fields in exactly the order write emits them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginResponse$$Parcelable
    implements Parcelable, ParcelWrapper<LoginResponse>
{

  private LoginResponse loginResponse$$0;

  public LoginResponse$$Parcelable(LoginResponse loginResponse$$2) {
    loginResponse$$0 = loginResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(loginResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the object's key first. If the collection already holds this object, only the key is
   * written. Otherwise a new key is added and the fields follow in this order: data, error data,
   * status, provisioning, message, error code.
   */
  public static void write(LoginResponse loginResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(loginResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(loginResponse$$1));
      LoginResponse$Data$$Parcelable.write(loginResponse$$1.mData, parcel$$1, flags, identityMap$$0);
      new JsonObjectParcelConverter().toParcel(loginResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(loginResponse$$1.mStatus);
      Provisioning$$Parcelable.write(loginResponse$$1.mProvisioning, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(loginResponse$$1.mMessage);
      parcel$$1.writeString(loginResponse$$1.mErrorCode);
    }
  }

  @Override
  public LoginResponse getParcel() {
    return loginResponse$$0;
  }

  public static final Parcelable.Creator<LoginResponse$$Parcelable> CREATOR = new Parcelable.Creator<LoginResponse$$Parcelable>() {
    public LoginResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new LoginResponse$$Parcelable(LoginResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public LoginResponse$$Parcelable[] newArray(int size) {
      return new LoginResponse$$Parcelable[size];
    }
  };

  /**
   * Mirrors write. A key that is already finished returns the earlier instance, and a key that is
   * still reserved ends in ParcelerRuntimeException. For a new key, the empty response is stored
   * under a reserved slot before its fields are read, so nested reads that share the collection
   * can see it. After all six fields are read, it is filed under the parcel's key.
   */
  public static LoginResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (LoginResponse) identityMap$$1.get(identity$$1);
      }
    } else {
      int key$$0 = identityMap$$1.reserve();
      LoginResponse loginResponse$$3 = new LoginResponse();
      identityMap$$1.put(key$$0, loginResponse$$3);
      loginResponse$$3.mData = LoginResponse$Data$$Parcelable.read(parcel$$3, identityMap$$1);
      (loginResponse$$3).mErrorData = new JsonObjectParcelConverter().fromParcel(parcel$$3);
      loginResponse$$3.mStatus = parcel$$3.readString();
      loginResponse$$3.mProvisioning = Provisioning$$Parcelable.read(parcel$$3, identityMap$$1);
      loginResponse$$3.mMessage = parcel$$3.readString();
      loginResponse$$3.mErrorCode = parcel$$3.readString();
      identityMap$$1.put(identity$$1, loginResponse$$3);
      return loginResponse$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}

/*
 * Parcels LoginResponse.Data, the pair of user and session id, with the same key-then-fields
 * scheme as the response wrapper. It shares the caller's IdentityCollection, so a User already
 * written elsewhere in the same pass becomes a single key.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.User$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoginResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<LoginResponse.Data>
{

  private LoginResponse.Data data$$0;

  public LoginResponse$Data$$Parcelable(LoginResponse.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(data$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes the object's key. Only on a first sighting does it then write the User through
   * User$$Parcelable and the session id string, and read expects that same order.
   */
  public static void write(LoginResponse.Data data$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(data$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(data$$1));
      User$$Parcelable.write(data$$1.mUser, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(data$$1.mSessionId);
    }
  }

  @Override
  public LoginResponse.Data getParcel() {
    return data$$0;
  }

  /**
   * Android calls createFromParcel, which starts a new collection, so keys never carry over
   * between separate unparcel calls.
   */
  public static final Parcelable.Creator<LoginResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<LoginResponse$Data$$Parcelable>() {
    public LoginResponse$Data$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new LoginResponse$Data$$Parcelable(LoginResponse$Data$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public LoginResponse$Data$$Parcelable[] newArray(int size) {
      return new LoginResponse$Data$$Parcelable[size];
    }
  };

  /**
   * Reads the key. A finished key returns the stored instance and a reserved one throws. Otherwise
   * a new Data is registered under a reserved key before its User is read, and is then filed under
   * the parcel's key.
   */
  public static LoginResponse.Data read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (LoginResponse.Data) identityMap$$1.get(identity$$1);
      }
    } else {
      int key$$0 = identityMap$$1.reserve();
      LoginResponse.Data data$$3 = new LoginResponse.Data();
      identityMap$$1.put(key$$0, data$$3);
      data$$3.mUser = User$$Parcelable.read(parcel$$3, identityMap$$1);
      data$$3.mSessionId = parcel$$3.readString();
      identityMap$$1.put(identity$$1, data$$3);
      return data$$3;
    }
  }

  /**
   * Returns 0, so no special objects such as file descriptors are flagged in the contents.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}

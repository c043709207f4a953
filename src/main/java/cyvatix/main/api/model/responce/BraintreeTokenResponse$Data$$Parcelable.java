/*
 * Moves a BraintreeTokenResponse.Data, which holds a single token string, through an Android
 * Parcel. It writes an identity int followed by the token, or only the identity if this instance
 * was already written in the same pass. Read reverses this, reusing the IdentityCollection passed
 * down by the enclosing response.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BraintreeTokenResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<BraintreeTokenResponse.Data> {

  private BraintreeTokenResponse.Data data$$0;

  public BraintreeTokenResponse$Data$$Parcelable(BraintreeTokenResponse.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(data$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Example: the first write in a fresh pass emits a new identity and then the token. Writing the
   * same instance again with that collection emits only the identity.
   */
  public static void write(BraintreeTokenResponse.Data data$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(data$$1);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(data$$1));
      parcel$$3.writeString(data$$1.mToken);
    }
  }

  @Override
  public BraintreeTokenResponse.Data getParcel() {
    return data$$0;
  }

  public static BraintreeTokenResponse.Data read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$5.readInt();
    // A repeated identity yields the instance already rebuilt; a merely reserved one triggers
    // ParcelerRuntimeException.
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BraintreeTokenResponse.Data) identityMap$$4.get(identity$$4);
    }
    // The new Data is registered before the token is read and again under the parcel's identity,
    // so later references to that number return it.
    int key$$2 = identityMap$$4.reserve();
    BraintreeTokenResponse.Data data$$3 = new BraintreeTokenResponse.Data();
    identityMap$$4.put(key$$2, data$$3);
    data$$3.mToken = parcel$$5.readString();
    identityMap$$4.put(identity$$4, data$$3);
    return data$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android's required CREATOR, used when this Data is parcelled on its own rather than inside a
   * response; it starts a fresh IdentityCollection.
   */
  public static final Parcelable.Creator<BraintreeTokenResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<BraintreeTokenResponse$Data$$Parcelable>() {
    @Override
    public BraintreeTokenResponse$Data$$Parcelable createFromParcel(Parcel parcel$$11) {
      return new BraintreeTokenResponse$Data$$Parcelable(read(parcel$$11, new IdentityCollection()));
    }

    @Override
    public BraintreeTokenResponse$Data$$Parcelable[] newArray(int size$$2) {
      return new BraintreeTokenResponse$Data$$Parcelable[size$$2];
    }
  };
}

/*
 * Carries a BraintreeTokenResponse through an Android Parcel: its nested Data record first, then
 * the inherited error data, status, provisioning, message and error code. writeToParcel and
 * CREATOR each start a new IdentityCollection. That collection is threaded through the static
 * write or read into the Data and Provisioning helpers, so identity numbers are shared across one
 * pass. Read must consume values in the exact order write emits them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BraintreeTokenResponse$$Parcelable implements Parcelable, ParcelWrapper<BraintreeTokenResponse> {

  private BraintreeTokenResponse braintreeTokenResponse$$0;

  public BraintreeTokenResponse$$Parcelable(BraintreeTokenResponse braintreeTokenResponse$$1) {
    braintreeTokenResponse$$0 = braintreeTokenResponse$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(braintreeTokenResponse$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A first-seen response emits its new identity and then its fields. A response already seen in
   * this pass emits only its identity.
   */
  public static void write(BraintreeTokenResponse braintreeTokenResponse$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(braintreeTokenResponse$$2);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(braintreeTokenResponse$$2));
      // Data is written first, so read must read it first. Passing identityMap$$1 keeps its
      // identity numbers in the same sequence as this object's.
      cyvatix.main.api.model.responce.BraintreeTokenResponse$Data$$Parcelable.write(braintreeTokenResponse$$2.mData, parcel$$3, flags, identityMap$$1);
      // Parcel has no writer for a Gson JsonObject, so the error data goes through
      // JsonObjectParcelConverter, and read uses the same converter at the same position.
      new JsonObjectParcelConverter().toParcel(braintreeTokenResponse$$2.mErrorData, parcel$$3);
      parcel$$3.writeString(braintreeTokenResponse$$2.mStatus);
      cyvatix.main.api.model.Provisioning$$Parcelable.write(braintreeTokenResponse$$2.mProvisioning, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(braintreeTokenResponse$$2.mMessage);
      parcel$$3.writeString(braintreeTokenResponse$$2.mErrorCode);
    }
  }

  @Override
  public BraintreeTokenResponse getParcel() {
    return braintreeTokenResponse$$0;
  }

  /**
   * Mirrors write field by field. Changing the order on either side makes later strings and
   * records read from the wrong place.
   */
  public static BraintreeTokenResponse read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$5.readInt();
    // A known identity returns the object built earlier in this read. If that identity is only
    // reserved, deserialisation stops with ParcelerRuntimeException.
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BraintreeTokenResponse) identityMap$$4.get(identity$$4);
    }
    // Registering the empty response before reading Data and Provisioning lets any nested
    // reference back to it resolve to this instance.
    int key$$2 = identityMap$$4.reserve();
    BraintreeTokenResponse braintreeTokenResponse$$3 = new BraintreeTokenResponse();
    identityMap$$4.put(key$$2, braintreeTokenResponse$$3);
    cyvatix.main.api.model.responce.BraintreeTokenResponse.Data mData$$1;
    mData$$1 = cyvatix.main.api.model.responce.BraintreeTokenResponse$Data$$Parcelable.read(parcel$$5, identityMap$$4);
    braintreeTokenResponse$$3.mData = mData$$1;
    com.google.gson.JsonObject mErrorData$$1;
    mErrorData$$1 = new JsonObjectParcelConverter().fromParcel(parcel$$5);
    braintreeTokenResponse$$3.mErrorData = mErrorData$$1;
    braintreeTokenResponse$$3.mStatus = parcel$$5.readString();
    cyvatix.main.api.model.Provisioning mProvisioning$$1;
    mProvisioning$$1 = cyvatix.main.api.model.Provisioning$$Parcelable.read(parcel$$5, identityMap$$4);
    braintreeTokenResponse$$3.mProvisioning = mProvisioning$$1;
    braintreeTokenResponse$$3.mMessage = parcel$$5.readString();
    braintreeTokenResponse$$3.mErrorCode = parcel$$5.readString();
    // Stores the finished object under the identity read from the parcel, for later references to
    // that number.
    identityMap$$4.put(identity$$4, braintreeTokenResponse$$3);
    return braintreeTokenResponse$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android's required public static CREATOR; each rebuild begins with a fresh IdentityCollection
   * so numbers from other parcels never collide.
   */
  public static final Parcelable.Creator<BraintreeTokenResponse$$Parcelable> CREATOR = new Parcelable.Creator<BraintreeTokenResponse$$Parcelable>() {
    @Override
    public BraintreeTokenResponse$$Parcelable createFromParcel(Parcel parcel$$11) {
      return new BraintreeTokenResponse$$Parcelable(read(parcel$$11, new IdentityCollection()));
    }

    @Override
    public BraintreeTokenResponse$$Parcelable[] newArray(int size$$2) {
      return new BraintreeTokenResponse$$Parcelable[size$$2];
    }
  };
}

/*
 * Flattens an AddressListResponse into an Android Parcel and rebuilds it. It covers the address
 * list and also the status, message, error code, error data and provisioning fields inherited from
 * BasicResponse. writeToParcel and CREATOR each open a new IdentityCollection and pass it through
 * the static write or read into the Address and Provisioning helpers. JsonObjectParcelConverter
 * handles the error object. Both sides must consume values in exactly the same sequence.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressListResponse$$Parcelable implements Parcelable, ParcelWrapper<AddressListResponse> {

  private AddressListResponse addressListResponse$$0;

  public AddressListResponse$$Parcelable(AddressListResponse addressListResponse$$1) {
    addressListResponse$$0 = addressListResponse$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(addressListResponse$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A first-seen response is written as its identity, the address count or -1, each address, the
   * error data through JsonObjectParcelConverter, status, provisioning, message and error code.
   * Example: status "ok" with three addresses gives id, 3, three address records, the encoded
   * error data, "ok", the provisioning record, the message, then the error code.
   */
  public static void write(AddressListResponse addressListResponse$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(addressListResponse$$2);
    // Already written in this pass: only the earlier identity goes out, and read maps it back to
    // the same object.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(addressListResponse$$2));
      // -1 marks a null list so read restores null; an empty list is written as 0 and comes back
      // as an empty list.
      if (addressListResponse$$2.mAddresses == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(addressListResponse$$2.mAddresses.size());
        for (cyvatix.main.api.model.Address object$$2 : addressListResponse$$2.mAddresses) {
          cyvatix.main.api.model.Address$$Parcelable.write(object$$2, parcel$$3, flags, identityMap$$1);
        }
      }
      // The inherited fields follow the list in a fixed order that read repeats. The Gson
      // JsonObject goes through a converter because Parcel has no writer for that type.
      new JsonObjectParcelConverter().toParcel(addressListResponse$$2.mErrorData, parcel$$3);
      parcel$$3.writeString(addressListResponse$$2.mStatus);
      // Provisioning is written with the same identity collection as the addresses, so identity
      // numbers stay consistent across the whole pass.
      cyvatix.main.api.model.Provisioning$$Parcelable.write(addressListResponse$$2.mProvisioning, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(addressListResponse$$2.mMessage);
      parcel$$3.writeString(addressListResponse$$2.mErrorCode);
    }
  }

  @Override
  public AddressListResponse getParcel() {
    return addressListResponse$$0;
  }

  /**
   * Reads back what write produced, in the same order. Reordering either side shifts every later
   * field.
   */
  public static AddressListResponse read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$5.readInt();
    // A repeated identity returns the object already rebuilt in this read. If that identity is
    // still only reserved, a ParcelerRuntimeException is thrown instead of looping.
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AddressListResponse) identityMap$$4.get(identity$$4);
    }
    // The response is registered before its addresses and provisioning are read, so a nested
    // record that refers back to it by identity gets this instance.
    int key$$2 = identityMap$$4.reserve();
    AddressListResponse addressListResponse$$3 = new AddressListResponse();
    identityMap$$4.put(key$$2, addressListResponse$$3);
    ArrayList<cyvatix.main.api.model.Address> arrayList$$0;
    int length$$0 = parcel$$5.readInt();
    // Negative length means the list was null when written.
    if (length$$0 < 0) {
      arrayList$$0 = null;
    } else {
      arrayList$$0 = new ArrayList<cyvatix.main.api.model.Address>(length$$0);
      for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
        arrayList$$0.add(cyvatix.main.api.model.Address$$Parcelable.read(parcel$$5, identityMap$$4));
      }
    }
    addressListResponse$$3.mAddresses = arrayList$$0;
    com.google.gson.JsonObject mErrorData$$1;
    mErrorData$$1 = new JsonObjectParcelConverter().fromParcel(parcel$$5);
    addressListResponse$$3.mErrorData = mErrorData$$1;
    addressListResponse$$3.mStatus = parcel$$5.readString();
    cyvatix.main.api.model.Provisioning mProvisioning$$1;
    mProvisioning$$1 = cyvatix.main.api.model.Provisioning$$Parcelable.read(parcel$$5, identityMap$$4);
    addressListResponse$$3.mProvisioning = mProvisioning$$1;
    addressListResponse$$3.mMessage = parcel$$5.readString();
    addressListResponse$$3.mErrorCode = parcel$$5.readString();
    // Stores the finished object under the identity read from the parcel for any later reference
    // to that number.
    identityMap$$4.put(identity$$4, addressListResponse$$3);
    return addressListResponse$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android's required public static CREATOR; every rebuild starts a fresh IdentityCollection.
   */
  public static final Parcelable.Creator<AddressListResponse$$Parcelable> CREATOR = new Parcelable.Creator<AddressListResponse$$Parcelable>() {
    @Override
    public AddressListResponse$$Parcelable createFromParcel(Parcel parcel$$11) {
      return new AddressListResponse$$Parcelable(read(parcel$$11, new IdentityCollection()));
    }

    @Override
    public AddressListResponse$$Parcelable[] newArray(int size$$2) {
      return new AddressListResponse$$Parcelable[size$$2];
    }
  };
}

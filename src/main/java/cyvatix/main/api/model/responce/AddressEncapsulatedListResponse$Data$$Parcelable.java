/*
 * Carries an AddressEncapsulatedListResponse.Data through an Android Parcel. It flattens the Data
 * into ints and nested address records, then rebuilds it by reading them back in the same order.
 * Writing runs from writeToParcel into the static write. Reading runs from CREATOR into the static
 * read. Each top-level pass opens its own IdentityCollection and hands it to the nested
 * Address$$Parcelable calls, so an instance already seen in that pass is written only as its
 * identity number.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AddressEncapsulatedListResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<AddressEncapsulatedListResponse.Data> {

  private AddressEncapsulatedListResponse.Data data$$0;

  public AddressEncapsulatedListResponse$Data$$Parcelable(AddressEncapsulatedListResponse.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(data$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * Layout of a first-seen Data: its identity int, then the address count (or -1 for a null list),
   * then each address record. Example: two addresses give id, 2, address one, address two. An
   * empty list gives id, 0 and nothing more, so read can tell an empty list from a null one.
   */
  public static void write(AddressEncapsulatedListResponse.Data data$$1, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(data$$1);
    // This Data was already written in this pass, so only the earlier identity is emitted and read
    // can return the same object.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(data$$1));
      if (data$$1.mAddresses == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(data$$1.mAddresses.size());
        for (cyvatix.main.api.model.Address object$$2 : data$$1.mAddresses) {
          cyvatix.main.api.model.Address$$Parcelable.write(object$$2, parcel$$3, flags, identityMap$$1);
        }
      }
    }
  }

  @Override
  public AddressEncapsulatedListResponse.Data getParcel() {
    return data$$0;
  }

  /**
   * Mirrors write step for step. A change to the order on one side must be made on the other, or
   * every later value is read from the wrong place.
   */
  public static AddressEncapsulatedListResponse.Data read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$5.readInt();
    // An identity already seen in this read either resolves to the object built earlier or, if it
    // is still only reserved, stops with ParcelerRuntimeException instead of recursing.
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (AddressEncapsulatedListResponse.Data) identityMap$$4.get(identity$$4);
    }
    // The new object is registered before its addresses are read, so a nested record that points
    // back to it by identity finds this instance.
    int key$$2 = identityMap$$4.reserve();
    AddressEncapsulatedListResponse.Data data$$3 = new AddressEncapsulatedListResponse.Data();
    identityMap$$4.put(key$$2, data$$3);
    ArrayList<cyvatix.main.api.model.Address> arrayList$$0;
    int length$$0 = parcel$$5.readInt();
    // -1 was written for a null list; null is restored rather than an empty list.
    if (length$$0 < 0) {
      arrayList$$0 = null;
    } else {
      arrayList$$0 = new ArrayList<cyvatix.main.api.model.Address>(length$$0);
      for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
        arrayList$$0.add(cyvatix.main.api.model.Address$$Parcelable.read(parcel$$5, identityMap$$4));
      }
    }
    data$$3.mAddresses = arrayList$$0;
    // Records the object under the identity taken from the parcel, so later references to that
    // number in this read return it.
    identityMap$$4.put(identity$$4, data$$3);
    return data$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android finds this public static CREATOR field to rebuild the wrapper; each call starts a
   * fresh IdentityCollection so identities from another parcel never match.
   */
  public static final Parcelable.Creator<AddressEncapsulatedListResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<AddressEncapsulatedListResponse$Data$$Parcelable>() {
    @Override
    public AddressEncapsulatedListResponse$Data$$Parcelable createFromParcel(Parcel parcel$$11) {
      return new AddressEncapsulatedListResponse$Data$$Parcelable(read(parcel$$11, new IdentityCollection()));
    }

    @Override
    public AddressEncapsulatedListResponse$Data$$Parcelable[] newArray(int size$$2) {
      return new AddressEncapsulatedListResponse$Data$$Parcelable[size$$2];
    }
  };
}

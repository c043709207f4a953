/*
 * Moves the coupon result, a single discount number, through a Parcel. For an instance not yet
 * seen in the pass, write emits an identity key followed by the discount as a double; read takes
 * the key and the double in that order. The response wrapper calls the static methods with its
 * shared IdentityCollection, while writeToParcel and CREATOR start a fresh one.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ValidateCouponResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.ValidateCouponResponse.Data> {

  private cyvatix.main.api.model.responce.ValidateCouponResponse.Data data$$0;

  public ValidateCouponResponse$Data$$Parcelable(
      cyvatix.main.api.model.responce.ValidateCouponResponse.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // A fresh collection limits key sharing to this one write.
    write(data$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      final cyvatix.main.api.model.responce.ValidateCouponResponse.Data data$$1,
      android.os.Parcel parcel$$1, final int flags, org.parceler.IdentityCollection identity$$1) {
    int key$$0 = identity$$1.getKey(data$$1);
    // Already written in this pass, so only the key is emitted.
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // Registers the instance so later references to it in the pass write only a key.
      key$$0 = identity$$1.put(data$$1);
      parcel$$1.writeInt(key$$0);
      // The field is a primitive double, so it is written raw with no null marker.
      parcel$$1.writeDouble(data$$1.mDiscount);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.ValidateCouponResponse.Data getParcel() {
    return data$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.ValidateCouponResponse.Data read(
      android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // Reads the identity key first, matching write.
    int key$$1 = parcel$$3.readInt();
    if (identity$$2.containsKey(key$$1)) {
      // Present but only reserved means no completed object exists for this key, so reading
      // throws.
      if (identity$$2.isReserved(key$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.ValidateCouponResponse.Data) identity$$2.get(key$$1);
    }
    // Reserves a slot and registers the empty data object before reading its field.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.ValidateCouponResponse.Data data$$3
        = new cyvatix.main.api.model
          .responce.ValidateCouponResponse.Data();
    identity$$2.put(reservation$$0, data$$3);
    // readDouble pairs with writeDouble, so the value comes back bit for bit; a discount of 0.15
    // returns as 0.15.
    data$$3.mDiscount = parcel$$3.readDouble();
    // Binds the parcel key so later references in the pass resolve to this object.
    identity$$2.put(key$$1, data$$3);
    return data$$3;
  }

  public static final Parcelable.Creator<ValidateCouponResponse$Data$$Parcelable> CREATOR
      = new Parcelable.Creator<ValidateCouponResponse$Data$$Parcelable>() {
    @Override
    public ValidateCouponResponse$Data$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // A standalone unparcel uses its own IdentityCollection.
      return new cyvatix.main.api.model.responce
          .ValidateCouponResponse$Data$$Parcelable(read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public ValidateCouponResponse$Data$$Parcelable[] newArray(int size) {
      return new ValidateCouponResponse$Data$$Parcelable[size];
    }
  };
}

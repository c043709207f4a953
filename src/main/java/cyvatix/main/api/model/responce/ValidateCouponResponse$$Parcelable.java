/*
 * Wraps a ValidateCouponResponse so it can cross a Parcel. For an instance not yet seen in the
 * pass, write emits an identity key, then the coupon data, error data, status, provisioning,
 * message and error code; read takes them in the same order and rebuilds the response. The
 * IdentityCollection given to both is passed on to the nested data and provisioning calls, so a
 * repeated instance costs only its key. writeToParcel and CREATOR each begin with a new
 * collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ValidateCouponResponse$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.ValidateCouponResponse> {

  /**
   * The wrapped response, held from the constructor and returned by getParcel.
   */
  private cyvatix.main.api.model.responce.ValidateCouponResponse validateCouponResponse$$0;

  public ValidateCouponResponse$$Parcelable(
      cyvatix.main.api.model.responce.ValidateCouponResponse validateCouponResponse$$2) {
    validateCouponResponse$$0 = validateCouponResponse$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // A new collection per top-level write keeps identity keys local to this parcel.
    write(validateCouponResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      final cyvatix.main.api.model.responce.ValidateCouponResponse validateCouponResponse$$1,
      android.os.Parcel parcel$$1, final int flags, org.parceler.IdentityCollection identity$$1) {
    int key$$0 = identity$$1.getKey(validateCouponResponse$$1);
    // Instance seen before in this pass: write just its key.
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // Registered before the fields, so a nested reference back to it writes only a key.
      key$$0 = identity$$1.put(validateCouponResponse$$1);
      parcel$$1.writeInt(key$$0);
      // The write order from here is the format read relies on: data, error data, status,
      // provisioning, message, error code.
      cyvatix.main.api.model.responce.ValidateCouponResponse$Data$$Parcelable
          .write(validateCouponResponse$$1.mData, parcel$$1, flags, identity$$1);
      // Error data is written by a converter object and takes no IdentityCollection.
      new cyvatix.main.api.model.parcel.JsonObjectParcelConverter().toParcel(
          validateCouponResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(validateCouponResponse$$1.mStatus);
      cyvatix.main.api.model.Provisioning$$Parcelable
          .write(validateCouponResponse$$1.mProvisioning, parcel$$1, flags, identity$$1);
      parcel$$1.writeString(validateCouponResponse$$1.mMessage);
      parcel$$1.writeString(validateCouponResponse$$1.mErrorCode);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.ValidateCouponResponse getParcel() {
    return validateCouponResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.ValidateCouponResponse read(
      android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // Reads the identity key that write put first.
    int key$$1 = parcel$$3.readInt();
    // An existing key returns the instance already rebuilt in this pass.
    if (identity$$2.containsKey(key$$1)) {
      if (identity$$2.isReserved(key$$1)) {
        // A key that is still only reserved has no finished object, so reading throws.
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.ValidateCouponResponse) identity$$2.get(key$$1);
    }
    // Reserves a slot so the empty response is registered while its nested fields are read.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.ValidateCouponResponse validateCouponResponse$$3
        = new cyvatix.main.api.model
          .responce.ValidateCouponResponse();
    identity$$2.put(reservation$$0, validateCouponResponse$$3);
    // Shares identity$$2 with the nested reader so repeated references resolve to one object.
    validateCouponResponse$$3.mData = cyvatix.main.api.model.responce
        .ValidateCouponResponse$Data$$Parcelable
      .read(parcel$$3, identity$$2);
    validateCouponResponse$$3.mErrorData = new cyvatix.main.api
        .model.parcel.JsonObjectParcelConverter()
        .fromParcel(parcel$$3);
    validateCouponResponse$$3.mStatus = parcel$$3.readString();
    validateCouponResponse$$3.mProvisioning = cyvatix.main.api.model.Provisioning$$Parcelable
      .read(parcel$$3, identity$$2);
    validateCouponResponse$$3.mMessage = parcel$$3.readString();
    validateCouponResponse$$3.mErrorCode = parcel$$3.readString();
    // After this, a later occurrence of key$$1 in the pass returns this response.
    identity$$2.put(key$$1, validateCouponResponse$$3);
    return validateCouponResponse$$3;
  }

  public static final Parcelable.Creator<ValidateCouponResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<ValidateCouponResponse$$Parcelable>() {
    @Override
    public ValidateCouponResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Standalone unparcel with its own IdentityCollection.
      return new cyvatix.main.api.model.responce.ValidateCouponResponse$$Parcelable(
          read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public ValidateCouponResponse$$Parcelable[] newArray(int size) {
      return new ValidateCouponResponse$$Parcelable[size];
    }
  };
}

/*
 * Wraps a UserPrivacyDataResponse so Android can pass it through a Parcel, flattening it field by
 * field. The static write emits an identity key and then, for an instance not yet seen in the
 * pass, the nested privacy data, error data, status, provisioning, message and error code. The
 * static read consumes that same sequence in the same order and rebuilds the object. Both take an
 * IdentityCollection that is also handed to the nested writers and readers, so one instance
 * reached twice in a pass is stored once and comes back as the same object. writeToParcel and
 * CREATOR each start a fresh collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserPrivacyDataResponse$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.UserPrivacyDataResponse> {

  /**
   * Held exactly as given to the constructor and handed back unchanged by getParcel.
   */
  private cyvatix.main.api.model.responce.UserPrivacyDataResponse userPrivacyDataResponse$$0;

  public UserPrivacyDataResponse$$Parcelable(
      cyvatix.main.api.model.responce.UserPrivacyDataResponse userPrivacyDataResponse$$2) {
    userPrivacyDataResponse$$0 = userPrivacyDataResponse$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // A new IdentityCollection per call limits identity sharing to this one top-level write.
    write(userPrivacyDataResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      final cyvatix.main.api.model.responce.UserPrivacyDataResponse userPrivacyDataResponse$$1,
      android.os.Parcel parcel$$1, final int flags, org.parceler.IdentityCollection identity$$1) {
    // -1 means the instance has not been written yet in this pass; any other value is the key it
    // was given earlier.
    int key$$0 = identity$$1.getKey(userPrivacyDataResponse$$1);
    if (key$$0 != -1) {
      // Repeat instance: only its key is written, and read resolves that key back to the object it
      // already built.
      parcel$$1.writeInt(key$$0);
    } else {
      // Registering before the fields are written means a nested write that reaches this same
      // instance emits only its key.
      key$$0 = identity$$1.put(userPrivacyDataResponse$$1);
      parcel$$1.writeInt(key$$0);
      // The field order here is the wire format: read must consume data, error data, status,
      // provisioning, message and error code in exactly this order, so adding or moving a field
      // means changing both methods together.
      cyvatix.main.api.model.responce.UserPrivacyDataResponse$UserPrivacyData$$Parcelable
          .write(userPrivacyDataResponse$$1.mUserPrivacyData, parcel$$1, flags, identity$$1);
      // Error data goes through a converter object instead of a static write and takes no
      // IdentityCollection.
      new cyvatix.main.api.model.parcel.JsonObjectParcelConverter().toParcel(
          userPrivacyDataResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(userPrivacyDataResponse$$1.mStatus);
      cyvatix.main.api.model.Provisioning$$Parcelable
          .write(userPrivacyDataResponse$$1.mProvisioning, parcel$$1, flags, identity$$1);
      parcel$$1.writeString(userPrivacyDataResponse$$1.mMessage);
      parcel$$1.writeString(userPrivacyDataResponse$$1.mErrorCode);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.UserPrivacyDataResponse getParcel() {
    return userPrivacyDataResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.UserPrivacyDataResponse read(
      android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // Reads the key that write put first; a key already in the collection means this instance was
    // built earlier in the same pass.
    int key$$1 = parcel$$3.readInt();
    if (identity$$2.containsKey(key$$1)) {
      // A key that is present but only reserved has no finished object behind it, so reading stops
      // with an exception.
      if (identity$$2.isReserved(key$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.UserPrivacyDataResponse) identity$$2.get(key$$1);
    }
    // The empty object is registered under a reserved slot before its fields are read, and is
    // bound to its parcel key only after the last field.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.UserPrivacyDataResponse userPrivacyDataResponse$$3 
        = new cyvatix.main.api.model
          .responce.UserPrivacyDataResponse();
    identity$$2.put(reservation$$0, userPrivacyDataResponse$$3);
    // Nested reads share identity$$2, so a key that was written for an object seen earlier in the
    // pass resolves to that same instance.
    userPrivacyDataResponse$$3.mUserPrivacyData = cyvatix.main.api.model.responce
        .UserPrivacyDataResponse$UserPrivacyData$$Parcelable
      .read(parcel$$3, identity$$2);
    userPrivacyDataResponse$$3.mErrorData = new cyvatix.main.api
        .model.parcel.JsonObjectParcelConverter()
        .fromParcel(parcel$$3);
    userPrivacyDataResponse$$3.mStatus = parcel$$3.readString();
    userPrivacyDataResponse$$3.mProvisioning = cyvatix.main.api.model.Provisioning$$Parcelable
      .read(parcel$$3, identity$$2);
    userPrivacyDataResponse$$3.mMessage = parcel$$3.readString();
    userPrivacyDataResponse$$3.mErrorCode = parcel$$3.readString();
    // From here on, a later occurrence of key$$1 in the same pass returns this instance instead of
    // a new one.
    identity$$2.put(key$$1, userPrivacyDataResponse$$3);
    return userPrivacyDataResponse$$3;
  }

  public static final Parcelable.Creator<UserPrivacyDataResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<UserPrivacyDataResponse$$Parcelable>() {
    @Override
    public UserPrivacyDataResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Each top-level unparcel starts with a fresh IdentityCollection, matching writeToParcel.
      return new cyvatix.main.api.model.responce.UserPrivacyDataResponse$$Parcelable(
          read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public UserPrivacyDataResponse$$Parcelable[] newArray(int size) {
      return new UserPrivacyDataResponse$$Parcelable[size];
    }
  };
}

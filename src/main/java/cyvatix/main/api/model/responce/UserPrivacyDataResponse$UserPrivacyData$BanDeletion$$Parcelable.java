/*
 * Moves a ban-deletion record, a submitted flag and a reference string, through a Parcel. For an
 * instance not yet seen in the pass, write emits an identity key, then the flag as an int followed
 * by the string; read consumes the key and then the same two values in that order. The
 * privacy-data wrapper calls the static write and read with its own IdentityCollection, while
 * writeToParcel and CREATOR start a fresh one.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.UserPrivacyDataResponse
      .UserPrivacyData.BanDeletion> {

  private cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData.BanDeletion
      banDeletion$$0;

  public UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable(
      cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData.BanDeletion
          banDeletion$$2) {
    banDeletion$$0 = banDeletion$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // A fresh collection scopes identity sharing to this one write.
    write(banDeletion$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      final cyvatix.main.api.model.responce.UserPrivacyDataResponse.
          UserPrivacyData.BanDeletion banDeletion$$1,
      android.os.Parcel parcel$$1, final int flags, org.parceler.IdentityCollection identity$$1) {
    int key$$0 = identity$$1.getKey(banDeletion$$1);
    // A known key means this instance was already written in the pass, so only the key is emitted.
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // Registers the instance so another reference to it in this pass writes only a key.
      key$$0 = identity$$1.put(banDeletion$$1);
      parcel$$1.writeInt(key$$0);
      // Stored as 1 or 0; read maps only 1 back to true.
      parcel$$1.writeInt(banDeletion$$1.mSubmitted ? 1 : 0);
      // writeString accepts null, so a missing reference round-trips as null.
      parcel$$1.writeString(banDeletion$$1.mTicketReference);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.UserPrivacyDataResponse.
      UserPrivacyData.BanDeletion getParcel() {
    return banDeletion$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.UserPrivacyDataResponse.
      UserPrivacyData.BanDeletion read(
      android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // Reads the key first, matching the first int that write emits.
    int key$$1 = parcel$$3.readInt();
    if (identity$$2.containsKey(key$$1)) {
      // Present but still reserved means no finished record exists for this key, so reading
      // throws.
      if (identity$$2.isReserved(key$$1)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.UserPrivacyDataResponse.
          UserPrivacyData.BanDeletion) identity$$2.get(key$$1);
    }
    // Reserves a slot and registers the empty record there before its fields are read.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.UserPrivacyDataResponse.
        UserPrivacyData.BanDeletion
        banDeletion$$3
        = new cyvatix.main.api.model.responce
          .UserPrivacyDataResponse.UserPrivacyData.BanDeletion();
    identity$$2.put(reservation$$0, banDeletion$$3);
    // The order must match write: the flag first, then the reference string.
    banDeletion$$3.mSubmitted = parcel$$3.readInt() == 1;
    banDeletion$$3.mTicketReference = parcel$$3.readString();
    // Later occurrences of this key in the same pass resolve to this same record.
    identity$$2.put(key$$1, banDeletion$$3);
    return banDeletion$$3;
  }

  public static final Parcelable.Creator<UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable>
      CREATOR = new Parcelable.Creator<UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable>() {
    @Override
    public UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable createFromParcel(
        android.os.Parcel parcel$$4) {
      // Each standalone unparcel begins with a new IdentityCollection.
      return new cyvatix.main.api.model.responce
          .UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable(
          read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable[] newArray(int size) {
      return new UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable[size];
    }
  };
}

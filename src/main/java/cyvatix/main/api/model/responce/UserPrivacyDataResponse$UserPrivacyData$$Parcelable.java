/*
 * Moves the privacy settings object through a Parcel: two opt-in flags and a nested ban-deletion
 * record. For an instance not yet seen in the pass, write emits an identity key, then the
 * marketing flag, the newsletter flag and the ban-deletion record; read takes them back in that
 * order. The IdentityCollection passed in is handed on to the ban-deletion writer and reader, so a
 * shared instance is written once and restored as one object. The response wrapper calls the
 * static methods with its own collection, while writeToParcel and CREATOR start a new one.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserPrivacyDataResponse$UserPrivacyData$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.UserPrivacyDataResponse
  .UserPrivacyData> {

  private cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData
      userPrivacyData$$0;

  public UserPrivacyDataResponse$UserPrivacyData$$Parcelable(
      cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData userPrivacyData$$2)
  {
    userPrivacyData$$0 = userPrivacyData$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // Standalone use: a fresh IdentityCollection for this single write.
    write(userPrivacyData$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
      final cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData
          userPrivacyData$$1,
      android.os.Parcel parcel$$1, final int flags, org.parceler.IdentityCollection identity$$1) {
    int key$$0 = identity$$1.getKey(userPrivacyData$$1);
    // Already written in this pass, so only the key goes out.
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // Registering first lets any later reference to this instance in the pass write just the
      // key.
      key$$0 = identity$$1.put(userPrivacyData$$1);
      parcel$$1.writeInt(key$$0);
      // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true, so any
      // other int comes back as false.
      parcel$$1.writeInt(userPrivacyData$$1.mMarketingOptin ? 1 : 0);
      parcel$$1.writeInt(userPrivacyData$$1.mNewsletterOptin ? 1 : 0);
      // Written last, so read must take it after both flags; the nested record writes its own key
      // into the same parcel.
      cyvatix.main.api.model.responce.UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable
          .write(userPrivacyData$$1.mBanDeletionModel, parcel$$1, flags, identity$$1);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData getParcel() {
    return userPrivacyData$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData read(
      android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // Reads the identity key first, mirroring write.
    int key$$1 = parcel$$3.readInt();
    if (identity$$2.containsKey(key$$1)) {
      if (identity$$2.isReserved(key$$1)) {
        // The key exists but is still only reserved, so no finished object can be returned and
        // reading stops.
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData) identity$$2
          .get(key$$1);
    }
    // Reserves a slot and registers the empty object there before its nested record is read.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.UserPrivacyDataResponse.UserPrivacyData 
        userPrivacyData$$3
        = new cyvatix.main.api.model.responce
          .UserPrivacyDataResponse.UserPrivacyData();
    identity$$2.put(reservation$$0, userPrivacyData$$3);
    // The first int is the marketing flag and the second is the newsletter flag; swapping these
    // reads without swapping the writes would cross the two settings.
    userPrivacyData$$3.mMarketingOptin = parcel$$3.readInt() == 1;
    userPrivacyData$$3.mNewsletterOptin = parcel$$3.readInt() == 1;
    userPrivacyData$$3.mBanDeletionModel = cyvatix.main.api.model.responce
        .UserPrivacyDataResponse$UserPrivacyData$BanDeletion$$Parcelable
      .read(parcel$$3, identity$$2);
    // Binds the parcel key so later references in the same pass get this instance.
    identity$$2.put(key$$1, userPrivacyData$$3);
    return userPrivacyData$$3;
  }

  public static final Parcelable.Creator<UserPrivacyDataResponse$UserPrivacyData$$Parcelable>
      CREATOR = new Parcelable.Creator<UserPrivacyDataResponse$UserPrivacyData$$Parcelable>() {
    @Override
    public UserPrivacyDataResponse$UserPrivacyData$$Parcelable createFromParcel(
        android.os.Parcel parcel$$4) {
      // A standalone unparcel starts with its own IdentityCollection.
      return new cyvatix.main.api.model.responce
          .UserPrivacyDataResponse$UserPrivacyData$$Parcelable(
          read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public UserPrivacyDataResponse$UserPrivacyData$$Parcelable[] newArray(int size) {
      return new UserPrivacyDataResponse$UserPrivacyData$$Parcelable[size];
    }
  };
}

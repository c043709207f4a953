/*
 * Wraps a UserStatisticsResponse so it can cross a Parcel. For an instance not yet seen in the
 * pass, write emits an identity key, then the statistics object, error data, status, provisioning,
 * message and error code; read consumes them back in the same order and rebuilds the response. One
 * IdentityCollection is threaded through the nested statistics and provisioning calls, so an
 * instance reached more than once in a pass is written once and restored as one object.
 * writeToParcel and CREATOR each start a fresh collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class UserStatisticsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.
              UserStatisticsResponse> {

  /**
   * The wrapped response, returned as-is by getParcel.
   */
  private cyvatix.main.api.model.responce.UserStatisticsResponse userStatisticsResponse$$0;

  public UserStatisticsResponse$$Parcelable(
          cyvatix.main.api.model.responce.UserStatisticsResponse userStatisticsResponse$$2) {
    userStatisticsResponse$$0 = userStatisticsResponse$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, final int flags) {
    // Fresh IdentityCollection, so key sharing covers only this top-level write.
    write(userStatisticsResponse$$0, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(
          final cyvatix.main.api.model.responce.UserStatisticsResponse userStatisticsResponse$$1,
          android.os.Parcel parcel$$1, final int flags,
          org.parceler.IdentityCollection identity$$1) {
    int key$$0 = identity$$1.getKey(userStatisticsResponse$$1);
    // A key other than -1 means this instance was already written earlier in the pass.
    if (key$$0 != -1) {
      parcel$$1.writeInt(key$$0);
    } else {
      // Registers the instance before its fields so any nested reference back to it writes only a
      // key.
      key$$0 = identity$$1.put(userStatisticsResponse$$1);
      parcel$$1.writeInt(key$$0);
      // This sequence is the wire format; read below must take statistics, error data, status,
      // provisioning, message and error code in exactly this order.
      cyvatix.main.api.model.UserStatistics$$Parcelable
          .write(userStatisticsResponse$$1.mUserStatistics, parcel$$1, flags, identity$$1);
      // The error data goes through a converter object and is written without an identity key.
      new cyvatix.main.api.model.parcel.JsonObjectParcelConverter().toParcel(
          userStatisticsResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(userStatisticsResponse$$1.mStatus);
      cyvatix.main.api.model.Provisioning$$Parcelable
          .write(userStatisticsResponse$$1.mProvisioning, parcel$$1, flags, identity$$1);
      parcel$$1.writeString(userStatisticsResponse$$1.mMessage);
      parcel$$1.writeString(userStatisticsResponse$$1.mErrorCode);
    }
  }

  @Override
  public cyvatix.main.api.model.responce.UserStatisticsResponse getParcel() {
    return userStatisticsResponse$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static cyvatix.main.api.model.responce.UserStatisticsResponse read(
          android.os.Parcel parcel$$3, final org.parceler.IdentityCollection identity$$2) {
    // First int is the identity key emitted by write.
    int key$$1 = parcel$$3.readInt();
    // A known key returns the object already built in this pass instead of reading fields again.
    if (identity$$2.containsKey(key$$1)) {
      if (identity$$2.isReserved(key$$1)) {
        // A reserved key has no completed object behind it, so unparceling cannot go on.
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.responce.UserStatisticsResponse) identity$$2.get(key$$1);
    }
    // The empty response is parked under a reserved slot while its nested fields are read.
    int reservation$$0 = identity$$2.reserve();
    final cyvatix.main.api.model.responce.UserStatisticsResponse userStatisticsResponse$$3
        = new cyvatix.main.api.model
        .responce.UserStatisticsResponse();
    identity$$2.put(reservation$$0, userStatisticsResponse$$3);
    // Nested reads share identity$$2 so references to earlier objects resolve to the same
    // instances.
    userStatisticsResponse$$3.mUserStatistics = cyvatix.main.api.model
        .UserStatistics$$Parcelable
        .read(parcel$$3, identity$$2);
    userStatisticsResponse$$3.mErrorData = new cyvatix.main.api
        .model.parcel.JsonObjectParcelConverter()
        .fromParcel(parcel$$3);
    userStatisticsResponse$$3.mStatus = parcel$$3.readString();
    userStatisticsResponse$$3.mProvisioning = cyvatix.main.api.model.Provisioning$$Parcelable
        .read(parcel$$3, identity$$2);
    userStatisticsResponse$$3.mMessage = parcel$$3.readString();
    userStatisticsResponse$$3.mErrorCode = parcel$$3.readString();
    // Binds the real key only after all fields are in, so later lookups of this key see a complete
    // response.
    identity$$2.put(key$$1, userStatisticsResponse$$3);
    return userStatisticsResponse$$3;
  }

  public static final Parcelable.Creator<UserStatisticsResponse$$Parcelable> CREATOR
      = new Parcelable.Creator<UserStatisticsResponse$$Parcelable>() {
    @Override
    public UserStatisticsResponse$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Top-level unparcel with its own IdentityCollection, mirroring writeToParcel.
      return new cyvatix.main.api.model.responce.UserStatisticsResponse$$Parcelable(
          read(parcel$$4, new org.parceler.IdentityCollection()));
    }

    @Override
    public UserStatisticsResponse$$Parcelable[] newArray(int size) {
      return new UserStatisticsResponse$$Parcelable[size];
    }
  };
}

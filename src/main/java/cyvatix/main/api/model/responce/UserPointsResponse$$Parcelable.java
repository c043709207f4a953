/*
 * Parcels and restores a UserPointsResponse. The points data is handed off to the nested
 * UserPointsData wrapper with the same IdentityCollection, and the inherited response fields are
 * written after it. CREATOR and writeToParcel start a fresh collection for a standalone parcel.
 * read consumes the fields in the same order that write emits them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserPointsResponse$$Parcelable
    implements Parcelable, ParcelWrapper<UserPointsResponse>
{

  /**
   * Rebuilds the wrapper by reading with a collection scoped to this parcel.
   */
  public final static Parcelable.Creator<UserPointsResponse$$Parcelable> CREATOR = new Parcelable.Creator<UserPointsResponse$$Parcelable>() {

    @Override
    public UserPointsResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new UserPointsResponse$$Parcelable(UserPointsResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserPointsResponse$$Parcelable[] newArray(int size) {
      return new UserPointsResponse$$Parcelable[size];
    }

  }
  ;

  /**
   * The response that writeToParcel serializes and getParcel returns.
   */
  private UserPointsResponse userPointsResponse$$0;

  public UserPointsResponse$$Parcelable(UserPointsResponse response) {
    userPointsResponse$$0 = response;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userPointsResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserPointsResponse response, Parcel parcel, int flags, IdentityCollection collection) {
    // When getKey returns -1 the response is new: it gets a key and its fields are written;
    // otherwise only the existing key is written.
    int identity = collection.getKey(response);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(response));
      // The nested data writes its own identity key and three ints, sharing this collection.
      UserPointsResponse$UserPointsData$$Parcelable.write(response.mUserPointsData, parcel, flags, collection);
      new JsonObjectParcelConverter().toParcel(response.mErrorData, parcel);
      parcel.writeString(response.mStatus);
      Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, collection);
      parcel.writeString(response.mMessage);
      parcel.writeString(response.mErrorCode);
    }
  }

  @Override
  public UserPointsResponse getParcel() {
    return userPointsResponse$$0;
  }

  public static UserPointsResponse read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    // A key that is still only reserved points to a response in mid-build, which is a cycle, so an
    // exception is thrown.
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserPointsResponse) collection.get(identity);
    }
    // The response is registered before its nested data is read, so references back to it resolve.
    int reservation = collection.reserve();
    UserPointsResponse response = new UserPointsResponse();
    collection.put(reservation, response);
    // Must be read first, matching the order in write.
    response.mUserPointsData = UserPointsResponse$UserPointsData$$Parcelable.read(parcel, collection);
    response.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
    response.mStatus = parcel.readString();
    response.mProvisioning = Provisioning$$Parcelable.read(parcel, collection);
    response.mMessage = parcel.readString();
    response.mErrorCode = parcel.readString();
    // Registers the finished response under the key that was read from the parcel.
    collection.put(identity, response);
    return response;
  }

  @Override
  public int describeContents() {
    return  0;
  }

}

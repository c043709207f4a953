/*
 * Parcels the points block of a UserPointsResponse as an identity key followed by three ints. The
 * static write and read are called by the enclosing response wrapper with its shared collection.
 * CREATOR and writeToParcel serve standalone use with a fresh collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserPointsResponse$UserPointsData$$Parcelable
    implements Parcelable, ParcelWrapper<UserPointsResponse.UserPointsData>
{

  public final static Parcelable.Creator<UserPointsResponse$UserPointsData$$Parcelable> CREATOR = new Parcelable.Creator<UserPointsResponse$UserPointsData$$Parcelable>() {

    @Override
    public UserPointsResponse$UserPointsData$$Parcelable createFromParcel(Parcel parcel) {
      return new UserPointsResponse$UserPointsData$$Parcelable(UserPointsResponse$UserPointsData$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserPointsResponse$UserPointsData$$Parcelable[] newArray(int size) {
      return new UserPointsResponse$UserPointsData$$Parcelable[size];
    }

  }
  ;

  /**
   * The points data that writeToParcel serializes.
   */
  private UserPointsResponse.UserPointsData userPointsResponse$UserPointsData$$0;

  public UserPointsResponse$UserPointsData$$Parcelable(UserPointsResponse.UserPointsData data) {
    userPointsResponse$UserPointsData$$0 = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userPointsResponse$UserPointsData$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserPointsResponse.UserPointsData data, Parcel parcel, int flags, IdentityCollection collection) {
    // A points object already written in this pass is sent as its key only, so read returns the
    // same instance.
    int identity = collection.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(data));
      // The fixed order is champions points, champions rank, then loyalty points, and read must
      // follow it.
      parcel.writeInt(data.mChampionsPoints);
      parcel.writeInt(data.mChampionsRank);
      parcel.writeInt(data.mLoyaltyPoints);
    }
  }

  @Override
  public UserPointsResponse.UserPointsData getParcel() {
    return userPointsResponse$UserPointsData$$0;
  }

  public static UserPointsResponse.UserPointsData read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    // A reserved key means this data is still being built when it is referenced again, so reading
    // aborts.
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserPointsResponse.UserPointsData) collection.get(identity);
    }
    // Reserve and store before reading fields, matching how the other wrappers register objects.
    int reservation = collection.reserve();
    UserPointsResponse.UserPointsData data = new UserPointsResponse.UserPointsData();
    collection.put(reservation, data);
    // Reads the three ints in the order write produced them.
    data.mChampionsPoints = parcel.readInt();
    data.mChampionsRank = parcel.readInt();
    data.mLoyaltyPoints = parcel.readInt();
    // Replaces the reservation with the parcel key so later references find this instance.
    collection.put(identity, data);
    return data;
  }

  @Override
  public int describeContents() {
    return  0;
  }

}

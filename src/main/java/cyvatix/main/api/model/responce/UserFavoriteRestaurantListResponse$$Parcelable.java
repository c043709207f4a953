/*
 * Copies a UserFavoriteRestaurantListResponse into an Android Parcel and builds it back from one,
 * so the response can travel wherever a Parcelable is needed. The CREATOR and writeToParcel each
 * start a new IdentityCollection and hand off to the static read and write. Wrappers of enclosing
 * objects can call those static methods with their own shared collection. write emits an identity
 * key, the restaurant list and then the inherited error data, status, provisioning, message and
 * error code. read must consume exactly that sequence, in that order.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.Restaurant$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserFavoriteRestaurantListResponse$$Parcelable
    implements Parcelable, ParcelWrapper<UserFavoriteRestaurantListResponse>
{

  /**
   * Android calls this to unparcel; the new IdentityCollection means identity keys only match
   * objects within this one parcel.
   */
  public final static Parcelable.Creator<UserFavoriteRestaurantListResponse$$Parcelable> CREATOR = new Parcelable.Creator<UserFavoriteRestaurantListResponse$$Parcelable>() {

    @Override
    public UserFavoriteRestaurantListResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new UserFavoriteRestaurantListResponse$$Parcelable(UserFavoriteRestaurantListResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserFavoriteRestaurantListResponse$$Parcelable[] newArray(int size) {
      return new UserFavoriteRestaurantListResponse$$Parcelable[size];
    }

  }
  ;

  /**
   * The response this wrapper carries; getParcel returns it and writeToParcel serializes it.
   */
  private UserFavoriteRestaurantListResponse userFavoriteRestaurantListResponse$$0;

  public UserFavoriteRestaurantListResponse$$Parcelable(UserFavoriteRestaurantListResponse response) {
    userFavoriteRestaurantListResponse$$0 = response;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userFavoriteRestaurantListResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserFavoriteRestaurantListResponse response, Parcel parcel, int flags, IdentityCollection collection) {
    // A key other than -1 means this instance was already written in this pass, so only its key
    // goes out and read hands back the earlier instance.
    int identity = collection.getKey(response);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(response));
      // A null list is written as size -1 and an empty one as 0, so read can tell them apart; two
      // restaurants, for example, write 2 followed by two restaurant records.
      if (response.mRestaurants == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(response.mRestaurants.size());
        for (Restaurant restaurant : response.mRestaurants) {
          Restaurant$$Parcelable.write(restaurant, parcel, flags, collection);
        }
      }
      // These fields come from BasicResponse; this order is the wire format and has to match the
      // reads in read.
      new JsonObjectParcelConverter().toParcel(response.mErrorData, parcel);
      parcel.writeString(response.mStatus);
      Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, collection);
      parcel.writeString(response.mMessage);
      parcel.writeString(response.mErrorCode);
    }
  }

  @Override
  public UserFavoriteRestaurantListResponse getParcel() {
    return userFavoriteRestaurantListResponse$$0;
  }

  public static UserFavoriteRestaurantListResponse read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    // A key already present points to an instance built earlier in this parcel; a key that is only
    // reserved belongs to an object still being read, which means a cycle that cannot be resolved.
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserFavoriteRestaurantListResponse) collection.get(identity);
    }
    // The empty response is stored under a reservation before its children are read, so nested
    // records that refer back to it find this instance.
    int reservation = collection.reserve();
    UserFavoriteRestaurantListResponse response = new UserFavoriteRestaurantListResponse();
    collection.put(reservation, response);
    int size = parcel.readInt();
    ArrayList<Restaurant> list;
    // A negative size is the marker write uses for a null list.
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        list.add(Restaurant$$Parcelable.read(parcel, collection));
      }
    }
    response.mRestaurants = list;
    response.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
    response.mStatus = parcel.readString();
    response.mProvisioning = Provisioning$$Parcelable.read(parcel, collection);
    response.mMessage = parcel.readString();
    response.mErrorCode = parcel.readString();
    // Storing the response under the key read from the parcel lets later occurrences of that key
    // return this completed instance.
    collection.put(identity, response);
    return response;
  }

  @Override
  public int describeContents() {
    return  0;
  }

}

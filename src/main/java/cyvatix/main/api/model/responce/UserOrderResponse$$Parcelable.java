/*
 * Parcels and unparcels a UserOrderResponse, which wraps a single order plus the inherited
 * response fields. CREATOR and writeToParcel start a fresh IdentityCollection and delegate to the
 * static read and write, which other wrappers can share. The order is handled by its own wrapper
 * using the same collection, and read consumes the fields in the order write produced them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.UserOrder$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserOrderResponse$$Parcelable
    implements Parcelable, ParcelWrapper<UserOrderResponse>
{

  /**
   * Android's unparcel entry point; it uses a collection private to this one parcel.
   */
  public final static Parcelable.Creator<UserOrderResponse$$Parcelable> CREATOR = new Parcelable.Creator<UserOrderResponse$$Parcelable>() {

    @Override
    public UserOrderResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new UserOrderResponse$$Parcelable(UserOrderResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserOrderResponse$$Parcelable[] newArray(int size) {
      return new UserOrderResponse$$Parcelable[size];
    }

  }
  ;

  private UserOrderResponse userOrderResponse$$0;

  /**
   * Wraps a response so Android can write it; it is serialized later, in writeToParcel.
   */
  public UserOrderResponse$$Parcelable(UserOrderResponse response) {
    userOrderResponse$$0 = response;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userOrderResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserOrderResponse response, Parcel parcel, int flags, IdentityCollection collection) {
    int identity = collection.getKey(response);
    // A response already seen in this pass is written as its key only.
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(response));
      // Passing the shared collection means an order that already appeared in this parcel is
      // written as a reference, not copied.
      UserOrder$$Parcelable.write(response.mOrder, parcel, flags, collection);
      new JsonObjectParcelConverter().toParcel(response.mErrorData, parcel);
      parcel.writeString(response.mStatus);
      Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, collection);
      parcel.writeString(response.mMessage);
      parcel.writeString(response.mErrorCode);
    }
  }

  @Override
  public UserOrderResponse getParcel() {
    return userOrderResponse$$0;
  }

  public static UserOrderResponse read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    // A reserved key means the referenced response is still being built, so a loop is reported and
    // reading cannot continue.
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserOrderResponse) collection.get(identity);
    }
    // The reservation makes this response reachable while its order is read.
    int reservation = collection.reserve();
    UserOrderResponse response = new UserOrderResponse();
    collection.put(reservation, response);
    // Must come first, because write emitted the order before the inherited fields.
    response.mOrder = UserOrder$$Parcelable.read(parcel, collection);
    response.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
    response.mStatus = parcel.readString();
    response.mProvisioning = Provisioning$$Parcelable.read(parcel, collection);
    response.mMessage = parcel.readString();
    response.mErrorCode = parcel.readString();
    // Registers the finished response under its parcel key.
    collection.put(identity, response);
    return response;
  }

  @Override
  public int describeContents() {
    return  0;
  }

}

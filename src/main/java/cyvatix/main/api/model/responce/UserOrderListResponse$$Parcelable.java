/*
 * Writes a UserOrderListResponse into an Android Parcel and restores it. CREATOR and writeToParcel
 * each create a fresh IdentityCollection and delegate to the static read and write, which
 * enclosing wrappers can reuse with a shared collection. An instance written twice in one pass is
 * sent as its key alone. The order list is written first, followed by the inherited response
 * fields. read has to mirror that exact order.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.UserOrder;
import cyvatix.main.api.model.UserOrder$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserOrderListResponse$$Parcelable
    implements Parcelable, ParcelWrapper<UserOrderListResponse>
{

  /**
   * Unparcels through read with a collection that is scoped to this parcel only.
   */
  public final static Parcelable.Creator<UserOrderListResponse$$Parcelable> CREATOR = new Parcelable.Creator<UserOrderListResponse$$Parcelable>() {

    @Override
    public UserOrderListResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new UserOrderListResponse$$Parcelable(UserOrderListResponse$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public UserOrderListResponse$$Parcelable[] newArray(int size) {
      return new UserOrderListResponse$$Parcelable[size];
    }

  }
  ;

  /**
   * The response that writeToParcel serializes and getParcel exposes.
   */
  private UserOrderListResponse userOrderListResponse$$0;

  public UserOrderListResponse$$Parcelable(UserOrderListResponse response) {
    userOrderListResponse$$0 = response;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(userOrderListResponse$$0, parcel, flags, new IdentityCollection());
  }

  public static void write(UserOrderListResponse response, Parcel parcel, int flags, IdentityCollection collection) {
    // -1 means this response has not been written yet; any other key means it has been, so only
    // that key is emitted.
    int identity = collection.getKey(response);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(collection.put(response));
      // The size prefix uses -1 for null and 0 for an empty list; three orders, for example,
      // produce 3 and then three order records, each written through the shared collection.
      if (response.mOrders == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(response.mOrders.size());
        for (UserOrder order : response.mOrders) {
          UserOrder$$Parcelable.write(order, parcel, flags, collection);
        }
      }
      // The inherited fields are written in the same order that read restores them.
      new JsonObjectParcelConverter().toParcel(response.mErrorData, parcel);
      parcel.writeString(response.mStatus);
      Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, collection);
      parcel.writeString(response.mMessage);
      parcel.writeString(response.mErrorCode);
    }
  }

  @Override
  public UserOrderListResponse getParcel() {
    return userOrderListResponse$$0;
  }

  public static UserOrderListResponse read(Parcel parcel, IdentityCollection collection) {
    int identity = parcel.readInt();
    // A key that is reserved but not yet filled means the object is still under construction, so a
    // reference back to it is a loop and reading stops.
    if (collection.containsKey(identity)) {
      if (collection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (UserOrderListResponse) collection.get(identity);
    }
    // Reserving a slot for the new response before its orders are read lets any order that refers
    // back to it get this same object.
    int reservation = collection.reserve();
    UserOrderListResponse response = new UserOrderListResponse();
    collection.put(reservation, response);
    int size = parcel.readInt();
    ArrayList<UserOrder> list;
    // size -1 restores a null list, not an empty one.
    if (size < 0) {
      list = null;
    } else {
      list = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        list.add(UserOrder$$Parcelable.read(parcel, collection));
      }
    }
    response.mOrders = list;
    response.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
    response.mStatus = parcel.readString();
    response.mProvisioning = Provisioning$$Parcelable.read(parcel, collection);
    response.mMessage = parcel.readString();
    response.mErrorCode = parcel.readString();
    // Swaps the reservation for the parcel's own key so later references resolve to this finished
    // response.
    collection.put(identity, response);
    return response;
  }

  @Override
  public int describeContents() {
    return  0;
  }

}

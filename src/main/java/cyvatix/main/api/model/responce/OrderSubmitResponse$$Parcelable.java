/*
 * Parcels OrderSubmitResponse for Android with the Parceler key-then-fields scheme: each object is
 * written once per IdentityCollection, and repeats become its integer key. writeToParcel and the
 * CREATOR open a new collection and call the static write or read. These pass the collection on to
 * the Data and Provisioning helpers, and error data goes through JsonObjectParcelConverter. Read
 * must consume the fields in the order write emits them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderSubmitResponse$$Parcelable
    implements Parcelable, ParcelWrapper<OrderSubmitResponse>
{

  private OrderSubmitResponse orderSubmitResponse$$0;

  public OrderSubmitResponse$$Parcelable(OrderSubmitResponse orderSubmitResponse$$2) {
    orderSubmitResponse$$0 = orderSubmitResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(orderSubmitResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Example: writing a response whose key is new emits that key, then Data, error data, status,
   * provisioning, message and error code. If the same response is met again in the pass, only its
   * key is written.
   */
  public static void write(OrderSubmitResponse orderSubmitResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(orderSubmitResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(orderSubmitResponse$$1));
      OrderSubmitResponse$Data$$Parcelable.write(orderSubmitResponse$$1.mData, parcel$$1, flags, identityMap$$0);
      new JsonObjectParcelConverter().toParcel(orderSubmitResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(orderSubmitResponse$$1.mStatus);
      Provisioning$$Parcelable.write(orderSubmitResponse$$1.mProvisioning, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(orderSubmitResponse$$1.mMessage);
      parcel$$1.writeString(orderSubmitResponse$$1.mErrorCode);
    }
  }

  @Override
  public OrderSubmitResponse getParcel() {
    return orderSubmitResponse$$0;
  }

  /**
   * Each createFromParcel builds a fresh IdentityCollection, so keys from one unparcel never
   * resolve in another.
   */
  public static final Parcelable.Creator<OrderSubmitResponse$$Parcelable> CREATOR = new Parcelable.Creator<OrderSubmitResponse$$Parcelable>() {
    public OrderSubmitResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new OrderSubmitResponse$$Parcelable(OrderSubmitResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public OrderSubmitResponse$$Parcelable[] newArray(int size) {
      return new OrderSubmitResponse$$Parcelable[size];
    }
  };

  /**
   * A key seen before returns the earlier instance. A key still reserved means a loop back to an
   * object not yet finished, and it throws. For a new key, the empty response is stored under a
   * reserved slot before the nested reads run, then under the parcel's key after the last field.
   */
  public static OrderSubmitResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (OrderSubmitResponse) identityMap$$1.get(identity$$1);
      }
    } else {
      int key$$0 = identityMap$$1.reserve();
      OrderSubmitResponse orderSubmitResponse$$3 = new OrderSubmitResponse();
      identityMap$$1.put(key$$0, orderSubmitResponse$$3);
      orderSubmitResponse$$3.mData = OrderSubmitResponse$Data$$Parcelable.read(parcel$$3, identityMap$$1);
      (orderSubmitResponse$$3).mErrorData = new JsonObjectParcelConverter().fromParcel(parcel$$3);
      orderSubmitResponse$$3.mStatus = parcel$$3.readString();
      orderSubmitResponse$$3.mProvisioning = Provisioning$$Parcelable.read(parcel$$3, identityMap$$1);
      orderSubmitResponse$$3.mMessage = parcel$$3.readString();
      orderSubmitResponse$$3.mErrorCode = parcel$$3.readString();
      identityMap$$1.put(identity$$1, orderSubmitResponse$$3);
      return orderSubmitResponse$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}

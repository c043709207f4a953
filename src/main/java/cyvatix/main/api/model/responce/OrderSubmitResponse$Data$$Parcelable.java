/*
 * Parcels OrderSubmitResponse.Data, the pair of order id and validated cart. It shares the
 * caller's IdentityCollection, so a cart already written in the same pass becomes just its key.
 * The nullable Long order id travels as a flag int, followed by the long value when one is
 * present.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.ValidatedCart$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderSubmitResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<OrderSubmitResponse.Data>
{

  private OrderSubmitResponse.Data data$$0;

  public OrderSubmitResponse$Data$$Parcelable(OrderSubmitResponse.Data data$$2) {
    data$$0 = data$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(data$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(OrderSubmitResponse.Data data$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(data$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(data$$1));
      // Example: an order id of 42 writes 1 and then 42L. A null id writes only -1, and no long
      // follows.
      if (data$$1.mOrderId == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeLong(data$$1.mOrderId);
      }
      ValidatedCart$$Parcelable.write(data$$1.mInformation, parcel$$1, flags, identityMap$$0);
    }
  }

  @Override
  public OrderSubmitResponse.Data getParcel() {
    return data$$0;
  }

  public static final Parcelable.Creator<OrderSubmitResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<OrderSubmitResponse$Data$$Parcelable>() {
    public OrderSubmitResponse$Data$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new OrderSubmitResponse$Data$$Parcelable(OrderSubmitResponse$Data$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public OrderSubmitResponse$Data$$Parcelable[] newArray(int size) {
      return new OrderSubmitResponse$Data$$Parcelable[size];
    }
  };

  /**
   * Key handling matches the other parcelables: a stored key returns its instance, a reserved one
   * throws, and a new Data is registered before the cart is read.
   */
  public static OrderSubmitResponse.Data read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (OrderSubmitResponse.Data) identityMap$$1.get(identity$$1);
      }
    } else {
      int key$$0 = identityMap$$1.reserve();
      OrderSubmitResponse.Data data$$3 = new OrderSubmitResponse.Data();
      identityMap$$1.put(key$$0, data$$3);
      // The flag is read first. A negative flag yields null without touching the long, so the next
      // read lands on the cart, while any non-negative flag reads the long.
      data$$3.mOrderId = parcel$$3.readInt() < 0 ? null : parcel$$3.readLong();
      data$$3.mInformation = ValidatedCart$$Parcelable.read(parcel$$3, identityMap$$1);
      identityMap$$1.put(identity$$1, data$$3);
      return data$$3;
    }
  }

  /**
   * Returns 0, so no file descriptors are flagged in the contents.
   */
  @Override
  public int describeContents() {
    return 0;
  }
}

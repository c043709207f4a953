/*
 * Turns a ValidatedCart.Item into a Parcel and back as an identity int followed by price,
 * discount, product id, description and quantity. The cart wrapper calls the static write once per
 * list element and read once per slot, passing its own identity map. An Item object repeated in
 * the list is therefore stored once and read back as one object. writeToParcel and the CREATOR
 * instead start a new map for an Item sent alone.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatedCart$Item$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.ValidatedCart.Item>
{

  public final static Creator<ValidatedCart$Item$$Parcelable> CREATOR;

  private cyvatix.main.api.model.ValidatedCart.Item item$$0;

  public ValidatedCart$Item$$Parcelable(cyvatix.main.api.model.ValidatedCart.Item item$$02) {
    this.item$$0 = item$$02;
  }

  @Override public void writeToParcel(Parcel parcel$$0, int flags) {
    ValidatedCart$Item$$Parcelable.write(item$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(final cyvatix.main.api.model.ValidatedCart.Item item, final Parcel parcel$$0, final int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(item);
    // An instance already written is stored only as a reference to its identity
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(item));
      // Two doubles, two strings, then an int: read takes them in exactly this order, so
      // reordering one side misreads every later field.
      parcel$$0.writeDouble(item.mPrice);
      parcel$$0.writeDouble(item.mDiscount);
      // Null strings are allowed here, since Parcel.writeString and readString carry null through.
      parcel$$0.writeString(item.mProductId);
      parcel$$0.writeString(item.mDescription);
      parcel$$0.writeInt(item.mQuantity);
    }
  }

  @Override  public int describeContents() {
    return 0;
  }

  @Override public cyvatix.main.api.model.ValidatedCart.Item getParcel() {
    return item$$0;
  }

  /**
   * Returns the stored Item for an identity already read, while a reserved one ends reading with
   * ParcelerRuntimeException.
   */
  static public cyvatix.main.api.model.ValidatedCart.Item read(final Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.ValidatedCart.Item) identityMap$$1.get(identity$$1);
    }
    // The item is stored under a reserved key before its fields are filled, and the Parcel's
    // identity is bound to it only after the quantity is read.
    int key$$0 = identityMap$$1.reserve();
    cyvatix.main.api.model.ValidatedCart.Item item = new cyvatix.main.api.model.ValidatedCart.Item();
    identityMap$$1.put(key$$0, item);
    double double$$0 = parcel$$1.readDouble();
    item.mPrice = double$$0;
    double double$$1 = parcel$$1.readDouble();
    item.mDiscount = double$$1;
    String string$$0 = parcel$$1.readString();
    item.mProductId = string$$0;
    String string$$1 = parcel$$1.readString();
    item.mDescription = string$$1;
    int int$$0 = parcel$$1.readInt();
    item.mQuantity = int$$0;
    identityMap$$1.put(identity$$1, item);
    return item;
  }

  static {
    CREATOR = new Creator<ValidatedCart$Item$$Parcelable>() {
      @Override public ValidatedCart$Item$$Parcelable[] newArray(int size$$0) {
        return new ValidatedCart$Item$$Parcelable[size$$0];
      }
      @Override public ValidatedCart$Item$$Parcelable createFromParcel(Parcel parcel$$2) {
        return new ValidatedCart$Item$$Parcelable(
            ValidatedCart$Item$$Parcelable.read(parcel$$2, new IdentityCollection()));
      }
    };
  }

}

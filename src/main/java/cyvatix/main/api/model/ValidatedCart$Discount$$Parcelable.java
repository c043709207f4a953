/*
 * Turns a ValidatedCart.Discount into a Parcel and back as an identity int, then the price as a
 * double and the description as a string, in that order on both sides. The cart wrapper calls the
 * static write and read directly with its own identity map. writeToParcel and the CREATOR start a
 * new map for a Discount sent on its own.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatedCart$Discount$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.ValidatedCart.Discount>
{

  public final static Creator<ValidatedCart$Discount$$Parcelable> CREATOR;

  private cyvatix.main.api.model.ValidatedCart.Discount discount$$0;

  public ValidatedCart$Discount$$Parcelable(cyvatix.main.api.model.ValidatedCart.Discount discount$$02) {
    this.discount$$0 = discount$$02;
  }

  @Override public void writeToParcel(Parcel parcel$$0, int flags) {
    ValidatedCart$Discount$$Parcelable.write(discount$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(final cyvatix.main.api.model.ValidatedCart.Discount discount, final Parcel parcel$$0, final int flags, IdentityCollection identityMap$$0) {
    // A Discount reached again through the same map, within one cart write, gets only its key
    // written here.
    int identity$$0 = identityMap$$0.getKey(discount);
    // An instance already written is stored only as a reference to its identity
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(discount));
      parcel$$0.writeDouble(discount.mPrice);
      // Parcel.writeString accepts null and readString returns null for it, so a missing
      // description survives the round trip.
      parcel$$0.writeString(discount.mDescription);
    }
  }

  @Override  public int describeContents() {
    return 0;
  }

  @Override public cyvatix.main.api.model.ValidatedCart.Discount getParcel() {
    return discount$$0;
  }

  /**
   * A known, finished identity returns the stored Discount, while a reserved one stops reading
   * with ParcelerRuntimeException.
   */
  static public cyvatix.main.api.model.ValidatedCart.Discount read(final Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.ValidatedCart.Discount) identityMap$$1.get(identity$$1);
    }
    // The empty Discount is stored under a reserved key before its fields are read, as in the
    // other readers, and the Parcel's identity is bound to it only at the end.
    int key$$0 = identityMap$$1.reserve();
    cyvatix.main.api.model.ValidatedCart.Discount discount = new cyvatix.main.api.model.ValidatedCart.Discount();
    identityMap$$1.put(key$$0, discount);
    double double$$0 = parcel$$1.readDouble();
    discount.mPrice = double$$0;
    String string$$0 = parcel$$1.readString();
    discount.mDescription = string$$0;
    identityMap$$1.put(identity$$1, discount);
    return discount;
  }

  static {
    CREATOR = new Creator<ValidatedCart$Discount$$Parcelable>() {
      @Override public ValidatedCart$Discount$$Parcelable[] newArray(int size$$0) {
        return new ValidatedCart$Discount$$Parcelable[size$$0];
      }
      @Override public ValidatedCart$Discount$$Parcelable createFromParcel(Parcel parcel$$2) {
        // Reads with a new identity map, so this path suits only a Discount that was written
        // through writeToParcel.
        return new ValidatedCart$Discount$$Parcelable(
            ValidatedCart$Discount$$Parcelable.read(parcel$$2, new IdentityCollection()));
      }
    };
  }

}

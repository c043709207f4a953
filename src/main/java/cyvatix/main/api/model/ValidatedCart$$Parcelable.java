/*
 * Turns a ValidatedCart, with its Discount and its list of Items, into a Parcel and back. The
 * cart's write and read call the Discount and Item wrappers' static write and read with the same
 * IdentityCollection. One identity numbering therefore covers the whole cart, and an object
 * reached twice is written once and afterwards only by its key. The field order in write must
 * match read exactly, including where the nested Discount and the item list fall between the
 * doubles.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ValidatedCart$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.ValidatedCart>
{

  public final static Creator<ValidatedCart$$Parcelable> CREATOR;

  private cyvatix.main.api.model.ValidatedCart validatedCart$$0;

  public ValidatedCart$$Parcelable(cyvatix.main.api.model.ValidatedCart validatedCart$$02) {
    this.validatedCart$$0 = validatedCart$$02;
  }

  @Override public void writeToParcel(Parcel parcel$$0, int flags) {
    ValidatedCart$$Parcelable.write(validatedCart$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(final cyvatix.main.api.model.ValidatedCart validatedCart, final Parcel parcel$$0, final int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(validatedCart);
    // An instance already written is stored only as a reference to its identity
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(validatedCart));
      parcel$$0.writeDouble(validatedCart.mPrice);
      parcel$$0.writeDouble(validatedCart.mPriceWithoutDiscount);
      // Passing identityMap$$0 on keeps the Discount in the cart's identity numbering rather than
      // starting a new one.
      ValidatedCart$Discount$$Parcelable.write(validatedCart.mDiscount, parcel$$0, flags, identityMap$$0);
      if (validatedCart.mItems == null) {
        parcel$$0.writeInt(-1);
      } else {
        // The item count goes first, or -1 for a null list, and then each item writes its own
        // identity and fields. For example, the same Item listed twice writes its fields once and
        // then only its key.
        parcel$$0.writeInt(validatedCart.mItems.size());
        for (cyvatix.main.api.model.ValidatedCart.Item item$iterator$$0 : validatedCart.mItems) {
          ValidatedCart$Item$$Parcelable.write(item$iterator$$0, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeDouble(validatedCart.mCouponDiscount);
      parcel$$0.writeDouble(validatedCart.mDeliveryCost);
      parcel$$0.writeDouble(validatedCart.mMinimumCharge);
    }
  }

  @Override  public int describeContents() {
    return 0;
  }

  @Override public cyvatix.main.api.model.ValidatedCart getParcel() {
    return validatedCart$$0;
  }

  /**
   * Returns an already finished cart for a known identity. A key that is still reserved means
   * reading came back to an instance it has not finished, and reading stops with
   * ParcelerRuntimeException.
   */
  static public cyvatix.main.api.model.ValidatedCart read(final Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.ValidatedCart) identityMap$$1.get(identity$$1);
    }
    int key$$0 = identityMap$$1.reserve();
    cyvatix.main.api.model.ValidatedCart validatedCart = new cyvatix.main.api.model.ValidatedCart();
    identityMap$$1.put(key$$0, validatedCart);
    double double$$0 = parcel$$1.readDouble();
    validatedCart.mPrice = double$$0;
    double double$$1 = parcel$$1.readDouble();
    validatedCart.mPriceWithoutDiscount = double$$1;
    // Nested readers get the same map, so identities written inside write resolve to the objects
    // read here.
    cyvatix.main.api.model.ValidatedCart.Discount discount = ValidatedCart$Discount$$Parcelable.read(parcel$$1, identityMap$$1);
    validatedCart.mDiscount = discount;
    java.util.List<cyvatix.main.api.model.ValidatedCart.Item> list$$0;
    int int$$0 = parcel$$1.readInt();
    if (int$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new java.util.ArrayList<cyvatix.main.api.model.ValidatedCart.Item>(int$$0);
      for (int int$$1$$0 = 0; int$$1$$0 < int$$0; int$$1$$0++) {
        // A repeated Item key returns the object read earlier, so both list slots hold one
        // instance.
        cyvatix.main.api.model.ValidatedCart.Item list$$0$item = ValidatedCart$Item$$Parcelable.read(parcel$$1, identityMap$$1);
        list$$0.add(list$$0$item);
      }
    }
    validatedCart.mItems = list$$0;
    double double$$2 = parcel$$1.readDouble();
    validatedCart.mCouponDiscount = double$$2;
    double double$$3 = parcel$$1.readDouble();
    validatedCart.mDeliveryCost = double$$3;
    double double$$4 = parcel$$1.readDouble();
    validatedCart.mMinimumCharge = double$$4;
    // The Parcel's identity is bound to the cart only now, after every nested read has returned.
    identityMap$$1.put(identity$$1, validatedCart);
    return validatedCart;
  }

  static {
    CREATOR = new Creator<ValidatedCart$$Parcelable>() {
      @Override public ValidatedCart$$Parcelable[] newArray(int size$$0) {
        return new ValidatedCart$$Parcelable[size$$0];
      }
      @Override public ValidatedCart$$Parcelable createFromParcel(Parcel parcel$$2) {
        // A Parcel handed to the CREATOR gets a new map, so its identities never mix with another
        // Parcel's.
        return new ValidatedCart$$Parcelable(ValidatedCart$$Parcelable.read(parcel$$2, new IdentityCollection()));
      }
    };
  }

}

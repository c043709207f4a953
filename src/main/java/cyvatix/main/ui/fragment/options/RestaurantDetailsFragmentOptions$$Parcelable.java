/*
 * Serializes a RestaurantDetailsFragmentOptions to an Android Parcel and rebuilds it, writing each
 * field in a fixed order and reading it back in that same order. A parcel carries no field names,
 * so the write steps and the read steps must stay in the same sequence. One IdentityCollection is
 * shared across a whole write pass or read pass and maps instances to integer keys. An instance
 * already written in that pass is emitted as its key only. Nested ReorderOfferBundle entries go
 * through their own write and read using the same map.
 */
package cyvatix.main.ui.fragment.options;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.ReorderOfferBundle;
import cyvatix.main.api.model.ReorderOfferBundle$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one options instance so it can be passed where a Parcelable is needed; getParcel hands
 * back the wrapped instance.
 */
public class RestaurantDetailsFragmentOptions$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions> {

  private cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions options;

  public RestaurantDetailsFragmentOptions$$Parcelable(cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions options$$2) {
    this.options = options$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write starts a fresh identity map, so keys never carry over between parcels.
    write(options, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions options$$2, Parcel parcel$$2, int flags, IdentityCollection identityMap$$2) {
    // getKey returns -1 when this instance has not yet been written in this pass; otherwise only
    // its key is written, and read resolves the key from its map.
    int identity$$2 = identityMap$$2.getKey(options$$2);
    if (identity$$2 != -1) {
      parcel$$2.writeInt(identity$$2);
    } else {
      // put assigns the next key and records the instance before its fields are written, so a
      // nested bundle that refers back to it is written as a key.
      parcel$$2.writeInt(identityMap$$2.put(options$$2));
      // A nullable Long is written as a marker int, -1 for null and 1 otherwise, followed by the
      // value only when present; read tests the marker with < 0.
      if (options$$2.mRestaurantId == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeLong(options$$2.mRestaurantId);
      }
      parcel$$2.writeString(options$$2.mRestaurantSlug);
      // The enum is stored by name(); on read Enum.valueOf maps it back and throws for a name the
      // enum no longer has.
      parcel$$2.writeString(options$$2.mPaymentMethod == null ? null : options$$2.mPaymentMethod.name());
      // A list is written as its size followed by each element, with -1 standing for a null list,
      // so an empty list (size 0) stays distinct from null.
      if (options$$2.mOfferBundles == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(options$$2.mOfferBundles.size());
        for (ReorderOfferBundle reorderOfferBundle$$4 : options$$2.mOfferBundles) {
          cyvatix.main.api.model.ReorderOfferBundle$$Parcelable.write(reorderOfferBundle$$4, parcel$$2, flags, identityMap$$2);
        }
      }
      // Booleans travel as 1 or 0, and read treats only 1 as true.
      parcel$$2.writeInt(options$$2.mMarkAsSelected ? 1 : 0);
      parcel$$2.writeInt(options$$2.mOpenCart ? 1 : 0);
      parcel$$2.writeInt(options$$2.mIsChainModel ? 1 : 0);
      parcel$$2.writeInt(options$$2.mIsReorderFlow ? 1 : 0);
      parcel$$2.writeInt(options$$2.mIsRestaurantOfferFlow ? 1 : 0);
      if (options$$2.mOfferId == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeLong(options$$2.mOfferId);
      }
    }
  }

  @Override
  public cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions getParcel() {
    return options;
  }

  public static final Parcelable.Creator<cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable> CREATOR = new Parcelable.Creator<cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable>() {
    @Override
    public cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each top-level read gets its own identity map, matching the fresh map used by
      // writeToParcel.
      return new cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable[] newArray(int size) {
      return new cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions$$Parcelable[size];
    }
  };

  public static cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions read(Parcel parcel$$3, IdentityCollection identityMap$$3) {
    // The first int is the identity key that write emitted, either for a new instance or for a
    // back-reference.
    int identity$$3 = parcel$$3.readInt();
    if (identityMap$$3.containsKey(identity$$3)) {
      // A reserved key means this instance is still being built further up the stack, which is a
      // cycle. It cannot be resolved because the object is only created through its constructor
      // after every field has been read.
      if (identityMap$$3.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions)identityMap$$3.get(identity$$3);
    }
    // Reserves a slot before reading fields, so a nested read that loops back to this instance
    // hits the reserved check above.
    int key$$1 = identityMap$$3.reserve();
    Long mRestaurantId;
    if (parcel$$3.readInt() < 0) {
      mRestaurantId = null;
    }  else {
      mRestaurantId = parcel$$3.readLong();
    }
    String mRestaurantSlug = parcel$$3.readString();
    String enum$$1 = parcel$$3.readString();
    Cart.PaymentMethod mPaymentMethod;
    // A null name gives a null payment method; any other name must match a Cart.PaymentMethod
    // constant.
    mPaymentMethod = enum$$1 == null ? null : (Cart.PaymentMethod)Enum.valueOf(Cart.PaymentMethod.class, enum$$1);
    int size$$1 = parcel$$3.readInt();
    ArrayList<ReorderOfferBundle> arrayList$$1;
    if (size$$1 < 0) {
      arrayList$$1 = null;
    } else {
      // The list is pre-sized to the written count, and each element is read with the same map, so
      // a bundle written twice comes back as one shared object.
      arrayList$$1 = new ArrayList<ReorderOfferBundle>(size$$1);
      for (int i$$1 = 0; i$$1 < size$$1; i$$1++)
        arrayList$$1.add(cyvatix.main.api.model.ReorderOfferBundle$$Parcelable.read(parcel$$3, identityMap$$3));
    }
    boolean mMarkAsSelected;
    mMarkAsSelected = parcel$$3.readInt() == 1;
    boolean mOpenCart;
    mOpenCart = parcel$$3.readInt() == 1;
    boolean mIsChainModel;
    mIsChainModel = parcel$$3.readInt() == 1;
    boolean mIsReorderFlow;
    mIsReorderFlow = parcel$$3.readInt() == 1;
    boolean mIsRestaurantOfferFlow;
    mIsRestaurantOfferFlow = parcel$$3.readInt() == 1;
    Long mOfferId;
    if (parcel$$3.readInt() < 0) {
      mOfferId = null;
    }  else {
      mOfferId = parcel$$3.readLong();
    }
    // The instance is built with the all-fields constructor, and the argument order matches the
    // order in which the fields were read.
    cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions options$$1 = new cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions(mRestaurantId, mRestaurantSlug, mPaymentMethod, arrayList$$1, mMarkAsSelected, mOpenCart, mIsChainModel, mIsReorderFlow, mIsRestaurantOfferFlow, mOfferId);
    // Storing under both the reserved slot and the stream key clears the reservation and lets
    // later references by either key return this same instance.
    identityMap$$3.put(key$$1, options$$1);
    identityMap$$3.put(identity$$3, options$$1);
    return options$$1;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written into the parcel.
    return 0;
  }
}

/*
 * Writes MenuItemDetailsFragmentOptions into an Android Parcel and rebuilds it from one.
 * writeToParcel and CREATOR create a new IdentityCollection and pass the work to the static write
 * and read methods. Those methods must agree on field order: item code, nested CartProduct,
 * position, nullable offer line, then offer position. The nested CartProduct is handed to
 * CartProduct$$Parcelable with the same identity map, so ids stay consistent across both types
 * within one pass.
 */
package cyvatix.main.ui.fragment.options;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.CartProduct$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuItemDetailsFragmentOptions$$Parcelable
    implements Parcelable, ParcelWrapper<MenuItemDetailsFragmentOptions>
{

  private MenuItemDetailsFragmentOptions menuItemDetailsFragmentOptions;

  public MenuItemDetailsFragmentOptions$$Parcelable(MenuItemDetailsFragmentOptions menuItemDetailsFragmentOptions) {
    this.menuItemDetailsFragmentOptions = menuItemDetailsFragmentOptions;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(menuItemDetailsFragmentOptions, parcel, flags, new IdentityCollection());
  }

  public static void write(MenuItemDetailsFragmentOptions menuItemDetailsFragmentOptions, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance has not been written in this pass; otherwise only the earlier id is
    // written and the fields are skipped.
    int identity = identityMap.getKey(menuItemDetailsFragmentOptions);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(menuItemDetailsFragmentOptions));
      parcel.writeString(menuItemDetailsFragmentOptions.mItemCode);
      // The same flags and identityMap are passed on so the nested write assigns ids in the
      // sequence that read will expect.
      CartProduct$$Parcelable.write(menuItemDetailsFragmentOptions.mCartProduct, parcel, flags, identityMap);
      parcel.writeInt(menuItemDetailsFragmentOptions.mPosition);
      // A nullable Long is written as a marker int followed by the value: null writes -1 alone,
      // while 42 writes 1 followed by the long 42.
      if (menuItemDetailsFragmentOptions.mOfferLine == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeLong(menuItemDetailsFragmentOptions.mOfferLine.longValue());
      }
      parcel.writeInt(menuItemDetailsFragmentOptions.mOfferPosition);
    }
  }

  @Override
  public MenuItemDetailsFragmentOptions getParcel() {
    return menuItemDetailsFragmentOptions;
  }

  public static MenuItemDetailsFragmentOptions read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id returns the instance already built in this pass; a reserved id means a cycle back
    // into an object still under construction, which cannot be resolved.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MenuItemDetailsFragmentOptions) identityMap.get(identity);
    }
    String mItemCode;
    int mOfferPosition;
    Long mOfferLine;
    int mPosition;
    CartProduct mCartProduct;
    // The slot is reserved before the nested CartProduct is read, so any nested data pointing back
    // to this id hits the reserved check above.
    int key = identityMap.reserve();
    mItemCode = parcel.readString();
    mCartProduct = CartProduct$$Parcelable.read(parcel, identityMap);
    mPosition = parcel.readInt();
    // This mirrors the marker written above: a negative value means null and no long follows, so
    // the long is read only after a non-negative marker.
    if (parcel.readInt() < 0) {
      mOfferLine = null;
    } else {
      mOfferLine = Long.valueOf(parcel.readLong());
    }
    mOfferPosition = parcel.readInt();
    // The constructor argument order differs from the field order: position comes before offer
    // line and offer position, matching the package-private constructor.
    MenuItemDetailsFragmentOptions menuItemDetailsFragmentOptions = new MenuItemDetailsFragmentOptions(mItemCode, mCartProduct, mPosition, mOfferLine, mOfferPosition);
    // Registering under both keys lets later back-references by either the reserved id or the
    // written id return this instance.
    identityMap.put(key, menuItemDetailsFragmentOptions);
    identityMap.put(identity, menuItemDetailsFragmentOptions);
    return menuItemDetailsFragmentOptions;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<MenuItemDetailsFragmentOptions$$Parcelable> CREATOR = new Creator<MenuItemDetailsFragmentOptions$$Parcelable>() {


    public MenuItemDetailsFragmentOptions$$Parcelable createFromParcel(Parcel parcel) {
      // Each top-level unparcel gets a fresh identity map.
      return new MenuItemDetailsFragmentOptions$$Parcelable(read(parcel, new IdentityCollection()));
    }

    public MenuItemDetailsFragmentOptions$$Parcelable[] newArray(int size) {
      return new MenuItemDetailsFragmentOptions$$Parcelable[size];
    }
  }
  ;
}

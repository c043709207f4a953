/*
 * Wraps a MenuItemTier.Type enum value for parcelling. The write method emits an identity id
 * followed by the constant's name, and read turns the name back into the constant. Unlike the tier
 * wrapper, read reserves no slot, because an enum has no nested objects to read before it is
 * registered.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuItemTier$Type$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.MenuItemTier.Type>
{

  private MenuItemTier.Type type$$0;

  public MenuItemTier$Type$$Parcelable(cyvatix.main.api.model.MenuItemTier.Type type$$2) {
    type$$0 = type$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Id numbering starts over for each top-level write.
    write(type$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.api.model.MenuItemTier.Type type$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // -1 means this value has not yet been written in the current pass. A value seen before is
    // written only as its id.
    int identity$$0 = identityMap$$0.getKey(type$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(type$$2));
      // Null is written as a null string. Otherwise the constant name is stored, not its JSON
      // alias, so SPINNER goes out as "SPINNER" and not "radio".
      parcel$$0.writeString(type$$2 == null ? null : type$$2.name());
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public cyvatix.main.api.model.MenuItemTier.Type getParcel() {
    return type$$0;
  }

  public static cyvatix.main.api.model.MenuItemTier.Type read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity$$1 = parcel$$0.readInt();
    // A known id returns the value already read. A still-reserved id signals a reference loop and
    // aborts with an exception.
    if (identityMap$$0.containsKey(identity$$1)) {
      if (identityMap$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.MenuItemTier.Type) identityMap$$0.get(identity$$1);
    }
    cyvatix.main.api.model.MenuItemTier.Type type$$1;
    String enumName$$0 = parcel$$0.readString();
    // A null name yields null. An unknown name makes Enum.valueOf throw IllegalArgumentException.
    type$$1 = (enumName$$0 == null) ? null : Enum.valueOf(MenuItemTier.Type.class, enumName$$0);
    identityMap$$0.put(identity$$1, type$$1);
    return type$$1;
  }

  public static final Parcelable.Creator<MenuItemTier$Type$$Parcelable> CREATOR = new Parcelable.Creator<MenuItemTier$Type$$Parcelable>() {
    @Override
    public MenuItemTier$Type$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Decoding starts with an empty IdentityCollection, so ids from another parcel never match.
      return new MenuItemTier$Type$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public MenuItemTier$Type$$Parcelable[] newArray(int size) {
      return new MenuItemTier$Type$$Parcelable[size];
    }
  };
}

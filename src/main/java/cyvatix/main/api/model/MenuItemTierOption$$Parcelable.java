/*
 * Parcels a MenuItemTierOption. The write method lays out price, shortage flag, code,
 * dependencies, selected flag and name in that order, and read must consume exactly the same
 * sequence. Dependencies are passed to MenuItemTierOption$Dependency$$Parcelable with the shared
 * IdentityCollection, so a dependency referenced twice in one parcel is written once and read back
 * as one instance. The selected flag travels with the option, so a choice made through setSelected
 * survives the round trip.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuItemTierOption$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.MenuItemTierOption>
{

  private MenuItemTierOption menuItemTierOption$$0;

  public MenuItemTierOption$$Parcelable(cyvatix.main.api.model.MenuItemTierOption menuItemTierOption$$2) {
    menuItemTierOption$$0 = menuItemTierOption$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Id numbering starts afresh for this top-level write.
    write(menuItemTierOption$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.api.model.MenuItemTierOption menuItemTierOption$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // A key other than -1 means this option was already written earlier in the same pass, for
    // example through a tier's options map, so only its id follows.
    int identity$$0 = identityMap$$0.getKey(menuItemTierOption$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      // The new id precedes the fields so read can match later references to this option.
      parcel$$0.writeInt(identityMap$$0.put(menuItemTierOption$$2));
      parcel$$0.writeDouble(menuItemTierOption$$2.mPrice);
      parcel$$0.writeInt(menuItemTierOption$$2.mIsShortage ? 1 : 0);
      parcel$$0.writeString(menuItemTierOption$$2.mCode);
      if (menuItemTierOption$$2.mDependencies == null) {
        // -1 encodes a null dependency list, while 0 encodes an empty one.
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(menuItemTierOption$$2.mDependencies.size());
        for (MenuItemTierOption.Dependency dependency$$0 : menuItemTierOption$$2.mDependencies) {
          MenuItemTierOption$Dependency$$Parcelable.write(dependency$$0, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeInt(menuItemTierOption$$2.mSelected ? 1 : 0);
      parcel$$0.writeString(menuItemTierOption$$2.mName);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public cyvatix.main.api.model.MenuItemTierOption getParcel() {
    return menuItemTierOption$$0;
  }

  public static cyvatix.main.api.model.MenuItemTierOption read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity$$1 = parcel$$0.readInt();
    // An id already present returns the earlier option. This is how a tier's map and list end up
    // sharing the same objects after reading.
    if (identityMap$$0.containsKey(identity$$1)) {
      if (identityMap$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.MenuItemTierOption) identityMap$$0.get(identity$$1);
    }
    // A slot is reserved and filled with the blank option before its dependencies are read, so
    // reader slots follow the order in which write assigned ids.
    int reservation$$0 = identityMap$$0.reserve();
    cyvatix.main.api.model.MenuItemTierOption menuItemTierOption$$1;
    identityMap$$0.put(reservation$$0, menuItemTierOption$$1 = new cyvatix.main.api.model.MenuItemTierOption());
    menuItemTierOption$$1.mPrice = parcel$$0.readDouble();
    // Only 1 reads as true; 0 gives false.
    menuItemTierOption$$1.mIsShortage = parcel$$0.readInt() == 1;
    menuItemTierOption$$1.mCode = parcel$$0.readString();
    int count$$0 = parcel$$0.readInt();
    java.util.ArrayList<cyvatix.main.api.model.MenuItemTierOption.Dependency> arraylist$$0;
    if (count$$0 < 0) {
      arraylist$$0 = null;
    } else {
      arraylist$$0 = new java.util.ArrayList<cyvatix.main.api.model.MenuItemTierOption.Dependency>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        cyvatix.main.api.model.MenuItemTierOption.Dependency dependency$$1;
        dependency$$1 = MenuItemTierOption$Dependency$$Parcelable.read(parcel$$0, identityMap$$0);
        arraylist$$0.add(dependency$$1);
      }
    }
    menuItemTierOption$$1.mDependencies = arraylist$$0;
    menuItemTierOption$$1.mSelected = parcel$$0.readInt() == 1;
    menuItemTierOption$$1.mName = parcel$$0.readString();
    // The finished option is recorded under the parcel id for any later reference.
    identityMap$$0.put(identity$$1, menuItemTierOption$$1);
    return menuItemTierOption$$1;
  }

  public static final Parcelable.Creator<MenuItemTierOption$$Parcelable> CREATOR = new Parcelable.Creator<MenuItemTierOption$$Parcelable>() {
    @Override
    public MenuItemTierOption$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each parcel decodes with its own empty identity map.
      return new MenuItemTierOption$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public MenuItemTierOption$$Parcelable[] newArray(int size) {
      return new MenuItemTierOption$$Parcelable[size];
    }
  };
}

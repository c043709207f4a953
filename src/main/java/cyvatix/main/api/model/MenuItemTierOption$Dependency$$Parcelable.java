/*
 * Parcels a MenuItemTierOption.Dependency as price, enabled flag and code, preceded by the
 * identity id that collapses repeated references. The wrapper is used on its own through CREATOR
 * and also from the option wrapper. The option wrapper passes in its IdentityCollection, so ids
 * are shared across the whole parcel.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuItemTierOption$Dependency$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.MenuItemTierOption.Dependency>
{

  private MenuItemTierOption.Dependency dependency$$0;

  public MenuItemTierOption$Dependency$$Parcelable(cyvatix.main.api.model.MenuItemTierOption.Dependency dependency$$2) {
    dependency$$0 = dependency$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A standalone write gets its own empty identity map.
    write(dependency$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.api.model.MenuItemTierOption.Dependency dependency$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 for a dependency not yet written in this pass. Otherwise only the id is
    // written.
    int identity$$0 = identityMap$$0.getKey(dependency$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(dependency$$2));
      // The field order here (a double, an int flag, a string) must match the reads below exactly,
      // or every later value in the parcel is misread.
      parcel$$0.writeDouble(dependency$$2.mPrice);
      parcel$$0.writeInt(dependency$$2.mIsEnabled ? 1 : 0);
      parcel$$0.writeString(dependency$$2.mCode);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public cyvatix.main.api.model.MenuItemTierOption.Dependency getParcel() {
    return dependency$$0;
  }

  public static cyvatix.main.api.model.MenuItemTierOption.Dependency read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity$$1 = parcel$$0.readInt();
    // A known id returns the earlier dependency, and a reserved one signals a loop and throws.
    if (identityMap$$0.containsKey(identity$$1)) {
      if (identityMap$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.MenuItemTierOption.Dependency) identityMap$$0.get(identity$$1);
    }
    // As in the other readers, a slot is reserved for the new dependency before its fields are
    // read, keeping slot numbering in step with write.
    int reservation$$0 = identityMap$$0.reserve();
    cyvatix.main.api.model.MenuItemTierOption.Dependency dependency$$1;
    identityMap$$0.put(reservation$$0, dependency$$1 = new cyvatix.main.api.model.MenuItemTierOption.Dependency());
    dependency$$1.mPrice = parcel$$0.readDouble();
    // Only 1 decodes as enabled.
    dependency$$1.mIsEnabled = parcel$$0.readInt() == 1;
    dependency$$1.mCode = parcel$$0.readString();
    // Records the completed dependency under its parcel id.
    identityMap$$0.put(identity$$1, dependency$$1);
    return dependency$$1;
  }

  public static final Parcelable.Creator<MenuItemTierOption$Dependency$$Parcelable> CREATOR = new Parcelable.Creator<MenuItemTierOption$Dependency$$Parcelable>() {
    @Override
    public MenuItemTierOption$Dependency$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Decoding starts with an empty identity map.
      return new MenuItemTierOption$Dependency$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public MenuItemTierOption$Dependency$$Parcelable[] newArray(int size) {
      return new MenuItemTierOption$Dependency$$Parcelable[size];
    }
  };
}

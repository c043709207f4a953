/*
 * Moves a MenuItemTier into and out of an Android Parcel one field at a time, and wraps the
 * instance so it can travel as a Parcelable. The write and read methods must stay in lockstep.
 * Both walk the fields in one fixed order: shortage, free options, options map, maximum
 * selections, code, name, dependent options, options, order, type. Any change to one needs the
 * same change in the other. Options go through MenuItemTierOption$$Parcelable with the same
 * IdentityCollection, so an option object reachable from both the map and the list is written in
 * full once and afterwards only by its id.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around one tier. CREATOR rebuilds it from a parcel, and getParcel hands back
 * the wrapped instance.
 */
public class MenuItemTier$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.MenuItemTier>
{

  private MenuItemTier menuItemTier$$0;

  public MenuItemTier$$Parcelable(cyvatix.main.api.model.MenuItemTier menuItemTier$$2) {
    menuItemTier$$0 = menuItemTier$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A fresh IdentityCollection for each top-level write means ids are numbered only within this
    // one parcel. createFromParcel also starts from an empty collection.
    write(menuItemTier$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.api.model.MenuItemTier menuItemTier$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey returns -1 for an object not yet written in this pass. Any other value means the tier
    // was already written, so only its id goes out and a repeated reference costs one int.
    int identity$$0 = identityMap$$0.getKey(menuItemTier$$2);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      // put registers the tier and returns its new id. The id is written before the field data so
      // read can file the rebuilt object under the same id.
      parcel$$0.writeInt(identityMap$$0.put(menuItemTier$$2));
      // Booleans travel as the ints 1 or 0, and read treats only 1 as true.
      parcel$$0.writeInt(menuItemTier$$2.mShortage ? 1 : 0);
      parcel$$0.writeInt(menuItemTier$$2.mFreeOptions);
      if (menuItemTier$$2.mOptionsMap == null) {
        // -1 marks a null map, kept distinct from an empty map (size 0), so read can restore null
        // rather than an empty HashMap.
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(menuItemTier$$2.mOptionsMap.size());
        // Each entry is written as a key string followed by its option. Read rebuilds a HashMap,
        // so it does not depend on the order in which entries are written.
        for (java.util.Map.Entry<java.lang.String, cyvatix.main.api.model.MenuItemTierOption> entry$$0 : menuItemTier$$2.mOptionsMap.entrySet()) {
          parcel$$0.writeString(entry$$0.getKey());
          MenuItemTierOption$$Parcelable.write(entry$$0.getValue(), parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeInt(menuItemTier$$2.mMaximumSelections);
      parcel$$0.writeString(menuItemTier$$2.mCode);
      parcel$$0.writeString(menuItemTier$$2.mName);
      // As with the map, -1 stands for null. A null mDependentOptions writes just -1, while an
      // empty one writes 0 and reads back as an empty ArrayList.
      if (menuItemTier$$2.mDependentOptions == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(menuItemTier$$2.mDependentOptions.size());
        for (java.lang.String string$$0 : menuItemTier$$2.mDependentOptions) {
          parcel$$0.writeString(string$$0);
        }
      }
      if (menuItemTier$$2.mOptions == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(menuItemTier$$2.mOptions.size());
        for (cyvatix.main.api.model.MenuItemTierOption menuitemtieroption$$0 : menuItemTier$$2.mOptions) {
          // When getOptionsMap has filled the map from this same list, every option here is
          // already in the identity map. Each option body then appears once, under the map, and
          // the list carries only ids.
          MenuItemTierOption$$Parcelable.write(menuitemtieroption$$0, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeInt(menuItemTier$$2.mOrder);
      MenuItemTier.Type type$$0 = menuItemTier$$2.mType;
      // The type is stored by its constant name, such as "CHECKBOX" rather than the JSON value
      // "checkbox". A missing type is stored as a null string.
      parcel$$0.writeString(type$$0 == null ? null : type$$0.name());
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the contents mask is 0.
    return 0;
  }

  @Override
  public cyvatix.main.api.model.MenuItemTier getParcel() {
    return menuItemTier$$0;
  }

  public static cyvatix.main.api.model.MenuItemTier read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    // The first int is the id assigned by write. If the map already holds that id, the tier
    // appeared earlier in the same parcel and the earlier object is returned.
    int identity$$1 = parcel$$0.readInt();
    if (identityMap$$0.containsKey(identity$$1)) {
      // A reserved id belongs to an object whose reading has begun but not finished. Reaching it
      // means a reference loop that this reader cannot resolve, so it throws.
      if (identityMap$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.MenuItemTier) identityMap$$0.get(identity$$1);
    }
    // A slot is reserved for the blank tier before its nested options are read. This keeps the
    // reader's slots in the same order in which write handed out ids, since write gave the tier
    // its id before writing its options.
    int reservation$$0 = identityMap$$0.reserve();
    cyvatix.main.api.model.MenuItemTier menuItemTier$$1;
    identityMap$$0.put(reservation$$0, menuItemTier$$1 = new cyvatix.main.api.model.MenuItemTier());
    menuItemTier$$1.mShortage = parcel$$0.readInt() == 1;
    menuItemTier$$1.mFreeOptions = parcel$$0.readInt();
    int count$$0 = parcel$$0.readInt();
    java.util.HashMap<java.lang.String, cyvatix.main.api.model.MenuItemTierOption> map$$0;
    if (count$$0 < 0) {
      map$$0 = null;
    } else {
      // The map is sized from the count through MapsUtil. A count of 0 gives an empty map and a
      // negative count gives null.
      map$$0 = new java.util.HashMap<java.lang.String, cyvatix.main.api.model.MenuItemTierOption>(MapsUtil.initialHashMapCapacity(count$$0));
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        java.lang.String key$$0 = parcel$$0.readString();
        // Values go through the option reader with the same identity map, so an option read here
        // is the very object returned later when mOptions lists its id.
        cyvatix.main.api.model.MenuItemTierOption value$$0 = MenuItemTierOption$$Parcelable.read(parcel$$0, identityMap$$0);
        map$$0.put(key$$0, value$$0);
      }
    }
    menuItemTier$$1.mOptionsMap = map$$0;
    menuItemTier$$1.mMaximumSelections = parcel$$0.readInt();
    menuItemTier$$1.mCode = parcel$$0.readString();
    menuItemTier$$1.mName = parcel$$0.readString();
    int count$$1 = parcel$$0.readInt();
    java.util.ArrayList<java.lang.String> arraylist$$0;
    if (count$$1 < 0) {
      arraylist$$0 = null;
    } else {
      // The list is presized to the exact count read.
      arraylist$$0 = new java.util.ArrayList<java.lang.String>(count$$1);
      for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
        java.lang.String string$$1;
        string$$1 = parcel$$0.readString();
        arraylist$$0.add(string$$1);
      }
    }
    menuItemTier$$1.mDependentOptions = arraylist$$0;
    int count$$2 = parcel$$0.readInt();
    java.util.ArrayList<cyvatix.main.api.model.MenuItemTierOption> arraylist$$1;
    if (count$$2 < 0) {
      arraylist$$1 = null;
    } else {
      arraylist$$1 = new java.util.ArrayList<cyvatix.main.api.model.MenuItemTierOption>(count$$2);
      for (int i$$2 = 0; i$$2 < count$$2; i$$2++) {
        cyvatix.main.api.model.MenuItemTierOption menuitemtieroption$$1;
        menuitemtieroption$$1 = MenuItemTierOption$$Parcelable.read(parcel$$0, identityMap$$0);
        arraylist$$1.add(menuitemtieroption$$1);
      }
    }
    menuItemTier$$1.mOptions = arraylist$$1;
    menuItemTier$$1.mOrder = parcel$$0.readInt();
    java.lang.String enumName$$0 = parcel$$0.readString();
    // A null name restores a null type. Any other string must match a Type constant name, or
    // Enum.valueOf throws IllegalArgumentException.
    menuItemTier$$1.mType = (enumName$$0 == null) ? null : Enum.valueOf(MenuItemTier.Type.class, enumName$$0);
    // Replaces the reservation with the finished tier under the parcel id, so any later reference
    // to that id returns it.
    identityMap$$0.put(identity$$1, menuItemTier$$1);
    return menuItemTier$$1;
  }

  public static final Parcelable.Creator<MenuItemTier$$Parcelable> CREATOR = new Parcelable.Creator<MenuItemTier$$Parcelable>() {
    @Override
    public MenuItemTier$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each parcel is decoded with its own empty IdentityCollection, matching the fresh one used
      // by writeToParcel.
      return new MenuItemTier$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public MenuItemTier$$Parcelable[] newArray(int size) {
      return new MenuItemTier$$Parcelable[size];
    }
  };
}

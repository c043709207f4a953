/*
 * Writes a MenuItem into a Parcel and rebuilds it. Each record begins with an identity id, so an
 * item already written in the same pass is sent as that id alone and read back as the same
 * instance. After the id come price, tags, four boolean flags, personalized materials, category
 * code, description, tiers, availability, code and name. Tiers are delegated to
 * MenuItemTier$$Parcelable with the shared IdentityCollection. write and read keep one fixed
 * order, and a change to either side must be mirrored on the other, or each later value is read as
 * the wrong type or field.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuItem$$Parcelable
    implements Parcelable, ParcelWrapper<MenuItem> {

  private MenuItem menuItem$$0;

  /**
   * Each call starts its own IdentityCollection, so back-references resolve only within the one
   * record being read.
   */
  public static final Creator<MenuItem$$Parcelable> CREATOR = new Creator<MenuItem$$Parcelable>() {
    @SuppressWarnings("unchecked")
    public MenuItem$$Parcelable createFromParcel(Parcel parcel) {
      return new MenuItem$$Parcelable(MenuItem$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public MenuItem$$Parcelable[] newArray(int size) {
      return new MenuItem$$Parcelable[size];
    }
  };

  public MenuItem$$Parcelable(MenuItem menuItem$$2) {
    menuItem$$0 = menuItem$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int i) {
    write(menuItem$$0, parcel$$0, i, new IdentityCollection());
  }

  /**
   * getKey returns -1 for an item not yet written in this pass; in that case put assigns its id
   * and the whole record follows, otherwise only the known id is written.
   */
  public static void write(MenuItem menuItem$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection) {
    int id = identityCollection.getKey(menuItem$$1);
    if (id != -1) {
      parcel$$1.writeInt(id);
    } else {
      parcel$$1.writeInt(identityCollection.put(menuItem$$1));
      parcel$$1.writeDouble(menuItem$$1.mPrice);
      // Lists are prefixed by their size, with -1 standing for null. A list of three tags writes 3
      // and then three strings, and read pre-sizes its ArrayList from that count.
      if (menuItem$$1.mTags == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(menuItem$$1.mTags.size());
        for (String string : menuItem$$1.mTags) {
          parcel$$1.writeString(string);
        }
      }
      // Booleans are sent as ints, 1 or 0, in the order discount, pickup-only, server calculation,
      // comments; read takes them in that same order and maps only 1 to true.
      parcel$$1.writeInt(menuItem$$1.mHasDiscount ? 1 : 0);
      parcel$$1.writeInt(menuItem$$1.mIsPickupOnly ? 1 : 0);
      parcel$$1.writeInt(menuItem$$1.mNeedServerCalculation ? 1 : 0);
      parcel$$1.writeInt(menuItem$$1.mAllowComments ? 1 : 0);
      if (menuItem$$1.mPersonalizedMaterials == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(menuItem$$1.mPersonalizedMaterials.size());
        for (String string$$0 : menuItem$$1.mPersonalizedMaterials) {
          parcel$$1.writeString(string$$0);
        }
      }
      parcel$$1.writeString(menuItem$$1.mCategoryCode);
      parcel$$1.writeString(menuItem$$1.mDescription);
      if (menuItem$$1.mTiers == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(menuItem$$1.mTiers.size());
        // Each tier is written inline, or as its id alone if the same tier object was already
        // written in this pass.
        for (MenuItemTier menuItemTier : menuItem$$1.mTiers) {
          MenuItemTier$$Parcelable.write(menuItemTier, parcel$$1, i, identityCollection);
        }
      }
      parcel$$1.writeInt(menuItem$$1.mIsAvailable ? 1 : 0);
      parcel$$1.writeString(menuItem$$1.mCode);
      parcel$$1.writeString(menuItem$$1.mName);
    }
  }

  public int describeContents() {
    return 0;
  }

  public MenuItem getParcel() {
    return menuItem$$0;
  }

  /**
   * Reads the leading id first. A known, fully built id returns that instance; a known id that is
   * still reserved throws, because the object refers to itself while being built; an unknown id
   * builds a new MenuItem.
   */
  public static MenuItem read(Parcel parcel$$3, IdentityCollection identityCollection) {
    int id = parcel$$3.readInt();
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MenuItem) identityCollection.get(id);
    } else {
      int id2 = identityCollection.reserve();
      MenuItem menuItem$$2 = new MenuItem();
      // The item is registered under a reserved key before any nested tier is read, which lets the
      // loop check above catch a tier pointing back to it.
      identityCollection.put(id2, menuItem$$2);
      menuItem$$2.mPrice = parcel$$3.readDouble();
      int int0 = parcel$$3.readInt();
      List<String> list$$0 = null;
      if (int0 >= 0) {
        list$$0 = new ArrayList<String>(int0);
        for (int int2 = 0; int2 < int0; int2++) {
          String string$$0 = parcel$$3.readString();
          list$$0.add(string$$0);
        }
      }
      menuItem$$2.mTags = list$$0;
      menuItem$$2.mHasDiscount = parcel$$3.readInt() == 1;
      menuItem$$2.mIsPickupOnly = parcel$$3.readInt() == 1;
      menuItem$$2.mNeedServerCalculation = parcel$$3.readInt() == 1;
      menuItem$$2.mAllowComments = parcel$$3.readInt() == 1;
      int int1 = parcel$$3.readInt();
      List<String> list$$2 = null;
      if (int1 >= 0) {
        list$$2 = new ArrayList<String>(int1);
        for (int int3 = 0; int3 < int1; int3++) {
          String string$$1 = parcel$$3.readString();
          list$$2.add(string$$1);
        }
      }
      menuItem$$2.mPersonalizedMaterials = list$$2;
      menuItem$$2.mCategoryCode = parcel$$3.readString();
      menuItem$$2.mDescription = parcel$$3.readString();
      // A negative count, as written for a null tier list, leaves mTiers null rather than empty.
      int int4 = parcel$$3.readInt();
      List<MenuItemTier> list$$4 = null;
      if (int4 >= 0) {
        list$$4 = new ArrayList<MenuItemTier>(int4);
        for (int int5 = 0; int5 < int4; int5++) {
          MenuItemTier menuItemTier = MenuItemTier$$Parcelable.read(parcel$$3, identityCollection);
          list$$4.add(menuItemTier);
        }
      }
      menuItem$$2.mTiers = list$$4;
      menuItem$$2.mIsAvailable = parcel$$3.readInt() == 1;
      menuItem$$2.mCode = parcel$$3.readString();
      menuItem$$2.mName = parcel$$3.readString();
      // The instance is filed under the parcel's id only after every field is in place.
      identityCollection.put(id, menuItem$$2);
      return menuItem$$2;
    }
  }
}

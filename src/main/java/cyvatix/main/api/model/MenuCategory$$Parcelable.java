/*
 * Flattens a MenuCategory into an Android Parcel and rebuilds it. Each record begins with an
 * identity id, followed by the fields in a fixed order: items list, code, name, description,
 * order. Nested items go through MenuCategory$Item$$Parcelable with the same IdentityCollection,
 * so an instance reached twice in one pass is written once and comes back as one shared object.
 * read must consume values in exactly the order write emits them, because reordering either side
 * shifts every later value.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuCategory$$Parcelable
    implements Parcelable, ParcelWrapper<MenuCategory> {

  private MenuCategory menuCategory$$0;

  /**
   * Each unparcel starts a fresh IdentityCollection, so ids are only meaningful within one parcel
   * record.
   */
  public static final Creator<MenuCategory$$Parcelable> CREATOR = new Creator<MenuCategory$$Parcelable>() {
    @SuppressWarnings("unchecked")
    public MenuCategory$$Parcelable createFromParcel(Parcel parcel) {
      return new MenuCategory$$Parcelable(MenuCategory$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public MenuCategory$$Parcelable[] newArray(int size) {
      return new MenuCategory$$Parcelable[size];
    }
  };

  public MenuCategory$$Parcelable(MenuCategory menuCategory$$2) {
    menuCategory$$0 = menuCategory$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int i) {
    write(menuCategory$$0, parcel$$0, i, new IdentityCollection());
  }

  /**
   * If getKey finds the category already written in this pass, only its id is written as a
   * back-reference. Otherwise the new id returned by put is written, followed by the full field
   * record.
   */
  public static void write(MenuCategory menuCategory$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection) {
    int id = identityCollection.getKey(menuCategory$$1);
    if (id != -1) {
      parcel$$1.writeInt(id);
    } else {
      parcel$$1.writeInt(identityCollection.put(menuCategory$$1));
      if (menuCategory$$1.mItems == null) {
        // -1 marks a null list so that read can restore null; an empty list writes 0 and reads
        // back as an empty ArrayList.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(menuCategory$$1.mItems.size());
        for (MenuCategory.Item item$$ : menuCategory$$1.mItems) {
          MenuCategory$Item$$Parcelable.write(item$$, parcel$$1, i, identityCollection);
        }
      }
      parcel$$1.writeString(menuCategory$$1.mCode);
      parcel$$1.writeString(menuCategory$$1.mName);
      parcel$$1.writeString(menuCategory$$1.mDescription);
      parcel$$1.writeInt(menuCategory$$1.mOrder);
    }
  }

  public int describeContents() {
    return 0;
  }

  public MenuCategory getParcel() {
    return menuCategory$$0;
  }

  /**
   * Mirrors write: a known id returns the instance already built, while a new id builds one and
   * reads its fields.
   */
  public static MenuCategory read(Parcel parcel$$3, IdentityCollection identityCollection) {
    int id = parcel$$3.readInt();
    if (identityCollection.containsKey(id)) {
      // A back-reference to an id that is still only reserved means the object is referenced from
      // inside its own construction, so reading stops with an exception.
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MenuCategory) identityCollection.get(id);
    } else {
      int id2 = identityCollection.reserve();
      MenuCategory menuCategory$$2 = new MenuCategory();
      // Registering the empty instance before its items are read lets nested records refer back to
      // it.
      identityCollection.put(id2, menuCategory$$2);
      int int1 = parcel$$3.readInt();
      ArrayList<MenuCategory.Item> list$$6 = null;
      if (int1 >= 0) {
        list$$6 = new ArrayList<MenuCategory.Item>(int1);
        for (int int0 = 0; int0 < int1; int0++) {
          MenuCategory.Item item$$1 = MenuCategory$Item$$Parcelable.read(parcel$$3, identityCollection);
          list$$6.add(item$$1);
        }
      }
      menuCategory$$2.mItems = list$$6;
      menuCategory$$2.mCode = parcel$$3.readString();
      menuCategory$$2.mName = parcel$$3.readString();
      menuCategory$$2.mDescription = parcel$$3.readString();
      menuCategory$$2.mOrder = parcel$$3.readInt();
      // Only after all fields are read is the instance stored under the id taken from the parcel.
      identityCollection.put(id, menuCategory$$2);
      return menuCategory$$2;
    }
  }
}

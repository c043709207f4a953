/*
 * Writes a MenuCategory.Item into a Parcel and reads it back, using the same identity scheme as
 * the category wrapper. Each record starts with an id, and an item already seen in the current
 * pass is sent as that id alone. The field order is price, tags, popular item, id, image, code,
 * name, shortage flag, description and order, and read consumes them in that same order. The
 * nested popular item is handed to PopularItem$$Parcelable with the shared IdentityCollection, so
 * shared references inside it are kept too.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MenuCategory$Item$$Parcelable
    implements Parcelable, ParcelWrapper<MenuCategory.Item> {

  private MenuCategory.Item item$$0;

  /**
   * Used when an item is parceled on its own; the new IdentityCollection means references are
   * tracked only within that one record.
   */
  public static final Creator<MenuCategory$Item$$Parcelable> CREATOR = new Creator<MenuCategory$Item$$Parcelable>() {
    @SuppressWarnings("unchecked")
    public MenuCategory$Item$$Parcelable createFromParcel(Parcel parcel) {
      return new MenuCategory$Item$$Parcelable(MenuCategory$Item$$Parcelable.read(parcel, new IdentityCollection()));
    }

    public MenuCategory$Item$$Parcelable[] newArray(int size) {
      return new MenuCategory$Item$$Parcelable[size];
    }
  };

  public MenuCategory$Item$$Parcelable(MenuCategory.Item item$$2) {
    item$$0 = item$$2;
  }

  public void writeToParcel(Parcel parcel$$0, int i) {
    write(item$$0, parcel$$0, i, new IdentityCollection());
  }

  /**
   * MenuCategory$$Parcelable calls this directly with the category's IdentityCollection, so one
   * item appearing in two places is written in full only once.
   */
  public static void write(MenuCategory.Item item$$1, Parcel parcel$$1, int i, IdentityCollection identityCollection) {
    int id = identityCollection.getKey(item$$1);
    if (id != -1) {
      parcel$$1.writeInt(id);
    } else {
      parcel$$1.writeInt(identityCollection.put(item$$1));
      parcel$$1.writeDouble(item$$1.mPrice);
      if (item$$1.mTags == null) {
        // The tag count comes first, with -1 standing for a null list; two tags write 2 and then
        // both strings.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(item$$1.mTags.size());
        for (String string : item$$1.mTags) {
          parcel$$1.writeString(string);
        }
      }
      PopularItem$$Parcelable.write(item$$1.mPopularItem, parcel$$1, i, identityCollection);
      parcel$$1.writeLong(item$$1.mId);
      parcel$$1.writeString(item$$1.mImage);
      parcel$$1.writeString(item$$1.mCode);
      parcel$$1.writeString(item$$1.mName);
      // The boolean travels as an int, 1 for true and 0 for false; read treats only 1 as true.
      parcel$$1.writeInt(item$$1.mInShortage ? 1 : 0);
      parcel$$1.writeString(item$$1.mDescription);
      parcel$$1.writeInt(item$$1.mOrder);
    }
  }

  public int describeContents() {
    return 0;
  }

  public MenuCategory.Item getParcel() {
    return item$$0;
  }

  /**
   * Returns the cached instance for a known id, otherwise builds a new item and fills it field by
   * field.
   */
  public static MenuCategory.Item read(Parcel parcel$$3, IdentityCollection identityCollection) {
    int id = parcel$$3.readInt();
    if (identityCollection.containsKey(id)) {
      if (identityCollection.isReserved(id)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (MenuCategory.Item) identityCollection.get(id);
    } else {
      int id2 = identityCollection.reserve();
      MenuCategory.Item item$$2 = new MenuCategory.Item();
      // The empty item is registered under a reserved key before its fields are read, so a
      // reference to it that arrives while it is still being built is caught by the loop check
      // above.
      identityCollection.put(id2, item$$2);
      item$$2.mPrice = parcel$$3.readDouble();
      int int0 = parcel$$3.readInt();
      List<String> list$$0 = null;
      if (int0 >= 0) {
        list$$0 = new ArrayList<String>(int0);
        for (int int1 = 0; int1 < int0; int1++) {
          String string$$0 = parcel$$3.readString();
          list$$0.add(string$$0);
        }
      }
      item$$2.mTags = list$$0;
      // Position matters here: the popular-item record sits between the tag strings and the long
      // id, matching the order in write.
      item$$2.mPopularItem = PopularItem$$Parcelable.read(parcel$$3, identityCollection);
      item$$2.mId = parcel$$3.readLong();
      item$$2.mImage = parcel$$3.readString();
      item$$2.mCode = parcel$$3.readString();
      item$$2.mName = parcel$$3.readString();
      item$$2.mInShortage = parcel$$3.readInt() == 1;
      item$$2.mDescription = parcel$$3.readString();
      item$$2.mOrder = parcel$$3.readInt();
      identityCollection.put(id, item$$2);
      return item$$2;
    }
  }
}

/*
 * Puts a Menu into an Android Parcel and rebuilds it; the only field is the category list. write
 * emits an identity int, then the list size or -1 for null, then hands each MenuCategory to
 * MenuCategory$$Parcelable.write with the same IdentityCollection. read mirrors this by calling
 * MenuCategory$$Parcelable.read once per counted entry. Sharing the collection keeps a category
 * instance that appears twice in one parcel as one object after reading.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Menu$$Parcelable implements Parcelable, ParcelWrapper<Menu>
{
  private Menu menu$$0;
  
  public static final Parcelable.Creator<Menu$$Parcelable> CREATOR = new Creator<Menu$$Parcelable>()
  {
    public Menu$$Parcelable createFromParcel(Parcel parcel)
    {
      return new cyvatix.main.api.model.Menu$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public Menu$$Parcelable[] newArray(int size)
    {
      return new cyvatix.main.api.model.Menu$$Parcelable[size];
    }
  };
  
  public Menu$$Parcelable(Menu menu)
  {
    this.menu$$0 = menu;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.menu$$0, parcel, flags, new IdentityCollection());
  }
  
  public static void write(Menu menu, Parcel parcel, int flags, IdentityCollection identitycollection)
  {
    // An instance already written is stored only as its identity
    int existing = identitycollection.getKey(menu);
    if(existing != -1)
    {
      parcel.writeInt(existing);
    }
    else
    {
      int identity = identitycollection.put(menu);
      parcel.writeInt(identity);
      // Writing -1 separates a null list from an empty one, which writes 0 and reads back as an
      // empty ArrayList.
      if(menu.mCategories == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(menu.mCategories.size());
        Iterator<MenuCategory> iterator = menu.mCategories.iterator();
        while(iterator.hasNext()) {
          MenuCategory category = (MenuCategory)iterator.next();
          MenuCategory$$Parcelable.write(category, parcel, flags, identitycollection);
        }
      }
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public Menu getParcel()
  {
    return this.menu$$0;
  }
  
  public static Menu read(Parcel parcel, IdentityCollection identitycollection)
  {
    int identity = parcel.readInt();
    if(identitycollection.containsKey(identity))
    {
      if(identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Menu)identitycollection.get(identity);
    }
    // Registering the menu in a reserved slot before its categories are read is what lets the
    // isReserved check above detect an object that is still being built.
    int reserved = identitycollection.reserve();
    Menu menu = new Menu();
    identitycollection.put(reserved,menu);
    // A negative size marks a null list
    int size = parcel.readInt();
    ArrayList arraylist;
    if(size < 0) {
      arraylist = null;
    } else {
      arraylist = new ArrayList(size);
      int i = 0;
      // With a size of 3 this makes three calls to MenuCategory$$Parcelable.read, each consuming
      // one category record in the order write produced them.
      for(;i < size;i++) arraylist.add(MenuCategory$$Parcelable.read(parcel, identitycollection));
    }
    menu.mCategories = arraylist;
    identitycollection.put(identity,menu);
    return menu;
  }
}

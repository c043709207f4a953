/*
 * Writes and reads a Cuisine.Restaurant to and from an Android Parcel as one flat record: identity
 * int, id as a long, name, logo, slug, and the chain flag as an int. It is reached through CREATOR
 * and writeToParcel, each with a new IdentityCollection, and from Cuisine$$Parcelable with the
 * cuisine's collection. That way a restaurant shared by lists in one parcel is written once and
 * read back as one instance.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Cuisine$Restaurant$$Parcelable implements Parcelable, ParcelWrapper<Cuisine.Restaurant>
{
  private Cuisine.Restaurant restaurant$$0;
  
  public static final Parcelable.Creator<Cuisine$Restaurant$$Parcelable> CREATOR = new Creator<Cuisine$Restaurant$$Parcelable>()
  {
    public Cuisine$Restaurant$$Parcelable createFromParcel(Parcel parcel)
    {
      return new cyvatix.main.api.model.Cuisine$Restaurant$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public Cuisine$Restaurant$$Parcelable[] newArray(int size)
    {
      return new cyvatix.main.api.model.Cuisine$Restaurant$$Parcelable[size];
    }
  };
  
  public Cuisine$Restaurant$$Parcelable(Cuisine.Restaurant restaurant)
  {
    this.restaurant$$0 = restaurant;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.restaurant$$0, parcel, flags, new IdentityCollection());
  }
  
  /**
   * When the restaurant is new to the collection, the whole record follows its identity. Otherwise
   * only the identity is written, and read returns the instance already built.
   */
  public static void write(Cuisine.Restaurant restaurant, Parcel parcel, int flags, IdentityCollection identitycollection)
  {
    // An instance already written is stored only as its identity
    int existing = identitycollection.getKey(restaurant);
    if(existing != -1)
    {
      parcel.writeInt(existing);
    }
    else
    {
      int identity = identitycollection.put(restaurant);
      parcel.writeInt(identity);
      parcel.writeLong(restaurant.mId);
      parcel.writeString(restaurant.mName);
      parcel.writeString(restaurant.mLogo);
      parcel.writeString(restaurant.mSlug);
      // The boolean is stored as 1 or 0; read treats only 1 as true, so any other value reads back
      // as false.
      parcel.writeInt(restaurant.mIsChain ? 1 : 0);
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public Cuisine.Restaurant getParcel()
  {
    return this.restaurant$$0;
  }
  
  public static Cuisine.Restaurant read(Parcel parcel, IdentityCollection identitycollection)
  {
    int identity = parcel.readInt();
    if(identitycollection.containsKey(identity))
    {
      if(identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Cuisine.Restaurant)identitycollection.get(identity);
    }
    // The reserve-then-put pair marks a slot as in progress while the fields are read. The final
    // put then stores the finished object under the identity taken from the parcel.
    int reserved = identitycollection.reserve();
    Cuisine.Restaurant restaurant = new Cuisine.Restaurant();
    identitycollection.put(reserved,restaurant);
    restaurant.mId = parcel.readLong();
    restaurant.mName = parcel.readString();
    restaurant.mLogo = parcel.readString();
    restaurant.mSlug = parcel.readString();
    restaurant.mIsChain = parcel.readInt() == 1;
    identitycollection.put(identity,restaurant);
    return restaurant;
  }
}

/*
 * Wraps a Cuisine so it can travel in an Android Parcel, writing its fields in a fixed order and
 * reading them back in that same order. writeToParcel and CREATOR.createFromParcel each start a
 * fresh IdentityCollection, and the static write and read pass it down to
 * Cuisine$Restaurant$$Parcelable. Because of that, a restaurant instance met twice in one parcel
 * is written once and afterwards sent only as its identity number. read rebuilds each Cuisine,
 * registers it in a reserved slot while its fields are filled, and then stores it under the
 * identity read from the parcel.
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
public class Cuisine$$Parcelable implements Parcelable, ParcelWrapper<Cuisine>
{
  private Cuisine cuisine$$0;
  
  public static final Parcelable.Creator<Cuisine$$Parcelable> CREATOR = new Creator<Cuisine$$Parcelable>()
  {
    public Cuisine$$Parcelable createFromParcel(Parcel parcel)
    {
      // A new IdentityCollection per call means identities are matched only within the one parcel
      // being read.
      return new cyvatix.main.api.model.Cuisine$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public Cuisine$$Parcelable[] newArray(int size)
    {
      return new cyvatix.main.api.model.Cuisine$$Parcelable[size];
    }
  };
  
  public Cuisine$$Parcelable(Cuisine cuisine)
  {
    this.cuisine$$0 = cuisine;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.cuisine$$0, parcel, flags, new IdentityCollection());
  }
  
  /**
   * Record layout is the identity int, then key, then the restaurant count or -1 for null followed
   * by each restaurant record, then name, description, cover and rank; read must consume exactly
   * this sequence. For a cuisine with two restaurants the stream is identity, key, 2, restaurant
   * one, restaurant two, then the four strings.
   */
  public static void write(Cuisine cuisine, Parcel parcel, int flags, IdentityCollection identitycollection)
  {
    // An instance already written is stored only as its identity
    int existing = identitycollection.getKey(cuisine);
    if(existing != -1)
    {
      parcel.writeInt(existing);
    }
    else
    {
      int identity = identitycollection.put(cuisine);
      parcel.writeInt(identity);
      parcel.writeString(cuisine.mKey);
      if(cuisine.mRestaurants == null) {
        // Writing -1 lets read tell a null list apart from an empty one, which writes 0 and reads
        // back as an empty ArrayList.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(cuisine.mRestaurants.size());
        Iterator<Cuisine.Restaurant> iterator = cuisine.mRestaurants.iterator();
        while(iterator.hasNext()) {
          Cuisine.Restaurant restaurant = (Cuisine.Restaurant)iterator.next();
          Cuisine$Restaurant$$Parcelable.write(restaurant, parcel, flags, identitycollection);
        }
      }
      parcel.writeString(cuisine.mName);
      parcel.writeString(cuisine.mDescription);
      parcel.writeString(cuisine.mCover);
      parcel.writeString(cuisine.mRank);
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public Cuisine getParcel()
  {
    return this.cuisine$$0;
  }
  
  public static Cuisine read(Parcel parcel, IdentityCollection identitycollection)
  {
    int identity = parcel.readInt();
    // An identity already in the collection means this cuisine was read earlier in the same
    // parcel, so that instance is returned instead of a new copy.
    if(identitycollection.containsKey(identity))
    {
      if(identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Cuisine)identitycollection.get(identity);
    }
    // Registering the new object before reading its fields is what lets the isReserved check above
    // detect an object that is still being built.
    int reserved = identitycollection.reserve();
    Cuisine cuisine = new Cuisine();
    identitycollection.put(reserved,cuisine);
    cuisine.mKey = parcel.readString();
    // A negative size marks a null list
    int size = parcel.readInt();
    ArrayList arraylist;
    if(size < 0) {
      arraylist = null;
    } else {
      arraylist = new ArrayList(size);
      int i = 0;
      for(;i < size;i++) arraylist.add(Cuisine$Restaurant$$Parcelable.read(parcel, identitycollection));
    }
    cuisine.mRestaurants = arraylist;
    cuisine.mName = parcel.readString();
    cuisine.mDescription = parcel.readString();
    cuisine.mCover = parcel.readString();
    cuisine.mRank = parcel.readString();
    identitycollection.put(identity,cuisine);
    return cuisine;
  }
}

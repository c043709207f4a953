/*
 * Carries a Discount through an Android Parcel by writing its fields in a fixed sequence and
 * reading them back in the same sequence. The exclusions list is written as a count followed by
 * each string, and the Mode enum as its constant name, so neither gets its own identity entry.
 * writeToParcel and createFromParcel each create one IdentityCollection, which write and read use
 * to replace a Discount already handled in that parcel with its identity.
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
public class Discount$$Parcelable implements Parcelable, ParcelWrapper<Discount>
{
  private Discount discount$$0;
  
  public static final Parcelable.Creator<Discount$$Parcelable> CREATOR = new Creator<Discount$$Parcelable>()
  {
    public Discount$$Parcelable createFromParcel(Parcel parcel)
    {
      return new cyvatix.main.api.model.Discount$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public Discount$$Parcelable[] newArray(int size)
    {
      return new cyvatix.main.api.model.Discount$$Parcelable[size];
    }
  };
  
  public Discount$$Parcelable(Discount discount)
  {
    this.discount$$0 = discount;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.discount$$0, parcel, flags, new IdentityCollection());
  }
  
  /**
   * After the identity the sequence is: amount, the exclusion count or -1 followed by each string,
   * the mode name or null, minimum order value, id, title, logo, description, type. Changing the
   * order on one side without the other shifts every later field. For example, exclusions
   * ["a","b"] are written as 2, "a", "b".
   */
  public static void write(Discount discount, Parcel parcel, int flags, IdentityCollection identitycollection)
  {
    // An instance already written is stored only as its identity
    int existing = identitycollection.getKey(discount);
    if(existing != -1)
    {
      parcel.writeInt(existing);
    }
    else
    {
      int identity = identitycollection.put(discount);
      parcel.writeInt(identity);
      parcel.writeDouble(discount.mAmount);
      if(discount.mExclusions == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(discount.mExclusions.size());
        Iterator<String> iterator = discount.mExclusions.iterator();
        while(iterator.hasNext()) {
          String exclusion = (String)iterator.next();
          parcel.writeString(exclusion);
        }
      }
      Discount.Mode mode = discount.mMode;
      // The enum name, such as AUTO, is written rather than the JSON value auto, and a null mode
      // becomes a null string.
      parcel.writeString(mode == null ? null : mode.name());
      parcel.writeDouble(discount.mMinimumOrderValue);
      parcel.writeLong(discount.mId);
      parcel.writeString(discount.mTitle);
      parcel.writeString(discount.mLogo);
      parcel.writeString(discount.mDescription);
      parcel.writeString(discount.mType);
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public Discount getParcel()
  {
    return this.discount$$0;
  }
  
  public static Discount read(Parcel parcel, IdentityCollection identitycollection)
  {
    int identity = parcel.readInt();
    // A repeated identity returns the Discount already built for this parcel.
    if(identitycollection.containsKey(identity))
    {
      if(identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Discount)identitycollection.get(identity);
    }
    int reserved = identitycollection.reserve();
    Discount discount = new Discount();
    identitycollection.put(reserved,discount);
    discount.mAmount = parcel.readDouble();
    // A negative size marks a null list
    int size = parcel.readInt();
    ArrayList arraylist;
    if(size < 0) {
      arraylist = null;
    } else {
      arraylist = new ArrayList(size);
      int i = 0;
      for(;i < size;i++) arraylist.add(parcel.readString());
    }
    discount.mExclusions = arraylist;
    String modeName = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException if the string is not the name of a Mode
    // constant, so the names written must match the enum as it stands when read.
    Discount.Mode mode = (modeName == null?null:(Discount.Mode)Enum.valueOf(Discount.Mode.class, modeName));
    discount.mMode = mode;
    discount.mMinimumOrderValue = parcel.readDouble();
    discount.mId = parcel.readLong();
    discount.mTitle = parcel.readString();
    discount.mLogo = parcel.readString();
    discount.mDescription = parcel.readString();
    discount.mType = parcel.readString();
    identitycollection.put(identity,discount);
    return discount;
  }
}

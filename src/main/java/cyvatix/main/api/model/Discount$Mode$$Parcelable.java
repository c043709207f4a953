/*
 * Lets a Discount.Mode be put into an Android Parcel on its own, writing an identity int and then
 * the constant's name, and reading the name back with Enum.valueOf. Unlike the class wrappers,
 * read reserves no slot before reading, since an enum value has no fields that could refer back to
 * it. It simply stores the resolved constant under the identity. Discount$$Parcelable writes the
 * mode inline and does not call this class.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Discount$Mode$$Parcelable implements Parcelable, ParcelWrapper<Discount.Mode>
{
  private Discount.Mode mode$$0;
  
  public static final Parcelable.Creator<Discount$Mode$$Parcelable> CREATOR = new Creator<Discount$Mode$$Parcelable>()
  {
    public Discount$Mode$$Parcelable createFromParcel(Parcel parcel)
    {
      return new cyvatix.main.api.model.Discount$Mode$$Parcelable(read(parcel, new IdentityCollection()));
    }
    
    public Discount$Mode$$Parcelable[] newArray(int size)
    {
      return new cyvatix.main.api.model.Discount$Mode$$Parcelable[size];
    }
  };
  
  public Discount$Mode$$Parcelable(Discount.Mode mode)
  {
    this.mode$$0 = mode;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.mode$$0, parcel, flags, new IdentityCollection());
  }
  
  public static void write(Discount.Mode mode, Parcel parcel, int flags, IdentityCollection identitycollection)
  {
    // An instance already written is stored only as its identity
    int existing = identitycollection.getKey(mode);
    if(existing != -1)
    {
      parcel.writeInt(existing);
    }
    else
    {
      int identity = identitycollection.put(mode);
      parcel.writeInt(identity);
      // The null check pairs with read, which turns a null string back into a null mode.
      parcel.writeString(mode == null ? null : mode.name());
    }
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public Discount.Mode getParcel()
  {
    return this.mode$$0;
  }
  
  public static Discount.Mode read(Parcel parcel, IdentityCollection identitycollection)
  {
    int identity = parcel.readInt();
    if(identitycollection.containsKey(identity))
    {
      if(identitycollection.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (Discount.Mode)identitycollection.get(identity);
    }
    String modeName = parcel.readString();
    // A name other than AUTO, PICKUP or MANUAL makes Enum.valueOf throw IllegalArgumentException.
    Discount.Mode mode = (modeName == null?null:(Discount.Mode)Enum.valueOf(Discount.Mode.class, modeName));
    // Storing the constant under its identity lets a later repeat of that identity in the same
    // parcel return it without reading a name.
    identitycollection.put(identity,mode);
    return mode;
  }
}

/*
 * Carries a Rating across an Android Parcel through Parceler's wrapper and nests its Restaurant
 * through Rating$Restaurant$$Parcelable, sharing one IdentityCollection. Unlike the field-by-field
 * readers, read builds the Rating with its nine-argument constructor, so the bytes must be written
 * in the constructor's argument order. mEditable, which the constructor does not take, comes last.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Rating$$Parcelable
    implements Parcelable, ParcelWrapper<Rating>
{

  private Rating rating$$0;

  public Rating$$Parcelable(Rating rating$$2) {
    rating$$0 = rating$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(rating$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Rating rating$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(rating$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(rating$$1));
      parcel$$1.writeString(rating$$1.mFirstName);
      // The Date goes through Java serialization; read casts the result back to Date.
      parcel$$1.writeSerializable(rating$$1.mCreated);
      parcel$$1.writeString(rating$$1.mComment);
      parcel$$1.writeInt(rating$$1.mQuality);
      parcel$$1.writeInt(rating$$1.mService);
      parcel$$1.writeInt(rating$$1.mDeliveryTime);
      parcel$$1.writeInt(rating$$1.mOverall);
      parcel$$1.writeDouble(rating$$1.mOverallDecimal);
      // The restaurant is written inline with the same identity map, so a restaurant shared by
      // several ratings in one pass is written in full only once.
      Rating$Restaurant$$Parcelable.write(rating$$1.mRestaurant, parcel$$1, flags, identityMap$$0);
      // Written after the restaurant because read can only set it once the constructor has run.
      parcel$$1.writeInt(rating$$1.mEditable ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Rating getParcel() {
    return rating$$0;
  }

  public static final Parcelable.Creator<Rating$$Parcelable> CREATOR = new Parcelable.Creator<Rating$$Parcelable>() {

    @Override
    public Rating$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Rating$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Rating$$Parcelable[] newArray(int size) {
      return new Rating$$Parcelable[size];
    }
  };

  public static Rating read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Rating) identityMap$$1.get(identity$$1);
    }
    int key$$0 = identityMap$$1.reserve();
    // Java evaluates arguments left to right, so the reads run in write's order. The restaurant is
    // read last, while this rating's key is still only reserved, so any back-reference to this
    // rating during that nested read would hit the reserved check and throw.
    Rating rating$$3 = new Rating(  parcel$$3.readString(),
  (Date)  parcel$$3.readSerializable(),
  parcel$$3.readString(),
  parcel$$3.readInt(),
  parcel$$3.readInt(),
  parcel$$3.readInt(),
  parcel$$3.readInt(),
  parcel$$3.readDouble(),
  Rating$Restaurant$$Parcelable.read(parcel$$3, identityMap$$1)
);
    // The instance now exists, so the reserved key is filled with it.
    identityMap$$1.put(key$$0, rating$$3);
    // Not a constructor argument, so it is set directly on the built object.
    rating$$3.mEditable = parcel$$3.readInt() == 1;
    // Registers the rating under the writer's identity for any later reference in the same parcel.
    identityMap$$1.put(identity$$1, rating$$3);
    return rating$$3;
  }

}

/*
 * Writes a Rating.Restaurant to an Android Parcel and back as its address, id, shop id, name and
 * logo, in that fixed order. It is used either on its own through writeToParcel and CREATOR, or
 * nested from Rating$$Parcelable with a shared IdentityCollection. An identity number precedes the
 * fields, and a restaurant already written in the same pass is sent as that number only.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Rating$Restaurant$$Parcelable
    implements Parcelable, ParcelWrapper<Rating.Restaurant>
{

  private Rating.Restaurant restaurant$$0;

  public Rating$Restaurant$$Parcelable(Rating.Restaurant restaurant$$2) {
    restaurant$$0 = restaurant$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(restaurant$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Rating.Restaurant restaurant$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // -1 means not yet written in this pass; any other key is written alone so read returns the
    // existing instance.
    int identity$$0 = identityMap$$0.getKey(restaurant$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(restaurant$$1));
      parcel$$1.writeString(restaurant$$1.mAddress);
      // Both ids use writeLong and are read with readLong at the same positions, so the full
      // 64-bit values survive.
      parcel$$1.writeLong(restaurant$$1.mId);
      parcel$$1.writeLong(restaurant$$1.mShopId);
      parcel$$1.writeString(restaurant$$1.mName);
      parcel$$1.writeString(restaurant$$1.mLogo);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Rating.Restaurant getParcel() {
    return restaurant$$0;
  }

  /**
   * The static creator Android requires; each standalone read begins a new identity scope.
   */
  public static final Parcelable.Creator<Rating$Restaurant$$Parcelable> CREATOR = new Parcelable.Creator<Rating$Restaurant$$Parcelable>() {

    @Override
    public Rating$Restaurant$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Rating$Restaurant$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Rating$Restaurant$$Parcelable[] newArray(int size) {
      return new Rating$Restaurant$$Parcelable[size];
    }
  };

  public static Rating.Restaurant read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity returns the stored restaurant, and a still-reserved key means the instance
    // is unfinished, so reading throws.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Rating.Restaurant) identityMap$$1.get(identity$$1);
    }
    // Reserve and store the blank instance before reading fields, so nested references resolve to
    // this object.
    int key$$0 = identityMap$$1.reserve();
    Rating.Restaurant restaurant$$3 = new Rating.Restaurant();
    identityMap$$1.put(key$$0, restaurant$$3);
    restaurant$$3.mAddress = parcel$$3.readString();
    restaurant$$3.mId = parcel$$3.readLong();
    restaurant$$3.mShopId = parcel$$3.readLong();
    restaurant$$3.mName = parcel$$3.readString();
    restaurant$$3.mLogo = parcel$$3.readString();
    // Records the restaurant under the writer's identity, which a later repeat in this parcel will
    // reference.
    identityMap$$1.put(identity$$1, restaurant$$3);
    return restaurant$$3;
  }

}

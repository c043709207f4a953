/*
 * Moves a Provisioning.Reminder through an Android Parcel as five strings. It runs either alone,
 * through writeToParcel and CREATOR, or nested inside Provisioning$$Parcelable, which calls the
 * static write and read with its own shared IdentityCollection. Each reminder gets an identity
 * number written ahead of its fields, and a repeat writes only that number. The five writeString
 * calls and the five readString calls must stay in the same order.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Provisioning$Reminder$$Parcelable
    implements Parcelable, ParcelWrapper<Provisioning.Reminder>
{

  private Provisioning.Reminder reminder$$0;

  public Provisioning$Reminder$$Parcelable(Provisioning.Reminder reminder$$2) {
    reminder$$0 = reminder$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(reminder$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Provisioning.Reminder reminder$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // -1 means this reminder has not been written yet in the current pass; any other value is
    // written alone as a back-reference.
    int identity$$0 = identityMap$$0.getKey(reminder$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put assigns and returns the identity that read later uses to store and look up this
      // reminder.
      parcel$$1.writeInt(identityMap$$0.put(reminder$$1));
      parcel$$1.writeString(reminder$$1.mItemsTitle);
      parcel$$1.writeString(reminder$$1.mSubtitle);
      parcel$$1.writeString(reminder$$1.mTitle);
      parcel$$1.writeString(reminder$$1.mLogo);
      parcel$$1.writeString(reminder$$1.mTag);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Provisioning.Reminder getParcel() {
    return reminder$$0;
  }

  /**
   * Android looks this field up by name; a standalone read starts its own identity scope rather
   * than sharing a parent's.
   */
  public static final Parcelable.Creator<Provisioning$Reminder$$Parcelable> CREATOR = new Parcelable.Creator<Provisioning$Reminder$$Parcelable>() {

    @Override
    public Provisioning$Reminder$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Provisioning$Reminder$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Provisioning$Reminder$$Parcelable[] newArray(int size) {
      return new Provisioning$Reminder$$Parcelable[size];
    }
  };

  public static Provisioning.Reminder read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity returns the stored reminder, while a key that is still only reserved means
    // the instance isn't finished and reading throws.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Provisioning.Reminder) identityMap$$1.get(identity$$1);
    }
    // The blank instance is reserved and stored before its strings are read, the same pattern the
    // Provisioning reader follows.
    int key$$0 = identityMap$$1.reserve();
    Provisioning.Reminder reminder$$3 = new Provisioning.Reminder();
    identityMap$$1.put(key$$0, reminder$$3);
    reminder$$3.mItemsTitle = parcel$$3.readString();
    reminder$$3.mSubtitle = parcel$$3.readString();
    reminder$$3.mTitle = parcel$$3.readString();
    reminder$$3.mLogo = parcel$$3.readString();
    reminder$$3.mTag = parcel$$3.readString();
    // Stores the reminder under the writer's identity so a repeat later in the parcel returns this
    // instance.
    identityMap$$1.put(identity$$1, reminder$$3);
    return reminder$$3;
  }

}

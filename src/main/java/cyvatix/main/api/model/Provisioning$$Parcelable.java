/*
 * Converts a Provisioning to and from an Android Parcel through Parceler's wrapper interface.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass it to the static write
 * or read. Those methods share the collection with Provisioning$Reminder$$Parcelable for every
 * nested reminder, so an object met again in the same pass is written as its identity number alone
 * and read back as the same instance. write and read must visit the fields in exactly the same
 * order with the same encodings, or every later field is taken from the wrong bytes.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Provisioning$$Parcelable
    implements Parcelable, ParcelWrapper<Provisioning>
{

  /**
   * The wrapped model, as passed to the constructor or as rebuilt by CREATOR; getParcel returns it
   * unchanged.
   */
  private Provisioning provisioning$$0;

  public Provisioning$$Parcelable(Provisioning provisioning$$2) {
    provisioning$$0 = provisioning$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(provisioning$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(Provisioning provisioning$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written in this pass; otherwise only its identity goes
    // out, and the reader fetches the instance it already built instead of reading fields.
    int identity$$0 = identityMap$$0.getKey(provisioning$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the object and returns its new identity, which is written ahead of the
      // fields so read can tell a new object from a repeat.
      parcel$$1.writeInt(identityMap$$0.put(provisioning$$1));
      // Booleans go out as 1 or 0, and read turns them back with == 1.
      parcel$$1.writeInt(provisioning$$1.mIsFacebookEnabled ? 1 : 0);
      if (provisioning$$1.mImages == null) {
        // -1 marks a null map, distinct from 0 for an empty one: null writes -1 and read restores
        // null, while an empty map writes 0 and read builds an empty HashMap.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(provisioning$$1.mImages.size());
        // Each entry is its key string followed by its value string; the count written just above
        // tells read how many pairs to take.
        for (Map.Entry<java.lang.String, java.lang.String> pair$$1 : provisioning$$1.mImages.entrySet()) {
          parcel$$1.writeString(pair$$1.getKey());
          parcel$$1.writeString(pair$$1.getValue());
        }
      }
      parcel$$1.writeInt(provisioning$$1.mReviewDaysThreshold);
      parcel$$1.writeInt(provisioning$$1.mIsCreditCardEnabled ? 1 : 0);
      parcel$$1.writeInt(provisioning$$1.mIsPaypalEnabled ? 1 : 0);
      parcel$$1.writeString(provisioning$$1.mId);
      if (provisioning$$1.mReminders == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(provisioning$$1.mReminders.size());
        for (Provisioning.Reminder reminder$$1 : provisioning$$1.mReminders) {
          // The same identityMap is passed on, so a Reminder listed twice is written in full once
          // and as its identity number the second time.
          Provisioning$Reminder$$Parcelable.write(reminder$$1, parcel$$1, flags, identityMap$$0);
        }
      }
      parcel$$1.writeInt(provisioning$$1.mIsGoogleEnabled ? 1 : 0);
      parcel$$1.writeInt(provisioning$$1.mChatEnabled ? 1 : 0);
      parcel$$1.writeInt(provisioning$$1.mIsJokerEnabled ? 1 : 0);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Provisioning getParcel() {
    return provisioning$$0;
  }

  /**
   * Android finds this static field by name when unmarshalling; each createFromParcel starts a new
   * identity scope.
   */
  public static final Parcelable.Creator<Provisioning$$Parcelable> CREATOR = new Parcelable.Creator<Provisioning$$Parcelable>() {

    @Override
    public Provisioning$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new Provisioning$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public Provisioning$$Parcelable[] newArray(int size) {
      return new Provisioning$$Parcelable[size];
    }
  };

  public static Provisioning read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    // A known identity returns the stored instance, but if its key is still only reserved, the
    // object is still being built and reading stops with an exception.
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Provisioning) identityMap$$1.get(identity$$1);
    }
    // The key is reserved and the blank instance stored before any field is read, so a nested
    // reader that refers back to it gets this same object.
    int key$$0 = identityMap$$1.reserve();
    Provisioning provisioning$$3 = new Provisioning();
    identityMap$$1.put(key$$0, provisioning$$3);
    provisioning$$3.mIsFacebookEnabled = parcel$$3.readInt() == 1;
    Map<java.lang.String, java.lang.String> map$$0;
    int count$$0 = parcel$$3.readInt();
    // A negative count means the map was null when written; 0 yields an empty map.
    if (count$$0 < 0) {
      map$$0 = null;
    } else {
      map$$0 = new HashMap<java.lang.String, java.lang.String>(MapsUtil.initialHashMapCapacity(count$$0));
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        map$$0.put(parcel$$3.readString(), parcel$$3.readString());
      }
    }
    provisioning$$3.mImages = map$$0;
    provisioning$$3.mReviewDaysThreshold = parcel$$3.readInt();
    provisioning$$3.mIsCreditCardEnabled = parcel$$3.readInt() == 1;
    provisioning$$3.mIsPaypalEnabled = parcel$$3.readInt() == 1;
    provisioning$$3.mId = parcel$$3.readString();
    List<Provisioning.Reminder> list$$0;
    int count$$1 = parcel$$3.readInt();
    // Same -1 convention as the map: null list in, null list out.
    if (count$$1 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<Provisioning.Reminder>(count$$1);
      for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
        list$$0.add(Provisioning$Reminder$$Parcelable.read(parcel$$3, identityMap$$1));
      }
    }
    provisioning$$3.mReminders = list$$0;
    provisioning$$3.mIsGoogleEnabled = parcel$$3.readInt() == 1;
    provisioning$$3.mChatEnabled = parcel$$3.readInt() == 1;
    provisioning$$3.mIsJokerEnabled = parcel$$3.readInt() == 1;
    // Records the instance under the identity the writer chose, so later references to it in this
    // parcel resolve to it.
    identityMap$$1.put(identity$$1, provisioning$$3);
    return provisioning$$3;
  }

}

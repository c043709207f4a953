/*
 * Turns a UserStatistics into a Parcel and back, field by field, so Android can pass it as a
 * Parcelable. writeToParcel and the CREATOR each start a new IdentityCollection and hand it to the
 * static write and read methods, which share it while one object graph is processed. The Parcel
 * carries no field names. So write and read must handle the fields in the same order and with the
 * same markers, and a change to one side alone shifts every later value.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserStatistics$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.UserStatistics>
{

  /**
   * Set in the static block below; the framework looks up this field to rebuild wrappers from a
   * Parcel.
   */
  public final static Creator<UserStatistics$$Parcelable> CREATOR;

  private cyvatix.main.api.model.UserStatistics userStatistics$$0;

  public UserStatistics$$Parcelable(cyvatix.main.api.model.UserStatistics userStatistics$$02) {
    this.userStatistics$$0 = userStatistics$$02;
  }

  @Override public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new identity map per call means shared references are tracked only within this one write.
    UserStatistics$$Parcelable.write(userStatistics$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(final cyvatix.main.api.model.UserStatistics userStatistics, final Parcel parcel$$0, final int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(userStatistics);
    // An instance already written is stored only as a reference to its identity
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(userStatistics));
      parcel$$0.writeInt(userStatistics.mTotalOrders);
      parcel$$0.writeInt(userStatistics.mWebOrders);
      // A null list is written as size -1 and an empty list as size 0, so read can tell them
      // apart; for example [7, null] becomes 2, then 1 and 7L, then -1.
      if (userStatistics.mLastFiveOrders == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(userStatistics.mLastFiveOrders.size());
        for (java.lang.Long long$iterator$$0 : userStatistics.mLastFiveOrders) {
          if (long$iterator$$0 == null) {
            parcel$$0.writeInt(-1);
          } else {
            parcel$$0.writeInt(1);
            parcel$$0.writeLong(long$iterator$$0);
          }
        }
      }
      parcel$$0.writeInt(userStatistics.mIosOrders);
      parcel$$0.writeInt(userStatistics.mAndroidOrders);
      parcel$$0.writeInt(userStatistics.mTotalMobileOrders);
    }
  }

  @Override  public int describeContents() {
    return 0;
  }

  @Override public cyvatix.main.api.model.UserStatistics getParcel() {
    return userStatistics$$0;
  }

  /**
   * Reads the leading identity int. If the map already holds a finished instance for it, that same
   * object is returned rather than a copy. If the key is still reserved, reading stops with
   * ParcelerRuntimeException.
   */
  static public cyvatix.main.api.model.UserStatistics read(final Parcel parcel$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.UserStatistics) identityMap$$1.get(identity$$1);
    }
    // The new instance is stored under a reserved key before its fields are read, and it is bound
    // to the Parcel's identity only at the end, once every field is filled.
    int key$$0 = identityMap$$1.reserve();
    cyvatix.main.api.model.UserStatistics userStatistics = new cyvatix.main.api.model.UserStatistics();
    identityMap$$1.put(key$$0, userStatistics);
    int int$$1 = parcel$$1.readInt();
    userStatistics.mTotalOrders = int$$1;
    int int$$2 = parcel$$1.readInt();
    userStatistics.mWebOrders = int$$2;
    java.util.List<java.lang.Long> list$$0;
    int int$$3 = parcel$$1.readInt();
    if (int$$3 < 0) {
      list$$0 = null;
    } else {
      // Sized from the count just read; the -1 written for a null list takes the branch above
      // instead.
      list$$0 = new java.util.ArrayList<java.lang.Long>(int$$3);
      for (int int$$4$$0 = 0; int$$4$$0 < int$$3; int$$4$$0++) {
        java.lang.Long long$$0 = null;
        int int$$5 = parcel$$1.readInt();
        // A negative marker stands for a null element
        if (int$$5 < 0) {
          long$$0 = null;
        } else {
          long$$0 = parcel$$1.readLong();
        }
        list$$0.add(long$$0);
      }
    }
    userStatistics.mLastFiveOrders = list$$0;
    int int$$6 = parcel$$1.readInt();
    userStatistics.mIosOrders = int$$6;
    int int$$7 = parcel$$1.readInt();
    userStatistics.mAndroidOrders = int$$7;
    int int$$8 = parcel$$1.readInt();
    userStatistics.mTotalMobileOrders = int$$8;
    identityMap$$1.put(identity$$1, userStatistics);
    return userStatistics;
  }

  static {
    CREATOR = new Creator<UserStatistics$$Parcelable>() {
      @Override public UserStatistics$$Parcelable[] newArray(int size$$0) {
        return new UserStatistics$$Parcelable[size$$0];
      }
      // Each Parcel is read with its own identity map, starting at the identity int that write put
      // first.
      @Override public UserStatistics$$Parcelable createFromParcel(Parcel parcel$$2) {
        return new UserStatistics$$Parcelable(UserStatistics$$Parcelable.read(parcel$$2, new IdentityCollection()));
      }
    };
  }

}

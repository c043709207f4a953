/*
 * Wraps a RestaurantFilter.Type constant so it can be passed on its own through an Android Parcel.
 * The value is written as an identity int followed by the constant's name. Read turns the name
 * back into the constant through Enum.valueOf, and null is carried as a null string in both
 * directions.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantFilter$Type$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.RestaurantFilter.Type> {

    private cyvatix.main.api.model.RestaurantFilter.Type type$$1;

    public static final Parcelable.Creator<RestaurantFilter$Type$$Parcelable> CREATOR = new Creator<RestaurantFilter$Type$$Parcelable>() {


        public RestaurantFilter$Type$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RestaurantFilter$Type$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }


        public RestaurantFilter$Type$$Parcelable[] newArray(int size) {
            return new RestaurantFilter$Type$$Parcelable[size];
        }

    };

    public RestaurantFilter$Type$$Parcelable(RestaurantFilter.Type type$$12) {
        this.type$$1 = type$$12;
    }


    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(type$$1, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * A first occurrence gets a new key from put and then its name; a null type is written as a
     * null string.
     */
    public static void write(RestaurantFilter.Type type$$2, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(type$$2);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
        } else {
            parcel$$2 .writeInt(identityMap$$0 .put(type$$2));
            parcel$$2 .writeString(type$$2 == null?null:type$$2 .name());
        }
    }


    public int describeContents() {
        return 0;
    }


    public RestaurantFilter.Type getParcel() {
        return type$$1;
    }

    /**
     * Unlike the class wrappers, read takes no reservation, because an enum constant is looked up
     * whole rather than built field by field.
     */
    public static RestaurantFilter.Type read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantFilter.Type) identityMap$$1 .get(identity$$1);
        }
        String string = ((String)parcel$$4 .readString());
        // A name with no matching constant makes Enum.valueOf throw IllegalArgumentException. The
        // result, null included, is stored under the key so that later references get the same
        // value.
        RestaurantFilter.Type type$$3 = string == null?null:((RestaurantFilter.Type)Enum.valueOf(RestaurantFilter.Type.class, string));
        identityMap$$1 .put(identity$$1, type$$3);
        return type$$3;
    }
}

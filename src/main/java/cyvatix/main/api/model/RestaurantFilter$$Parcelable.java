/*
 * Carries a RestaurantFilter through an Android Parcel. The static write and read use the same
 * identity scheme as the other wrappers: an int key, then the fields in a fixed order. Besides
 * plain strings, the layout encodes the multiselect flag as 1 or 0, the value list as a count
 * followed by that many strings, and the Type enum as its constant name. Read undoes each encoding
 * in the same position.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantFilter$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.RestaurantFilter> {

    private cyvatix.main.api.model.RestaurantFilter restaurantFilter$$2;

    public static final Parcelable.Creator<RestaurantFilter$$Parcelable> CREATOR = new Creator<RestaurantFilter$$Parcelable>() {


        public RestaurantFilter$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new RestaurantFilter$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }


        public RestaurantFilter$$Parcelable[] newArray(int size) {
            return new RestaurantFilter$$Parcelable[size];
        }

    };

    public RestaurantFilter$$Parcelable(cyvatix.main.api.model.RestaurantFilter restaurantFilter$$22) {
        this.restaurantFilter$$2 = restaurantFilter$$22;
    }


    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(restaurantFilter$$2, parcel$$2, flags, new IdentityCollection());
    }

    /**
     * Returns right after the key, so no fields follow a repeated filter.
     */
    public static void write(RestaurantFilter RestaurantFilter, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
        // an already written instance is stored only as its identity key
        int identity$$0 = identityMap$$0 .getKey(RestaurantFilter);
        if (identity$$0 != -1) {
            parcel$$2 .writeInt(identity$$0);
            return;
        }
        parcel$$2 .writeInt(identityMap$$0 .put(RestaurantFilter));
        parcel$$2 .writeString(RestaurantFilter.mKey);
        parcel$$2 .writeInt(RestaurantFilter.mIsMultiSelect ? 1 : 0);
        parcel$$2 .writeString(RestaurantFilter.mOperator);
        parcel$$2 .writeString(RestaurantFilter.mImage);
        parcel$$2 .writeString(RestaurantFilter.mName);

        // A null list is marked with count -1, which is distinct from 0 for an empty list, so read
        // can restore either one. For example, ["a","b"] is written as 2, "a", "b".
        if (RestaurantFilter.mValues == null) {
            parcel$$2 .writeInt(-1);
        } else {
            java.util.Collection list = RestaurantFilter.mValues;
            parcel$$2 .writeInt(list.size());

            // Each element is cast to String before it is written, so a list holding anything else
            // fails with ClassCastException.
            for (java.lang.Object list_item : ((java.util.Collection<?>)list)) {
                parcel$$2 .writeString(((String)list_item));


            }

        }

        // The enum is written as its name, or as a null string when it is unset.
        parcel$$2 .writeString(RestaurantFilter.mType == null?null:RestaurantFilter.mType.name());
    }


    public int describeContents() {
        return 0;
    }


    public RestaurantFilter getParcel() {
        return restaurantFilter$$2;
    }

    public static RestaurantFilter read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$4 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RestaurantFilter) identityMap$$1 .get(identity$$1);
        }
        int reservation$$0 = identityMap$$1 .reserve();
        RestaurantFilter RestaurantFilter;
        RestaurantFilter = new RestaurantFilter();
        identityMap$$1 .put(reservation$$0, RestaurantFilter);

        RestaurantFilter.mKey = parcel$$4 .readString();
        // Only 1 reads as true, matching the 1 or 0 written for mIsMultiSelect.
        RestaurantFilter.mIsMultiSelect = parcel$$4 .readInt() == 1;
        RestaurantFilter.mOperator = parcel$$4 .readString();
        RestaurantFilter.mImage = parcel$$4 .readString();
        RestaurantFilter.mName = parcel$$4 .readString();

        int int$$1 = parcel$$4 .readInt();
        java.util.List list$$2;

        // Any negative count restores null rather than an empty list, replacing the ArrayList the
        // field starts with. Callers should therefore rely on hasValues rather than calling
        // isEmpty directly.
        if (int$$1 < 0) {
            list$$2 = null;
        } else {
            // The list is sized to the count read, then filled with exactly that many strings in
            // write order.
            list$$2 = new ArrayList(int$$1);

            for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                java.lang.String string = ((String)parcel$$4 .readString());

                list$$2 .add(string);

            }

        }

        RestaurantFilter.mValues = ((java.util.List<java.lang.String>)list$$2);

        String string$$1 = parcel$$4 .readString();
        // Enum.valueOf needs the exact constant name; a name that is not in Type throws
        // IllegalArgumentException.
        RestaurantFilter.mType = string$$1 == null?null:((RestaurantFilter.Type)Enum.valueOf(RestaurantFilter.Type.class, string$$1));
        identityMap$$1 .put(identity$$1, RestaurantFilter);
        return RestaurantFilter;
    }
}

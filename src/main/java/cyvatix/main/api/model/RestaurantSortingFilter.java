/*
 * Holds one sort option (a key, a display name and whether it sorts ascending) as Gson maps it
 * from JSON and Parceler copies it into a Parcel.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RestaurantSortingFilter {
    @SerializedName(value = "key")
    protected String mKey;

    @SerializedName(value = "name")
    protected String mName;

    @SerializedName(value = "ascending")
    protected boolean mAscending;

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public boolean getAscending() {
        return mAscending;
    }
}

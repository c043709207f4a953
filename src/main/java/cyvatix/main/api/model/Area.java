/*
 * Holds an area's coordinates, city, name, slug and served flag, filled by Gson from the JSON keys
 * and exposed read-only through getters.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class Area {
    /**
     * The fields are package-private with no setters; Area$$Parcelable reads and assigns them
     * directly.
     */
    @SerializedName("latitude")
    double mLatitude;
    @SerializedName("longitude")
    double mLongitude;
    @SerializedName("city")
    String mCity;
    @SerializedName("area")
    String mName;
    @SerializedName("area_slug")
    String mAreaSlug;
    @SerializedName("is_served")
    boolean mIsServed;

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getCity() {
        return mCity;
    }

    public String getName() {
        return mName;
    }

    public String getAreaSlug() {
        return mAreaSlug;
    }

    public boolean isServed() {
        return mIsServed;
    }
}

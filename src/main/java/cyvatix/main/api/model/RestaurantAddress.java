/*
 * Holds one restaurant address as Gson fills it from JSON keys such as "street" and "latitude",
 * and as Parceler copies it field by field into a Parcel. The getters only return the stored
 * values.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RestaurantAddress {
    @SerializedName(value = "city")
    String mCity;

    @SerializedName(value = "area")
    String mArea;

    @SerializedName(value = "street")
    String mStreet;

    @SerializedName(value = "zip")
    String mZip;

    /**
     * The coordinates are primitive doubles, so JSON that lacks them leaves 0.0 rather than null.
     */
    @SerializedName(value = "longitude")
    double mLongitude;

    @SerializedName(value = "latitude")
    double mLatitude;

    @SerializedName(value = "slug")
    String mSlug;

    @SerializedName(value = "description")
    String mDescription;

    public String getCity() {
        return mCity;
    }

    public String getArea() {
        return mArea;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getZip() {
        return mZip;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getDescription() {
        return mDescription;
    }
}

/*
 * Holds a popular item's url and code, mapped from JSON keys by Gson and made parcelable by
 * Parceler.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PopularItem {
    @SerializedName(value = "url")
    String mUrl;
    @SerializedName(value = "code")
    String mCode;

    public String getCode() {
        return mCode;
    }
    public String getUrl() {
        return mUrl;
    }
}

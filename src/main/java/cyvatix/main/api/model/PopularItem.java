package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Parceled through PopularItem$$Parcelable as url then code.
 */
@Parcel
public class PopularItem {
    @SerializedName(a = "url")
    String mUrl;
    @SerializedName(a = "code")
    String mCode;

    public String getCode() {
        return mCode;
    }
    public String getUrl() {
        return mUrl;
    }
}

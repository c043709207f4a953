/*
 * Holds one restaurant offer as Gson maps it from JSON, plus the owning restaurant's id, logo and
 * title. Those three are filled through the setters rather than from the offer's JSON keys.
 * Parceler carries all eight fields, so restaurant details set on an offer stay with it in a
 * Parcel.
 */
package cyvatix.main.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class RestaurantOffer {

    @SerializedName(value = "id")
    long mId;

    @SerializedName(value = "title")
    String mTitle;

    @SerializedName(value = "description")
    String mDescription;

    @SerializedName(value = "logo")
    String mLogo;

    @SerializedName(value = "tag")
    String mTag;

    @Expose(deserialize = false, serialize = false)
    String mRestaurantLogo;

    @Expose(deserialize = false, serialize = false)
    String mRestaurantTitle;

    @Expose(deserialize = false, serialize = false)
    long mRestaurantId;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getLogo() {
        return mLogo;
    }

    public boolean hasLogo(){
        return !TextUtils.isEmpty(mLogo);
    }

    public String getTag() {
        return mTag;
    }

    public void setRestaurantId(long restaurantId) {
        this.mRestaurantId = restaurantId;
    }

    public void setRestaurantLogo(String restaurantLogo) {
        this.mRestaurantLogo = restaurantLogo;
    }

    public void setRestaurantTitle(String title) {
        this.mRestaurantTitle = title;
    }

    public String getRestaurantLogo(){
        return mRestaurantLogo;
    }

    public String getRestaurantTitle(){
        return mRestaurantTitle;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

}

/*
 * Data model for a cuisine and its restaurants, filled from JSON by Gson through the
 * @SerializedName keys and copied into parcels by Cuisine$$Parcelable and
 * Cuisine$Restaurant$$Parcelable. Fields are package-private so those classes in the same package
 * can read and assign them directly without the setters.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@SuppressWarnings({"unused", "WeakerAccess"})
@Parcel
public class Cuisine {

    @SerializedName(value = "key")
    String mKey;

    @SerializedName(value = "name")
    String mName;

    @SerializedName(value = "cover")
    String mCover;

    @SerializedName(value = "rank")
    String mRank;

    // Stays null when the JSON has no restaurants key; the parcel code writes -1 in that case and
    // restores null.
    @SerializedName(value = "restaurants")
    List<Restaurant> mRestaurants;

    @SerializedName(value = "description")
    String mDescription;

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public String getCover() {
        return mCover;
    }

    public String getRank() {
        return mRank;
    }

    // Returns the stored list itself, so changes made through it change this cuisine.
    public List<Restaurant> getRestaurants() {
        return mRestaurants;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    public void setRank(String rank) {
        this.mRank = rank;
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        this.mRestaurants = restaurants;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    // Restaurant has only getters, so its fields are set by Gson, by
    // Cuisine$Restaurant$$Parcelable.read, or by code in this package.
    @Parcel
    public static class Restaurant {

        @SerializedName(value = "id")
        long mId;

        @SerializedName(value = "name")
        String mName;

        @SerializedName(value = "logo")
        String mLogo;

        @SerializedName(value = "slug")
        String mSlug;

        /**
         * Read from the JSON key is_chain; in a parcel it travels as the int 1 or 0.
         */
        @SerializedName(value = "is_chain")
        boolean mIsChain;

        public long getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        public String getLogo() {
            return mLogo;
        }

        public String getSlug() {
            return mSlug;
        }

        public boolean isChain() {
            return mIsChain;
        }
    }

}

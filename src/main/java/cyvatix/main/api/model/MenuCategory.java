/*
 * Defines the menu category model and its nested item type. Gson fills them from JSON through the
 * @SerializedName keys, and Parceler carries them between Android components through the @Parcel
 * annotation. Fields are package-private so the Parcelable wrappers in this package can read and
 * assign them directly, which means any new field needs matching write and read entries there. A
 * category holds its items in mItems, and each item may carry a PopularItem attached after loading
 * through setPopularItem.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class MenuCategory {
    @SerializedName("code")
    String mCode;
    @SerializedName("name")
    String mName;
    @SerializedName("description")
    String mDescription;
    @SerializedName("order")
    int    mOrder;
    @SerializedName("items")
    List<Item> mItems;

    public String getCode () {
        return mCode;
    }

    public String getName () {
        return mName;
    }

    public String getDescription () {
        return mDescription;
    }

    public int getOrder () {
        return mOrder;
    }

    /**
     * Returns the field itself, so changes made through the returned list alter this category.
     */
    public List<Item> getItems () {
        return mItems;
    }

    public void setName (String name) {
        mName = name;
    }

    public void setItems (List<Item> items) {
        mItems = items;
    }

    @Parcel
    public static class Item {
        @SerializedName("id")
        long     mId;
        @SerializedName("tags")
        List<String> mTags;
        @SerializedName("code")
        String   mCode;
        @SerializedName("name")
        String   mName;
        @SerializedName("price")
        double   mPrice;
        @SerializedName("description")
        String   mDescription;
        @SerializedName("order")
        int      mOrder;
        @SerializedName("shortage")
        boolean  mInShortage;
        @SerializedName("image")
        String   mImage;
        PopularItem mPopularItem;

        public long getId () {
            return mId;
        }

        public String getCode () {
            return mCode;
        }

        public String getName () {
            return mName;
        }

        public double getPrice () {
            return mPrice;
        }

        public String getDescription () {
            return mDescription;
        }

        public int getOrder () {
            return mOrder;
        }

        public boolean isInShortage () {
            return mInShortage;
        }

        public String getImage () {
            return mImage;
        }

        public List<String> getTags () {
            return mTags;
        }

        public PopularItem getPopularItem () {
            return mPopularItem;
        }

        public void setPopularItem (PopularItem popularItem) {
            mPopularItem = popularItem;
        }

        /**
         * True only once a PopularItem has been set, so the reference doubles as the popularity
         * flag.
         */
        public boolean isPopularItem () {
            return mPopularItem != null;
        }
    }
}

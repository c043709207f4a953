/*
 * Holds one offer tier: an offer line number, a title, a quantity and a list of nested items, each
 * with a code and a name. SerializedName gives the JSON keys that Gson maps to the fields. The
 * Parcel annotation lets Parceler copy the package-private fields directly in
 * OfferTier$$Parcelable.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class OfferTier {
    @SerializedName(value = "offer_line")
    long mOfferLine;
    @SerializedName(value = "title")
    String mTitle;
    @SerializedName(value = "quantity")
    int mQuantity;

    @SerializedName(value = "items")
    ArrayList<Item> mItems;

    public long getOfferLine() {
        return mOfferLine;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * Returns the stored list itself, so changes made through it change this tier; it is null when
     * neither JSON nor setItems supplied one.
     */
    public ArrayList<Item> getItems() {
        return mItems;
    }

    public void setOfferLine(long offerLine) {
        mOfferLine = offerLine;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setQuantity(int quantity) {
        this.mQuantity = quantity;
    }

    public void setItems(ArrayList<Item> items) {
        this.mItems = items;
    }

    @Parcel
    public static class Item {
        @SerializedName(value = "code")
        String mCode;
        @SerializedName(value = "name")
        String mName;

        public String getCode() {
            return mCode;
        }

        public String getName() {
            return mName;
        }
    }
}

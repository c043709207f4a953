/*
 * Data model for a discount, filled from JSON by Gson through the @SerializedName keys and carried
 * in parcels by Discount$$Parcelable, which reads and assigns the package-private fields directly.
 * It exposes only getters.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class Discount {

    @SuppressWarnings("unused")
    @Parcel
    public enum Mode {
        /**
         * Gson maps the JSON strings auto, pickup and manual to these constants; parcels store the
         * constant names instead.
         */
        @SerializedName(value = "auto")
        AUTO,

        @SerializedName(value = "pickup")
        PICKUP,

        @SerializedName(value = "manual")
        MANUAL
    }

    @SerializedName(value = "id")
    long mId;

    @SerializedName(value = "title")
    String mTitle;

    @SerializedName(value = "description")
    String mDescription;

    @SerializedName(value = "type")
    String mType;

    @SerializedName(value = "mode")
    Mode mMode;

    @SerializedName(value = "amount")
    double mAmount;

    @SerializedName(value = "logo")
    String mLogo;

    @SerializedName(value = "minimum_order_value")
    double mMinimumOrderValue;

    /**
     * Declared as ArrayList, and the getter returns the stored list itself, so changes made
     * through it change this discount.
     */
    @SerializedName(value = "exclusions")
    ArrayList<String> mExclusions;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

    public Mode getMode() {
        return mMode;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getLogo() {
        return mLogo;
    }

    public double getMinimumOrderValue() {
        return mMinimumOrderValue;
    }

    public ArrayList<String> getExclusions() {
        return mExclusions;
    }
}

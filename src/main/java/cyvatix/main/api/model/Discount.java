package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class Discount {

    /**
     * Values map to the JSON strings "auto", "pickup" and "manual".
     */
    @SuppressWarnings("unused")
    @Parcel
    public enum Mode {
        @SerializedName(a = "auto")
        AUTO,

        @SerializedName(a = "pickup")
        PICKUP,

        @SerializedName(a = "manual")
        MANUAL
    }

    @SerializedName(a = "id")
    long mId;

    @SerializedName(a = "title")
    String mTitle;

    @SerializedName(a = "description")
    String mDescription;

    @SerializedName(a = "type")
    String mType;

    /**
     * Null when the key is missing or Gson cannot map the string to a constant.
     */
    @SerializedName(a = "mode")
    Mode mMode;

    /**
     * Amounts are doubles, so values such as 0.1 are not exact; compare with care.
     */
    @SerializedName(a = "amount")
    double mAmount;

    @SerializedName(a = "logo")
    String mLogo;

    /**
     * Zero when the key is absent.
     */
    @SerializedName(a = "minimum_order_value")
    double mMinimumOrderValue;

    /**
     * Null when the key is missing, which is kept apart from an empty list.
     */
    @SerializedName(a = "exclusions")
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

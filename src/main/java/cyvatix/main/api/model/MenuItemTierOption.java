/*
 * Holds one choosable option of a menu item tier, bound to JSON keys through Gson names and made
 * parcelable through the annotation. Each option carries dependencies that have their own price,
 * enabled flag and code. The selected flag is the only field with a setter, so it is the one piece
 * of state callers change after loading.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@org.parceler.Parcel
public class MenuItemTierOption {

    @SerializedName(value = "code")
    String mCode;
    @SerializedName(value = "name")
    String mName;
    @SerializedName(value = "price")
    double mPrice;
    @SerializedName(value = "selected")
    boolean mSelected;
    @SerializedName(value = "shortage")
    boolean mIsShortage;
    @SerializedName(value = "dependencies")
    ArrayList<Dependency> mDependencies;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public double getPrice() {
        return mPrice;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isShortage() {
        return mIsShortage;
    }

    public ArrayList<Dependency> getDependencies() {
        return mDependencies;
    }

    /**
     * Returns false for both a null list and an empty one, so callers need no separate null check.
     */
    public boolean hasDependencies() {
        return mDependencies != null && !mDependencies.isEmpty();
    }

    public void setSelected(boolean mSelected) {
        this.mSelected = mSelected;
    }

    @org.parceler.Parcel
    public static class Dependency {
        @SerializedName(value = "price")
        double mPrice;
        @SerializedName(value = "enabled")
        boolean mIsEnabled;
        @SerializedName(value = "code")
        String mCode;

        public String getCode() {
            return mCode;
        }

        public double getPrice() {
            return mPrice;
        }

        public boolean isEnabled() {
            return mIsEnabled;
        }
    }
}

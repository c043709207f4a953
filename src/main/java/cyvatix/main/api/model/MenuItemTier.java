/*
 * Describes one selection tier of a menu item as received in JSON, with each field bound to a key
 * by its Gson name. The class annotation lets it pass through Android parcels. Options arrive as a
 * list, and getOptionsMap derives a lookup by option code from that list and caches it.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@org.parceler.Parcel
public class MenuItemTier {
    @SerializedName(value = "code")
    String mCode;
    @SerializedName(value = "name")
    String mName;
    @SerializedName(value = "order")
    int mOrder;
    @SerializedName(value = "type")
    Type mType;
    @SerializedName(value = "maximum_selections")
    int mMaximumSelections;
    @SerializedName(value = "shortage")
    boolean mShortage;
    @SerializedName(value = "dependent_options")
    ArrayList<String> mDependentOptions;
    @SerializedName(value = "free_options")
    int mFreeOptions;
    @SerializedName(value = "options")
    ArrayList<MenuItemTierOption> mOptions;
    @Expose(serialize = false, deserialize = false)
    Map<String, MenuItemTierOption> mOptionsMap;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public int getOrder() {
        return mOrder;
    }

    public Type getType() {
        return mType;
    }

    public int getMaximumSelections() {
        return mMaximumSelections;
    }

    public boolean isShortage() {
        return mShortage;
    }

    public ArrayList<String> getDependentOptions() {
        return mDependentOptions;
    }

    public int getFreeOptions() {
        return mFreeOptions;
    }

    public ArrayList<MenuItemTierOption> getOptions() {
        return mOptions;
    }

    public Map<String, MenuItemTierOption> getOptionsMap() {
        // The map is built only while it is still null and options exist. After that the cached
        // map is returned even if mOptions is later replaced or changed, and null options leave
        // the result null.
        if (mOptionsMap == null && mOptions != null) {
            mOptionsMap = new HashMap<>(mOptions.size());
            for (MenuItemTierOption o :
                    mOptions) {
                // A later option with the same code replaces an earlier one. For example, codes
                // "a", "b", "a" leave two entries, with "a" pointing to the last option.
                mOptionsMap.put(o.getCode(), o);
            }
        }
        return mOptionsMap;
    }

    @org.parceler.Parcel
    public enum Type {
        /**
         * The JSON value "radio" maps to SPINNER.
         */
        @SerializedName(value = "radio")
        SPINNER,
        @SerializedName(value = "checkbox")
        CHECKBOX;
    }

}

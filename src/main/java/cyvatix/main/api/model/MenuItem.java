/*
 * Models a menu item as received through Gson, with price, flags, tags, personalized options and
 * pricing tiers. MenuItem$$Parcelable carries it between Android components by assigning these
 * package-private fields directly. Besides plain getters, it reports whether tiers or personalized
 * materials exist and builds a lookup from tier option code to option name.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.Utils;

import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import rx.Observable;

@Parcel
public class MenuItem {
    @SerializedName("code")
    String  mCode;
    @SerializedName("category_code")
    String  mCategoryCode;
    @SerializedName("description")
    String  mDescription;
    @SerializedName("name")
    String  mName;
    @SerializedName("price")
    double  mPrice;
    @SerializedName("tags")
    List<String> mTags;
    /**
     * The annotation still applies to mIsPickupOnly across the blank line, binding it to the
     * "pickup_only" key.
     */
    @SerializedName("pickup_only")

    boolean mIsPickupOnly;
    @SerializedName("has_discount")
    boolean mHasDiscount;
    @SerializedName("is_available")
    boolean mIsAvailable;
    @SerializedName("need_server_calculation")
    boolean mNeedServerCalculation;
    @SerializedName("allow_comments")
    boolean mAllowComments;
    /**
     * The JSON key "personalized_options" feeds this field.
     */
    @SerializedName("personalized_options")
    List<String> mPersonalizedMaterials;
    @SerializedName("tiers")
    List<MenuItemTier> mTiers;

    public String getCode () {
        return mCode;
    }

    public String getCategoryCode () {
        return mCategoryCode;
    }

    public String getDescription () {
        return mDescription;
    }

    public String getName () {
        return mName;
    }

    public double getPrice () {
        return mPrice;
    }

    public List<String> getTags () {
        return mTags;
    }

    public boolean isPickupOnly () {
        return mIsPickupOnly;
    }

    public boolean isHasDiscount () {
        return mHasDiscount;
    }

    public boolean isAvailable () {
        return mIsAvailable;
    }

    public boolean needsServerCalculation () {
        return mNeedServerCalculation;
    }

    public boolean allowComments () { return mAllowComments; }

    public List<MenuItemTier> getTiers () {
        return mTiers;
    }

    /**
     * False for both a null list and an empty one.
     */
    public boolean hasTiers () {
        return mTiers != null && !mTiers.isEmpty();
    }

    /**
     * Flattens every option of every tier into one stream and collects it into a map from code to
     * name, emitted once the stream completes. When two options share a code, the later one
     * replaces the earlier.
     */
    public Observable<Map<String, String>> materialNames () {
        return Observable.from(mTiers).flatMap(tier -> {
            return Observable.from(tier.getOptions());
        }).toMap(MenuItemTierOption::getCode, MenuItemTierOption::getName);
    }

    public List<String> getPersonalizedMaterials () {
        return mPersonalizedMaterials;
    }

    /**
     * True when Utils.isEmpty does not report the list as empty.
     */
    public boolean hasPersonalizedMaterials () {
        return !Utils.isEmpty(mPersonalizedMaterials);
    }
}

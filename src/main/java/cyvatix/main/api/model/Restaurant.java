/*
 * Holds one restaurant as mapped from JSON through Gson SerializedName keys, plus three fields the
 * app fills in itself and that carry no key: mIsServing, mDiscounts and mReminderItems. The Parcel
 * annotation pairs it with Restaurant$$Parcelable, which reads and writes these package-visible
 * fields directly. Most methods are plain accessors. The derived ones filter discounts by mode,
 * build a map from provisioning reminder tags to menu items, and answer questions about that map.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.Utils;
import cyvatix.main.ui.activity.global.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

import rx.Observable;

@Parcel
public class Restaurant {

    /**
     * One timetable row holding a day string and a times string, filled by Gson or by its
     * Parcelable helper.
     */
    @Parcel
    public static final class TimeTableEntry {

        @SerializedName("day")          String mDay;
        @SerializedName("times")        String mTimes;

        public String getDay() {
            return mDay;
        }

        public String getTimes() {
            return mTimes;
        }
    }

    @SerializedName("id")                   long id;
    @SerializedName("title")                String mTitle;
    @SerializedName("message")              String mMessage;
    @SerializedName("description")          String mDescription;
    @SerializedName("cover")                String mCover;
    @SerializedName("logo")                 String mLogo;
    @SerializedName("slug")                 String mSlug;
    @SerializedName("rank")                 int mRank;
    @SerializedName("average_rating")       double mAverageRating;
    @SerializedName("num_ratings")          int mNumRatings;
    @SerializedName("basic_cuisine")        String mBasicCuisine;
    @SerializedName("cuisines")             List<String> mCuisines;
    @SerializedName("delivery_eta")         int mDeliveryEta;
    @SerializedName("minimum_order")        double mMinimumOrder;
    @SerializedName("delivery_cost")        double mDeliveryCost;
    @SerializedName("has_credit")           boolean mHasCredit;
    @SerializedName("has_cash_on_delivery") boolean mHasCash;
    @SerializedName("address")              RestaurantAddress mAddress;
    @SerializedName("has_delivery")         boolean mHasDelivery;
    @SerializedName("has_pickup")           boolean mHasPickup;
    @SerializedName("has_ticket_restaurant")     boolean mHasTicketRestaurant;
    @SerializedName("has_discounts")        boolean mHasDiscounts;
    @SerializedName("has_offers")           boolean mHasOffers;
    @SerializedName("is_chain_model")       boolean mIsChainModel;
    @SerializedName("is_promoted")          boolean mIsPromoted;
    @SerializedName("is_open")              boolean mIsOpen;
    @SerializedName("offer_tags")           List<String> mOfferTags;
    @SerializedName("offer")                RestaurantOffer mOffer;
    @SerializedName("offers")               List<RestaurantOffer> mOffers;
    @SerializedName("discount")             Discount mDiscount;
    @SerializedName("distance")             double mDistance;
    @SerializedName("workphone")            String mWorkphone;
    @SerializedName("timetable")            List<TimeTableEntry> mTimeTableEntries;
    /**
     * Set only through setServing, yet still carried across Parcels.
     */
    boolean mIsServing;    /* NOT FROM API */
    /**
     * Filled through setDiscounts; hasDiscounts and getAutoDiscounts read this list, not mDiscount
     * or mHasDiscounts.
     */
    List<Discount> mDiscounts;    /* Custom attribute  -- Not from API */
    @SerializedName("is_new")               boolean mIsNew;
    @SerializedName("is_favorite")          boolean mIsFavorite;
    /**
     * Built by updateReminderItemsFromMenu, mapping each reminder tag to the menu items carrying
     * that tag, or set to null when there is nothing to build from.
     */
    Map<String, List<MenuCategory.Item>> mReminderItems;    /* Custom attribute  -- Not from API */

    public long getId() {
        return id;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCover() {
        return mCover;
    }

    public String getLogo() {
        return mLogo;
    }

    public String getSlug() {
        return mSlug;
    }

    public int getRank() {
        return mRank;
    }

    public double getAverageRating() {
        return mAverageRating;
    }

    public int getNumRatings() {
        return mNumRatings;
    }

    public String getBasicCuisine() {
        return mBasicCuisine;
    }

    public List<String> getCuisines() {
        return mCuisines;
    }

    public int getDeliveryEta() {
        return mDeliveryEta;
    }

    public double getMinimumOrder() {
        return mMinimumOrder;
    }

    public double getDeliveryCost() {
        return mDeliveryCost;
    }

    public double getDistance() {
        return mDistance;
    }

    public String getWorkphone() {
        return mWorkphone;
    }

    public boolean hasOffers() {
        return mHasOffers;
    }

    public boolean hasPickup() {
        return mHasPickup;
    }

    public boolean hasCredit() {
        return mHasCredit;
    }

    public boolean hasCash() {
        return mHasCash;
    }

    public boolean hasDelivery() {
        return mHasDelivery;
    }

    /**
     * The result comes from the mDiscounts list through Utils.isEmpty rather than from the
     * has_discounts flag, so it follows whatever setDiscounts last stored.
     */
    public boolean hasDiscounts() {
        return !Utils.isEmpty(mDiscounts);
    }

    public boolean isNew() {
        return mIsNew;
    }

    public boolean isOpen() {
        return mIsOpen;
    }

    public boolean isPromoted() {
        return mIsPromoted;
    }

    public boolean isFavorite() {
        return mIsFavorite;
    }

    public void setFavorite(final boolean favorite) {
        mIsFavorite = favorite;
    }

    public boolean isChainModel() {
        return mIsChainModel;
    }

    public boolean hasTicketRestaurant() {
        return mHasTicketRestaurant;
    }

    public List<String> getOfferTags() {
        return mOfferTags;
    }

    public RestaurantAddress getAddress() {
        return mAddress;
    }

    public RestaurantOffer getOffer() {
        return mOffer;
    }

    public List<RestaurantOffer> getOffers() {
        return mOffers;
    }

    public List<TimeTableEntry> getTimeTableEntries() {
        return mTimeTableEntries;
    }

    public boolean isServing() {
        return mIsServing;
    }

    public void setServing(final boolean serving) {
        mIsServing = serving;
    }

    public void setDiscount(final Discount discount) {
        mDiscount = discount;
    }

    public void setDiscounts(final List<Discount> discounts) {
        mDiscounts = discounts;
    }

    public Discount getDiscount() {
        return mDiscount;
    }

    public List<Discount> getDiscounts() {
        return mDiscounts;
    }

    /**
     * Returns a new list on each call, holding only the discounts whose mode is
     * Discount.Mode.AUTO, in list order. For example, modes [AUTO, another mode, AUTO] yield the
     * first and third discount; when hasDiscounts is false the list is empty.
     */
    public List<Discount> getAutoDiscounts() {
        List<Discount> result = new ArrayList<>();
        if (hasDiscounts()) {
            for (final Discount discount : mDiscounts) {
                if (discount.mMode == Discount.Mode.AUTO) {
                    result.add(discount);
                }
            }
        }
        return result;
    }

    /**
     * Each call replaces mReminderItems outright rather than merging into the previous map.
     */
    public void updateReminderItemsFromMenu(final Menu menu) {
        // If provisioning is null, the menu has no categories, or no reminders are provisioned,
        // mReminderItems becomes null.
        final Provisioning provisioning = AppState.getInstance().getProvisioning();
        if (menu.getCategories() != null && provisioning != null && provisioning.hasReminders()) {
            final List<String> reminderTags = new ArrayList<>();
            mReminderItems = new HashMap<>();
            // The first pass collects every reminder tag into reminderTags and seeds the map with
            // an empty list per tag. No scheduler is used, so this subscription runs synchronously
            // and reminderTags is complete before the second pass filters on it.
            Observable.from(provisioning.getReminders())
                    .map(Provisioning.Reminder::getTag)
                    .doOnNext(reminderTag -> mReminderItems.put(reminderTag, new ArrayList<>()))
                    .toList()
                    .subscribe(reminderTags::addAll);

            // The second pass flattens the items of non-empty categories and keeps those whose
            // tags overlap the reminder tags, then adds each kept item to the list of every
            // reminder tag it carries. With reminders [a, b], an item tagged [b, c] lands only in
            // b's list.
            Observable.from(menu.getCategories())
                    .filter(category -> category.getItems() != null && !category.getItems().isEmpty())
                    .flatMap(category -> Observable.from(category.getItems()))
                    .filter(item -> item.getTags() != null && !item.getTags().isEmpty())
                    .filter(item -> !Collections.disjoint(item.getTags(), reminderTags))
                    .subscribe(item -> Observable.from(reminderTags).subscribe(reminderTag -> {
                        if (item.getTags().contains(reminderTag)) {
                            // get finds a list here, because the first pass put an entry for each
                            // tag in reminderTags.
                            mReminderItems.get(reminderTag).add(item);
                        }
                    }));
        } else {
            mReminderItems = null;
        }
    }

    public Map<String, List<MenuCategory.Item>> getReminderItems() {
        return mReminderItems;
    }

    /**
     * True only when the map exists, contains the tag, and that tag's list holds at least one
     * item.
     */
    public boolean hasReminderItemsWithTag(final String tag) {
        return mReminderItems != null && mReminderItems.containsKey(tag) && !mReminderItems.get(tag).isEmpty();
    }

    /**
     * A count of zero or below both mean no ratings.
     */
    public boolean hasRatings() {
        return getNumRatings() > 0;
    }
}

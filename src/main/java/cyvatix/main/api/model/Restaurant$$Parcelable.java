/*
 * Flattens a Restaurant into an Android Parcel and rebuilds it from one. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and call the static write or read. Those two
 * methods walk the fields in one fixed order and hand nested offers, discounts, addresses,
 * timetable entries and menu items to their own Parcelable helpers, passing the same collection
 * along. Every object is prefixed by an int identity: an object already written in the current
 * pass is emitted as that int alone and read back as the same instance. The write and read
 * sequences must stay in lockstep, field for field.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Restaurant$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Restaurant> {

    /**
     * The wrapped Restaurant, set by the constructor and returned as is by getParcel.
     */
    private cyvatix.main.api.model.Restaurant restaurant$$0;
    /**
     * Android uses this to rebuild wrappers; each createFromParcel starts its own
     * IdentityCollection, so shared references are only resolved within that one read.
     */
    public static final Parcelable.Creator<Restaurant$$Parcelable> CREATOR = new Creator<Restaurant$$Parcelable>() {
        @Override
        public Restaurant$$Parcelable createFromParcel(Parcel parcel) {
            return new Restaurant$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Restaurant$$Parcelable[] newArray(int size) {
            return new Restaurant$$Parcelable[size];
        }
    };

    public Restaurant$$Parcelable(cyvatix.main.api.model.Restaurant restaurant$$2) {
        restaurant$$0 = restaurant$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A new IdentityCollection per call means repeated references are collapsed only within
        // this one Restaurant's object graph, not across separate writeToParcel calls.
        write(restaurant$$0, parcel, i, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Restaurant restaurant$$2, Parcel parcel, int i, IdentityCollection identityCollection) {
        // getKey gives -1 for an object not yet seen in this pass; any other value means it was
        // written earlier, so only its key goes out and read resolves it to the existing instance.
        // For example, if mOffer is also an element of mOffers, its second appearance costs a
        // single int.
        int identity = identityCollection.getKey(restaurant$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // On first sighting, put registers the object, and the key it returns comes before the
        // object's field data.
        parcel.writeInt(identityCollection.put(restaurant$$2));
        // Each list is written as a size followed by its elements; a null list is written as size
        // -1, so the reader can tell it apart from an empty list, which has size 0.
        if (restaurant$$2.mCuisines == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mCuisines.size());
            Iterator<String> it = restaurant$$2.mCuisines.iterator();
            while (it.hasNext()) {
                parcel.writeString(it.next());
            }
        }
        parcel.writeString(restaurant$$2.mBasicCuisine);
        // Booleans travel as ints, 1 for true and 0 for false; read treats only 1 as true.
        parcel.writeInt(restaurant$$2.mHasTicketRestaurant ? 1 : 0);
        if (restaurant$$2.mOffers == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mOffers.size());
            Iterator<RestaurantOffer> it = restaurant$$2.mOffers.iterator();
            while (it.hasNext()) {
                RestaurantOffer$$Parcelable.write(it.next(), parcel, i, identityCollection);
            }
        }
        // Single nested objects go to their own helper with the same collection, so they get the
        // same identity prefix and the same back-reference handling as here.
        Discount$$Parcelable.write(restaurant$$2.mDiscount, parcel, i, identityCollection);
        parcel.writeInt(restaurant$$2.mHasCredit ? 1 : 0);
        parcel.writeString(restaurant$$2.mDescription);
        parcel.writeInt(restaurant$$2.mIsNew ? 1 : 0);
        if (restaurant$$2.mDiscounts == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mDiscounts.size());
            Iterator<Discount> it = restaurant$$2.mDiscounts.iterator();
            while (it.hasNext()) {
                Discount$$Parcelable.write(it.next(), parcel, i, identityCollection);
            }
        }
        parcel.writeString(restaurant$$2.mMessage);
        // id is written as a long and must be read with readLong at the matching position; any
        // change to a field's type or position here has to be mirrored in read.
        parcel.writeLong(restaurant$$2.id);
        parcel.writeInt(restaurant$$2.mHasCash ? 1 : 0);
        parcel.writeString(restaurant$$2.mLogo);
        parcel.writeInt(restaurant$$2.mNumRatings);
        parcel.writeDouble(restaurant$$2.mDeliveryCost);
        parcel.writeString(restaurant$$2.mSlug);
        parcel.writeInt(restaurant$$2.mRank);
        parcel.writeInt(restaurant$$2.mDeliveryEta);
        parcel.writeDouble(restaurant$$2.mMinimumOrder);
        parcel.writeInt(restaurant$$2.mIsChainModel ? 1 : 0);
        RestaurantOffer$$Parcelable.write(restaurant$$2.mOffer, parcel, i, identityCollection);
        parcel.writeInt(restaurant$$2.mIsPromoted ? 1 : 0);
        parcel.writeDouble(restaurant$$2.mDistance);
        parcel.writeString(restaurant$$2.mCover);
        parcel.writeString(restaurant$$2.mWorkphone);
        parcel.writeInt(restaurant$$2.mIsOpen ? 1 : 0);
        if (restaurant$$2.mTimeTableEntries == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mTimeTableEntries.size());
            Iterator<Restaurant.TimeTableEntry> it = restaurant$$2.mTimeTableEntries.iterator();
            while (it.hasNext()) {
                Restaurant$TimeTableEntry$$Parcelable.write(it.next(), parcel, i, identityCollection);
            }
        }
        // The map is written as its entry count, then for each entry its key string and a
        // size-prefixed item list (-1 for null); entries follow the map's iteration order, and
        // read rebuilds a HashMap keyed the same way.
        if (restaurant$$2.mReminderItems == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mReminderItems.size());
            for (Map.Entry<String, List<MenuCategory.Item>> entry : restaurant$$2.mReminderItems.entrySet()) {
                parcel.writeString(entry.getKey());
                if (entry.getValue() == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(entry.getValue().size());
                    Iterator<MenuCategory.Item> it = entry.getValue().iterator();
                    while (it.hasNext()) {
                        MenuCategory$Item$$Parcelable.write(it.next(), parcel, i, identityCollection);
                    }
                }
            }
        }
        parcel.writeInt(restaurant$$2.mHasPickup ? 1 : 0);
        parcel.writeDouble(restaurant$$2.mAverageRating);
        if (restaurant$$2.mOfferTags == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(restaurant$$2.mOfferTags.size());
            Iterator<String> it = restaurant$$2.mOfferTags.iterator();
            while (it.hasNext()) {
                parcel.writeString(it.next());
            }
        }
        parcel.writeInt(restaurant$$2.mHasDelivery ? 1 : 0);
        RestaurantAddress$$Parcelable.write(restaurant$$2.mAddress, parcel, i, identityCollection);
        parcel.writeInt(restaurant$$2.mIsFavorite ? 1 : 0);
        parcel.writeInt(restaurant$$2.mIsServing ? 1 : 0);
        parcel.writeString(restaurant$$2.mTitle);
        parcel.writeInt(restaurant$$2.mHasOffers ? 1 : 0);
        parcel.writeInt(restaurant$$2.mHasDiscounts ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public cyvatix.main.api.model.Restaurant getParcel() {
        return restaurant$$0;
    }

    public static Restaurant read(Parcel parcel, IdentityCollection identityCollection) {
        ArrayList<String> cuisines;
        ArrayList<RestaurantOffer> offers;
        ArrayList<Discount> discounts;
        ArrayList<Restaurant.TimeTableEntry> timeTableEntries;
        ArrayList<String> offerTags;
        Map<String, List<MenuCategory.Item>> map;
        ArrayList<MenuCategory.Item> items;
        // This leading int is the identity that write emitted, either a first-sighting key or a
        // back-reference to an earlier object.
        int identity = parcel.readInt();
        // A known key either names a finished object, which is returned so that shared references
        // stay shared, or is still marked reserved, in which case ParcelerRuntimeException is
        // thrown instead of returning a half-built instance.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Restaurant) identityCollection.get(identity);
        }
        // A slot is reserved and the empty Restaurant is stored in it before any field is read,
        // since the nested reads below use the same collection.
        int reservation = identityCollection.reserve();
        Restaurant restaurant = new Restaurant();
        identityCollection.put(reservation, restaurant);
        // A negative size marks a list that was null when written, and 0 gives an empty list; each
        // list is created with the capacity it read.
        int cuisinesSize = parcel.readInt();
        if (cuisinesSize < 0) {
            cuisines = null;
        } else {
            cuisines = new ArrayList<>(cuisinesSize);
            for (int i = 0; i < cuisinesSize; i++) {
                cuisines.add(parcel.readString());
            }
        }
        restaurant.mCuisines = cuisines;
        restaurant.mBasicCuisine = parcel.readString();
        // Only exactly 1 decodes to true, mirroring the 1/0 encoding used by write.
        restaurant.mHasTicketRestaurant = parcel.readInt() == 1;
        int offersSize = parcel.readInt();
        if (offersSize < 0) {
            offers = null;
        } else {
            offers = new ArrayList<>(offersSize);
            for (int i = 0; i < offersSize; i++) {
                offers.add(RestaurantOffer$$Parcelable.read(parcel, identityCollection));
            }
        }
        restaurant.mOffers = offers;
        restaurant.mDiscount = Discount$$Parcelable.read(parcel, identityCollection);
        restaurant.mHasCredit = parcel.readInt() == 1;
        restaurant.mDescription = parcel.readString();
        restaurant.mIsNew = parcel.readInt() == 1;
        int discountsSize = parcel.readInt();
        if (discountsSize < 0) {
            discounts = null;
        } else {
            discounts = new ArrayList<>(discountsSize);
            for (int i = 0; i < discountsSize; i++) {
                discounts.add(Discount$$Parcelable.read(parcel, identityCollection));
            }
        }
        restaurant.mDiscounts = discounts;
        restaurant.mMessage = parcel.readString();
        restaurant.id = parcel.readLong();
        restaurant.mHasCash = parcel.readInt() == 1;
        restaurant.mLogo = parcel.readString();
        restaurant.mNumRatings = parcel.readInt();
        restaurant.mDeliveryCost = parcel.readDouble();
        restaurant.mSlug = parcel.readString();
        restaurant.mRank = parcel.readInt();
        restaurant.mDeliveryEta = parcel.readInt();
        restaurant.mMinimumOrder = parcel.readDouble();
        restaurant.mIsChainModel = parcel.readInt() == 1;
        restaurant.mOffer = RestaurantOffer$$Parcelable.read(parcel, identityCollection);
        restaurant.mIsPromoted = parcel.readInt() == 1;
        restaurant.mDistance = parcel.readDouble();
        restaurant.mCover = parcel.readString();
        restaurant.mWorkphone = parcel.readString();
        restaurant.mIsOpen = parcel.readInt() == 1;
        int timeTableEntriesSize = parcel.readInt();
        if (timeTableEntriesSize < 0) {
            timeTableEntries = null;
        } else {
            timeTableEntries = new ArrayList<>(timeTableEntriesSize);
            for (int i = 0; i < timeTableEntriesSize; i++) {
                timeTableEntries.add(Restaurant$TimeTableEntry$$Parcelable.read(parcel, identityCollection));
            }
        }
        restaurant.mTimeTableEntries = timeTableEntries;
        int mapSize = parcel.readInt();
        if (mapSize < 0) {
            map = null;
        } else {
            // The capacity comes from MapsUtil.initialHashMapCapacity(mapSize); a null item list
            // is stored under its key as null, just as it was written.
            HashMap<String, List<MenuCategory.Item>> hashMap = new HashMap<>(MapsUtil.initialHashMapCapacity(mapSize));
            for (int i = 0; i < mapSize; i++) {
                String key = parcel.readString();
                int itemsSize = parcel.readInt();
                if (itemsSize < 0) {
                    items = null;
                } else {
                    ArrayList<MenuCategory.Item> itemList = new ArrayList<>(itemsSize);
                    for (int j = 0; j < itemsSize; j++) {
                        itemList.add(MenuCategory$Item$$Parcelable.read(parcel, identityCollection));
                    }
                    items = itemList;
                }
                hashMap.put(key, items);
            }
            map = hashMap;
        }
        restaurant.mReminderItems = map;
        restaurant.mHasPickup = parcel.readInt() == 1;
        restaurant.mAverageRating = parcel.readDouble();
        int offerTagsSize = parcel.readInt();
        if (offerTagsSize < 0) {
            offerTags = null;
        } else {
            ArrayList<String> offerTagList = new ArrayList<>(offerTagsSize);
            for (int i = 0; i < offerTagsSize; i++) {
                offerTagList.add(parcel.readString());
            }
            offerTags = offerTagList;
        }
        restaurant.mOfferTags = offerTags;
        restaurant.mHasDelivery = parcel.readInt() == 1;
        restaurant.mAddress = RestaurantAddress$$Parcelable.read(parcel, identityCollection);
        restaurant.mIsFavorite = parcel.readInt() == 1;
        restaurant.mIsServing = parcel.readInt() == 1;
        restaurant.mTitle = parcel.readString();
        restaurant.mHasOffers = parcel.readInt() == 1;
        restaurant.mHasDiscounts = parcel.readInt() == 1;
        // The finished object is stored under the identity read at the start, so later
        // back-references to that identity in this pass return it.
        identityCollection.put(identity, restaurant);
        return restaurant;
    }
}

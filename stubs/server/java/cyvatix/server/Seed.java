// The replacement of the app's backend (a stand-in), written for this project: the seed data
// (seed.json on the class path) and the plain records it is read into.
package cyvatix.server;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The seed data file read into plain records. Field names follow the JSON keys (snake_case in
 * the file, camelCase here), which is also how the app's model classes name them, so a record
 * can be written back out with {@link #GSON}. Each call of {@link #load()} reads a fresh copy.
 */
final class Seed {

    static final String RESOURCE = "/seed.json";

    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create();

    JsonObject provisioning;
    List<JsonObject> sorting;
    List<JsonObject> filters;
    List<Area> areas;
    List<Cuisine> cuisines;
    List<TimeTableEntry> defaultTimetable;
    List<Restaurant> restaurants;
    List<Coupon> coupons;
    List<Store.User> users;

    static Seed load() {
        InputStream in = Seed.class.getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException(RESOURCE + " is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Seed seed = GSON.fromJson(reader, Seed.class);
            seed.complete();
            return seed;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
    }

    /**
     * Shares menus between shops of one chain ("menu_of"), fills default timetables and turns
     * absent lists into empty ones where the app iterates them without a null check.
     */
    private void complete() {
        for (Restaurant restaurant : restaurants) {
            if (restaurant.menuOf != null) {
                Restaurant source = restaurant(restaurant.menuOf);
                restaurant.menu = source.menu;
                restaurant.offers = source.offers;
                restaurant.discounts = source.discounts;
                restaurant.popularItems = source.popularItems;
            }
            if (restaurant.timetable == null) restaurant.timetable = defaultTimetable;
            if (restaurant.cuisines == null) restaurant.cuisines = new ArrayList<>();
            if (restaurant.menu == null) restaurant.menu = new ArrayList<>();
            if (restaurant.offers == null) restaurant.offers = new ArrayList<>();
            if (restaurant.discounts == null) restaurant.discounts = new ArrayList<>();
            if (restaurant.popularItems == null) restaurant.popularItems = new ArrayList<>();
            if (restaurant.ratings == null) restaurant.ratings = new ArrayList<>();
            for (Category category : restaurant.menu) {
                if (category.items == null) category.items = new ArrayList<>();
                for (Item item : category.items) {
                    if (item.tags == null) item.tags = new ArrayList<>();
                    if (item.tiers == null) item.tiers = new ArrayList<>();
                    for (Tier tier : item.tiers) {
                        if (tier.options == null) tier.options = new ArrayList<>();
                        for (Option option : tier.options) {
                            if (option.dependencies == null) option.dependencies = new ArrayList<>();
                        }
                    }
                }
            }
        }
        if (coupons == null) coupons = new ArrayList<>();
        if (users == null) users = new ArrayList<>();
    }

    Restaurant restaurant(long id) {
        for (Restaurant restaurant : restaurants) {
            if (restaurant.id == id) return restaurant;
        }
        return null;
    }

    //region Records

    static final class Area {
        String slug;
        String area;
        String city;
        double latitude;
        double longitude;
        List<Street> streets;
    }

    static final class Street {
        String name;
        String zip;
        double latitude;
        double longitude;
    }

    static final class Cuisine {
        String key;
        String name;
        String description;
        String cover;
        int rank;
    }

    static final class TimeTableEntry {
        String day;
        String times;
    }

    static final class Restaurant {
        long id;
        String title;
        String slug;
        /** Key shared by the shops of one chain (also its link), null for a lone shop. */
        String chain;
        String description;
        String message;
        String logo;
        String cover;
        int rank;
        String basicCuisine;
        List<String> cuisines;
        int deliveryEta;
        double minimumOrder;
        double deliveryCost;
        /** The shop delivers to points within this distance of its address. */
        double deliveryRadiusKm;
        boolean hasCredit;
        boolean hasCashOnDelivery;
        boolean hasDelivery;
        boolean hasPickup;
        boolean hasTicketRestaurant;
        boolean isPromoted;
        boolean isNew;
        boolean temporarilyClosed;
        String workphone;
        /** A RestaurantAddress as the app reads it. */
        JsonObject address;
        List<TimeTableEntry> timetable;
        /** Another shop whose menu, offers and discounts this one shares. */
        Long menuOf;
        List<Category> menu;
        List<Offer> offers;
        List<Discount> discounts;
        List<String> popularItems;
        List<SeedRating> ratings;

        double latitude() {
            return address.get("latitude").getAsDouble();
        }

        double longitude() {
            return address.get("longitude").getAsDouble();
        }

        Item item(String code) {
            for (Category category : menu) {
                for (Item item : category.items) {
                    if (item.code.equals(code)) return item;
                }
            }
            return null;
        }

        Category categoryOf(Item item) {
            for (Category category : menu) {
                if (category.items.contains(item)) return category;
            }
            return null;
        }

        /** The offer one of whose tiers has this offer line, or null. */
        Offer offerWithLine(long offerLine) {
            for (Offer offer : offers) {
                if (offer.tier(offerLine) != null) return offer;
            }
            return null;
        }
    }

    static final class Category {
        String code;
        String name;
        String description;
        List<Item> items;
    }

    static final class Item {
        long id;
        String code;
        String name;
        String description;
        String image;
        double price;
        List<String> tags;
        boolean shortage;
        boolean pickupOnly;
        boolean isAvailable = true;
        boolean needServerCalculation;
        boolean allowComments;
        List<String> personalizedOptions;
        List<Tier> tiers;
    }

    static final class Tier {
        String code;
        String name;
        int order;
        /** "radio": one option must be chosen; "checkbox": any number up to maximum_selections. */
        String type;
        int maximumSelections;
        boolean shortage;
        /** When set, the tier counts only while one of these option codes is chosen. */
        List<String> dependentOptions;
        /** The first this many chosen options cost nothing. */
        int freeOptions;
        List<Option> options;

        boolean isRadio() {
            return "radio".equals(type);
        }
    }

    static final class Option {
        String code;
        String name;
        double price;
        /** Chosen by default; a default checkbox option is part of the item's price. */
        boolean selected;
        boolean shortage;
        List<Dependency> dependencies;
    }

    static final class Dependency {
        String code;
        double price;
        boolean enabled;
    }

    static final class Offer {
        long id;
        String title;
        String description;
        String tag;
        String logo;
        double price;
        List<OfferTier> tiers;

        OfferTier tier(long offerLine) {
            for (OfferTier tier : tiers) {
                if (tier.offerLine == offerLine) return tier;
            }
            return null;
        }

        int itemsPerBundle() {
            int count = 0;
            for (OfferTier tier : tiers) count += tier.quantity;
            return count;
        }
    }

    static final class OfferTier {
        long offerLine;
        String title;
        int quantity;
        List<OfferItem> items;

        boolean hasItem(String code) {
            for (OfferItem item : items) {
                if (item.code.equals(code)) return true;
            }
            return false;
        }
    }

    static final class OfferItem {
        String code;
        String name;
    }

    static final class Discount {
        long id;
        String title;
        String description;
        /** "percentage" of the cart or a "fixed" amount. */
        String type;
        /** "auto", "pickup" (pick-up orders only) or "manual" (when the cart names it). */
        String mode;
        String logo;
        double amount;
        double minimumOrderValue;
        List<String> exclusions;
    }

    static final class SeedRating {
        String firstName;
        String created;
        String comment;
        int quality;
        int service;
        int deliveryTime;
    }

    static final class Coupon {
        String code;
        String description;
        double amount;
        /** Null: every shop. */
        List<Long> restaurantIds;
        /** Null: every payment method. */
        List<String> paymentMethods;
        /** Last valid day, yyyy-MM-dd. */
        String expires;
        boolean oncePerUser;
    }

    //endregion
}

// The replacement of the app's backend (a stand-in), written for this project: the in-memory state
// and the work each API call does on it.
package cyvatix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Everything the backend keeps, in memory, starting from the seed: users with their sessions,
 * addresses, cards, PayPal accounts, favourites and privacy choices, the orders and the ratings.
 * Each public-facing method does one API call's work and answers the envelope's "data" (null for
 * none), or throws {@link ApiError} for a refusal. Callers hold the store's lock.
 */
final class Store {

    static final ZoneId ZONE = ZoneId.of("Europe/Athens");
    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    /** Nearest street or area farther than this is no match for a point. */
    static final double PLACE_RANGE_KM = 2.0;

    /** A refusal: the envelope's error_code and message. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String mCode;
        JsonObject mData;

        ApiError(String code, String message) {
            super(message);
            mCode = code;
        }

        ApiError data(String key, Object value) {
            if (mData == null) mData = new JsonObject();
            mData.add(key, Seed.GSON.toJsonTree(value));
            return this;
        }
    }

    //region Records

    static final class User {
        int id;
        String email;
        String password;
        String firstName;
        String lastName;
        String cellphone;
        boolean verified;
        boolean marketingOptin;
        boolean newsletterOptin;
        List<Address> addresses;
        List<Card> creditCards;
        transient List<PayPalAccount> mPayPalAccounts = new ArrayList<>();
        transient Set<Long> mFavoriteRestaurants = new LinkedHashSet<>();
        transient String mConfirmationCode;
        transient boolean mDeletionSubmitted;
        transient String mDeletionTicket;
    }

    /** The app's Address. */
    static final class Address {
        Long id;
        String friendlyName;
        String alias;
        String street;
        String streetNumber;
        String zip;
        JsonObject region;
        Double longitude;
        Double latitude;
        String description;
        String floor;
        String doorbellName;
        String landphone;
        String details;
        Boolean isDefault;
        Boolean isServed;
    }

    /** The app's CreditCard. */
    static final class Card {
        String id;
        String cardNumber;
        String cardType;
        boolean isDefault;
        String expirationDate;
    }

    /** The app's PayPalAccount. */
    static final class PayPalAccount {
        String id;
        String hashcode;
        String email;
        boolean isActive;
    }

    /** A cart as the app sends it (Cart, CartProduct). */
    static final class CartIn {
        String userId;
        long restaurantId;
        long addressId;
        List<ProductIn> products;
        double amount;
        String paymentMethod;
        String paymentToken;
        String deliveryType;
        Coordinates coordinates;
        List<String> coupons;
        List<String> discount;

        boolean isPickup() {
            return "pickup".equals(deliveryType);
        }

        String coupon() {
            if (coupons == null) return null;
            for (String coupon : coupons) {
                if (coupon != null && !coupon.trim().isEmpty()) return coupon.trim();
            }
            return null;
        }
    }

    static final class Coordinates {
        double latitude;
        double longitude;
    }

    static final class ProductIn {
        String productId;
        List<String> materials;
        String description;
        String comment;
        int quantity;
        Long offer;
        double price;
        double total;
    }

    /** A priced cart line. */
    static final class Line {
        ProductIn mIn;
        Seed.Item mItem;
        Seed.Offer mOffer;
        Integer mBundle;
        String mDescription;
        double mTotal;
    }

    static final class Order {
        long mId;
        int mUserId;
        long mRestaurantId;
        long mAddressId;
        Date mCreated;
        String mStatus;
        String mPaymentMethod;
        String mPaymentToken;
        String mDeliveryType;
        List<String> mCoupons;
        List<String> mDiscounts;
        List<Line> mLines;
        double mPrice;
        int mPoints;
        boolean mFavorite;
        RatingRecord mRating;
    }

    static final class RatingRecord {
        long mRestaurantId;
        int mUserId;
        String mFirstName;
        Date mCreated;
        String mComment;
        int mQuality;
        int mService;
        int mDeliveryTime;
    }

    //endregion

    private final Seed mSeed;
    private final Billing mBilling;
    private final Map<Integer, User> mUsers = new LinkedHashMap<>();
    private final Map<String, Integer> mSessions = new HashMap<>();
    /** "facebook:token" or "google:token" to the user that token stands for. */
    private final Map<String, Integer> mSocialUsers = new HashMap<>();
    private final Map<Long, Order> mOrders = new LinkedHashMap<>();
    private final List<RatingRecord> mRatings = new ArrayList<>();
    private int mNextUserId = 1;
    private long mNextAddressId = 1;
    private long mNextOrderId = 5001;
    private int mNextCardId = 1;
    private int mNextPayPalId = 1;
    private int mNextDeletionTicket = 1;

    Store(Seed seed, Billing billing) {
        mSeed = seed;
        mBilling = billing;
        for (Seed.Restaurant restaurant : seed.restaurants) {
            for (Seed.SeedRating rating : restaurant.ratings) {
                RatingRecord record = new RatingRecord();
                record.mRestaurantId = restaurant.id;
                record.mFirstName = rating.firstName;
                record.mCreated = parseDate(rating.created);
                record.mComment = rating.comment;
                record.mQuality = rating.quality;
                record.mService = rating.service;
                record.mDeliveryTime = rating.deliveryTime;
                mRatings.add(record);
            }
        }
        for (User user : seed.users) {
            if (user.addresses == null) user.addresses = new ArrayList<>();
            if (user.creditCards == null) user.creditCards = new ArrayList<>();
            for (Address address : user.addresses) {
                completeAddress(address);
                mNextAddressId = Math.max(mNextAddressId, address.id + 1);
            }
            mUsers.put(user.id, user);
            mNextUserId = Math.max(mNextUserId, user.id + 1);
        }
        mNextCardId = 100;
    }

    JsonObject provisioning() {
        return mSeed.provisioning;
    }

    //region Sessions and account

    /** The user of a session, or an authentication error. */
    User user(String sessionId) {
        Integer userId = sessionId == null ? null : mSessions.get(sessionId);
        if (userId == null) {
            throw new ApiError("authentication_error", "Παρακαλούμε συνδεθείτε ξανά.");
        }
        return mUsers.get(userId);
    }

    /** The user of a session, or null when there is none. */
    User userOrNull(String sessionId) {
        Integer userId = sessionId == null ? null : mSessions.get(sessionId);
        return userId == null ? null : mUsers.get(userId);
    }

    JsonObject login(String email, String password) {
        User user = userByEmail(email);
        if (user == null) {
            throw new ApiError("unknown_email", "Δεν υπάρχει λογαριασμός με αυτό το email.");
        }
        if (password == null || !password.equals(user.password)) {
            throw new ApiError("wrong_password", "Ο κωδικός πρόσβασης δεν είναι σωστός.");
        }
        return newSession(user);
    }

    /** A Facebook or Google token stands for one user, made the first time the token is seen. */
    JsonObject socialLogin(String provider, String token) {
        if (token == null || token.trim().isEmpty()) {
            throw new ApiError("invalid_token", "Η σύνδεση δεν ήταν δυνατή.");
        }
        String key = provider + ":" + token;
        Integer userId = mSocialUsers.get(key);
        User user;
        if (userId == null) {
            user = newUser(provider + "-" + mNextUserId + "@users.example.com", null,
                    "Facebook".equalsIgnoreCase(provider) ? "Χρήστης Facebook" : "Χρήστης Google", "");
            mSocialUsers.put(key, user.id);
        } else {
            user = mUsers.get(userId);
        }
        return newSession(user);
    }

    void logout(String sessionId) {
        user(sessionId);
        mSessions.remove(sessionId);
    }

    JsonObject register(JsonObject body) {
        String email = string(body, "email");
        String emailRepeat = string(body, "email_repeat");
        String password = string(body, "password");
        String passwordRepeat = string(body, "password_repeat");
        String firstName = string(body, "first_name");
        String lastName = string(body, "last_name");
        if (isBlank(email) || isBlank(password) || isBlank(firstName) || isBlank(lastName)) {
            throw new ApiError("missing_fields", "Συμπληρώστε όλα τα πεδία.");
        }
        email = email.trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("invalid_email", "Το email δεν είναι έγκυρο.");
        }
        if (emailRepeat != null && !emailRepeat.trim().equalsIgnoreCase(email)) {
            throw new ApiError("email_not_identical", "Τα email δεν ταιριάζουν.");
        }
        if (userByEmail(email) != null) {
            throw new ApiError("email_already_used", "Υπάρχει ήδη λογαριασμός με αυτό το email.");
        }
        if (password.length() < 6) {
            throw new ApiError("password_too_short", "Ο κωδικός πρέπει να έχει τουλάχιστον 6 χαρακτήρες.");
        }
        if (passwordRepeat == null || !passwordRepeat.equals(password)) {
            throw new ApiError("password_not_identical", "Οι κωδικοί δεν ταιριάζουν.");
        }
        return newSession(newUser(email, password, firstName.trim(), lastName.trim()));
    }

    void requestPasswordReset(String email) {
        User user = userByEmail(email);
        if (user == null) {
            throw new ApiError("unknown_email", "Δεν υπάρχει λογαριασμός με αυτό το email.");
        }
        send(user.email, "Για να ορίσετε νέο κωδικό ακολουθήστε τον σύνδεσμο: /password-resets/"
                + mBilling.randomToken(20));
    }

    /** Only the fields the call carries change; a new cellphone must be confirmed again by SMS. */
    JsonObject updateUser(String sessionId, Map<String, String> form) {
        User user = user(sessionId);
        String firstName = form.get("first_name");
        String lastName = form.get("last_name");
        String cellphone = form.get("cellphone");
        if (form.containsKey("first_name") && isBlank(firstName)
                || form.containsKey("last_name") && isBlank(lastName)) {
            throw new ApiError("missing_fields", "Συμπληρώστε όνομα και επώνυμο.");
        }
        if (cellphone != null) {
            cellphone = cellphone.replaceAll("[\\s-]", "");
            if (!cellphone.matches("\\+?\\d{10,13}")) {
                throw new ApiError("invalid_cellphone", "Ο αριθμός κινητού δεν είναι έγκυρος.");
            }
        }
        if (firstName != null) user.firstName = firstName.trim();
        if (lastName != null) user.lastName = lastName.trim();
        if (cellphone != null && !cellphone.equals(user.cellphone)) {
            user.cellphone = cellphone;
            user.verified = false;
            sendConfirmationCode(user);
        }
        return userJson(user, sessionId);
    }

    void changePassword(String sessionId, String oldPassword, String newPassword, String repeat) {
        User user = user(sessionId);
        if (user.password == null || !user.password.equals(oldPassword)) {
            throw new ApiError("wrong_password", "Ο τρέχων κωδικός δεν είναι σωστός.");
        }
        if (newPassword == null || newPassword.length() < 6) {
            throw new ApiError("password_too_short", "Ο κωδικός πρέπει να έχει τουλάχιστον 6 χαρακτήρες.");
        }
        if (!newPassword.equals(repeat)) {
            throw new ApiError("password_not_identical", "Οι κωδικοί δεν ταιριάζουν.");
        }
        user.password = newPassword;
    }

    void sendConfirmationSms(String sessionId) {
        User user = user(sessionId);
        if (isBlank(user.cellphone)) {
            throw new ApiError("missing_cellphone", "Δεν έχετε δηλώσει αριθμό κινητού.");
        }
        sendConfirmationCode(user);
    }

    void confirm(String sessionId, String code) {
        User user = user(sessionId);
        if (user.verified) {
            throw new ApiError("already_authenticated", "Ο λογαριασμός είναι ήδη επιβεβαιωμένος.");
        }
        if (user.mConfirmationCode == null || code == null || !user.mConfirmationCode.equals(code.trim())) {
            throw new ApiError("invalid_code", "Ο κωδικός επιβεβαίωσης δεν είναι σωστός.");
        }
        user.verified = true;
        user.mConfirmationCode = null;
    }

    JsonObject statistics(String sessionId) {
        User user = user(sessionId);
        List<Order> orders = ordersOf(user);
        JsonObject data = new JsonObject();
        data.addProperty("total_orders", orders.size());
        data.addProperty("total_mobile_orders", orders.size());
        data.addProperty("ios_orders", 0);
        data.addProperty("android_orders", orders.size());
        data.addProperty("web_orders", 0);
        JsonArray lastFive = new JsonArray();
        for (int i = 0; i < orders.size() && i < 5; i++) lastFive.add(orders.get(i).mId);
        data.add("last_five_orders", lastFive);
        return data;
    }

    /** Loyalty points are those earned by the user's orders; the rank counts users with more. */
    JsonObject points(String sessionId) {
        User user = user(sessionId);
        int points = pointsOf(user);
        int rank = 1;
        for (User other : mUsers.values()) {
            if (pointsOf(other) > points) rank++;
        }
        JsonObject data = new JsonObject();
        data.addProperty("CYVATIX_LOYALTY_POINTS", points);
        data.addProperty("CYVATIX_CHAMPIONS_POINTS", points);
        data.addProperty("CYVATIX_CHAMPIONS_RANK", rank);
        return data;
    }

    JsonObject privacy(String sessionId) {
        User user = user(sessionId);
        JsonObject data = new JsonObject();
        data.addProperty("marketing_optin", user.marketingOptin);
        data.addProperty("newsletter_optin", user.newsletterOptin);
        JsonObject banDeletion = new JsonObject();
        banDeletion.addProperty("submitted", user.mDeletionSubmitted);
        banDeletion.addProperty("ticket_reference", user.mDeletionTicket);
        data.add("ban_deletion", banDeletion);
        return data;
    }

    /** ban_deletion true files the account's deletion request (once), false withdraws it. */
    JsonObject setPrivacy(String sessionId, JsonObject body) {
        User user = user(sessionId);
        user.marketingOptin = bool(body, "marketing_optin");
        user.newsletterOptin = bool(body, "newsletter_optin");
        boolean deletion = bool(body, "ban_deletion");
        if (deletion && !user.mDeletionSubmitted) {
            user.mDeletionTicket = String.format(Locale.ROOT, "DEL-%05d", mNextDeletionTicket++);
        } else if (!deletion) {
            user.mDeletionTicket = null;
        }
        user.mDeletionSubmitted = deletion;
        return privacy(sessionId);
    }

    /** The code last sent by SMS to the user with this email, for tests; null if none. */
    String confirmationCode(String email) {
        User user = userByEmail(email);
        return user == null ? null : user.mConfirmationCode;
    }

    private User newUser(String email, String password, String firstName, String lastName) {
        User user = new User();
        user.id = mNextUserId++;
        user.email = email;
        user.password = password;
        user.firstName = firstName;
        user.lastName = lastName;
        user.addresses = new ArrayList<>();
        user.creditCards = new ArrayList<>();
        mUsers.put(user.id, user);
        return user;
    }

    private JsonObject newSession(User user) {
        String sessionId = UUID.randomUUID().toString();
        mSessions.put(sessionId, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        data.add("user", userJson(user, sessionId));
        return data;
    }

    private JsonObject userJson(User user, String sessionId) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        json.addProperty("first_name", user.firstName);
        json.addProperty("last_name", user.lastName);
        json.addProperty("email", user.email);
        // A user without a phone has an empty one, which the app compares with the phone it sends.
        json.addProperty("cellphone", user.cellphone == null ? "" : user.cellphone);
        json.addProperty("session_id", sessionId);
        json.addProperty("is_verified", user.verified);
        return json;
    }

    private User userByEmail(String email) {
        if (email == null) return null;
        for (User user : mUsers.values()) {
            if (user.email.equalsIgnoreCase(email.trim())) return user;
        }
        return null;
    }

    private void sendConfirmationCode(User user) {
        user.mConfirmationCode = String.format(Locale.ROOT, "%04d", 1000 + (int) (Math.random() * 9000));
        send(user.cellphone, "Ο κωδικός επιβεβαίωσης είναι " + user.mConfirmationCode);
    }

    /** The SMS and email stand-in: the text goes to the log. */
    private void send(String recipient, String text) {
        System.out.println("[outbox] to " + recipient + ": " + text);
    }

    //endregion

    //region Places and addresses

    /** Streets of the seed whose name, area or city hold every word of the text, accents ignored. */
    JsonObject predictions(String input) {
        JsonArray addresses = new JsonArray();
        List<String> words = new ArrayList<>();
        String number = null;
        for (String word : fold(input == null ? "" : input).split("[\\s,]+")) {
            if (word.isEmpty()) continue;
            if (word.matches("\\d+[a-zα-ω]?")) {
                number = word;
            } else {
                words.add(word);
            }
        }
        if (!words.isEmpty()) {
            for (Seed.Area area : mSeed.areas) {
                for (Seed.Street street : area.streets) {
                    String haystack = fold(street.name + " " + area.area + " " + area.city);
                    boolean matches = true;
                    for (String word : words) {
                        matches &= haystack.contains(word);
                    }
                    if (matches && addresses.size() < 10) {
                        addresses.add(Seed.GSON.toJsonTree(place(area, street, number, street.latitude, street.longitude)));
                    }
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("addresses", addresses);
        return data;
    }

    /** The nearest seed street to a point, as an address at that point. */
    JsonObject reverse(double lat, double lon) {
        JsonArray addresses = new JsonArray();
        Seed.Area nearestArea = null;
        Seed.Street nearest = null;
        double best = PLACE_RANGE_KM;
        for (Seed.Area area : mSeed.areas) {
            for (Seed.Street street : area.streets) {
                double distance = distanceKm(lat, lon, street.latitude, street.longitude);
                if (distance <= best) {
                    best = distance;
                    nearest = street;
                    nearestArea = area;
                }
            }
        }
        if (nearest != null) {
            addresses.add(Seed.GSON.toJsonTree(place(nearestArea, nearest, null, lat, lon)));
        }
        JsonObject data = new JsonObject();
        data.add("addresses", addresses);
        return data;
    }

    /** With a restaurant, only the addresses it delivers to. */
    JsonArray addresses(String sessionId, Long restaurantId) {
        User user = user(sessionId);
        Seed.Restaurant restaurant = restaurantId == null ? null : restaurant(restaurantId);
        JsonArray array = new JsonArray();
        for (Address address : user.addresses) {
            boolean served = restaurant == null ? isServed(address.latitude, address.longitude)
                    : address.latitude != null && delivers(restaurant, address.latitude, address.longitude);
            if (restaurant != null && !served) continue;
            address.isServed = served;
            array.add(Seed.GSON.toJsonTree(address));
        }
        return array;
    }

    /** A body that names one of the user's addresses by id updates it; otherwise a new one. */
    JsonElement saveAddress(String sessionId, JsonObject body) {
        User user = user(sessionId);
        Address input = Seed.GSON.fromJson(body, Address.class);
        if (input.id != null && input.id > 0 && address(user, input.id) != null) {
            return updateAddress(sessionId, body);
        }
        if (isBlank(input.street)) {
            throw new ApiError("invalid_address", "Συμπληρώστε την οδό.");
        }
        input.id = mNextAddressId++;
        completeAddress(input);
        if (user.addresses.isEmpty()) input.isDefault = true;
        if (Boolean.TRUE.equals(input.isDefault)) clearDefault(user);
        user.addresses.add(input);
        input.isServed = isServed(input.latitude, input.longitude);
        return Seed.GSON.toJsonTree(input);
    }

    JsonElement updateAddress(String sessionId, JsonObject body) {
        User user = user(sessionId);
        Address input = Seed.GSON.fromJson(body, Address.class);
        Address address = input.id == null ? null : address(user, input.id);
        if (address == null) {
            throw new ApiError("address_not_found", "Η διεύθυνση δεν βρέθηκε.");
        }
        if (isBlank(input.street)) {
            throw new ApiError("invalid_address", "Συμπληρώστε την οδό.");
        }
        boolean moved = !input.street.equals(address.street) || !eq(input.streetNumber, address.streetNumber);
        if (moved && input.latitude != null && input.latitude.equals(address.latitude)) {
            input.latitude = null;
            input.longitude = null;
            input.region = null;
        }
        completeAddress(input);
        if (Boolean.TRUE.equals(input.isDefault)) {
            clearDefault(user);
        } else if (input.isDefault == null) {
            input.isDefault = address.isDefault;
        }
        user.addresses.set(user.addresses.indexOf(address), input);
        input.isServed = isServed(input.latitude, input.longitude);
        return Seed.GSON.toJsonTree(input);
    }

    void deleteAddress(String sessionId, long addressId) {
        User user = user(sessionId);
        Address address = address(user, addressId);
        if (address == null) {
            throw new ApiError("address_not_found", "Η διεύθυνση δεν βρέθηκε.");
        }
        user.addresses.remove(address);
        if (Boolean.TRUE.equals(address.isDefault) && !user.addresses.isEmpty()) {
            user.addresses.get(0).isDefault = true;
        }
    }

    private Address place(Seed.Area area, Seed.Street street, String number, double lat, double lon) {
        Address address = new Address();
        address.street = street.name;
        address.streetNumber = number;
        address.zip = street.zip;
        address.region = areaJson(area);
        address.latitude = lat;
        address.longitude = lon;
        address.description = description(street.name, number, area);
        address.isServed = isServed(lat, lon);
        return address;
    }

    /** Fills coordinates from the street when missing, the region and the description. */
    private void completeAddress(Address address) {
        if (address.latitude == null || address.longitude == null) {
            for (Seed.Area area : mSeed.areas) {
                for (Seed.Street street : area.streets) {
                    if (address.latitude == null && fold(street.name).equals(fold(address.street))) {
                        address.latitude = street.latitude;
                        address.longitude = street.longitude;
                        if (address.zip == null) address.zip = street.zip;
                    }
                }
            }
        }
        Seed.Area area = address.latitude == null ? null : nearestArea(address.latitude, address.longitude);
        if (address.region == null && area != null) address.region = areaJson(area);
        if (isBlank(address.description)) {
            address.description = area == null ? join(address.street, address.streetNumber)
                    : description(address.street, address.streetNumber, area);
        }
        if (address.isDefault == null) address.isDefault = false;
    }

    private void clearDefault(User user) {
        for (Address address : user.addresses) address.isDefault = false;
    }

    private Address address(User user, long addressId) {
        for (Address address : user.addresses) {
            if (address.id == addressId) return address;
        }
        return null;
    }

    private JsonObject areaJson(Seed.Area area) {
        JsonObject json = new JsonObject();
        json.addProperty("latitude", area.latitude);
        json.addProperty("longitude", area.longitude);
        json.addProperty("city", area.city);
        json.addProperty("area", area.area);
        json.addProperty("area_slug", area.slug);
        json.addProperty("is_served", isServed(area.latitude, area.longitude));
        return json;
    }

    private Seed.Area nearestArea(double lat, double lon) {
        Seed.Area nearest = null;
        double best = Double.MAX_VALUE;
        for (Seed.Area area : mSeed.areas) {
            double distance = distanceKm(lat, lon, area.latitude, area.longitude);
            for (Seed.Street street : area.streets) {
                distance = Math.min(distance, distanceKm(lat, lon, street.latitude, street.longitude));
            }
            if (distance < best) {
                best = distance;
                nearest = area;
            }
        }
        return best <= PLACE_RANGE_KM ? nearest : null;
    }

    private static String description(String street, String number, Seed.Area area) {
        return join(street, number) + ", " + area.area + ", " + area.city;
    }

    //endregion

    //region Restaurants

    Seed.Restaurant restaurant(long id) {
        Seed.Restaurant restaurant = mSeed.restaurant(id);
        if (restaurant == null) {
            throw new ApiError("restaurant_not_found", "Το κατάστημα δεν βρέθηκε.");
        }
        return restaurant;
    }

    /** Shops that deliver to the point (or the area's centre), filtered and sorted as asked. */
    JsonObject restaurants(String sessionId, Double lat, Double lon, String areaSlug, String sort,
                           JsonObject filters) {
        Seed.Area area = null;
        if (!isBlank(areaSlug)) {
            for (Seed.Area candidate : mSeed.areas) {
                if (candidate.slug.equals(areaSlug)) area = candidate;
            }
            if (area == null) {
                throw new ApiError("area_not_found", "Η περιοχή δεν βρέθηκε.");
            }
            lat = area.latitude;
            lon = area.longitude;
        } else if (lat == null || lon == null) {
            throw new ApiError("missing_location", "Επιλέξτε διεύθυνση.");
        } else {
            area = nearestArea(lat, lon);
        }
        User user = userOrNull(sessionId);
        List<Seed.Restaurant> delivering = new ArrayList<>();
        List<Seed.Restaurant> found = new ArrayList<>();
        for (Seed.Restaurant restaurant : mSeed.restaurants) {
            if (!delivers(restaurant, lat, lon)) continue;
            delivering.add(restaurant);
            if (matches(restaurant, filters)) found.add(restaurant);
        }
        final double pointLat = lat;
        final double pointLon = lon;
        Comparator<Seed.Restaurant> order;
        switch (sort == null ? "" : sort) {
            case "rating":
                order = Comparator.comparingDouble(r -> -averageRating(r.id, false));
                break;
            case "delivery_time":
                order = Comparator.comparingInt(r -> r.deliveryEta);
                break;
            case "minimum_order":
                order = Comparator.comparingDouble(r -> r.minimumOrder);
                break;
            case "distance":
                order = Comparator.comparingDouble(r -> distanceKm(pointLat, pointLon, r.latitude(), r.longitude()));
                break;
            default:
                order = Comparator.comparing((Seed.Restaurant r) -> !r.isPromoted).thenComparingInt(r -> r.rank);
                break;
        }
        found.sort(Comparator.comparing((Seed.Restaurant r) -> !isOpen(r)).thenComparing(order)
                .thenComparingLong(r -> r.id));
        JsonArray restaurants = new JsonArray();
        for (Seed.Restaurant restaurant : found) {
            restaurants.add(restaurantJson(restaurant, lat, lon, user));
        }
        JsonArray filterList = new JsonArray();
        for (JsonObject filter : mSeed.filters) {
            JsonObject copy = filter.deepCopy();
            JsonArray values = new JsonArray();
            if ("string".equals(string(filter, "type"))) {
                Set<String> names = new LinkedHashSet<>();
                for (Seed.Restaurant restaurant : delivering) names.add(restaurant.basicCuisine);
                for (String name : names) values.add(name);
            }
            copy.add("values", values);
            filterList.add(copy);
        }
        JsonArray sorting = new JsonArray();
        for (JsonObject entry : mSeed.sorting) sorting.add(entry);
        JsonObject data = new JsonObject();
        data.add("restaurants", restaurants);
        data.add("filters", filterList);
        data.add("sort", sorting);
        data.add("region", area == null ? JsonNull.INSTANCE : areaJson(area));
        return data;
    }

    /** The cuisines of the shops that deliver to a point, each with its shops. */
    JsonArray cuisines(double lat, double lon) {
        JsonArray array = new JsonArray();
        List<Seed.Cuisine> cuisines = new ArrayList<>(mSeed.cuisines);
        cuisines.sort(Comparator.comparingInt(c -> c.rank));
        for (Seed.Cuisine cuisine : cuisines) {
            JsonArray shops = new JsonArray();
            for (Seed.Restaurant restaurant : mSeed.restaurants) {
                if (restaurant.cuisines.contains(cuisine.name) && delivers(restaurant, lat, lon)) {
                    JsonObject shop = new JsonObject();
                    shop.addProperty("id", restaurant.id);
                    shop.addProperty("name", restaurant.title);
                    shop.addProperty("logo", restaurant.logo);
                    shop.addProperty("slug", restaurant.slug);
                    shop.addProperty("is_chain", restaurant.chain != null);
                    shops.add(shop);
                }
            }
            if (shops.size() == 0) continue;
            JsonObject json = new JsonObject();
            json.addProperty("key", cuisine.key);
            json.addProperty("name", cuisine.name);
            json.addProperty("cover", cuisine.cover);
            json.addProperty("rank", String.valueOf(cuisine.rank));
            json.addProperty("description", cuisine.description);
            json.add("restaurants", shops);
            array.add(json);
        }
        return array;
    }

    JsonObject restaurantDetails(String sessionId, long restaurantId, Double lat, Double lon) {
        return details(restaurant(restaurantId), lat, lon, userOrNull(sessionId));
    }

    /**
     * By slug, or by a chain's link: then the chain's shop that delivers to the point (the
     * nearest one), or its first shop without a point.
     */
    JsonObject lookup(String sessionId, String slug, boolean chain, Double lat, Double lon) {
        String key = slug == null ? "" : slug.replaceAll("^/+|/+$", "");
        Seed.Restaurant found = null;
        for (Seed.Restaurant restaurant : mSeed.restaurants) {
            if (!chain && key.equals(restaurant.slug)) {
                found = restaurant;
            } else if (chain && key.equals(restaurant.chain)) {
                if (found == null) {
                    found = restaurant;
                } else if (lat != null && lon != null && delivers(restaurant, lat, lon)
                        && (!delivers(found, lat, lon) || distanceKm(lat, lon, restaurant.latitude(), restaurant.longitude())
                        < distanceKm(lat, lon, found.latitude(), found.longitude()))) {
                    found = restaurant;
                }
            }
        }
        if (found == null) {
            throw new ApiError("restaurant_not_found", "Το κατάστημα δεν βρέθηκε.");
        }
        return details(found, lat, lon, userOrNull(sessionId));
    }

    /** Newest first; chain mode takes the ratings of every shop of the chain. */
    JsonObject ratings(long restaurantId, int limit, int offset, boolean commentsOnly, boolean chain) {
        Seed.Restaurant restaurant = restaurant(restaurantId);
        List<RatingRecord> all = ratingsOf(restaurant, chain);
        List<RatingRecord> listed = new ArrayList<>();
        for (RatingRecord record : all) {
            if (!commentsOnly || !isBlank(record.mComment)) listed.add(record);
        }
        JsonArray ratings = new JsonArray();
        for (int i = Math.max(0, offset); i < listed.size() && (limit <= 0 || i < offset + limit); i++) {
            ratings.add(ratingJson(listed.get(i), null));
        }
        JsonObject summary = new JsonObject();
        double quality = 0;
        double service = 0;
        double delivery = 0;
        double overall = 0;
        int withComments = 0;
        int[] stars = new int[6];
        for (RatingRecord record : all) {
            quality += record.mQuality;
            service += record.mService;
            delivery += record.mDeliveryTime;
            overall += overallDecimal(record);
            stars[Math.max(1, Math.min(5, overall(record)))]++;
            if (!isBlank(record.mComment)) withComments++;
        }
        int count = Math.max(1, all.size());
        summary.addProperty("average", round1(overall / count));
        summary.addProperty("avg_quality", round1(quality / count));
        summary.addProperty("avg_service", round1(service / count));
        summary.addProperty("avg_delivery_time", round1(delivery / count));
        summary.addProperty("ratings_comments", withComments);
        summary.addProperty("ratings_without_comments", all.size() - withComments);
        summary.addProperty("five_star_ratings", stars[5]);
        summary.addProperty("four_star_ratings", stars[4]);
        summary.addProperty("three_star_ratings", stars[3]);
        summary.addProperty("two_star_ratings", stars[2]);
        summary.addProperty("one_star_ratings", stars[1]);
        JsonObject data = new JsonObject();
        data.add("summary", summary);
        data.add("ratings", ratings);
        return data;
    }

    JsonArray favoriteRestaurants(String sessionId, double lat, double lon) {
        User user = user(sessionId);
        JsonArray array = new JsonArray();
        for (long id : user.mFavoriteRestaurants) {
            array.add(restaurantJson(restaurant(id), lat, lon, user));
        }
        return array;
    }

    void setFavoriteRestaurant(String sessionId, long restaurantId, JsonObject body) {
        User user = user(sessionId);
        restaurant(restaurantId);
        if (isAdd(body)) {
            user.mFavoriteRestaurants.add(restaurantId);
        } else {
            user.mFavoriteRestaurants.remove(restaurantId);
        }
    }

    /** An item with its tiers; in an offer line, its price is part of the offer's. */
    JsonObject menuItem(long restaurantId, String code, Long offerLine) {
        Seed.Restaurant restaurant = restaurant(restaurantId);
        Seed.Item item = restaurant.item(code);
        if (item == null) {
            throw new ApiError("menu_item_not_found", "Το προϊόν δεν βρέθηκε.");
        }
        if (offerLine != null) {
            Seed.Offer offer = restaurant.offerWithLine(offerLine);
            if (offer == null || !offer.tier(offerLine).hasItem(code)) {
                throw new ApiError("menu_item_not_found", "Το προϊόν δεν ανήκει στην προσφορά.");
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("code", item.code);
        json.addProperty("category_code", restaurant.categoryOf(item).code);
        json.addProperty("description", item.description);
        json.addProperty("name", item.name);
        json.addProperty("price", offerLine != null ? 0.0 : item.price);
        json.add("tags", Seed.GSON.toJsonTree(item.tags));
        json.addProperty("pickup_only", item.pickupOnly);
        json.addProperty("has_discount", hasDiscount(restaurant, item));
        json.addProperty("is_available", item.isAvailable && !item.shortage);
        json.addProperty("need_server_calculation", item.needServerCalculation);
        json.addProperty("allow_comments", item.allowComments);
        json.add("personalized_options", Seed.GSON.toJsonTree(
                item.personalizedOptions == null ? new ArrayList<String>() : item.personalizedOptions));
        json.add("tiers", Seed.GSON.toJsonTree(item.tiers));
        return json;
    }

    private JsonObject details(Seed.Restaurant restaurant, Double lat, Double lon, User user) {
        boolean serving = lat != null && lon != null && delivers(restaurant, lat, lon);
        JsonObject data = new JsonObject();
        data.add("information", restaurantJson(restaurant, lat, lon, user));
        data.add("menu", menuJson(restaurant));
        data.add("offers", Seed.GSON.toJsonTree(restaurant.offers));
        data.add("discounts", Seed.GSON.toJsonTree(restaurant.discounts));
        data.addProperty("is_serving", serving);
        JsonArray popular = new JsonArray();
        for (String code : restaurant.popularItems) {
            Seed.Item item = restaurant.item(code);
            JsonObject entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("url", item == null ? null : item.image);
            popular.add(entry);
        }
        data.add("popular_items", popular);
        JsonArray shops = new JsonArray();
        if (restaurant.chain != null) {
            for (Seed.Restaurant shop : mSeed.restaurants) {
                if (restaurant.chain.equals(shop.chain)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", shop.id);
                    entry.addProperty("title", shop.title);
                    entry.addProperty("slug", shop.slug);
                    shops.add(entry);
                }
            }
        }
        data.add("chain_shops", shops);
        JsonArray suggested = new JsonArray();
        if (lat != null && lon != null && !serving) {
            for (Seed.Restaurant other : mSeed.restaurants) {
                if (other != restaurant && isOpen(other) && delivers(other, lat, lon)) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("id", other.id);
                    entry.addProperty("name", other.title);
                    entry.addProperty("logo", other.logo);
                    entry.addProperty("average_rating", averageRating(other.id, false));
                    entry.addProperty("submitted_ratings", ratingsOf(other, false).size());
                    entry.addProperty("delivery_time", other.deliveryEta);
                    entry.addProperty("minimum_order", other.minimumOrder);
                    suggested.add(entry);
                }
            }
        }
        data.add("suggested_restaurants", suggested);
        return data;
    }

    private JsonObject restaurantJson(Seed.Restaurant restaurant, Double lat, Double lon, User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", restaurant.id);
        json.addProperty("title", restaurant.title);
        json.addProperty("message", restaurant.message);
        json.addProperty("description", restaurant.description);
        json.addProperty("cover", restaurant.cover);
        json.addProperty("logo", restaurant.logo);
        json.addProperty("slug", restaurant.slug);
        json.addProperty("rank", restaurant.rank);
        json.addProperty("average_rating", averageRating(restaurant.id, false));
        json.addProperty("num_ratings", ratingsOf(restaurant, false).size());
        json.addProperty("basic_cuisine", restaurant.basicCuisine);
        json.add("cuisines", Seed.GSON.toJsonTree(restaurant.cuisines));
        json.addProperty("delivery_eta", restaurant.deliveryEta);
        json.addProperty("minimum_order", restaurant.minimumOrder);
        json.addProperty("delivery_cost", restaurant.deliveryCost);
        json.addProperty("has_credit", restaurant.hasCredit);
        json.addProperty("has_cash_on_delivery", restaurant.hasCashOnDelivery);
        json.add("address", restaurant.address);
        json.addProperty("has_delivery", restaurant.hasDelivery);
        json.addProperty("has_pickup", restaurant.hasPickup);
        json.addProperty("has_ticket_restaurant", restaurant.hasTicketRestaurant);
        json.addProperty("has_discounts", !restaurant.discounts.isEmpty());
        json.addProperty("has_offers", !restaurant.offers.isEmpty());
        json.addProperty("is_chain_model", restaurant.chain != null);
        json.addProperty("is_promoted", restaurant.isPromoted);
        json.addProperty("is_open", isOpen(restaurant));
        JsonArray offers = new JsonArray();
        JsonArray tags = new JsonArray();
        for (Seed.Offer offer : restaurant.offers) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", offer.id);
            entry.addProperty("title", offer.title);
            entry.addProperty("description", offer.description);
            entry.addProperty("logo", offer.logo);
            entry.addProperty("tag", offer.tag);
            offers.add(entry);
            if (offer.tag != null) tags.add(offer.tag);
        }
        json.add("offer_tags", tags);
        if (offers.size() > 0) json.add("offer", offers.get(0));
        json.add("offers", offers);
        if (!restaurant.discounts.isEmpty()) {
            json.add("discount", Seed.GSON.toJsonTree(restaurant.discounts.get(0)));
        }
        json.addProperty("distance", lat == null || lon == null ? 0.0
                : round2(distanceKm(lat, lon, restaurant.latitude(), restaurant.longitude())));
        json.addProperty("workphone", restaurant.workphone);
        json.add("timetable", Seed.GSON.toJsonTree(restaurant.timetable));
        json.addProperty("is_new", restaurant.isNew);
        json.addProperty("is_favorite", user != null && user.mFavoriteRestaurants.contains(restaurant.id));
        return json;
    }

    private JsonObject menuJson(Seed.Restaurant restaurant) {
        JsonArray categories = new JsonArray();
        int categoryOrder = 1;
        for (Seed.Category category : restaurant.menu) {
            JsonArray items = new JsonArray();
            int itemOrder = 1;
            for (Seed.Item item : category.items) {
                JsonObject entry = new JsonObject();
                entry.addProperty("id", item.id);
                entry.add("tags", Seed.GSON.toJsonTree(item.tags));
                entry.addProperty("code", item.code);
                entry.addProperty("name", item.name);
                entry.addProperty("price", item.price);
                entry.addProperty("description", item.description);
                entry.addProperty("order", itemOrder++);
                entry.addProperty("shortage", item.shortage || !item.isAvailable);
                entry.addProperty("image", item.image);
                items.add(entry);
            }
            JsonObject json = new JsonObject();
            json.addProperty("code", category.code);
            json.addProperty("name", category.name);
            json.addProperty("description", category.description);
            json.addProperty("order", categoryOrder++);
            json.add("items", items);
            categories.add(json);
        }
        JsonObject menu = new JsonObject();
        menu.add("categories", categories);
        return menu;
    }

    /** Open unless closed for now, and within today's hours of the timetable (Greek time). */
    boolean isOpen(Seed.Restaurant restaurant) {
        if (restaurant.temporarilyClosed) return false;
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        String today = DAYS[now.getDayOfWeek().getValue() - 1];
        int minute = now.getHour() * 60 + now.getMinute();
        for (Seed.TimeTableEntry entry : restaurant.timetable) {
            if (!today.equals(entry.day) || entry.times == null) continue;
            for (String range : entry.times.split(",")) {
                String[] ends = range.trim().split("\\s*-\\s*");
                if (ends.length == 2 && minutes(ends[0]) <= minute && minute < minutes(ends[1])) return true;
            }
        }
        return false;
    }

    boolean delivers(Seed.Restaurant restaurant, double lat, double lon) {
        return restaurant.hasDelivery
                && distanceKm(lat, lon, restaurant.latitude(), restaurant.longitude()) <= restaurant.deliveryRadiusKm;
    }

    private boolean isServed(Double lat, Double lon) {
        if (lat == null || lon == null) return false;
        for (Seed.Restaurant restaurant : mSeed.restaurants) {
            if (delivers(restaurant, lat, lon)) return true;
        }
        return false;
    }

    /**
     * A filter value true asks for that flag of the shop; a text or a list of texts asks for the
     * shop's cuisine (key or name, accents ignored) to be one of them.
     */
    private boolean matches(Seed.Restaurant restaurant, JsonObject filters) {
        if (filters == null) return true;
        for (Map.Entry<String, JsonElement> filter : filters.entrySet()) {
            JsonElement value = filter.getValue();
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                if (value.getAsBoolean() && !flag(restaurant, filter.getKey())) return false;
            } else if (value.isJsonPrimitive() || value.isJsonArray()) {
                List<String> wanted = new ArrayList<>();
                if (value.isJsonArray()) {
                    for (JsonElement element : value.getAsJsonArray()) wanted.add(fold(element.getAsString()));
                } else {
                    wanted.add(fold(value.getAsString()));
                }
                if (wanted.isEmpty()) continue;
                List<String> names = new ArrayList<>();
                if ("basic_cuisine".equals(filter.getKey())) {
                    names.add(restaurant.basicCuisine);
                } else if ("cuisines".equals(filter.getKey())) {
                    names.addAll(restaurant.cuisines);
                } else {
                    continue;
                }
                boolean found = false;
                for (String name : names) {
                    found |= wanted.contains(fold(name)) || wanted.contains(fold(cuisineKey(name)));
                }
                if (!found) return false;
            }
        }
        return true;
    }

    private boolean flag(Seed.Restaurant restaurant, String key) {
        switch (key) {
            case "has_offers": return !restaurant.offers.isEmpty();
            case "has_discounts": return !restaurant.discounts.isEmpty();
            case "has_credit": return restaurant.hasCredit;
            case "has_cash_on_delivery": return restaurant.hasCashOnDelivery;
            case "has_pickup": return restaurant.hasPickup;
            case "has_delivery": return restaurant.hasDelivery;
            case "has_ticket_restaurant": return restaurant.hasTicketRestaurant;
            case "is_open": return isOpen(restaurant);
            case "is_new": return restaurant.isNew;
            case "is_promoted": return restaurant.isPromoted;
            default: return true;
        }
    }

    private String cuisineKey(String name) {
        for (Seed.Cuisine cuisine : mSeed.cuisines) {
            if (cuisine.name.equals(name)) return cuisine.key;
        }
        return name;
    }

    private List<RatingRecord> ratingsOf(Seed.Restaurant restaurant, boolean chain) {
        List<RatingRecord> list = new ArrayList<>();
        for (RatingRecord record : mRatings) {
            Seed.Restaurant rated = mSeed.restaurant(record.mRestaurantId);
            if (record.mRestaurantId == restaurant.id
                    || chain && restaurant.chain != null && restaurant.chain.equals(rated.chain)) {
                list.add(record);
            }
        }
        list.sort(Comparator.comparing((RatingRecord r) -> r.mCreated).reversed());
        return list;
    }

    private double averageRating(long restaurantId, boolean chain) {
        List<RatingRecord> list = ratingsOf(mSeed.restaurant(restaurantId), chain);
        if (list.isEmpty()) return 0;
        double sum = 0;
        for (RatingRecord record : list) sum += overallDecimal(record);
        return round1(sum / list.size());
    }

    private boolean hasDiscount(Seed.Restaurant restaurant, Seed.Item item) {
        for (Seed.Discount discount : restaurant.discounts) {
            if (discount.exclusions == null || !discount.exclusions.contains(item.code)) return true;
        }
        return false;
    }

    //endregion

    //region Carts and orders

    /** The price of the products alone, as the item and offer screens ask for it. */
    JsonObject price(String sessionId, CartIn cart) {
        Seed.Restaurant restaurant = restaurant(cart.restaurantId);
        List<Line> lines = lines(restaurant, cart);
        double subtotal = 0;
        for (Line line : lines) subtotal += line.mTotal;
        JsonObject data = new JsonObject();
        data.addProperty("price", round2(subtotal));
        data.addProperty("price_without_discount", round2(subtotal));
        data.addProperty("coupon_discount", 0.0);
        data.addProperty("delivery_cost", 0.0);
        data.addProperty("minimum_charge", 0.0);
        data.add("items", itemsJson(lines));
        return data;
    }

    /**
     * The whole cart: its lines, the shop's discount that applies, the coupon, the delivery cost
     * and what is still missing to the minimum order.
     */
    JsonObject validate(String sessionId, CartIn cart) {
        User user = userOrNull(sessionId != null ? sessionId : cart.userId);
        Seed.Restaurant restaurant = restaurant(cart.restaurantId);
        boolean pickup = cart.isPickup();
        if (pickup && !restaurant.hasPickup) {
            throw new ApiError("pickup_not_available", "Το κατάστημα δεν δέχεται παραλαβή.");
        }
        if (!pickup && !restaurant.hasDelivery) {
            throw new ApiError("delivery_not_available", "Το κατάστημα δεν κάνει διανομή.");
        }
        List<Line> lines = lines(restaurant, cart);
        double subtotal = 0;
        for (Line line : lines) {
            subtotal += line.mTotal;
            if (!pickup && line.mItem.pickupOnly) {
                throw new ApiError("pickup_only_product", line.mItem.name + ": μόνο για παραλαβή.");
            }
        }
        if (!pickup) {
            double[] point = null;
            if (cart.addressId > 0) {
                Address address = user == null ? null : address(user, cart.addressId);
                if (address == null) {
                    throw new ApiError("invalid_address", "Η διεύθυνση δεν βρέθηκε.");
                }
                if (address.latitude != null) point = new double[]{address.latitude, address.longitude};
            } else if (cart.coordinates != null) {
                point = new double[]{cart.coordinates.latitude, cart.coordinates.longitude};
            }
            if (point != null && !delivers(restaurant, point[0], point[1])) {
                throw new ApiError("address_not_served", "Το κατάστημα δεν εξυπηρετεί αυτή τη διεύθυνση.");
            }
        }
        Seed.Discount bestDiscount = null;
        double discount = 0;
        for (Seed.Discount candidate : restaurant.discounts) {
            boolean applies = "auto".equals(candidate.mode) || "pickup".equals(candidate.mode) && pickup
                    || "manual".equals(candidate.mode) && cart.discount != null
                    && cart.discount.contains(String.valueOf(candidate.id));
            if (!applies || subtotal < candidate.minimumOrderValue) continue;
            double base = 0;
            for (Line line : lines) {
                if (candidate.exclusions == null || !candidate.exclusions.contains(line.mItem.code)) base += line.mTotal;
            }
            double value = round2("percentage".equals(candidate.type) ? base * candidate.amount / 100
                    : Math.min(candidate.amount, base));
            if (value > discount) {
                discount = value;
                bestDiscount = candidate;
            }
        }
        double couponDiscount = 0;
        String code = cart.coupon();
        if (code != null) {
            Seed.Coupon coupon = coupon(code, restaurant.id, cart.paymentMethod, user);
            couponDiscount = round2(Math.min(coupon.amount, subtotal - discount));
        }
        double deliveryCost = pickup ? 0 : restaurant.deliveryCost;
        JsonObject data = new JsonObject();
        data.addProperty("price", round2(subtotal - discount - couponDiscount + deliveryCost));
        data.addProperty("price_without_discount", round2(subtotal + deliveryCost));
        if (bestDiscount != null) {
            JsonObject discountJson = new JsonObject();
            discountJson.addProperty("price", discount);
            discountJson.addProperty("description", bestDiscount.description);
            data.add("discount", discountJson);
        }
        data.addProperty("coupon_discount", couponDiscount);
        data.addProperty("delivery_cost", deliveryCost);
        data.addProperty("minimum_charge", pickup ? 0.0 : round2(Math.max(0, restaurant.minimumOrder - subtotal)));
        data.add("items", itemsJson(lines));
        return data;
    }

    /** The discount a coupon gives, if it is good for this shop, payment method and user. */
    JsonObject validateCoupon(String sessionId, String code, long restaurantId, String paymentMethod) {
        Seed.Coupon coupon = coupon(code, restaurantId, paymentMethod, userOrNull(sessionId));
        JsonObject data = new JsonObject();
        data.addProperty("discount", coupon.amount);
        return data;
    }

    /**
     * Validates the cart again, checks what an order needs (an open shop, a verified user, one of
     * the user's addresses, the minimum, the price the user saw, the payment) and stores it.
     */
    JsonObject submit(String sessionId, CartIn cart) {
        User user = user(sessionId);
        Seed.Restaurant restaurant = restaurant(cart.restaurantId);
        if (cart.products == null || cart.products.isEmpty()) {
            throw new ApiError("empty_cart", "Το καλάθι είναι άδειο.");
        }
        if (!isOpen(restaurant)) {
            throw new ApiError("restaurant_closed", "Το κατάστημα είναι κλειστό αυτή τη στιγμή.");
        }
        JsonObject information = validate(sessionId, cart);
        if (!cart.isPickup() && address(user, cart.addressId) == null) {
            throw new ApiError("invalid_address", "Επιλέξτε μία από τις διευθύνσεις σας.");
        }
        double missing = information.get("minimum_charge").getAsDouble();
        if (missing > 0) {
            throw new ApiError("minimum_order_not_reached", "Λείπουν " + money(missing) + " για την ελάχιστη παραγγελία.")
                    .data("minimum_charge", missing);
        }
        if (!user.verified) {
            throw new ApiError("user_not_verified", "Επιβεβαιώστε πρώτα τον αριθμό του κινητού σας.");
        }
        double price = information.get("price").getAsDouble();
        if (cart.amount > 0 && Math.abs(cart.amount - price) > 0.005) {
            throw new ApiError("price_changed", "Η τιμή της παραγγελίας άλλαξε σε " + money(price) + ".")
                    .data("price", price);
        }
        String method = cart.paymentMethod == null ? "cash" : cart.paymentMethod;
        String token = cart.paymentToken;
        String storedToken = null;
        String nonceToUse = null;
        if ("cash".equals(method)) {
            if (!restaurant.hasCashOnDelivery) {
                throw new ApiError("invalid_payment_method", "Το κατάστημα δεν δέχεται μετρητά.");
            }
        } else {
            if (!restaurant.hasCredit) {
                throw new ApiError("invalid_payment_method", "Το κατάστημα δεν δέχεται ηλεκτρονική πληρωμή.");
            }
            if ("creditcard".equals(method)) {
                if (card(user, token) == null) {
                    throw new ApiError("invalid_payment_token", "Επιλέξτε μία από τις κάρτες σας.");
                }
                storedToken = token;
            } else if ("paypal".equals(method)) {
                if (mBilling.nonceEmail(token) == null) {
                    throw new ApiError("invalid_payment_token", "Η πληρωμή PayPal δεν εγκρίθηκε.");
                }
                nonceToUse = token;
            } else if ("paypal.vault".equals(method)) {
                if (payPalAccount(user, token) != null) {
                    storedToken = token;
                } else if (mBilling.nonceEmail(token) != null) {
                    nonceToUse = token;
                } else {
                    throw new ApiError("invalid_payment_token", "Επιλέξτε έναν από τους λογαριασμούς PayPal σας.");
                }
            } else {
                throw new ApiError("invalid_payment_method", "Άγνωστος τρόπος πληρωμής.");
            }
            if (!mBilling.charge(method, token, price)) {
                throw new ApiError("payment_failed", "Η χρέωση δεν ολοκληρώθηκε. Δοκιμάστε ξανά.");
            }
            if (nonceToUse != null && "paypal.vault".equals(method)) {
                storedToken = addPayPalAccount(user, mBilling.nonceEmail(nonceToUse)).id;
            }
            if (nonceToUse != null) mBilling.useNonce(nonceToUse);
        }
        Order order = new Order();
        order.mId = mNextOrderId++;
        order.mUserId = user.id;
        order.mRestaurantId = restaurant.id;
        order.mAddressId = cart.isPickup() ? 0 : cart.addressId;
        order.mCreated = new Date();
        order.mStatus = "submitted";
        order.mPaymentMethod = method;
        order.mPaymentToken = storedToken;
        order.mDeliveryType = cart.isPickup() ? "pickup" : "delivery";
        order.mCoupons = cart.coupon() == null ? new ArrayList<>() : List.of(cart.coupon().toUpperCase(Locale.ROOT));
        order.mDiscounts = new ArrayList<>();
        if (information.has("discount")) order.mDiscounts.add(information.getAsJsonObject("discount").get("description").getAsString());
        order.mLines = lines(restaurant, cart);
        order.mPrice = price;
        order.mPoints = (int) Math.floor(price);
        mOrders.put(order.mId, order);
        System.out.println("[orders] order " + order.mId + " of user " + user.id + " at " + restaurant.id
                + ": " + money(price) + " " + method);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.mId);
        data.add("information", information);
        return data;
    }

    /** Newest first. */
    JsonArray orders(String sessionId, int limit, int offset) {
        User user = user(sessionId);
        List<Order> orders = ordersOf(user);
        JsonArray array = new JsonArray();
        for (int i = Math.max(0, offset); i < orders.size() && (limit <= 0 || i < offset + limit); i++) {
            array.add(userOrderJson(orders.get(i)));
        }
        return array;
    }

    JsonObject reorder(String sessionId, long orderId) {
        Order order = order(user(sessionId), orderId);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", order.mUserId);
        json.addProperty("restaurant_id", order.mRestaurantId);
        json.addProperty("address_id", order.mAddressId);
        json.addProperty("created", order.mCreated.getTime());
        json.add("products", productsJson(order));
        json.add("coupons", Seed.GSON.toJsonTree(order.mCoupons));
        json.add("discount", Seed.GSON.toJsonTree(order.mDiscounts));
        json.addProperty("amount", order.mPrice);
        json.addProperty("payment_method", order.mPaymentMethod);
        json.addProperty("payment_token", order.mPaymentToken);
        json.addProperty("delivery_type", order.mDeliveryType);
        return json;
    }

    JsonArray favoriteOrders(String sessionId) {
        User user = user(sessionId);
        JsonArray array = new JsonArray();
        for (Order order : ordersOf(user)) {
            if (!order.mFavorite) continue;
            JsonObject entry = new JsonObject();
            entry.add("order", userOrderJson(order));
            array.add(entry);
        }
        return array;
    }

    void setFavoriteOrder(String sessionId, long orderId, JsonObject body) {
        order(user(sessionId), orderId).mFavorite = isAdd(body);
    }

    /** Adds a rating to an order (within the review days), or deletes it. */
    void setRating(String sessionId, long orderId, JsonObject body) {
        User user = user(sessionId);
        Order order = order(user, orderId);
        if ("delete".equals(string(body, "action"))) {
            if (order.mRating == null) {
                throw new ApiError("order_not_rated", "Η παραγγελία δεν έχει αξιολόγηση.");
            }
            mRatings.remove(order.mRating);
            order.mRating = null;
            return;
        }
        if (!canBeRated(order)) {
            throw new ApiError("rating_period_expired", "Η περίοδος αξιολόγησης έχει λήξει.");
        }
        if (order.mRating != null) {
            throw new ApiError("rating_exists", "Η παραγγελία έχει ήδη αξιολογηθεί.");
        }
        int quality = (int) Math.round(number(body, "quality"));
        int service = (int) Math.round(number(body, "service"));
        int delivery = (int) Math.round(number(body, "delivery_time"));
        if (quality < 1 || quality > 5 || service < 1 || service > 5 || delivery < 1 || delivery > 5) {
            throw new ApiError("invalid_rating", "Βαθμολογήστε από 1 έως 5.");
        }
        RatingRecord record = new RatingRecord();
        record.mRestaurantId = order.mRestaurantId;
        record.mUserId = user.id;
        record.mFirstName = user.firstName;
        record.mCreated = new Date();
        record.mComment = string(body, "comment");
        record.mQuality = quality;
        record.mService = service;
        record.mDeliveryTime = delivery;
        mRatings.add(record);
        order.mRating = record;
    }

    /**
     * Prices each product: the item's price and its chosen options, or, in an offer, the options
     * alone plus the offer's price on the first product of each of its bundles.
     */
    private List<Line> lines(Seed.Restaurant restaurant, CartIn cart) {
        List<Line> lines = new ArrayList<>();
        if (cart.products == null) return lines;
        int bundle = 0;
        Seed.Offer bundleOffer = null;
        int bundleCount = 0;
        for (ProductIn product : cart.products) {
            Seed.Item item = product.productId == null ? null : restaurant.item(product.productId);
            if (item == null) {
                throw new ApiError("invalid_product", "Το προϊόν " + product.productId + " δεν υπάρχει στο κατάστημα.");
            }
            if (!item.isAvailable || item.shortage) {
                throw new ApiError("product_unavailable", item.name + ": δεν είναι διαθέσιμο.");
            }
            if (product.quantity < 1) {
                throw new ApiError("invalid_quantity", item.name + ": η ποσότητα δεν είναι έγκυρη.");
            }
            Line line = new Line();
            line.mIn = product;
            line.mItem = item;
            double options = optionsPrice(item, product.materials);
            boolean inOffer = product.offer != null && product.offer > 0;
            if (inOffer) {
                Seed.Offer offer = restaurant.offerWithLine(product.offer);
                if (offer == null || !offer.tier(product.offer).hasItem(item.code)) {
                    throw new ApiError("invalid_offer_product", item.name + ": δεν ανήκει στην προσφορά.");
                }
                boolean first = false;
                if (offer != bundleOffer || bundleCount >= offer.itemsPerBundle()) {
                    bundle++;
                    bundleOffer = offer;
                    bundleCount = 0;
                    first = true;
                }
                bundleCount += product.quantity;
                line.mOffer = offer;
                line.mBundle = bundle;
                line.mTotal = round2(options * product.quantity + (first ? offer.price : 0));
            } else {
                bundleOffer = null;
                line.mTotal = round2((item.price + options) * product.quantity);
            }
            line.mDescription = describe(item, product.materials);
            lines.add(line);
        }
        return lines;
    }

    /**
     * Checks the chosen options against the tiers (one in each required tier, no more than the
     * maximum, nothing unavailable) and prices them as the app's item screen does: the tier's
     * free options first cost nothing, a checkbox option chosen by default costs nothing, and an
     * option adds the price of its first dependency whose code is chosen too.
     */
    private double optionsPrice(Seed.Item item, List<String> materials) {
        Set<String> chosen = materials == null ? new LinkedHashSet<>() : new LinkedHashSet<>(materials);
        chosen.remove(null);
        Set<String> known = new LinkedHashSet<>();
        for (Seed.Tier tier : item.tiers) {
            for (Seed.Option option : tier.options) known.add(option.code);
        }
        for (String code : chosen) {
            if (!known.contains(code)) {
                throw new ApiError("invalid_product_options", item.name + ": άγνωστη επιλογή " + code + ".");
            }
        }
        double sum = 0;
        for (Seed.Tier tier : item.tiers) {
            boolean enabled = tier.dependentOptions == null || tier.dependentOptions.isEmpty();
            if (!enabled) {
                for (String code : tier.dependentOptions) enabled |= chosen.contains(code);
            }
            List<Seed.Option> selected = new ArrayList<>();
            boolean anyAvailable = false;
            for (Seed.Option option : tier.options) {
                if (chosen.contains(option.code)) selected.add(option);
                anyAvailable |= !option.shortage;
            }
            if (!enabled) continue;
            if (tier.isRadio() && !tier.shortage && anyAvailable && selected.size() != 1) {
                throw new ApiError("missing_required_option", item.name + ": επιλέξτε " + tier.name + ".");
            }
            if (!tier.isRadio() && tier.maximumSelections > 0 && selected.size() > tier.maximumSelections) {
                throw new ApiError("too_many_options", item.name + ": έως " + tier.maximumSelections
                        + " επιλογές για " + tier.name + ".");
            }
            for (int i = 0; i < selected.size(); i++) {
                Seed.Option option = selected.get(i);
                if (option.shortage) {
                    throw new ApiError("product_unavailable", item.name + ": " + option.name + " δεν είναι διαθέσιμο.");
                }
                Seed.Dependency priced = null;
                for (Seed.Dependency dependency : option.dependencies) {
                    if (!chosen.contains(dependency.code)) continue;
                    if (!dependency.enabled) {
                        throw new ApiError("invalid_product_options", item.name + ": " + option.name
                                + " δεν συνδυάζεται με την επιλογή σας.");
                    }
                    if (priced == null) priced = dependency;
                }
                if (i < Math.max(0, tier.freeOptions)) continue;
                if (tier.isRadio() || !option.selected) {
                    sum += option.price + (priced == null ? 0 : priced.price);
                }
            }
        }
        return sum;
    }

    private String describe(Seed.Item item, List<String> materials) {
        List<String> parts = new ArrayList<>();
        for (Seed.Tier tier : item.tiers) {
            for (Seed.Option option : tier.options) {
                boolean chosen = materials != null && materials.contains(option.code);
                if (tier.isRadio() && chosen || !tier.isRadio() && chosen && !option.selected) {
                    parts.add(option.name);
                } else if (!tier.isRadio() && !chosen && option.selected) {
                    parts.add("χωρίς " + option.name);
                }
            }
        }
        return parts.isEmpty() ? item.name : item.name + " (" + String.join(", ", parts) + ")";
    }

    private JsonArray itemsJson(List<Line> lines) {
        JsonArray items = new JsonArray();
        for (Line line : lines) {
            JsonObject entry = new JsonObject();
            entry.addProperty("product_id", line.mItem.code);
            entry.addProperty("description", line.mDescription);
            entry.addProperty("price", line.mTotal);
            entry.addProperty("discount", 0.0);
            entry.addProperty("quantity", line.mIn.quantity);
            items.add(entry);
        }
        return items;
    }

    private Seed.Coupon coupon(String code, long restaurantId, String paymentMethod, User user) {
        Seed.Coupon coupon = null;
        for (Seed.Coupon candidate : mSeed.coupons) {
            if (code != null && candidate.code.equalsIgnoreCase(code.trim())) coupon = candidate;
        }
        if (coupon == null) {
            throw new ApiError("invalid_coupon_code", "Ο κωδικός κουπονιού δεν είναι έγκυρος.");
        }
        if (coupon.expires != null && LocalDate.now(ZONE).isAfter(LocalDate.parse(coupon.expires))) {
            throw new ApiError("coupon_has_expired", "Το κουπόνι έχει λήξει.");
        }
        if (coupon.restaurantIds != null && !coupon.restaurantIds.contains(restaurantId)) {
            throw new ApiError("invalid_restaurant_id", "Το κουπόνι δεν ισχύει για αυτό το κατάστημα.");
        }
        if (coupon.paymentMethods != null && paymentMethod != null && !coupon.paymentMethods.contains(paymentMethod)) {
            throw new ApiError("invalid_coupon_payment_method", "Το κουπόνι δεν ισχύει για αυτόν τον τρόπο πληρωμής.");
        }
        if (coupon.oncePerUser && user != null) {
            for (Order order : ordersOf(user)) {
                if (order.mCoupons.contains(coupon.code.toUpperCase(Locale.ROOT))) {
                    throw new ApiError("coupon_already_used", "Έχετε ήδη χρησιμοποιήσει αυτό το κουπόνι.");
                }
            }
        }
        return coupon;
    }

    private JsonObject userOrderJson(Order order) {
        Seed.Restaurant restaurant = mSeed.restaurant(order.mRestaurantId);
        JsonObject json = new JsonObject();
        json.addProperty("id", order.mId);
        json.addProperty("submission_date", formatDate(order.mCreated));
        json.addProperty("price", order.mPrice);
        json.addProperty("payment_type", order.mPaymentMethod);
        json.add("restaurant", ratedRestaurantJson(restaurant));
        json.add("products", productsJson(order));
        json.addProperty("is_favorite", order.mFavorite);
        json.addProperty("can_be_rated", canBeRated(order));
        json.addProperty("is_rated", order.mRating != null);
        if (order.mRating != null) json.add("rating", ratingJson(order.mRating, order.mUserId));
        json.addProperty("status", order.mStatus);
        return json;
    }

    private JsonArray productsJson(Order order) {
        Seed.Restaurant restaurant = mSeed.restaurant(order.mRestaurantId);
        JsonArray products = new JsonArray();
        for (Line line : order.mLines) {
            Seed.Item item = restaurant.item(line.mItem.code);
            boolean valid = item != null && item.isAvailable && !item.shortage
                    && (line.mOffer == null || restaurant.offers.contains(line.mOffer));
            JsonObject json = new JsonObject();
            json.addProperty("price", round2(line.mTotal / line.mIn.quantity));
            json.addProperty("total", line.mTotal);
            json.addProperty("product_id", line.mItem.code);
            json.addProperty("offer_id", line.mOffer == null ? null : line.mOffer.id);
            json.addProperty("quantity", line.mIn.quantity);
            json.addProperty("name", line.mItem.name);
            json.addProperty("is_valid", valid);
            json.addProperty("offer", line.mOffer == null ? null : line.mIn.offer);
            json.addProperty("offer_bundle", line.mBundle);
            json.add("materials", Seed.GSON.toJsonTree(line.mIn.materials == null
                    ? new ArrayList<String>() : line.mIn.materials));
            json.addProperty("comment", line.mIn.comment);
            products.add(json);
        }
        return products;
    }

    private JsonObject ratingJson(RatingRecord record, Integer viewerId) {
        JsonObject json = new JsonObject();
        json.addProperty("first_name", record.mFirstName);
        json.addProperty("created", formatDate(record.mCreated));
        json.addProperty("comment", record.mComment);
        json.addProperty("quality", record.mQuality);
        json.addProperty("service", record.mService);
        json.addProperty("delivery_time", record.mDeliveryTime);
        json.addProperty("overall", overall(record));
        json.addProperty("overall_numeric", overallDecimal(record));
        json.addProperty("can_be_edited", viewerId != null && viewerId == record.mUserId);
        json.add("restaurant", ratedRestaurantJson(mSeed.restaurant(record.mRestaurantId)));
        return json;
    }

    private JsonObject ratedRestaurantJson(Seed.Restaurant restaurant) {
        JsonObject json = new JsonObject();
        json.addProperty("id", restaurant.id);
        json.addProperty("name", restaurant.title);
        json.addProperty("address", restaurant.address.get("description").getAsString());
        json.addProperty("logo", restaurant.logo);
        json.addProperty("shop_id", restaurant.id);
        return json;
    }

    private boolean canBeRated(Order order) {
        JsonElement days = mSeed.provisioning.get("review_days");
        long limit = (days == null ? 30 : days.getAsInt()) * 24L * 3600 * 1000;
        return new Date().getTime() - order.mCreated.getTime() <= limit;
    }

    private List<Order> ordersOf(User user) {
        List<Order> list = new ArrayList<>();
        for (Order order : mOrders.values()) {
            if (order.mUserId == user.id) list.add(0, order);
        }
        return list;
    }

    private Order order(User user, long orderId) {
        Order order = mOrders.get(orderId);
        if (order == null || order.mUserId != user.id) {
            throw new ApiError("order_not_found", "Η παραγγελία δεν βρέθηκε.");
        }
        return order;
    }

    private int pointsOf(User user) {
        int points = 0;
        for (Order order : ordersOf(user)) points += order.mPoints;
        return points;
    }

    //endregion

    //region Payment

    JsonArray creditCards(String sessionId) {
        return Seed.GSON.toJsonTree(user(sessionId).creditCards).getAsJsonArray();
    }

    void deleteCreditCard(String sessionId, String token) {
        User user = user(sessionId);
        Card card = card(user, token);
        if (card == null) {
            throw new ApiError("card_not_found", "Η κάρτα δεν βρέθηκε.");
        }
        user.creditCards.remove(card);
        if (card.isDefault && !user.creditCards.isEmpty()) user.creditCards.get(0).isDefault = true;
    }

    /** The bank's page where the user enters a new card; {@code base} is this server's address. */
    JsonObject cardTicket(String sessionId, String base) {
        User user = user(sessionId);
        JsonObject data = new JsonObject();
        data.addProperty("ticketUrl", base + "/bank/tickets/" + mBilling.newTicket(user.id));
        return data;
    }

    /** Stores the card the bank took on a ticket's page (Luhn-checked, not expired). */
    Card addCard(Billing.Ticket ticket, String number, String expiry) {
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{13,19}") || !luhn(digits)) {
            throw new ApiError("FAIL", "Ο αριθμός της κάρτας δεν είναι έγκυρος.");
        }
        String[] parts = expiry == null ? new String[0] : expiry.trim().split("/");
        if (parts.length != 2 || !parts[0].matches("\\d{1,2}") || !parts[1].matches("\\d{2}")) {
            throw new ApiError("FAIL", "Η ημερομηνία λήξης δεν είναι έγκυρη (ΜΜ/ΕΕ).");
        }
        int month = Integer.parseInt(parts[0]);
        int year = 2000 + Integer.parseInt(parts[1]);
        LocalDate today = LocalDate.now(ZONE);
        if (month < 1 || month > 12 || year < today.getYear()
                || year == today.getYear() && month < today.getMonthValue()) {
            throw new ApiError("FAIL", "Η κάρτα έχει λήξει.");
        }
        User user = mUsers.get(ticket.mUserId);
        Card card = new Card();
        card.id = "card-" + mNextCardId++;
        card.cardNumber = "**** **** **** " + digits.substring(digits.length() - 4);
        card.cardType = digits.startsWith("4") ? "VISA" : digits.startsWith("5") ? "MASTERCARD"
                : digits.startsWith("3") ? "AMEX" : "CARD";
        card.expirationDate = String.format(Locale.ROOT, "%02d/%s", month, parts[1]);
        card.isDefault = user.creditCards.isEmpty();
        user.creditCards.add(card);
        ticket.mUsed = true;
        return card;
    }

    JsonArray payPalAccounts(String sessionId) {
        return Seed.GSON.toJsonTree(user(sessionId).mPayPalAccounts).getAsJsonArray();
    }

    /** Vaults the PayPal account behind a nonce PayPal handed to the app. */
    JsonElement addPayPalAccount(String sessionId, String nonce) {
        User user = user(sessionId);
        String email = mBilling.nonceEmail(nonce);
        if (email == null) {
            throw new ApiError("invalid_nonce", "Ο λογαριασμός PayPal δεν εγκρίθηκε.");
        }
        mBilling.useNonce(nonce);
        return Seed.GSON.toJsonTree(addPayPalAccount(user, email));
    }

    void deletePayPalAccount(String sessionId, String token) {
        User user = user(sessionId);
        PayPalAccount account = payPalAccount(user, token);
        if (account == null) {
            throw new ApiError("paypal_account_not_found", "Ο λογαριασμός PayPal δεν βρέθηκε.");
        }
        user.mPayPalAccounts.remove(account);
        if (account.isActive && !user.mPayPalAccounts.isEmpty()) user.mPayPalAccounts.get(0).isActive = true;
    }

    /** The client authorization the app opens PayPal's vault (billing agreement) step with. */
    JsonObject payPalVaultTicket(String sessionId) {
        user(sessionId);
        JsonObject data = new JsonObject();
        data.addProperty("ticketUrl", mBilling.newAuthorization());
        return data;
    }

    /** The client authorization for paying one order with PayPal. */
    JsonObject payPalToken(String sessionId) {
        user(sessionId);
        JsonObject data = new JsonObject();
        data.addProperty("token", mBilling.newAuthorization());
        return data;
    }

    private PayPalAccount addPayPalAccount(User user, String email) {
        for (PayPalAccount account : user.mPayPalAccounts) {
            if (account.email.equalsIgnoreCase(email)) return account;
        }
        PayPalAccount account = new PayPalAccount();
        account.id = "paypal-" + mNextPayPalId++;
        account.hashcode = mBilling.randomToken(12);
        account.email = email;
        account.isActive = user.mPayPalAccounts.isEmpty();
        user.mPayPalAccounts.add(account);
        return account;
    }

    private Card card(User user, String id) {
        for (Card card : user.creditCards) {
            if (card.id.equals(id)) return card;
        }
        return null;
    }

    private PayPalAccount payPalAccount(User user, String id) {
        for (PayPalAccount account : user.mPayPalAccounts) {
            if (account.id.equals(id)) return account;
        }
        return null;
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    //endregion

    //region Helpers

    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Lower case without accents (Greek tonos and dialytika too), final sigma as sigma. */
    static String fold(String text) {
        if (text == null) return "";
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return decomposed.toLowerCase(Locale.ROOT).replace('ς', 'σ').trim();
    }

    private static int overall(RatingRecord record) {
        return (int) Math.round(overallDecimal(record));
    }

    private static double overallDecimal(RatingRecord record) {
        return round1((record.mQuality + record.mService + record.mDeliveryTime) / 3.0);
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static boolean isAdd(JsonObject body) {
        return !"remove".equals(string(body, "action"));
    }

    static String string(JsonObject body, String key) {
        JsonElement element = body == null ? null : body.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static boolean bool(JsonObject body, String key) {
        JsonElement element = body == null ? null : body.get(key);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    private static double number(JsonObject body, String key) {
        JsonElement element = body == null ? null : body.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsDouble();
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static String join(String street, String number) {
        return isBlank(number) ? street : street + " " + number;
    }

    static double round2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f€", value);
    }

    /** ISO 8601 in UTC, which the app's Gson reads into a Date. */
    static String formatDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static Date parseDate(String text) {
        return Date.from(ZonedDateTime.parse(text).toInstant());
    }

    //endregion
}

/*
 * Drives the whole app under Robolectric through one AppDriver and checks what the restaurant
 * screens show. Each test starts with openCuisines, which saves a login in Storage, launches the
 * app and picks an address row; openRestaurant adds two more clicks to reach a restaurant, and
 * tests then move on by clicking texts and ids. Assertions read the screen back through top(), the
 * fragment that currently sits in content_frame, and through recursive walkers that collect only
 * visible views or texts in layout order. The address helper posts straight to the driver's local
 * server before the app launches, and the driver is stopped after every test.
 */
package cyvatix.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvatix.main.ui.activity.RestaurantActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of browsing, each from the app's start with Maria's stored login: the restaurants for the
 * selected address, sorting and filters, cuisines and offers, and a restaurant's menu, offers,
 * info, reviews and favourites. A tall screen lets each list show all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RestaurantJobsTest {

    /**
     * Titles the list and details screens must show; list assertions compare whole lists, so both
     * the order and the exact Greek spelling matter.
     */
    private static final String PIZZA = "Πίτσα Φρέσκα - Κέντρο";
    private static final String SOUVLAKI = "Σουβλάκι του Γιώργου";
    private static final String GYROS = "Γύρος της Πλατείας";

    /**
     * Created by openCuisines, or fresh by the address helper; tearDown always calls stop() on it,
     * so every test must have created one.
     */
    private AppDriver mApp;
    /**
     * Set only inside the getMapAsync callback of the info test and read after settle() has let
     * that callback run.
     */
    private GoogleMap mMap;

    @After
    public void tearDown() {
        mApp.stop();
    }

    @Test
    public void listsRestaurantsDeliveringToSelectedAddress() throws Exception {
        openCuisines(0);
        mApp.clickText("All cuisines");

        assertTrue(mApp.visibleFragments().contains("RestaurantsListFragment"));
        // With no sorting chosen, the two open shops come first and the closed gyros shop last;
        // the alpha checks below depend on that position.
        assertEquals(Arrays.asList(PIZZA, SOUVLAKI, GYROS), textsOf(R.id.restaurant_title));
        // Only the first match is read for the count and the heading.
        assertEquals("3", textsOf(R.id.restaurant_number).get(0));
        assertEquals("Restaurants for All cuisines", textsOf(R.id.restaurant_text).get(0));
        // Each list lines up by index with PIZZA, SOUVLAKI, GYROS, so "(0)" is the gyros shop's
        // rating count.
        assertEquals(Arrays.asList("30'", "25'", "30'"), textsOf(R.id.restaurant_delivery_time));
        assertEquals(Arrays.asList("8.00 €", "5.00 €", "5.00 €"), textsOf(R.id.restaurant_minimum_charge));
        assertEquals(Arrays.asList("(6)", "(3)", "(0)"), textsOf(R.id.restaurant_rating_num));
        // only the souvlaki shop takes meal tickets
        assertEquals(1, rows(R.id.ticket_support).size());
        // the closed shop comes last, faded
        assertEquals(0.5f, rows(R.id.restaurant_item_main_content).get(2).getAlpha(), 0f);
        // An open row keeps full opacity, so the fading belongs to the closed row at index 2
        // alone.
        assertEquals(1f, rows(R.id.restaurant_item_main_content).get(0).getAlpha(), 0f);
    }

    @Test
    public void searchMatchesTitlesWithoutCaseOrAccents() throws Exception {
        openCuisines(0);
        mApp.clickText("All cuisines");

        // Capitals with no accent still find "Σουβλάκι", so the filter ignores both case and
        // accents; settle() lets it run before the list is read.
        mApp.type(R.id.search_field, "ΣΟΥΒΛΑΚΙ").settle();
        assertEquals(Arrays.asList(SOUVLAKI), textsOf(R.id.restaurant_title));
        assertEquals("1", textsOf(R.id.restaurant_number).get(0));

        // Clearing the field brings back all three rows.
        mApp.type(R.id.search_field, "").settle();
        assertEquals(3, textsOf(R.id.restaurant_title).size());
    }

    @Test
    public void addressNoRestaurantServesShowsNoCuisines() throws Exception {
        // Must run before openCuisines: it replaces mApp with a new driver whose server takes the
        // HTTP calls, and openCuisines then reuses that driver because mApp is no longer null.
        addAddressForMaria(38.2470, 21.7350);
        // Row 1 is the second saved address, the one just added.
        openCuisines(1);

        assertTrue(mApp.visibleFragments().contains("RestaurantCuisinesFragment"));
        // Only the heading is left, with no All cuisines row either, and the progress view must be
        // gone, so loading ended instead of hanging.
        assertEquals(Arrays.asList("Cuisines"), topTexts());
        assertEquals(View.GONE, mApp.activity().findViewById(R.id.view_progress).getVisibility());
    }

    @Test
    public void sortingAndPaymentFilterReloadTheList() throws Exception {
        openCuisines(0);
        mApp.clickText("All cuisines");

        mApp.click(R.id.fab_sorting);
        assertTrue(mApp.visibleFragments().contains("RestaurantsSortingFiltersFragment"));
        // The sorting option is picked by its Greek label, then applied with the button.
        mApp.clickText("Χρόνος παράδοσης");
        mApp.click(R.id.sorting_filters_apply_button);

        assertTrue(isTop("RestaurantsListFragment"));
        // open shops by delivery time, then the closed one
        assertEquals(Arrays.asList(SOUVLAKI, PIZZA, GYROS), textsOf(R.id.restaurant_title));

        // The payment filter applies at once with no apply step; the souvlaki shop drops out and
        // the count falls from 3 to 2.
        mApp.clickText("Cards");
        assertEquals(Arrays.asList(PIZZA, GYROS), textsOf(R.id.restaurant_title));
        assertEquals("2", textsOf(R.id.restaurant_number).get(0));
    }

    @Test
    public void choosingCuisineListsItsRestaurants() throws Exception {
        openCuisines(0);
        // The heading comes first, then the All cuisines row, then one row per cuisine.
        assertEquals(Arrays.asList("Cuisines", "All cuisines", "Πίτσα", "Σουβλάκια"), topTexts());

        mApp.clickText("Σουβλάκια");

        assertEquals(Arrays.asList(SOUVLAKI, GYROS), textsOf(R.id.restaurant_title));
        assertEquals("Restaurants for Σουβλάκια", textsOf(R.id.restaurant_text).get(0));
    }

    @Test
    public void offersListShowsOpenRestaurantsOffers() throws Exception {
        openCuisines(0);

        mApp.click(R.id.offers_image);

        assertTrue(isTop("RestaurantsOffersFragment"));
        // The heading, then the single offer's title and its description.
        assertEquals(Arrays.asList("Exclusive offers", "Μενού για δύο", "Δύο πίτσες της επιλογής σας και ένα αναψυκτικό"),
                topTexts());
    }

    @Test
    public void restaurantShowsMenuCategoriesAndCategoryItems() throws Exception {
        openRestaurant(PIZZA);

        assertTrue(isTop("RestaurantDetailsFragment"));
        // The details header is read in layout order: delivery time, minimum charge and rating
        // count "6", then the title, the two entry rows and the menu categories.
        assertEquals(Arrays.asList("30'", "8.00 €", "6", PIZZA, "Offers and discounts", "Popular items",
                "Πίτσες", "Σαλάτες", "Αναψυκτικά"), topTexts());

        mApp.clickText("Πίτσες");

        assertTrue(isTop("MenuItemsListFragment"));
        assertEquals(Arrays.asList("Πίτσες", "Μαργαρίτα", "Σάλτσα ντομάτας, μοτσαρέλα, βασιλικός", "€7.50", "Customise",
                "Σπέσιαλ", "Ζαμπόν, μπέικον, πιπεριά, μανιτάρια, κρεμμύδι", "€9.50", "Customise"), topTexts());

        // Back pops the items list so the Popular items row on the details screen can be clicked.
        mApp.activity().onBackPressed();
        mApp.clickText("Popular items");

        assertTrue(isTop("MenuItemsListFragment"));
        assertEquals("Popular", topTexts().get(0));
        // Read through R.id.name so that only item names count, not descriptions or prices.
        assertEquals(Arrays.asList("Μαργαρίτα"), textsOf(R.id.name));
    }

    @Test
    public void restaurantShowsItsOffers() throws Exception {
        openRestaurant(PIZZA);

        mApp.clickText("Offers and discounts");

        assertTrue(isTop("OffersListFragment"));
        assertTrue(topTexts().containsAll(Arrays.asList("Μενού για δύο", "€18.00")));
    }

    @Test
    public void restaurantInfoShowsTimetableAndMapMarker() throws Exception {
        openRestaurant(PIZZA);

        mApp.click(R.id.store_frame);

        assertTrue(isTop("RestaurantInfoFragment"));
        List<String> texts = topTexts();
        assertTrue(texts.contains("Οδός Ελευθερίας 20, Κέντρο, Θεσσαλονίκη"));
        assertTrue(texts.containsAll(Arrays.asList("Monday", "Sunday", "00:00 - 24:00")));
        ((MapView) top().getView().findViewById(R.id.map_view)).getMapAsync(map -> mMap = map);
        mApp.settle();
        Marker marker = mMap.getMarkers().get(0);
        assertEquals(PIZZA, marker.getTitle());
        // The 1e-9 tolerance makes this an exact check on the stored coordinates.
        assertEquals(40.6328, marker.getPosition().latitude, 1e-9);
        assertEquals(22.9438, marker.getPosition().longitude, 1e-9);
        // The camera is centred on the marker's latitude.
        assertEquals(40.6328, mMap.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void restaurantReviewsShowEveryRatingNewestFirst() throws Exception {
        openRestaurant(PIZZA);

        mApp.click(R.id.star_linear);

        assertTrue(isTop("RestaurantReviewsFragment"));
        // Six reviewers, matching the "6" on the details screen, with the newest one first.
        assertEquals(Arrays.asList("Ελένη", "Γιάννης", "Σοφία", "Κώστας", "Δήμητρα", "Άννα"), textsOf(R.id.reviewer_name));
        assertEquals("02-05-2024", textsOf(R.id.restaurant_review_created_date).get(0));
        assertEquals("Πολύ νόστιμη πίτσα, ήρθε ζεστή!", textsOf(R.id.reviewer_comment).get(0));
    }

    @Test
    public void markingFavouriteListsItAndUnmarkingEmptiesTheList() throws Exception {
        openRestaurant(PIZZA);

        // The heart on the details screen marks the restaurant, then the favourites icon opens the
        // list.
        mApp.click(R.id.fav_button);
        mApp.click(R.id.favorites_image);

        assertTrue(mApp.visibleFragments().contains("UserFavoriteRestaurantsFragment"));
        assertEquals(Arrays.asList(PIZZA), textsOf(R.id.restaurant_title));

        // Back returns to the details screen; settle() lets it finish resuming before the heart is
        // clicked again, this time to unmark.
        mApp.activity().onBackPressed();
        mApp.settle();
        mApp.click(R.id.fav_button);
        mApp.click(R.id.favorites_image);

        assertTrue(textsOf(R.id.restaurant_title).isEmpty());
        // The empty-state text is visible only when the list has no rows.
        assertTrue(textsOf(R.id.favorites_restaurants_empty_text).size() == 1);
    }

    @Test
    public void closedRestaurantOpensWithClosedNotice() throws Exception {
        openRestaurant(GYROS);

        assertTrue(isTop("RestaurantDetailsFragment"));
        // The dialog is found by its tag; its texts come out as the message, then the button.
        assertEquals(Arrays.asList("The restaurant is closed right now.", "OK"), dialogTexts("dialog_closed_restaurant"));
    }

    //region Helpers

    /** Logs Maria in from the stored login and opens the cuisines of her address at this row. */
    private void openCuisines(int addressRow) throws Exception {
        // The credentials are written before launch so the app starts logged in without the login
        // screens; a second call only overwrites the same keys.
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");
        // Keeps a driver the address helper already made, whose backend holds the added address.
        if (mApp == null) {
            mApp = new AppDriver();
        }
        mApp.launch();
        mApp.clickRow(R.id.user_addresses_list, addressRow);
        // Picking an address must move the app to RestaurantActivity, which every later helper
        // reads its views from.
        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
    }

    private void openRestaurant(String title) throws Exception {
        openCuisines(0);
        mApp.clickText("All cuisines");
        mApp.clickText(title);
    }

    /** Saves an address for Maria on the backend, as another device of hers would. */
    private void addAddressForMaria(double lat, double lon) throws Exception {
        // The driver is made but not launched yet; call() needs it only to read its server's port.
        mApp = new AppDriver();
        // A form-encoded login where "@" is escaped as %40; the reply carries the session id under
        // data.session_id.
        JsonObject login = call("sessions", null, "email=maria%40example.com&password=maria1234",
                "application/x-www-form-urlencoded");
        String session = login.getAsJsonObject("data").get("session_id").getAsString();
        JsonObject address = new JsonObject();
        address.addProperty("street", "Οδός Αμπελώνων");
        address.addProperty("street_number", "3");
        address.addProperty("latitude", lat);
        address.addProperty("longitude", lon);
        // The address goes as JSON with the session header, and the backend must answer with
        // status "ok".
        assertEquals("ok", call("addresses", session, address.toString(), "application/json").get("status").getAsString());
    }

    /**
     * Posts a UTF-8 body to the driver's local server and parses the JSON reply. The session
     * header is added only when a session is given, so the login call goes without it. An error
     * status makes getInputStream throw, which fails the test.
     */
    private JsonObject call(String path, String session, String body, String type) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mApp.server().port() + "/" + path)
                .openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type + "; charset=UTF-8");
        if (session != null) {
            connection.setRequestProperty("X-Session-Id", session);
        }
        // The body is written and its stream closed before the reply is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    private Fragment top() {
        // The fragment now held by content_frame, which is the screen on top; every read below
        // starts from it.
        return ((FragmentActivity) mApp.activity()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private boolean isTop(String fragment) {
        // Compared by simple class name, so the test needs no imports of the fragment classes.
        return top().getClass().getSimpleName().equals(fragment);
    }

    /** The texts the screen on top of the restaurant activity's stack shows. */
    private List<String> topTexts() {
        List<String> texts = new ArrayList<>();
        addTexts(top().getView(), texts);
        return texts;
    }

    /** The texts of the shown views with this id on the top screen, in view order. */
    private List<String> textsOf(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : rows(id)) {
            // Every view with this id must be a TextView, or the cast throws.
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** The shown views with this id on the top screen, in view order. */
    private List<View> rows(int id) {
        List<View> views = new ArrayList<>();
        addViews(top().getView(), id, views);
        return views;
    }

    private List<String> dialogTexts(String tag) {
        List<String> texts = new ArrayList<>();
        // findFragmentByTag returns null when no dialog has this tag, so getView() would then
        // throw.
        addTexts(((FragmentActivity) mApp.activity()).getSupportFragmentManager().findFragmentByTag(tag).getView(), texts);
        return texts;
    }

    /**
     * Depth first, parent before children; a view that is not VISIBLE is skipped along with its
     * whole subtree, so a row inside a GONE container never counts, which is why ticket_support
     * counts only 1.
     */
    private static void addViews(View view, int id, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            views.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addViews(((ViewGroup) view).getChildAt(i), id, views);
            }
        }
    }

    private static void addTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out so that blank fields never enter the expected lists.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    //endregion
}

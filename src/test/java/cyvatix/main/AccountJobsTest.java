/*
 * Drives the app under Robolectric through an AppDriver against a local backend, then checks both
 * what the screens show and what the backend holds, read back over plain HTTP. Each test calls
 * start() to store a login and build the driver, may seed the backend with api() under a second
 * session of the fixture account, calls launch(), and then navigates with openDrawerEntry and
 * clickRow. The helpers share mApp, so start() must run before any of them, and launch() must run
 * before any that reads a screen. The dialog, row and fragment lookups read the live view tree,
 * which is only current after a settle.
 */
package cyvatix.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.fragment.FaQFragment;
import cyvatix.main.ui.fragment.UserFavoriteOrdersFragment;
import cyvatix.main.ui.fragment.UserFavoriteRestaurantsFragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs of a logged-in user's account screens, from the app's start through the Dashboard's
 * drawer (and the favourites of the restaurants screen): profile, payment methods, order history,
 * favourites, loyalty points, privacy data, FAQ and the drawer's other entries.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The backend fixture account that most tests use. Its password is written out in each call
     * that needs it.
     */
    private static final String MARIA = "maria@example.com";
    /**
     * One product object. placeOrder splices it into its products array, and its quantity of 4 is
     * shown in history rows as the "(4)" prefix.
     */
    private static final String SKEWERS = "{\"product_id\":\"SV-SKEWER\",\"quantity\":4}";
    /**
     * Two objects joined by a comma, with no brackets, so that placeOrder's "[" + products + "]"
     * forms a two-element array. The first object also carries a materials list.
     */
    private static final String PORTION_AND_COLAS = "{\"product_id\":\"SV-PORTION\",\"quantity\":1,"
            + "\"materials\":[\"sd-rice\"]},{\"product_id\":\"DR-COLA\",\"quantity\":2}";

    /**
     * Built anew by start() in each test and stopped in tearDown. Every helper reaches the app and
     * the backend through it.
     */
    private AppDriver mApp;

    @After
    public void tearDown() {
        // Stops the backend and clears the singletons so that the next test's driver begins from a
        // fresh app state.
        mApp.stop();
    }

    //region Profile

    @Test
    public void nameAndPhoneAreSaved() throws Exception {
        // Because the credentials are stored before launch, the app opens already logged in and
        // the drawer can be reached.
        start(MARIA, "maria1234").launch();
        openDrawerEntry("My details");

        // type() only sets the text and does not settle. The final click settles, so the save
        // request and its dialog have finished before the asserts run.
        mApp.type(R.id.user_account_name, "Μαρίνα").type(R.id.user_account_phone, "6998765432")
                .click(R.id.save_info_button);

        assertTrue(dialogTexts().contains("Your details were saved."));
        // A new phone is confirmed by SMS: the confirmation screen opens.
        assertTrue(mApp.visibleFragments().contains("UserConfirmFragment"));
        // A non-null code shows that the backend issued a confirmation for the new phone.
        assertNotNull(mApp.server().confirmationCode(MARIA));
        // A fresh login reads the user back from the backend rather than from the app's copy,
        // which proves the server stored the change.
        JsonObject user = login(MARIA, "maria1234").getAsJsonObject("data").getAsJsonObject("user");
        assertEquals("Μαρίνα", user.get("first_name").getAsString());
        assertEquals("6998765432", user.get("cellphone").getAsString());
    }

    @Test
    public void userWithoutPhoneAddsOne() throws Exception {
        // A second fixture account, one that has no phone before this test.
        start("nikos@example.com", "nikos1234").launch();
        openDrawerEntry("My details");

        mApp.type(R.id.user_account_phone, "6911122233").click(R.id.save_info_button);

        assertTrue(dialogTexts().contains("Your details were saved."));
        assertTrue(mApp.visibleFragments().contains("UserConfirmFragment"));
        assertEquals("6911122233", login("nikos@example.com", "nikos1234").getAsJsonObject("data")
                .getAsJsonObject("user").get("cellphone").getAsString());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("My details");

        mApp.type(R.id.user_account_new_password, "secret99").type(R.id.user_account_repeat_password, "secret99")
                .click(R.id.save_info_button);

        assertTrue(dialogTexts().contains("Your details were saved."));
        // start() seeded this key with the old password, so the new value shows the app updated
        // its stored login.
        assertEquals("secret99", Storage.getInstance().loadStringData("pref_key_user_password", null));
        assertEquals("ok", login(MARIA, "secret99").get("status").getAsString());
        // The old password is now refused by the backend.
        assertEquals("error", login(MARIA, "maria1234").get("status").getAsString());
    }

    @Test
    public void profileRefusesDifferingPasswordsWrongOldPasswordAndEmptyName() throws Exception {
        // The three refusals below run one after another on the same screen, so each step depends
        // on the dialog state left by the one before it.
        start(MARIA, "maria1234").launch();
        // The screen sends the password of the last login as the old one: changed meanwhile elsewhere.
        api("PUT", "user/password", mariaSession(),
                "old_password=maria1234&new_password=other99&new_password_repeat=other99");
        // The fixture call above has already changed the password on the server, so the stored one
        // is out of date when the screen opens.
        openDrawerEntry("My details");

        mApp.type(R.id.user_account_new_password, "secret99").type(R.id.user_account_repeat_password, "secret98")
                .click(R.id.save_info_button);
        // The error is set on the layout, not on the edit text. String.valueOf turns a missing
        // error into "null", so the equality fails instead of throwing.
        TextInputLayout repeat = mApp.activity().findViewById(R.id.user_account_repeat_password_layout);
        assertEquals("The passwords do not match.", String.valueOf(repeat.getError()));
        // The mismatch is caught locally: no request is sent and no dialog opens.
        assertTrue(dialogTexts().isEmpty());

        mApp.type(R.id.user_account_repeat_password, "secret99").click(R.id.save_info_button);
        assertTrue(dialogTexts().contains("The password could not be changed."));
        // The password is still the one the fixture call set, so the refused change had no effect.
        assertEquals("ok", login(MARIA, "other99").get("status").getAsString());
        // Closing the dialog means the next dialogTexts() sees only the dialog that the following
        // save opens.
        clickInDialog(R.id.accept_button);

        // An empty name is refused with the generic message.
        mApp.type(R.id.user_account_name, "").click(R.id.save_info_button);
        assertTrue(dialogTexts().contains("Something went wrong. Please try again."));
    }

    //endregion

    //region Payment methods

    @Test
    public void cardsAndPayPalAccountsAreListedAndDeleted() throws Exception {
        // The app is not launched yet, so the account seeded below is already there when the
        // payments list first loads.
        start(MARIA, "maria1234");
        // The server makes a nonce for the given account, and the POST vaults it under a separate
        // session.
        api("POST", "paypal-accounts", mariaSession(), "nonce=" + mApp.server().payPalNonce("maria.pp@example.com"));
        mApp.launch();
        openDrawerEntry("Payments");
        // No card is added in this test, so the masked card comes from the fixture account's
        // backend data.
        assertTrue(mApp.visibleTexts().contains("**** **** **** 1111"));
        assertTrue(mApp.visibleTexts().contains("maria.pp@example.com"));

        // The row is found by its "VISA" text, and the remove icon inside the row is clicked, not
        // the row itself.
        clickRow(R.id.user_payments_credit_cards_list, "VISA", R.id.checkout_remove_card_icon);
        assertTrue(dialogTexts().contains("The card was deleted."));
        assertFalse(mApp.visibleTexts().contains("**** **** **** 1111"));
        // session() is the app's own session, so the check reads the same account the app changed.
        assertEquals(0, api("GET", "credit-cards", session(), null).getAsJsonArray("data").size());
        clickInDialog(R.id.accept_button);

        clickRow(R.id.user_payments_paypal_list, "maria.pp@example.com", R.id.checkout_remove_paypal_account_icon);
        assertTrue(dialogTexts().contains("The PayPal account was deleted."));
        assertEquals(0, api("GET", "paypal-accounts", session(), null).getAsJsonArray("data").size());
    }

    @Test
    public void cardIsAddedThroughTheBankPage() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("Payments");
        mApp.click(R.id.add_credit_card_container_user_payment_fragment);
        assertTrue(mApp.visibleFragments().contains("UserAddCardFragment"));

        // The form is URL-encoded: "+" stands for the spaces of the card number and %2F for the
        // slash of the expiry.
        submitBankPage("card_number=5555+5555+5555+4444&expiry=11%2F31&cvv=123");

        assertFalse(mApp.visibleFragments().contains("UserAddCardFragment"));
        assertTrue(mApp.visibleTexts().contains("**** **** **** 4444"));
        assertTrue(mApp.visibleTexts().contains("MASTERCARD"));
        // Two cards: the fixture card plus the one just added.
        assertEquals(2, api("GET", "credit-cards", session(), null).getAsJsonArray("data").size());
    }

    @Test
    public void declinedOrCancelledBankPageAddsNoCard() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("Payments");

        mApp.click(R.id.add_credit_card_container_user_payment_fragment);
        // The backend answers this form with a declined event, and the add-card screen closes all
        // the same.
        submitBankPage("card_number=1234567890123&expiry=11%2F31");
        assertTrue(dialogTexts().contains("The card was declined."));
        assertFalse(mApp.visibleFragments().contains("UserAddCardFragment"));
        clickInDialog(R.id.accept_button);

        mApp.click(R.id.add_credit_card_container_user_payment_fragment);
        // A cancel event closes the screen without any dialog.
        submitBankPage("cancel=1");
        assertTrue(dialogTexts().isEmpty());
        assertFalse(mApp.visibleFragments().contains("UserAddCardFragment"));
        // Only the fixture card remains after both attempts.
        assertEquals(1, api("GET", "credit-cards", session(), null).getAsJsonArray("data").size());
    }

    @Test
    public void payPalAccountIsAddedFromTheNonce() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("Payments");
        mApp.click(R.id.add_paypal_container_user_payment_fragment);
        // Tapping add asks for confirmation before any authorization starts.
        assertTrue(dialogTexts().contains("Save this PayPal account for future orders?"));

        clickInDialog(R.id.accept_button);
        // The app hands the vault authorization to Braintree, whose browser step can't run here.
        assertNotNull(mApp.activity().getFragmentManager().findFragmentByTag(BraintreeFragment.TAG));
        // What PayPal hands back once the user approved: a nonce, to the activity's listener.
        String nonce = mApp.server().payPalNonce("maria.pp@example.com");
        // The activity's listener is called directly, just as Braintree would call it after
        // approval.
        deliverPayPalNonce(nonce);

        assertTrue(mApp.visibleTexts().contains("maria.pp@example.com"));
        JsonArray accounts = api("GET", "paypal-accounts", session(), null).getAsJsonArray("data");
        // This is the account's only PayPal account, so index 0 is the one just added.
        assertEquals("maria.pp@example.com", accounts.get(0).getAsJsonObject().get("email").getAsString());

        // A nonce already used is refused.
        deliverPayPalNonce(nonce);
        // Delivering the same nonce a second time makes the backend refuse it, and the app shows
        // its card error.
        assertTrue(dialogTexts().contains("Something went wrong with the card. Please try again."));
    }

    //endregion

    //region Order history

    @Test
    public void orderHistoryListsTheOrdersAndReordersIntoTheCart() throws Exception {
        start(MARIA, "maria1234");
        String session = mariaSession();
        placeOrder(session, SKEWERS);
        placeOrder(session, PORTION_AND_COLAS);
        // Both orders exist before launch, so the history is loaded with them already in place.
        mApp.launch();

        openDrawerEntry("My orders");
        List<String> texts = mApp.visibleTexts();
        // The second order placed is listed above the first, so the history shows the newest order
        // first.
        assertTrue(texts.indexOf("Μερίδα γύρος, (2) Κόλα 330ml") < texts.indexOf("(4) Καλαμάκι χοιρινό"));
        // These are the totals the backend computed for the two orders.
        assertTrue(texts.contains("€12.00"));
        assertTrue(texts.contains("€7.70"));

        // The reorder icon of the skewers order fills the cart and opens CartActivity.
        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_add_cart);
        assertEquals(CartActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Καλαμάκι χοιρινό"));
        assertTrue(mApp.visibleTexts().contains("x4"));
        // The cart holds one product line, with its quantity of 4.
        assertEquals(1, CartManager.getInstance().getProducts().size());

        // With the cart full, the reorder asks first; the answer still counts after a rotation.
        for (int screen = 0; screen < 4; screen++) {
            // Each press is followed by a settle, so the driver replaces the finishing activity
            // with the one below before the next press. Four presses bring back the screen whose
            // drawer holds "My orders".
            mApp.activity().onBackPressed();
            mApp.settle();
        }
        openDrawerEntry("My orders");
        clickRow(R.id.list_orders_history, "Μερίδα γύρος, (2) Κόλα 330ml", R.id.order_history_add_cart);
        assertTrue(dialogTexts().contains("Reordering empties your cart. Continue?"));
        // A rotation recreates the activity from its saved state, so the confirmation dialog and
        // its pending answer must survive.
        mApp.rotate();
        clickInDialog(R.id.accept_button);
        assertEquals(CartActivity.class, mApp.activity().getClass());
        // Two lines, the portion and the colas: the cart was emptied before the order was added,
        // not appended to.
        assertEquals(2, CartManager.getInstance().getProducts().size());
    }

    @Test
    public void orderIsMarkedFavouriteAndUnmarked() throws Exception {
        start(MARIA, "maria1234");
        placeOrder(mariaSession(), SKEWERS);
        mApp.launch();
        openDrawerEntry("My orders");

        // The same icon adds a favourite on the first click.
        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_favorite_icon);
        assertEquals(1, api("GET", "user/favorite-orders", session(), null).getAsJsonArray("data").size());

        // A second click on that icon removes the favourite again.
        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_favorite_icon);
        assertEquals(0, api("GET", "user/favorite-orders", session(), null).getAsJsonArray("data").size());
    }

    @Test
    public void orderIsRatedAndItsRatingReplaced() throws Exception {
        start(MARIA, "maria1234");
        placeOrder(mariaSession(), SKEWERS);
        mApp.launch();
        openDrawerEntry("My orders");

        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_rating_icon);
        // An unrated order opens the rating screen with this title.
        assertTrue(mApp.visibleTexts().contains("Rate order"));
        // rate() sets the three bars directly, in the order quality, service, delivery time.
        rate(4, 5, 3);
        mApp.type(R.id.rating_comment, "Νόστιμο").click(R.id.add_button);
        assertTrue(dialogTexts().contains("Thank you for your rating."));
        assertFalse(dialogTexts().contains("Something went wrong"));
        // After a successful rating, the app returns to the history screen.
        assertTrue(mApp.visibleFragments().contains("UserOrdersHistoryFragment"));
        // firstOrder() reads index 0 of the backend's list, which is this test's only order.
        JsonObject rating = firstOrder().getAsJsonObject("rating");
        assertEquals(4, rating.get("quality").getAsInt());
        assertEquals("Νόστιμο", rating.get("comment").getAsString());
        clickInDialog(R.id.accept_button);

        // A rated order's rating is deleted and given again.
        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_rating_icon);
        // A rated order opens with this title, and submitting replaces its rating.
        assertTrue(mApp.visibleTexts().contains("Change rating"));
        rate(2, 5, 3);
        mApp.click(R.id.add_button);
        assertTrue(dialogTexts().contains("Thank you for your rating."));
        // The quality is now 2, the value of the second rating.
        assertEquals(2, firstOrder().getAsJsonObject("rating").get("quality").getAsInt());
    }

    @Test
    public void orderRatedMeanwhileIsRefused() throws Exception {
        start(MARIA, "maria1234");
        String session = mariaSession();
        placeOrder(session, SKEWERS);
        mApp.launch();
        openDrawerEntry("My orders");
        clickRow(R.id.list_orders_history, "(4) Καλαμάκι χοιρινό", R.id.order_history_rating_icon);
        // While the screen is open, another client rates the order under the id this test expects
        // for its only order.
        api("PUT", "user/orders/5001/rating", session,
                "{\"action\":\"add\",\"quality\":5,\"service\":5,\"delivery_time\":5}");

        rate(3, 3, 3);
        mApp.click(R.id.add_button);

        // The backend refuses the second rating, and the screen stays open.
        assertTrue(dialogTexts().contains("This order is already rated."));
        assertTrue(mApp.visibleFragments().contains("OrderRatingFragment"));
        // The rating set by the other client is kept.
        assertEquals(5, firstOrder().getAsJsonObject("rating").get("quality").getAsInt());
    }

    //endregion

    //region Favourites

    @Test
    public void favouriteOrderIsReorderedIntoTheCart() throws Exception {
        start(MARIA, "maria1234");
        String session = mariaSession();
        placeOrder(session, SKEWERS);
        // The order is marked favourite through the API, under the same id, before launch.
        api("PUT", "user/favorite-orders/5001", session, "{\"action\":\"add\"}");
        mApp.launch();
        openFavourites();
        // fragmentView is needed here because both favourites tabs use the same list id.
        RecyclerView list = fragmentView(UserFavoriteOrdersFragment.class).findViewById(R.id.favorites_orders_list);
        assertTrue(texts(list).contains("(4) Καλαμάκι χοιρινό"));
        // The order was placed during the test, so its row shows today's date in the dd/MM/yyyy
        // pattern of the default locale.
        assertTrue(texts(list).contains(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())));

        clickRow(list, "(4) Καλαμάκι χοιρινό", R.id.order_history_add_cart);

        assertEquals(CartActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("x4"));
        assertEquals(1, CartManager.getInstance().getProducts().size());

        // With the cart full, the reorder asks first; the answer still counts after a rotation.
        mApp.activity().onBackPressed();
        // Two back presses, with a settle after each, lead back to the restaurants screen. Its bar
        // holds favorites_image, which click() needs to find or it throws.
        mApp.settle().activity().onBackPressed();
        mApp.settle().click(R.id.favorites_image);
        clickRow(fragmentView(UserFavoriteOrdersFragment.class).findViewById(R.id.favorites_orders_list),
                "(4) Καλαμάκι χοιρινό", R.id.order_history_add_cart);
        assertTrue(dialogTexts().contains("Reordering empties your cart. Continue?"));
        mApp.rotate();
        clickInDialog(R.id.accept_button);
        assertEquals(CartActivity.class, mApp.activity().getClass());
        // Still one line: the single-line order replaced the cart's contents rather than being
        // added beside them.
        assertEquals(1, CartManager.getInstance().getProducts().size());
    }

    @Test
    public void favouriteRestaurantOpensTheRestaurant() throws Exception {
        start(MARIA, "maria1234");
        // A restaurant is marked favourite before launch.
        api("PUT", "user/favorite-restaurants/101", mariaSession(), "{\"action\":\"add\"}");
        mApp.launch();
        openFavourites();
        ((TabLayout) mApp.activity().findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab (index 1) holds the restaurants, and the settle lets its page lay out
        // before the lookup.
        mApp.settle();

        // A view id of 0 clicks the whole row.
        clickRow(fragmentView(UserFavoriteRestaurantsFragment.class).findViewById(R.id.favorites_orders_list),
                "Πίτσα Φρέσκα - Κέντρο", 0);

        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleFragments().contains("RestaurantDetailsFragment"));
        // The restaurant's menu shows this category.
        assertTrue(mApp.visibleTexts().contains("Πίτσες"));
    }

    //endregion

    //region Points, privacy, FAQ and the other entries

    @Test
    public void loyaltyPointsAreShownAndRedeemOpensTheBrowser() throws Exception {
        start(MARIA, "maria1234");
        String session = mariaSession();
        placeOrder(session, SKEWERS);
        placeOrder(session, PORTION_AND_COLAS);
        mApp.launch();
        // The Dashboard shows the points the backend counts for the two orders, even before the
        // drawer is opened.
        assertTrue(mApp.visibleTexts().contains("You have 19 points"));

        openDrawerEntry("My points");
        assertEquals("19", ((TextView) mApp.activity().findViewById(R.id.champions_loyalty)).getText().toString());

        mApp.click(R.id.button_redeem_points);
        // The browser intent names no component inside the app, so the driver records it among the
        // outside intents instead of starting it.
        Intent browser = mApp.outsideIntents().get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.food-app.example/loyalty", browser.getDataString());
    }

    @Test
    public void privacyConsentsAreReadAndChanged() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("Personal data");
        // imageOf returns the resource id the drawable was created from. The fixture account
        // starts with marketing off and newsletter on.
        assertEquals(R.drawable.inactive_item, imageOf(R.id.checkbox_marketing_optin));
        assertEquals(R.drawable.active_item, imageOf(R.id.checkbox_newsletter_optin));

        // Tapping each row toggles its choice, and the send button stores both choices.
        mApp.click(R.id.marketing_optin_view_group).click(R.id.newsletter_optin_view_group)
                .click(R.id.send_privacy_data_button);

        assertTrue(dialogTexts().contains("Your choices were saved."));
        JsonObject privacy = api("GET", "user/privacy", session(), null).getAsJsonObject("data");
        assertTrue(privacy.get("marketing_optin").getAsBoolean());
        assertFalse(privacy.get("newsletter_optin").getAsBoolean());
        // Changing consents files no account deletion.
        assertFalse(privacy.getAsJsonObject("ban_deletion").get("submitted").getAsBoolean());
    }

    @Test
    public void accountDeletionIsAskedOnlyWhenConfirmed() throws Exception {
        start(MARIA, "maria1234").launch();
        openDrawerEntry("Personal data");

        mApp.click(R.id.delete_account_button);
        assertTrue(dialogTexts().contains("Delete your account and all your data?"));
        // Rejecting the confirmation sends nothing to the backend.
        clickInDialog(R.id.reject_button);
        assertFalse(privacyDeletion().get("submitted").getAsBoolean());

        mApp.click(R.id.delete_account_button);
        clickInDialog(R.id.accept_button);
        assertTrue(dialogTexts().contains("Your account was deleted."));
        // This is the reference the backend returns for the deletion request.
        assertEquals("DEL-00001", privacyDeletion().get("ticket_reference").getAsString());
        // Once the deletion is filed, the button is disabled so it cannot be sent twice.
        assertFalse(((Button) mApp.activity().findViewById(R.id.delete_account_button)).isEnabled());
    }

    @Test
    public void faqAndTheOtherDrawerEntriesOpenTheirScreens() throws Exception {
        start(MARIA, "maria1234").launch();

        openDrawerEntry("FAQ");
        assertTrue(mApp.visibleFragments().contains("FaQFragment"));
        assertTrue(mApp.visibleTexts().contains("How do I place an order?"));
        // one row for each of the nine questions, none blank
        View faq = fragmentView(FaQFragment.class);
        // The FAQ list reuses this id for its list view.
        assertEquals(9, ((RecyclerView) faq.findViewById(R.id.user_list_addresses)).getAdapter().getItemCount());

        openDrawerEntry("My addresses");
        assertTrue(mApp.visibleFragments().contains("UserAddressFragment"));
        // A drawer entry replaces the shown fragment instead of stacking another on top of it.
        assertFalse(mApp.visibleFragments().contains("FaQFragment"));

        openDrawerEntry("Contact");
        // No other outside intent was started in this test, so index 0 is the contact chooser.
        Intent chooser = mApp.outsideIntents().get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a mailto intent with a fixed subject.
        assertTrue(mail.getDataString().startsWith("mailto:support@example.com?subject=Android%20App"));

        openDrawerEntry("Log out");
        assertEquals(HomeActivity.class, mApp.activity().getClass());
        // Logging out clears the stored email, so a later launch would not log in.
        assertNull(Storage.getInstance().loadStringData("pref_key_user_email", null));
    }

    //endregion

    //region Helpers

    /** Starts the backend with the user's login stored, as after an earlier login; launch() starts the app. */
    private AppDriver start(String email, String password) throws Exception {
        // All three login keys are written before the driver exists. The driver's constructor then
        // starts the backend and points the API client at it.
        Storage.getInstance().saveData("pref_key_user_email", email);
        Storage.getInstance().saveData("pref_key_user_password", password);
        Storage.getInstance().saveData("pref_key_user_password_pre_fill", password);
        mApp = new AppDriver();
        return mApp;
    }

    /** Opens the Dashboard's drawer and taps the entry with this label. */
    private void openDrawerEntry(String label) {
        // The hamburger opens the drawer, and the entry is clicked as a whole row.
        mApp.click(R.id.menu_hamburger);
        clickRow(R.id.drawer_list, label, 0);
    }

    /** From the Dashboard, the address opens the restaurants screen, whose bar opens the favourites. */
    private void openFavourites() {
        // The fixture address row with this label opens the restaurants screen.
        clickRow(R.id.user_addresses_list, "Σπίτι", 0);
        mApp.click(R.id.favorites_image);
    }

    /**
     * The list is looked up in the current activity by its id.
     */
    private void clickRow(int listId, String text, int viewId) {
        clickRow((RecyclerView) mApp.activity().findViewById(listId), text, viewId);
    }

    /** Clicks the row of a list showing this text (scrolling to it), or the view with viewId in it. */
    private void clickRow(RecyclerView list, String text, int viewId) {
        // Holders exist only for rows that are laid out. For any other row the loop scrolls,
        // settles and asks again, so a row at position 12 below the fold is still found. The first
        // row whose texts include the given text exactly wins.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) {
                list.scrollToPosition(position);
                mApp.settle();
                holder = list.findViewHolderForAdapterPosition(position);
            }
            // A match needs a whole text view equal to the given text; a substring does not count.
            if (holder != null && texts(holder.itemView).contains(text)) {
                (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
                mApp.settle();
                return;
            }
        }
        // If no row matches, the test fails with an error naming the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Unlike AppDriver.addTexts, this also collects texts of hidden views, skipping only empty
     * ones. It is used for dialogs and rows.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialog shown now, none when it was closed. */
    private static List<String> dialogTexts() {
        // The latest dialog is kept even after it is dismissed, so the isShowing check is what
        // makes a closed dialog count as none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Settling lets the dialog's action and any screen change finish before the next assert.
        mApp.settle();
    }

    /** The view of the shown fragment of this class (the favourites' two pages share their ids). */
    private View fragmentView(Class<? extends Fragment> cls) {
        // Nested fragments are searched too, and the first visible instance of the class wins.
        for (Fragment fragment : fragments(((FragmentActivity) mApp.activity()).getSupportFragmentManager())) {
            if (cls.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        // The search goes depth first, each fragment before its children.
        for (Fragment fragment : manager.getFragments()) {
            all.add(fragment);
            all.addAll(fragments(fragment.getChildFragmentManager()));
        }
        return all;
    }

    private int imageOf(int id) {
        return shadowOf(((ImageView) mApp.activity().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The rating bars are set directly on the current screen, without settling.
     */
    private void rate(int quality, int service, int deliveryTime) {
        ((RatingBar) mApp.activity().findViewById(R.id.taste_rating_bar)).setRating(quality);
        ((RatingBar) mApp.activity().findViewById(R.id.services_rating_bar)).setRating(service);
        ((RatingBar) mApp.activity().findViewById(R.id.delivery_time_rating_bar)).setRating(deliveryTime);
    }

    /**
     * Does the user's part on the bank's page the add-card screen loaded (posts its form), then
     * hands the event the page reports to the page's "Android" bridge, as the web view would.
     */
    private void submitBankPage(String form) throws Exception {
        WebView webView = mApp.activity().findViewById(R.id.webView);
        // The URL the add-card screen last loaded is posted to directly, standing in for the
        // user's submit in the page.
        URL ticket = new URL(shadowOf(webView).getLastLoadedUrl());
        String page = new String(send((HttpURLConnection) ticket.openConnection(), "POST",
                "application/x-www-form-urlencoded", form), StandardCharsets.UTF_8);
        // 16 is the length of the opening pre tag, so the substring starts just after it and ends
        // at the first closing tag. The &amp; replacement runs last, so "&amp;lt;" becomes "&lt;"
        // rather than "<".
        String event = page.substring(page.indexOf("<pre id=\"event\">") + 16, page.indexOf("</pre>"))
                .replace("&lt;", "<").replace("&amp;", "&");
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        // getMethod finds only public methods. setAccessible is still needed to invoke one whose
        // declaring class is not public.
        Method onEvent = bridge.getClass().getMethod("onEvent", String.class);
        onEvent.setAccessible(true);
        onEvent.invoke(bridge, event);
        // Settling lets the event's handling, such as closing the screen or showing a dialog,
        // finish first.
        mApp.settle();
    }

    private void deliverPayPalNonce(String nonce) throws Exception {
        ((DashBoardActivity) mApp.activity()).onPaymentMethodNonceCreated(PayPalAccountNonce.fromJson(
                "{\"paypalAccounts\":[{\"nonce\":\"" + nonce + "\",\"description\":\"PayPal\","
                        + "\"details\":{\"email\":\"maria.pp@example.com\"}}]}"));
        // This cast needs DashBoardActivity to be the current activity.
        mApp.settle();
    }

    /** Places an order for delivery to maria's address, as another client of the backend would. */
    private void placeOrder(String session, String products) throws Exception {
        // The order is placed at a fixed restaurant and address, paid in cash, with the products
        // spliced into the array.
        JsonObject answer = api("POST", "orders", session, "{\"restaurant_id\":103,\"address_id\":100,"
                + "\"delivery_type\":\"delivery\",\"payment_method\":\"cash\",\"products\":[" + products + "]}");
        // Checking the status here means a broken fixture fails at the point where it was set up.
        assertEquals("ok", answer.get("status").getAsString());
    }

    private JsonObject firstOrder() throws Exception {
        // Index 0 of the backend's order list for the app's session.
        return api("GET", "user/orders", session(), null).getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private JsonObject privacyDeletion() throws Exception {
        return api("GET", "user/privacy", session(), null).getAsJsonObject("data").getAsJsonObject("ban_deletion");
    }

    private JsonObject login(String email, String password) throws Exception {
        // Only "@" is escaped, which the emails and passwords used here need. The whole answer is
        // returned, status included.
        return api("POST", "sessions", null, "email=" + email.replace("@", "%40") + "&password=" + password);
    }

    /** A session of maria's besides the app's, for fixtures. */
    private String mariaSession() throws Exception {
        // Each call makes a new session, separate from the app's, so seeding does not touch the
        // session the app holds.
        return login(MARIA, "maria1234").getAsJsonObject("data").get("session_id").getAsString();
    }

    /** The app's session. */
    private static String session() {
        // This needs the app to have logged in first, since it reads the user from the singleton.
        return UserManager.getInstance().getUser().getSessionId();
    }

    /** Calls the backend as a client; a body starting with "{" goes as JSON, any other as a form. */
    private JsonObject api(String method, String path, String session, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mApp.server().port()
                + "/" + path).openConnection();
        if (session != null) {
            // The session header is sent only when a session is given; a login goes without one.
            connection.setRequestProperty("X-Session-Id", session);
        }
        // With a null body, the type is worked out but never sent, because send() writes nothing.
        String type = body != null && body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded";
        // The answer must be a JSON object, or the parse throws.
        return JsonParser.parseString(new String(send(connection, method, type, body), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static byte[] send(HttpURLConnection connection, String method, String type, String body) throws Exception {
        // The request method must be set before the output stream is opened.
        connection.setRequestMethod(method);
        // Output is enabled only when there is a body, so a GET sends nothing.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on HTTP error statuses, so error answers read here, such as a
        // refused login, must arrive with a success status code.
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    //endregion
}

/*
 * Runs cart scenarios end to end against the app and its local server through AppDriver. Each test
 * builds its own driver, usually after storing login credentials so the app signs in on launch,
 * then browses to the same shop and fills a cart. It asserts on screen and dialog texts, on
 * CartManager's contents, or on the server's records fetched through ApiClient. The helpers find
 * views in the topmost non-dialog fragment or the topmost showing dialog, click them and settle,
 * and tearDown stops the server and clears the statics.
 */
package cyvatix.main;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.braintreepayments.api.models.PayPalAccountNonce;

import cyvatix.main.api.ApiClient;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.RestaurantActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The cart jobs, each from the app's start: a menu item and an offer into the cart, the cart
 * itself, a coupon, checkout with each payment method and delivery type, and the completed order.
 * A tall screen shows the whole cart without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CartJobsTest {

    /**
     * Created by each test through its first helper, and stopped in tearDown.
     */
    private AppDriver mApp;

    @After
    public void tearDown() {
        mApp.stop();
    }

    @Test
    public void menuItemWithOptionsAndQuantityIsPricedAndAddedToCart() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 2, "Έξτρα τυρί");

        // The unit price €11.50 already includes the size and the extra, and 2 × 11.50 gives the
        // €23.00 total.
        assertTrue(screenTexts().containsAll(Arrays.asList("Μεγάλη", "2 x €11.50", "€23.00")));

        clickTop(R.id.add_button);

        CartProduct product = CartManager.getInstance().getProducts().get(0);
        assertEquals("PZ-MARG", product.getProductId());
        // Compared as a list, so the order of materials matters: the extra comes before the size.
        assertEquals(Arrays.asList("ex-cheese", "size-l"), product.getMaterials());
        assertEquals(2, product.getQuantity());
        // getPrice is the unit price, not price times quantity.
        assertEquals(11.5, product.getPrice(), 0.001);
    }

    @Test
    public void offerWithEveryTierFilledIsAddedToCartWithItsPrice() throws Exception {
        openPizzaShop();
        clickText("Offers and discounts");
        clickText("Μενού για δύο");
        // The offer has three tiers; the count drops to 1 after two are filled.
        assertTrue(screenTexts().contains("3 items left"));

        clickText("Σπέσιαλ", "Choose");
        clickTop(R.id.add_button);
        clickText("Μαργαρίτα", "Choose");
        clickTop(R.id.add_button);
        assertTrue(screenTexts().contains("1 item left"));
        clickText("Κόλα 330ml", "Choose");
        clickTop(R.id.add_button);

        // Filling the last tier opens the cart screen on its own.
        assertEquals(CartActivity.class, mApp.activity().getClass());
        assertTrue(screenTexts().containsAll(Arrays.asList("Μενού για δύο", "Σπέσιαλ, Μαργαρίτα, Κόλα 330ml")));
        assertEquals("€18.00", totalText());
        CartOffer offer = CartManager.getInstance().getOffers().get(0);
        assertEquals(18.0, offer.getPrice(), 0.001);
        assertEquals(3, offer.getProducts().size());
    }

    @Test
    public void cartChangesQuantityEditsAndRemovesProducts() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 1, "Έξτρα τυρί");
        clickTop(R.id.add_button);
        pressBack();
        clickText("Αναψυκτικά");
        clickText("Κόλα 330ml", "Customise");
        clickTop(R.id.add_button);
        mApp.click(R.id.basket_icon);
        // €13.00 is the €11.50 pizza plus one cola; the next step puts the cola at €1.50, since
        // two cost €3.00 and the total rises to €14.50.
        assertEquals("€13.00", totalText());

        clickText("Κόλα 330ml", "+");
        assertTrue(screenTexts().containsAll(Arrays.asList("€3.00", "x2")));
        assertEquals("€14.50", totalText());

        // Editing keeps the product's size and extra and adds another one.
        clickText("Μαργαρίτα", "Change");
        assertTrue(screenTexts().containsAll(Arrays.asList("Μεγάλη", "1 x €11.50")));
        clickText("Μανιτάρια");
        clickTop(R.id.add_button);
        assertEquals(CartActivity.class, mApp.activity().getClass());
        // Mushrooms add €0.80 to €11.50, giving €12.30, and 12.30 + 3.00 = 15.30; the pizza was
        // replaced, not added again.
        assertTrue(screenTexts().containsAll(Arrays.asList("€12.30", "Έξτρα τυρί, Μανιτάρια, Μεγάλη")));
        assertEquals("€15.30", totalText());

        clickText("Κόλα 330ml", "Remove");
        assertEquals(1, CartManager.getInstance().getProducts().size());
        // Only the edited pizza remains once the colas are removed.
        assertEquals("€12.30", totalText());
    }

    @Test
    public void orderUnderTheMinimumIsRefused() throws Exception {
        openPizzaShop();
        // Size 0 leaves the spinner on its first entry.
        chooseMargarita(0, 1);
        clickTop(R.id.add_button);
        goToCheckout();

        clickTop(R.id.submit_order_button);

        // The dialog gives the gap to the shop's minimum, €0.50 for this cart.
        assertEquals(Arrays.asList("Add €0.50 more to reach the minimum order.", "OK"), dialogTexts());
        // The server records no order for these coordinates, the same ones favouriteOrders uses.
        assertTrue(ApiClient.getInstance().getUserService().getOrders(10, 0, 40.6335, 22.9445)
                .toBlocking().first().getOrders().isEmpty());
    }

    @Test
    public void validCouponLowersTheTotal() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        goToCheckout();
        // The large pizza without extras costs €10.50, €1.00 below the €11.50 it costs with the
        // extra cheese.
        assertEquals("€10.50", checkoutTotal());

        enterCoupon("WELCOME5");

        assertTrue(dialogTexts().contains("The coupon was applied."));
        assertFalse(dialogTexts().contains("Something went wrong"));
        // The coupon takes €5.00 off: 10.50 − 5.00 = 5.50.
        assertEquals("€5.50", checkoutTotal());
        assertTrue(screenTexts().contains("Coupon applied WELCOME5"));
    }

    @Test
    public void invalidOrEmptyCouponShowsTheError() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        goToCheckout();

        // A blank code gets the same error as an unknown one; the alert is dismissed so the next
        // enterCoupon finds the coupon dialog on top.
        enterCoupon("  ");
        assertTrue(dialogTexts().contains("The coupon is not valid."));
        dismissAlert();
        enterCoupon("NOPE");
        assertTrue(dialogTexts().contains("The coupon is not valid."));
        assertEquals("€10.50", checkoutTotal());
    }

    @Test
    public void cashDeliveryOrderCompletesWithPointsAndFavourite() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 2, "Έξτρα τυρί");
        clickTop(R.id.add_button);
        mApp.click(R.id.basket_icon);
        clickText("Save this order to my favourites");
        clickTop(R.id.go_to_checkout_button);
        // Checkout starts with the stored address already selected.
        assertTrue(screenTexts().containsAll(Arrays.asList("Σπίτι", "Λεωφόρος Ειρήνης 12, Κέντρο, Θεσσαλονίκη")));
        mApp.type(R.id.checkout_address_comments_edit_text, "Κουδούνι δεξιά");

        clickTop(R.id.submit_order_button);

        assertTrue(mApp.visibleFragments().contains("OrderCompletionFragment"));
        assertTrue(screenTexts().containsAll(Arrays.asList("Πίτσα Φρέσκα - Κέντρο", "23")));
        assertEquals(1, favouriteOrders());
        // The comment typed at checkout is saved on the address at the server.
        assertEquals("Κουδούνι δεξιά", ApiClient.getInstance().getAddressService().getAddressList(null)
                .toBlocking().first().getAddresses().get(0).getDetails());
    }

    @Test
    public void storedCardIsChargedOnlyOnceTheBankPays() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        goToCheckout();
        clickTop(R.id.credit_card_container);
        assertTrue(screenTexts().contains("**** **** **** 1111"));

        clickTop(R.id.submit_order_button);
        // The server refuses the charge until setChargesPaid(true), so the first submit fails and
        // the cart stays for the retry.
        assertEquals(Arrays.asList("The order could not be sent. Please try again.", "OK"), dialogTexts());
        dismissAlert();

        mApp.server().setChargesPaid(true);
        clickTop(R.id.submit_order_button);
        assertTrue(mApp.visibleFragments().contains("OrderCompletionFragment"));
    }

    @Test
    public void payPalOrderUsesTheNonceBraintreeHandsBack() throws Exception {
        openPizzaShop();
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        goToCheckout();
        clickTop(R.id.paypal_container);
        clickTop(R.id.add_paypal_container);
        assertTrue(dialogTexts().contains("Save this PayPal account for future orders?"));
        clickDialog("No");

        // Braintree's browser step can't run here: its listener gets the nonce PayPal would hand.
        String nonce = mApp.server().payPalNonce("maria@example.com");
        ((CartActivity) mApp.activity()).onPaymentMethodNonceCreated(PayPalAccountNonce.fromJson(
                "{\"paypalAccounts\":[{\"nonce\":\"" + nonce + "\",\"description\":\"PayPal\","
                        + "\"details\":{\"email\":\"maria@example.com\"}}]}"));
        // The listener was called directly, outside the driver, so its work is settled here.
        mApp.settle();
        assertTrue(screenTexts().contains("maria@example.com"));

        mApp.server().setChargesPaid(true);
        clickTop(R.id.submit_order_button);
        assertTrue(mApp.visibleFragments().contains("OrderCompletionFragment"));
    }

    @Test
    public void pickUpOrderShowsTheShopAndItsMap() throws Exception {
        logInAsMaria();
        mApp.click(R.id.pickup_button);
        browseToPizzaShop();
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        goToCheckout();
        assertTrue(screenTexts().contains("Οδός Ελευθερίας 20, Κέντρο, Θεσσαλονίκη"));
        // The pick-up total is €1.05 below the €10.50 delivery checkout of the same cart, 90% of
        // it.
        assertEquals("€9.45", checkoutTotal());

        clickTop(R.id.submit_order_button);
        clickTop(R.id.map_button);

        assertTrue(mApp.visibleFragments().contains("PickUpFragment"));
    }

    @Test
    public void anonymousUserIsSentToLogInBeforeCheckout() throws Exception {
        // No credentials are stored, so the app starts signed out and the address is searched by
        // hand.
        mApp = new AppDriver().launch();
        clickText("Order now");
        mApp.type(R.id.address_search, "ειρηνης 12");
        clickTop(R.id.button_next_address);
        clickTop(R.id.button_map_next);
        assertEquals(RestaurantActivity.class, mApp.activity().getClass());
        clickText("Πίτσα");
        clickText("Πίτσα Φρέσκα - Κέντρο");
        chooseMargarita(1, 1);
        clickTop(R.id.add_button);
        mApp.click(R.id.basket_icon);

        clickTop(R.id.go_to_checkout_button);

        assertTrue(mApp.visibleFragments().contains("LoginFragment"));
    }

    //region Helpers

    private void logInAsMaria() throws Exception {
        // Saved before the driver launches the app, so the app finds the login on startup.
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");
        mApp = new AppDriver().launch();
    }

    /** Maria, logged in from storage, picks her address on the dashboard and the pizza shop. */
    private void openPizzaShop() throws Exception {
        logInAsMaria();
        browseToPizzaShop();
    }

    private void browseToPizzaShop() {
        clickText("Σπίτι");
        clickText("Πίτσα");
        clickText("Πίτσα Φρέσκα - Κέντρο");
    }

    /** Opens the Margarita, picks the size at that place in the list, the extras and the quantity. */
    private void chooseMargarita(int size, int quantity, String... extras) {
        clickText("Πίτσες");
        clickText("Μαργαρίτα", "Customise");
        if (size > 0) {
            ((Spinner) topView(R.id.tier_options_dropdown_spinner)).setSelection(size);
            // Settling lets the price update for the new size.
            mApp.settle();
        }
        for (String extra : extras) {
            clickText(extra);
        }
        // The quantity starts at 1, so two items take one plus click.
        for (int i = 1; i < quantity; i++) {
            clickTop(R.id.plus_button_menu_item_fragment);
        }
    }

    private void pressBack() {
        // Called directly; the settle lets the driver's back() handle a finishing activity.
        mApp.activity().onBackPressed();
        mApp.settle();
    }

    private void goToCheckout() {
        mApp.click(R.id.basket_icon);
        clickTop(R.id.go_to_checkout_button);
    }

    private void enterCoupon(String code) {
        clickTop(R.id.add_coupon);
        ((TextView) dialogView(R.id.coupon)).setText(code);
        dialogView(R.id.ok_button).performClick();
        mApp.settle();
    }

    private String totalText() {
        return ((TextView) topView(R.id.cart_details_final_price)).getText().toString();
    }

    private String checkoutTotal() {
        return ((TextView) topView(R.id.checkout_total_amount)).getText().toString();
    }

    /** The user's favourite orders as the backend keeps them. */
    private int favouriteOrders() {
        return ApiClient.getInstance().getUserService().getFavoriteOrders(40.6335, 22.9445)
                .toBlocking().first().getFavoriteOrders().size();
    }

    /** Clicks the topmost view showing the text; with more texts, the next one within its row. */
    private void clickText(String... texts) {
        // Later texts are searched by climbing one level at a time from the current view until an
        // ancestor holds them, e.g. ("Κόλα 330ml", "+") climbs from the name to its row and picks
        // that row's plus button.
        View view = find(mApp.activity().getWindow().getDecorView(), texts[0]);
        if (view == null) {
            throw new AssertionError("no text " + texts[0]);
        }
        for (int i = 1; i < texts.length; i++) {
            View inner = null;
            while (inner == null) {
                view = (View) view.getParent();
                inner = find(view, texts[i]);
            }
            view = inner;
        }
        // Clicks go to the nearest clickable ancestor, as a tap on a label would.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        mApp.settle();
    }

    /** The topmost shown text view with the text: the last one drawn. */
    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // The last child is searched first, so the match drawn on top wins, unlike
            // AppDriver.findText.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    /** The screen's topmost fragment that is not a dialog. */
    private Fragment topFragment() {
        List<Fragment> fragments = ((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments();
        // The list is read from its end, and the last visible non-dialog fragment is taken as the
        // one on top.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && !(fragment instanceof DialogFragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no fragment");
    }

    private View topView(int id) {
        // Returns null when the topmost fragment lacks the id, and clickTop then fails on it.
        return topFragment().getView().findViewById(id);
    }

    private void clickTop(int id) {
        topView(id).performClick();
        mApp.settle();
    }

    /** The texts shown by the topmost fragment. */
    private List<String> screenTexts() {
        List<String> texts = new ArrayList<>();
        AppDriver.addTexts(topFragment().getView(), texts);
        return texts;
    }

    private List<DialogFragment> dialogs() {
        List<DialogFragment> dialogs = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments()) {
            // Dismissed dialog fragments still in the manager are left out because their dialog is
            // gone or no longer showing.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                dialogs.add((DialogFragment) fragment);
            }
        }
        return dialogs;
    }

    /** The texts of the topmost dialog shown now. */
    private List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        List<DialogFragment> dialogs = dialogs();
        if (!dialogs.isEmpty()) {
            // The last showing dialog in the list is taken as the one on top; with none the list
            // is empty.
            AppDriver.addTexts(dialogs.get(dialogs.size() - 1).getDialog().getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private View dialogView(int id) {
        return dialogs().get(dialogs().size() - 1).getDialog().findViewById(id);
    }

    private void clickDialog(String text) {
        find(dialogs().get(dialogs().size() - 1).getDialog().getWindow().getDecorView(), text).performClick();
        mApp.settle();
    }

    private void dismissAlert() {
        clickDialog("OK");
    }

    //endregion
}

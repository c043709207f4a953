/*
 * Drives the app under Robolectric with TrackedApp as its Application and checks what each tracker
 * received. TrackedApp swaps Adjust's package and click handlers for recording proxies before
 * App.onCreate runs, so every package Adjust builds lands in sAdjustPackages and none goes out.
 * Adjust builds those packages on its own thread, so adjust() polls for them, while the Appboy,
 * Firebase and Tag Manager records are read straight after AppDriver settles. tearDown stops the
 * app and tears Adjust and its factory down so the next test starts afresh.
 */
package cyvatix.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adjust.sdk.ActivityPackage;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.IPackageHandler;
import com.adjust.sdk.ISdkClickHandler;
import com.adjust.sdk.SharedPreferencesManager;
import com.appboy.Appboy;
import com.appboy.AppboyUser;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.HomeActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tracking jobs: the trackers App sets up get the events the screens post and hand what they
 * compute to Adjust (the real SDK) and to the Appboy, Firebase and Tag Manager stand-ins; and the
 * install referrer broadcast reaches both Adjust's and Tag Manager's receivers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TrackingJobsTest.TrackedApp.class)
public class TrackingJobsTest {

    /** The packages Adjust built to send, in order. */
    private static final List<ActivityPackage> sAdjustPackages = new CopyOnWriteArrayList<>();

    /**
     * Each test must assign it, even the referrer test that never launches, because tearDown calls
     * stop on it.
     */
    private AppDriver mApp;

    /**
     * The app as a device starts it after install (INTERNET granted, Adjust not yet started in this
     * process), with Adjust's own test hooks keeping its packages instead of sending them.
     */
    public static class TrackedApp extends App {
        @Override
        public void onCreate() {
            // Granted before super.onCreate, so the permission is in place before App starts
            // Adjust.
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
            // Robolectric keeps static state across the tests in one JVM, so any Adjust instance
            // left from an earlier test is dropped before App starts a fresh one.
            Adjust.getDefaultInstance().teardown();
            // Emptied here rather than in a test, because the Application is built before each
            // test body runs and whatever the launch sends must survive into that body.
            sAdjustPackages.clear();
            // Set ahead of super.onCreate, so they are in place before App hands anything to
            // Adjust.
            AdjustFactory.setPackageHandler(recorder(IPackageHandler.class));
            AdjustFactory.setSdkClickHandler(recorder(ISdkClickHandler.class));
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        mApp.stop();
        Adjust.getDefaultInstance().teardown();
        // Resets the factory's static hooks, including the recording handlers from TrackedApp, so
        // they do not carry into the next test's setup.
        AdjustFactory.teardown(null);
    }

    @Test
    public void launchAndStoredLoginReachEveryTracker() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");

        mApp = new AppDriver().launch();
        // Runs the main-looper tasks scheduled up to 500 ms ahead, so posts the launch delays
        // still reach the trackers before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        // screen views: splash before the login, home after it
        Bundle splash = firebase("screen_loaded").get(0).getBundle("screen_bundle");
        assertEquals("splash", splash.getString("screen_type"));
        assertEquals(false, splash.getBoolean("is_logged_in"));
        // user_id is read with getInt, so it must be put as an int; a long in the bundle would
        // make getInt return 0 and fail the check.
        assertEquals(1, firebase("screen_loaded").get(1).getBundle("screen_bundle").getInt("user_id"));
        assertEquals("splash", gtm("screen.loaded").get("screenName"));
        assertEquals(false, gtm("app.opened").get("isDeepLink"));
        Map<String, Object> login = gtm("login.succeeded");
        // Compared through Number.longValue because the push may hold an Integer or a Long, and
        // assertEquals on boxed values fails across types.
        assertEquals(1L, ((Number) login.get("userId")).longValue());
        assertEquals("Email", login.get("loginType"));
        // Here the boxed type counts: only an Integer 0 passes, not a Long 0.
        assertEquals(0, login.get("userTotalOrders"));
        assertEquals("android", gtm("ab_test.selected").get("platform"));
        AppboyUser user = Appboy.getInstance(App.getInstance()).getCurrentUser();
        assertEquals("1", user.getUserId());
        assertEquals("maria@example.com", user.getEmail());
        assertEquals("prospect", user.getCustomUserAttributes().get("app_user_status"));
        // Only that a package carries this token is checked; adjust() fails after about five
        // seconds if none does.
        assertNotNull(adjust("8im2d0"));
        Map<String, String> adjustLogin = adjustParams(adjust("a8zzbj"), "callback_params");
        assertEquals("1.0 (1)", adjustLogin.get("app_version"));
        assertEquals("Phone", adjustLogin.get("device"));
    }

    @Test
    public void orderTracksCartPurchaseAndAcquisition() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");
        mApp = new AppDriver().launch();

        // Matched against the whole shown text, character for character, so these labels and the
        // price string must be exactly what the screens display.
        clickText("Λεωφόρος Ειρήνης 12, Κέντρο, Θεσσαλονίκη");
        clickText("All cuisines");
        clickText("Πίτσα Φρέσκα - Κέντρο");
        clickText("Σαλάτες");
        clickText("€6.00");
        clickText("Add to basket");
        mApp.click(R.id.basket_icon);
        // Raises the salad from one to two, so the purchase checks below expect 2 × 6.00 = 12.00.
        mApp.click(R.id.plus_button);
        mApp.click(R.id.go_to_checkout_button);
        mApp.click(R.id.cash_container);
        mApp.click(R.id.submit_order_button);

        assertEquals(CartActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleFragments().contains("OrderCompletionFragment"));
        // add to cart: one salad at 6.00
        assertEquals("SL-GREEK", firebase("add_to_cart").get(0).getBundle("items").getString("item_id"));
        assertEquals("SL-GREEK", gtm("add_cart.clicked").get("productSku"));
        Map<String, String> adjustAdd = adjustParams(adjust("hrd7d0"), "partner_params");
        assertEquals("101", adjustAdd.get("vendor_id"));
        assertEquals("6.0", adjustAdd.get("price"));
        assertEquals("54624_101", adjustAdd.get("fb_content_id"));
        // order submitted: two salads, 12.00 in cash, maria's first order
        Bundle purchase = firebase("ecommerce_purchase").get(0);
        // The delta of 0.001 absorbs rounding in the double total.
        assertEquals(12.0, purchase.getDouble("value"), 0.001);
        // quantity is read with getLong, so it must be stored as a long.
        assertEquals(2L, ((Bundle) purchase.getParcelableArrayList("items").get(0)).getLong("quantity"));
        Map<String, Object> transaction = gtm("transaction");
        assertEquals("acquisition", transaction.get("transactionType"));
        assertEquals("cash", transaction.get("orderPaymentMethod"));
        Appboy appboy = Appboy.getInstance(App.getInstance());
        // BigDecimal.intValue drops the fraction, so a price of 12.00 or 12.50 would both pass as
        // 12.
        assertEquals(12, appboy.getLoggedPurchases().get(0).getPrice().intValue());
        // 12.0 boxes to a Double, so the property must be stored as a double, not as an int 12 or
        // a BigDecimal.
        assertEquals(12.0, appboyEvent("app_order").get("order_value"));
        // the first app order (APP) is an in-app acquisition, the first order anywhere (REAL) a real one
        List<String> names = appboyEventNames();
        // The in-app acquisition must be logged right before the real one, with nothing between
        // them.
        assertEquals(names.indexOf("app_inapp_acquisition") + 1, names.indexOf("app_real_acquisition"));
        ActivityPackage adjustOrder = adjust("l97qxl");
        // Adjust writes revenue with five decimals, so 12 euros shows as 12.00000.
        assertEquals("12.00000", adjustOrder.getParameters().get("revenue"));
        assertEquals("EUR", adjustOrder.getParameters().get("currency"));
        assertEquals("true", adjustParams(adjustOrder, "callback_params").get("new_customer"));
    }

    @Test
    public void attributionFromAdjustIsTrackedAsInstallOnce() throws Exception {
        mApp = new AppDriver().launch();
        assertEquals(HomeActivity.class, mApp.activity().getClass());

        // what Adjust hands the listener App gave it, from its attribution answer
        App.getInstance().onAttributionChanged(AdjustAttribution.fromJson(new JSONObject(
                "{\"tracker_token\":\"abc123\",\"network\":\"Facebook\",\"campaign\":\"spring\",\"adgroup\":\"ag1\"}"),
                null, null));
        // A second attribution, as on a later change: it must replace the Appboy user's
        // attribution but add no second app.installed.
        App.getInstance().onAttributionChanged(AdjustAttribution.fromJson(new JSONObject(
                "{\"tracker_token\":\"def456\",\"network\":\"Google\"}"), null, null));

        Map<String, Object> installed = gtm("app.installed");
        assertEquals("Facebook", installed.get("installNetwork"));
        assertEquals("spring", installed.get("installCampaign"));
        // The first attribution has no creative, and the push is expected to hold an empty string
        // for it, not null.
        assertEquals("", installed.get("installCreative"));
        assertEquals(1, count(gtm(), "app.installed"));
        assertEquals(1, count(appboyEventNames(), "app_installed"));
        assertEquals("Google", Appboy.getInstance(App.getInstance()).getCurrentUser().getAttributionData().getNetwork());
    }

    @Test
    public void installReferrerBroadcastReachesAdjustAndTagManager() throws Exception {
        // Built without launch; the broadcast needs only the Application, and the driver exists so
        // tearDown has something to stop.
        mApp = new AppDriver();
        String referrer = "utm_source=newsletter&utm_campaign=spring";

        // setPackage makes the broadcast explicit to this app, so it reaches the receivers the app
        // declares.
        App.getInstance().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(App.getInstance().getPackageName())
                .putExtra("referrer", referrer));
        // Idling the main looper is what delivers the broadcast and runs the receivers.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(referrer, InstallReferrerReceiver.getReferrer());
        // Adjust keeps it on a background task, to send at its start
        SharedPreferencesManager adjustReferrers = new SharedPreferencesManager(App.getInstance());
        // Polls up to 500 × 10 ms, about five seconds, for Adjust's background task to write the
        // referrer into its preferences.
        for (int i = 0; i < 500 && adjustReferrers.getRawReferrerArray().length() == 0; i++) {
            Thread.sleep(10);
        }
        // Each stored entry is an array whose first element is the raw referrer string.
        assertEquals(referrer, adjustReferrers.getRawReferrerArray().getJSONArray(0).getString(0));
    }

    @Test
    public void refusedStoredLoginIsTrackedAsFailure() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "wrong");

        mApp = new AppDriver().launch();

        assertEquals(HomeActivity.class, mApp.activity().getClass());
        Map<String, Object> failed = gtm("login.failed");
        assertEquals("Login failed. Please check your email and password.", failed.get("loginErrorMessage"));
        assertEquals("Email", failed.get("loginType"));
        // Relies on gtm(event) giving null when no push has that event.
        assertNull(gtm("login.succeeded"));
        // A null id means changeUser was never called, so the anonymous user Appboy starts with is
        // still current.
        assertNull(Appboy.getInstance(App.getInstance()).getCurrentUser().getUserId());
        // Index 1 is the screen shown after the refused login.
        assertEquals(false, firebase("screen_loaded").get(1).getBundle("screen_bundle").getBoolean("is_logged_in"));
    }

    //region helpers

    /** A handler of Adjust's that keeps each package it is given and sends nothing. */
    private static <T> T recorder(Class<T> type) {
        // Every interface method does nothing, except addPackage, which records its argument; this
        // only holds while Adjust calls no method with a primitive return other than hashCode and
        // equals, since returning null there throws NullPointerException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getName().equals("addPackage")) {
                sAdjustPackages.add((ActivityPackage) args[0]);
            }
            // hashCode gives 0 and equals is identity, enough for the proxy to be kept and
            // compared; any other method, toString included, returns null.
            return method.getName().equals("hashCode") ? 0 : method.getName().equals("equals") ? proxy == args[0] : null;
        }));
    }

    /** The Adjust event package of the token, waiting for Adjust's own thread to build it. */
    private static ActivityPackage adjust(String eventToken) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds; the CopyOnWriteArrayList lets this thread
        // iterate while Adjust's thread appends. The first matching package wins, so a token sent
        // twice yields the earlier one.
        for (int i = 0; i < 500; i++) {
            for (ActivityPackage p : sAdjustPackages) {
                if (eventToken.equals(p.getParameters().get("event_token"))) {
                    return p;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no Adjust event " + eventToken);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> adjustParams(ActivityPackage p, String kind) {
        // The parameter is a JSON string that Gson reads into a raw Map, so the String value type
        // is unchecked: a JSON number would arrive as a Double. A kind that is absent gives null
        // from get, and Gson returns null for it.
        return new Gson().fromJson(p.getParameters().get(kind), Map.class);
    }

    private static List<Bundle> firebase(String name) {
        // Holds the params of every Firebase event with that name in logging order, so index 0 is
        // the first; with none logged the list is empty and get(0) throws.
        List<Bundle> params = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(App.getInstance()).getLoggedEvents()) {
            if (event.getName().equals(name)) {
                params.add(event.getParams());
            }
        }
        return params;
    }

    private static List<String> gtm() {
        // One entry per push in push order, null for a push without an event key; its indexes line
        // up with getPushes, which gtm(String) relies on.
        List<String> names = new ArrayList<>();
        for (Map<String, Object> push : TagManager.getInstance(App.getInstance()).getDataLayer().getPushes()) {
            names.add((String) push.get("event"));
        }
        return names;
    }

    /** The first push of the event to the Tag Manager data layer, or null. */
    private static Map<String, Object> gtm(String event) {
        // Works because both lists come from the same pushes in the same order; only the first
        // push of the event is returned.
        int i = gtm().indexOf(event);
        return i < 0 ? null : TagManager.getInstance(App.getInstance()).getDataLayer().getPushes().get(i);
    }

    private static List<String> appboyEventNames() {
        List<String> names = new ArrayList<>();
        for (Appboy.LoggedEvent event : Appboy.getInstance(App.getInstance()).getLoggedCustomEvents()) {
            names.add(event.getName());
        }
        return names;
    }

    private static Map<String, Object> appboyEvent(String name) {
        // Gives the properties of the first custom event with that name; a name never logged gives
        // indexOf -1, and get(-1) throws.
        return Appboy.getInstance(App.getInstance()).getLoggedCustomEvents().get(appboyEventNames().indexOf(name))
                .getProperties().getProperties();
    }

    private static int count(List<String> names, String name) {
        int n = 0;
        for (String each : names) {
            n += each.equals(name) ? 1 : 0;
        }
        return n;
    }

    /** Clicks the clickable view that holds a shown text, topmost first, then settles. */
    private void clickText(String text) {
        // The search starts at the decor view, so a shown text anywhere in the window is found.
        View view = find(mApp.activity().getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the text to its nearest ancestor with a click listener; if none has one, the
        // climb reaches the decor view, whose parent is not a View, and the cast throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets the screen or fragment change the click starts finish before the next lookup.
        mApp.settle();
    }

    private static View find(View view, String text) {
        // isShown is false for a hidden view and all its descendants, so the whole subtree is
        // skipped.
        if (!view.isShown()) {
            return null;
        }
        // contentEquals compares the whole CharSequence, so spanned text matches, but a substring
        // does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are visited from last to first, so the view drawn on top wins when the same
            // text appears twice.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    //endregion
}

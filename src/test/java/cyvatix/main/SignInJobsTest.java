/*
 * Robolectric tests that drive the app through an AppDriver. Every test launches the app, then
 * clicks and types, and then checks the current activity, the visible texts and fragments, the
 * stored preferences, the user in UserManager and the confirmation codes held by the driver's
 * server. The Facebook and Google screens cannot run here. For those, the helpers take the intent
 * the page started and hand back a result themselves: for Facebook, through the page's private
 * callback field; for Google, through receiveResult, after an account has been put in the store
 * that zzp.zzd returns. relaunch then shows whether a login lasts to the next launch, and tearDown
 * stops the app and empties that store before the next test.
 */
package cyvatix.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import cyvatix.main.manager.UserManager;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.HomeActivity;
import cyvatix.main.ui.fragment.LoginFragment;
import cyvatix.main.ui.fragment.RegisterFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs: email login (remembered on the next launch), Facebook and Google sign-in,
 * registering, the password reminder, phone confirmation and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Set by every test when it launches the app. tearDown stops it, so a test that never assigns
     * it fails at teardown.
     */
    private AppDriver mApp;

    @After
    public void tearDown() {
        // Stops the app before the Google store is cleared, so nothing running can write to the
        // store after it is emptied.
        mApp.stop();
        // Google's sign-in store outlives the test, as the app's singletons do
        zzp.zzd(RuntimeEnvironment.getApplication()).clear();
    }

    //region Jobs

    @Test
    public void emailLoginReachesDashboardAndNextLaunchLogsInByItself() throws Exception {
        // The email has spaces around it, and the test still expects the login to reach the
        // Dashboard.
        mApp = new AppDriver().launch().click(R.id.login_button);
        mApp.type(R.id.email, " maria@example.com ").type(R.id.password, "maria1234").click(R.id.login_form_button);

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Μαρία!"));

        // The second launch must reach the Dashboard with no typing, so the login has to have been
        // stored by the first.
        mApp.relaunch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Μαρία!"));
    }

    @Test
    public void logoutFromDrawerClearsTheUserAndNextLaunchGoesHome() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);
        mApp.type(R.id.email, "maria@example.com").type(R.id.password, "maria1234").click(R.id.login_form_button);

        // Log out is reached through the drawer, which must be animated open and scrolled to its
        // end before the row can be clicked.
        openDrawer();
        mApp.clickText("Log out");

        assertEquals(HomeActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Order now"));
        // All three stored user keys must be gone, or the relaunch below would log in again.
        assertNull(Storage.getInstance().loadStringData("pref_key_user_email", null));
        assertNull(Storage.getInstance().loadStringData("pref_key_user_password", null));
        assertNull(Storage.getInstance().loadStringData("pref_key_user", null));

        mApp.relaunch();

        assertEquals(HomeActivity.class, mApp.activity().getClass());
    }

    @Test
    public void facebookSignInFromTheSdkTokenReachesDashboardAndNextLaunchLogsIn() throws Exception {
        // Runs before launch so that the Facebook SDK is started by the time the login page first
        // uses it, as the provider would do when the process starts.
        startFacebookSdk();
        mApp = new AppDriver().launch().click(R.id.login_button);

        // The SDK's own screen cannot run here, so after the click only its started intent is
        // checked. The page's callback is then called directly, as if the user had allowed the
        // login.
        mApp.activity().findViewById(R.id.login_fragment_facebook_login).performClick();
        assertEquals(FacebookActivity.class.getName(), takeSdkScreen().intent.getComponent().getClassName());
        facebookCallback(LoginFragment.class).onSuccess(facebookLogin("fb-token-1"));
        // Lets the work that onSuccess queued finish before the screen is checked.
        mApp.settle();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Χρήστης Facebook!"));
        // The token from the LoginResult must be stored under the Facebook key, which is what the
        // relaunch below depends on.
        assertEquals("fb-token-1", Storage.getInstance().loadStringData("pref_key_fb_token", null));

        mApp.relaunch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Χρήστης Facebook!"));
    }

    @Test
    public void googleSignInFromTheSdkAccountReachesDashboardAndNextLaunchSignsInSilently() throws Exception {
        // No startFacebookSdk call is needed here, because Google sign-in does not depend on that
        // provider.
        mApp = new AppDriver().launch().click(R.id.login_button);

        mApp.activity().findViewById(R.id.login_fragment_google_login).performClick();
        ShadowActivity.IntentForResult signIn = takeSdkScreen();
        assertEquals(SignInHubActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // Puts the account in Google's store as well as in the result, so the relaunch can sign in
        // without a screen.
        googleSignInScreenSucceeds(signIn, "g-token-1");

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Χρήστης Google!"));
        assertEquals("g-token-1", Storage.getInstance().loadStringData("pref_key_google_token", null));

        mApp.relaunch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Χρήστης Google!"));
    }

    @Test
    public void facebookSignInOnTheRegisterPageReachesDashboard() throws Exception {
        startFacebookSdk();
        // The register page has its own Facebook button and callback field, separate from the
        // login page's.
        mApp = new AppDriver().launch().click(R.id.regitser_button);

        page(RegisterFragment.class).findViewById(R.id.fragment_register_facebook_login).performClick();
        assertEquals(FacebookActivity.class.getName(), takeSdkScreen().intent.getComponent().getClassName());
        facebookCallback(RegisterFragment.class).onSuccess(facebookLogin("fb-token-2"));
        mApp.settle();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Χρήστης Facebook!"));
        assertEquals("fb-token-2", Storage.getInstance().loadStringData("pref_key_fb_token", null));
    }

    @Test
    public void registerCreatesTheAccountSavesThePhoneAndLogsIn() throws Exception {
        mApp = new AppDriver().launch().click(R.id.regitser_button);

        // All six fields are valid and the passwords match, so the only thing that can stop the
        // registration is the backend.
        fillRegisterForm("Ελένη", "Παππά", "6912345678", "eleni@example.com", "eleni1234", "eleni1234");
        // Clicks through the register page itself, because the login page uses the same field ids.
        clickOnPage(RegisterFragment.class, R.id.register_form_next_button);

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Ελένη!"));
        // the phone went to the backend, which sent its confirmation code to it, and is kept in the app
        assertNotNull(mApp.server().confirmationCode("eleni@example.com"));
        assertEquals("6912345678", UserManager.getInstance().getUser().getCellphone());
        // the password signed up with is the old one in My details (the drawer's row 1, below its header)
        mApp.click(R.id.menu_hamburger).clickRow(R.id.drawer_list, 1);
        // The password is changed here so the check on the stored preference is of the new value,
        // not of the one signed up with.
        mApp.type(R.id.user_account_new_password, "eleni5678").type(R.id.user_account_repeat_password, "eleni5678")
                .click(R.id.save_info_button);
        assertEquals("eleni5678", Storage.getInstance().loadStringData("pref_key_user_password", null));

        mApp.relaunch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Ελένη!"));
    }

    @Test
    public void passwordReminderSendsTheResetForTheTypedEmail() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);
        mApp.type(R.id.email, "maria@example.com").click(R.id.forgot_password);

        assertTrue(mApp.visibleFragments().contains("PasswordReminderFragment"));
        assertEquals("maria@example.com", ((TextView) mApp.activity().findViewById(R.id.emailForgot)).getText().toString());
        mApp.click(R.id.send_email);

        // After a successful send, a dialog confirms it and the login page comes back in place of
        // the reminder.
        assertTrue(dialogTexts().contains("Check your email for the password reset link."));
        assertFalse(mApp.visibleFragments().contains("PasswordReminderFragment"));
        assertTrue(mApp.visibleFragments().contains("LoginFragment"));
    }

    @Test
    public void phoneNumberIsSavedAndTheConfirmationCodeChecked() throws Exception {
        mApp = new AppDriver().launch();
        // This leaves the unverified user at the point where the app asks for a phone number
        // before it takes the order.
        placeOrderAsUnverifiedUser();
        assertTrue(mApp.visibleFragments().contains("InsertPhoneNumberFragment"));

        mApp.type(R.id.insert_number, "6970000001").click(R.id.send_phone_number);

        assertEquals("6970000001", UserManager.getInstance().getUser().getCellphone());
        assertTrue(mApp.visibleFragments().contains("UserConfirmFragment"));
        // The code is read from the driver's server, which stands in for the SMS the user would
        // receive.
        String code = mApp.server().confirmationCode("nikos@example.com");
        assertNotNull(code);

        // Picks a code that always differs from the real one: if the server sent "1000", "1001" is
        // typed, otherwise "1000".
        mApp.type(R.id.sms_code, code.equals("1000") ? "1001" : "1000").click(R.id.sms_code_ok);
        assertTrue(dialogTexts().contains("Ο κωδικός επιβεβαίωσης δεν είναι σωστός."));
        assertTrue(mApp.visibleFragments().contains("UserConfirmFragment"));

        // Answers the error dialog, as a user would, before the second try with the right code.
        dismissDialog();
        mApp.type(R.id.sms_code, code).click(R.id.sms_code_ok);
        assertFalse(mApp.visibleFragments().contains("UserConfirmFragment"));
        assertTrue(UserManager.getInstance().getUser().isVerified());

        // the backend now takes the order, which it refuses from unverified users
        mApp.click(R.id.submit_order_button);
        assertTrue(mApp.visibleFragments().contains("OrderCompletionFragment"));
    }

    //endregion

    //region Rules and error paths

    @Test
    public void phoneAndCodeFormsRefuseWhatCannotBeSent() throws Exception {
        mApp = new AppDriver().launch();
        placeOrderAsUnverifiedUser();

        // Six digits are rejected in the app itself: the field shows an error and no code reaches
        // the server.
        mApp.type(R.id.insert_number, "123456").click(R.id.send_phone_number);
        assertEquals("Please enter a valid phone number.",
                String.valueOf(((TextView) mApp.activity().findViewById(R.id.insert_number)).getError()));
        assertTrue(mApp.visibleFragments().contains("InsertPhoneNumberFragment"));
        assertNull(mApp.server().confirmationCode("nikos@example.com"));

        mApp.type(R.id.insert_number, "6970000001").click(R.id.send_phone_number);
        // A single space is expected to count as no code at all, and the user stays unverified.
        mApp.type(R.id.sms_code, " ").click(R.id.sms_code_ok);
        assertTrue(mApp.visibleTexts().contains("Please enter the code."));
        assertFalse(UserManager.getInstance().getUser().isVerified());
    }

    @Test
    public void googleSignInScreenCancelledShowsNothingAndFailedShowsError() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);

        // Three status codes, each returned with RESULT_CANCELED. The test expects no "Google
        // login failed." dialog after 12501, the connection message after 7, and "Google login
        // failed." after 8.
        googleSignInScreenAnswers(12501);
        assertFalse(dialogTexts().contains("Google login failed."));
        googleSignInScreenAnswers(7);
        assertTrue(dialogTexts().contains("Please check your internet connection and try again."));
        googleSignInScreenAnswers(8);
        assertTrue(dialogTexts().contains("Google login failed."));
        // None of the failures moves the app off the Home activity.
        assertEquals(HomeActivity.class, mApp.activity().getClass());
    }

    @Test
    public void registerFormChecksItsFieldsAndShowsTheBackendRefusal() throws Exception {
        mApp = new AppDriver().launch().click(R.id.regitser_button);

        // Each step breaks one field only. The last step fills every field validly with an email
        // that is already registered, so the refusal has to come from the backend.
        fillRegisterForm("", "Παππά", "6912345678", "eleni@example.com", "eleni1234", "eleni1234");
        clickOnPage(RegisterFragment.class, R.id.register_form_next_button);
        assertTrue(mApp.visibleTexts().contains("Please enter your first name."));

        fillRegisterForm("Ελένη", "Παππά", "6912345678", "eleni@example", "eleni1234", "eleni1234");
        clickOnPage(RegisterFragment.class, R.id.register_form_next_button);
        assertTrue(mApp.visibleTexts().contains("Please enter a valid email."));
        // Fixing the first name must clear its message, so only the new error is left on screen.
        assertFalse(mApp.visibleTexts().contains("Please enter your first name."));

        fillRegisterForm("Ελένη", "Παππά", "6912345678", "eleni@example.com", "eleni1234", "eleni4321");
        clickOnPage(RegisterFragment.class, R.id.register_form_next_button);
        assertTrue(mApp.visibleTexts().contains("The passwords do not match."));

        fillRegisterForm("Ελένη", "Παππά", "6912345678", "maria@example.com", "eleni1234", "eleni1234");
        clickOnPage(RegisterFragment.class, R.id.register_form_next_button);
        assertTrue(dialogTexts().contains("This email is already registered."));
        assertEquals(HomeActivity.class, mApp.activity().getClass());
    }

    @Test
    public void passwordReminderChecksTheEmailAndShowsTheBackendRefusal() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button).click(R.id.forgot_password);

        // A blank and a malformed address are stopped on the page, while an unknown but
        // well-formed one goes to the backend, which refuses it.
        mApp.type(R.id.emailForgot, " ").click(R.id.send_email);
        assertTrue(mApp.visibleTexts().contains("Please enter your email."));

        mApp.type(R.id.emailForgot, "nobody@example").click(R.id.send_email);
        assertTrue(mApp.visibleTexts().contains("Please enter a valid email."));

        mApp.type(R.id.emailForgot, "nobody@example.com").click(R.id.send_email);
        assertTrue(dialogTexts().contains("The password reminder could not be sent."));
        // After a refusal the reminder page stays, unlike after the successful send.
        assertTrue(mApp.visibleFragments().contains("PasswordReminderFragment"));
    }

    @Test
    public void loginFormShowsErrorsForEmptyFieldsAndRefusedPassword() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);

        // An empty email gets the "valid email" message, not a separate one for a missing email.
        mApp.type(R.id.email, "").type(R.id.password, "maria1234").click(R.id.login_form_button);
        assertTrue(mApp.visibleTexts().contains("Please enter a valid email."));

        mApp.type(R.id.email, "maria@example.com").type(R.id.password, "").click(R.id.login_form_button);
        assertTrue(mApp.visibleTexts().contains("Please enter a password."));
        assertFalse(mApp.visibleTexts().contains("Please enter a valid email."));

        mApp.type(R.id.password, "wrong").click(R.id.login_form_button);
        assertTrue(dialogTexts().contains("Login failed. Please check your email and password."));
        assertTrue(mApp.visibleFragments().contains("LoginFragment"));
        // A refused password must not leave an email stored, or the next launch could log in.
        assertNull(Storage.getInstance().loadStringData("pref_key_user_email", null));
    }

    //endregion

    //region Helpers

    /**
     * Logs in as the seed's unverified user with no phone and no address, adds the address, puts a
     * pizza in the cart and places the order with cash: the app asks for the phone number first.
     */
    private void placeOrderAsUnverifiedUser() {
        mApp.click(R.id.login_button);
        mApp.type(R.id.email, "nikos@example.com").type(R.id.password, "nikos1234").click(R.id.login_form_button);
        mApp.clickText("Add a new address");
        mApp.type(R.id.address_search, "ειρηνης 12").click(R.id.button_next_address);
        mApp.click(R.id.button_map_next);
        mApp.type(R.id.address_bell_edit, "Νίκος").type(R.id.address_floor_edit, "2");
        mApp.click(R.id.address_save_button);
        mApp.clickText("Λεωφόρος Ειρήνης 12");
        mApp.clickText("All cuisines");
        mApp.clickText("Πίτσα Φρέσκα - Κέντρο");
        mApp.clickText("Πίτσες");
        // Clicking the price may open a dialog. dismissDialog closes it when one is showing and
        // does nothing otherwise.
        mApp.clickText("€9.50");
        dismissDialog();
        mApp.clickText("Add to basket");
        mApp.click(R.id.basket_icon);
        mApp.clickText("Continue to checkout");
        // Cash is chosen before submitting, and this is the submit that makes the app ask for the
        // phone number.
        mApp.click(R.id.cash_container).click(R.id.submit_order_button);
    }

    /** Answers the dialog shown now, if any, with its button. */
    private void dismissDialog() {
        // Only the most recent dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Clicks whatever view AppDriver.findText returns for "OK" in the dialog's view tree,
            // then settles so the dialog's action runs.
            AppDriver.findText(dialog.getWindow().getDecorView(), "OK").performClick();
            mApp.settle();
        }
    }

    /**
     * The Facebook SDK starts from its content provider, which the system creates with the app's
     * process; Robolectric creates providers only when first asked for, so it is created here.
     */
    private static void startFacebookSdk() {
        // The authority string has to be given because the provider is created here by hand rather
        // than by the system.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "cyvatix.main.FacebookInitProvider");
    }

    /** The screen an SDK opened for its own sign-in, taken off the started ones: it can't run here. */
    private ShadowActivity.IntentForResult takeSdkScreen() {
        // This call drops the start from the plain started queue, and the next call returns the
        // for-result record of the same start, with its intent.
        shadowOf(mApp.activity()).getNextStartedActivity();
        return shadowOf(mApp.activity()).getNextStartedActivityForResult();
    }

    /** The callback the page registered with Facebook's LoginManager for the login's result. */
    @SuppressWarnings("unchecked")
    private FacebookCallback<LoginResult> facebookCallback(Class<? extends Fragment> page) throws Exception {
        // Reads the private field by reflection from the page instance that is live now, found by
        // fragment(). If the page has no such field, getDeclaredField throws NoSuchFieldException.
        Field field = page.getDeclaredField("mFbLoginCallback");
        field.setAccessible(true);
        return (FacebookCallback<LoginResult>) field.get(fragment(page));
    }

    /** What Facebook's login hands the callback when the user allowed it. */
    private static LoginResult facebookLogin(String token) {
        // The same set serves as the token's permissions and as the granted set of the
        // LoginResult. The denied set is left empty.
        HashSet<String> permissions = new HashSet<>(Arrays.asList("public_profile", "email"));
        // The app id comes from the app's resources, so the token matches the id the SDK was
        // started with.
        AccessToken accessToken = new AccessToken(token, App.getInstance().getString(R.string.facebook_app_id),
                "10001", permissions, null, null, null, null, null);
        return new LoginResult(accessToken, permissions, new HashSet<>());
    }

    /**
     * Does what Google's sign-in screen does when the user picked an account: keeps the account in
     * Google's sign-in store (where silent sign-in finds it on the next launch) and hands it back
     * to the page that asked.
     */
    private void googleSignInScreenSucceeds(ShadowActivity.IntentForResult signIn, String idToken) throws Exception {
        // The account is built through its private constructor, because that is the only way shown
        // here to set the id token and names directly.
        Constructor<GoogleSignInAccount> constructor = GoogleSignInAccount.class.getDeclaredConstructor(int.class,
                String.class, String.class, String.class, String.class, Uri.class, String.class, long.class,
                String.class, List.class, String.class, String.class);
        constructor.setAccessible(true);
        // The expiry is in seconds: the current milliseconds divided by 1000, plus 3600, so one
        // hour from now.
        GoogleSignInAccount account = constructor.newInstance(3, "20001", idToken, "eleni@example.com",
                "Ελένη Παππά", null, null, System.currentTimeMillis() / 1000 + 3600, "20001",
                new ArrayList<>(Arrays.asList(new Scope("openid"), new Scope("email"), new Scope("profile"))),
                "Ελένη", "Παππά");
        // Options requesting the web client id token and the email. The store keeps them next to
        // the account.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(App.getInstance().getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        zzp.zzd(App.getInstance()).zzc(options, account);
        // The account goes back under "googleSignInAccount" with RESULT_OK, in answer to the same
        // intent the page started.
        shadowOf(mApp.activity()).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        mApp.settle();
    }

    /** Taps the login page's Google button and lets Google's sign-in screen answer with a failure. */
    private void googleSignInScreenAnswers(int statusCode) {
        // Each call presses the Google button again, so the test can be run three times in a row
        // on one page.
        mApp.activity().findViewById(R.id.login_fragment_google_login).performClick();
        // The failure is given as a Status carrying the code under "googleSignInStatus", together
        // with RESULT_CANCELED.
        shadowOf(mApp.activity()).receiveResult(takeSdkScreen().intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(statusCode)));
        mApp.settle();
    }

    private void fillRegisterForm(String firstName, String lastName, String phone, String email, String password,
            String passwordRepeat) {
        // The fields are set straight on the register page's views, so login fields that share the
        // same ids are never touched.
        View page = page(RegisterFragment.class);
        ((TextView) page.findViewById(R.id.first_name)).setText(firstName);
        ((TextView) page.findViewById(R.id.last_name)).setText(lastName);
        ((TextView) page.findViewById(R.id.phone_number)).setText(phone);
        ((TextView) page.findViewById(R.id.email)).setText(email);
        ((TextView) page.findViewById(R.id.password)).setText(password);
        ((TextView) page.findViewById(R.id.password_repeat)).setText(passwordRepeat);
    }

    /** Clicks a view of one page (the auth pages share their field ids), then settles. */
    private void clickOnPage(Class<? extends Fragment> page, int id) {
        // Looks the view up inside the page's own view, not in the whole activity, so a shared id
        // picks this page's view.
        page(page).findViewById(id).performClick();
        mApp.settle();
    }

    private View page(Class<? extends Fragment> page) {
        // The fragment's view, which is only there once the fragment is attached and showing.
        return fragment(page).getView();
    }

    private Fragment fragment(Class<? extends Fragment> cls) {
        // A copy of the list, so that child fragments can be appended to it while it is being
        // walked.
        List<Fragment> fragments = new ArrayList<>(((FragmentActivity) mApp.activity()).getSupportFragmentManager().getFragments());
        // The size is read again on every pass, so appended children are visited too, breadth
        // first. For example, with [A] where A holds B: A does not match, so B is added, and B is
        // checked at i = 1.
        for (int i = 0; i < fragments.size(); i++) {
            if (cls.isInstance(fragments.get(i))) {
                return fragments.get(i);
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        // Reached only when no fragment at any depth is of the class.
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Opens the Dashboard's drawer with its button and scrolls it to its end. The drawer slides in
     * as frames are drawn, which Robolectric does not do by itself: the frames are drawn here.
     */
    private void openDrawer() {
        mApp.click(R.id.menu_hamburger);
        DrawerLayout drawer = mApp.activity().findViewById(R.id.drawer_layout);
        View window = mApp.activity().getWindow().getDecorView();
        // The canvas is the size of the window, and drawing the window into it moves the drawer
        // one animation frame further.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // At most 100 frames of 16 ms each, so about 1.6 seconds of main-looper time, and it stops
        // early once the drawer on the end side is open.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.END); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        RecyclerView list = mApp.activity().findViewById(R.id.drawer_list);
        // Scrolls to the last item, so rows at the end of the list are laid out and can be
        // clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        mApp.settle();
    }

    /** The texts of the dialog shown now, none if there is none. */
    private static List<String> dialogTexts() {
        // Empty when the dialog has been dismissed, so assertFalse on its texts passes after a
        // dismissal.
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            addTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
        // Empty texts are skipped. Texts are collected depth first, each parent before its
        // children.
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

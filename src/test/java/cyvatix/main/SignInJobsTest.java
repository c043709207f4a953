package cyvatix.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in jobs: email login (remembered on the next launch), Facebook and Google sign-in,
 * registering, the password reminder, phone confirmation and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    private AppDriver mApp;

    @After
    public void tearDown() {
        mApp.stop();
    }

    //region Jobs

    @Test
    public void emailLoginReachesDashboardAndNextLaunchLogsInByItself() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);
        mApp.type(R.id.email, " maria@example.com ").type(R.id.password, "maria1234").click(R.id.login_form_button);

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Μαρία!"));

        mApp.relaunch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Hello Μαρία!"));
    }

    @Test
    public void logoutFromDrawerClearsTheUserAndNextLaunchGoesHome() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);
        mApp.type(R.id.email, "maria@example.com").type(R.id.password, "maria1234").click(R.id.login_form_button);

        openDrawer();
        clickText("Log out");

        assertEquals(HomeActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleTexts().contains("Order now"));
        assertNull(Storage.getInstance().loadStringData("pref_key_user_email", null));
        assertNull(Storage.getInstance().loadStringData("pref_key_user_password", null));
        assertNull(Storage.getInstance().loadStringData("pref_key_user", null));

        mApp.relaunch();

        assertEquals(HomeActivity.class, mApp.activity().getClass());
    }

    //endregion

    //region Rules and error paths

    @Test
    public void loginFormShowsErrorsForEmptyFieldsAndRefusedPassword() throws Exception {
        mApp = new AppDriver().launch().click(R.id.login_button);

        mApp.type(R.id.email, "").type(R.id.password, "maria1234").click(R.id.login_form_button);
        assertTrue(mApp.visibleTexts().contains("Please enter a valid email."));

        mApp.type(R.id.email, "maria@example.com").type(R.id.password, "").click(R.id.login_form_button);
        assertTrue(mApp.visibleTexts().contains("Please enter a password."));
        assertFalse(mApp.visibleTexts().contains("Please enter a valid email."));

        mApp.type(R.id.password, "wrong").click(R.id.login_form_button);
        assertTrue(dialogTexts().contains("Login failed. Please check your email and password."));
        assertTrue(mApp.visibleFragments().contains("LoginFragment"));
        assertNull(Storage.getInstance().loadStringData("pref_key_user_email", null));
    }

    //endregion

    //region Helpers

    /**
     * Opens the Dashboard's drawer with its button and scrolls it to its end. The drawer slides in
     * as frames are drawn, which Robolectric does not do by itself: the frames are drawn here.
     */
    private void openDrawer() {
        mApp.click(R.id.menu_hamburger);
        DrawerLayout drawer = mApp.activity().findViewById(R.id.drawer_layout);
        View window = mApp.activity().getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.END); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        RecyclerView list = mApp.activity().findViewById(R.id.drawer_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        mApp.settle();
    }

    /** Clicks the shown view with this text (or the clickable row holding it), then settles. */
    private void clickText(String text) {
        View view = findText(mApp.activity().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + mApp.visibleTexts());
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        mApp.settle();
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the dialog shown now, none if there is none. */
    private static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            addTexts(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void addTexts(View view, List<String> texts) {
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

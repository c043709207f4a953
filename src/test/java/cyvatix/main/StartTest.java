/*
 * Checks the three ways a launch ends, changing only what Storage holds before AppDriver launches:
 * nothing leads to HomeActivity, a right email and password to DashBoardActivity, and a refused
 * pair back to HomeActivity. Each test assigns mApp, and tearDown stops it after every test.
 */
package cyvatix.main;

import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The first job: the app's launch, from SplashActivity to the first screen that waits for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppDriver mApp;

    @After
    public void tearDown() {
        mApp.stop();
    }

    @Test
    public void newUserReachesHome() throws Exception {
        mApp = new AppDriver().launch();

        assertEquals(HomeActivity.class, mApp.activity().getClass());
        assertTrue(mApp.visibleFragments().contains("HomeFragment"));
        assertTrue(mApp.visibleTexts().contains("Order now"));
    }

    @Test
    public void storedUserLogsInAndReachesDashboard() throws Exception {
        // The pair must be saved before launch, because the login is tried during the run from the
        // splash screen to the first screen that waits.
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "maria1234");

        mApp = new AppDriver().launch();

        assertEquals(DashBoardActivity.class, mApp.activity().getClass());
    }

    @Test
    public void refusedStoredLoginFallsBackToHome() throws Exception {
        Storage.getInstance().saveData("pref_key_user_email", "maria@example.com");
        Storage.getInstance().saveData("pref_key_user_password", "wrong");

        mApp = new AppDriver().launch();

        assertEquals(HomeActivity.class, mApp.activity().getClass());
        // back from Home leaves the app rather than starting over from the splash screen
        mApp.activity().onBackPressed();
        // settle lets the back press be handled before isFinishing is read; without it the check
        // would run before Home reacts.
        mApp.settle();
        assertTrue(mApp.activity().isFinishing());
    }
}

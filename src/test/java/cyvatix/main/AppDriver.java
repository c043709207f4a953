package cyvatix.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appboy.Appboy;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import cyvatix.main.api.ApiClient;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.AdjustTracker;
import cyvatix.main.tracker.FirebaseTracker;
import cyvatix.main.tracker.appboy.AppboyTracker;
import cyvatix.main.tracker.gtm.ContainerHolderSingleton;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.activity.SplashActivity;
import cyvatix.server.Server;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the app in Robolectric: starts the backend replacement and points the
 * API setting at it, launches SplashActivity with the launcher intent, and lets the main looper and
 * the background schedulers run, starting each activity the app asks for, until the app waits for
 * the user.
 */
public final class AppDriver {

    private static final long QUIET_MS = 400;
    private static final long TIMEOUT_MS = 20000;

    private final Server mServer;
    private ActivityController<? extends Activity> mController;
    /** The stopped activities below the current one, top first, and each activity's request code. */
    private final Deque<ActivityController<? extends Activity>> mBackStack = new ArrayDeque<>();
    private final Map<Activity, Integer> mRequestCodes = new HashMap<>();
    private final List<Intent> mOutsideIntents = new ArrayList<>();

    public AppDriver() throws Exception {
        mServer = Server.start(0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + mServer.port() + "/");
    }

    public Server server() {
        return mServer;
    }

    public AppDriver launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(App.getInstance(), SplashActivity.class.getName());
        return start(intent);
    }

    /**
     * Ends the app's process and launches it again, as when the user comes back later: stored
     * preferences and the backend's state stay, activities and singletons go.
     */
    public AppDriver relaunch() {
        mController.pause().stop().destroy();
        mController = null;
        resetStatics();
        RuntimeEnvironment.getApplication().onCreate();
        ApiClient.setBaseUrl("http://127.0.0.1:" + mServer.port() + "/");
        return launch();
    }

    /** Starts the activity of the intent, as the system does for startActivity, and settles. */
    public AppDriver start(Intent intent) {
        return start(intent, -1);
    }

    private AppDriver start(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (mController != null) {
                if (mController.get().isFinishing()) {
                    mController.pause().stop().destroy();
                } else {
                    mController.pause().stop();
                    mBackStack.push(mController);
                }
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                mBackStack.clear();
            }
            mController = Robolectric.buildActivity(cls, intent).setup();
            mRequestCodes.put(mController.get(), requestCode);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return settle();
    }

    /** Runs the main looper until it has been quiet for a while, following started activities. */
    public AppDriver settle() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (System.currentTimeMillis() < end) {
            boolean busy = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(activity()).getNextStartedActivity();
            if (next != null) {
                int requestCode = shadowOf(activity()).getNextStartedActivityForResult().requestCode;
                if (next.getComponent() != null) {
                    return start(next, requestCode);
                }
                mOutsideIntents.add(next);
            }
            if (activity().isFinishing() && back()) {
                return settle();
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > QUIET_MS) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /**
     * Returns to the activity below a finished one, as the system does, handing it the result
     * when it started the finished one for a result; false when there is none.
     */
    private boolean back() {
        while (!mBackStack.isEmpty() && mBackStack.peek().get().isFinishing()) {
            mBackStack.pop().destroy();
        }
        if (mBackStack.isEmpty()) {
            return false;
        }
        Activity finished = activity();
        mController.pause().stop().destroy();
        mController = mBackStack.pop().restart();
        Integer requestCode = mRequestCodes.remove(finished);
        if (requestCode != null && requestCode >= 0) {
            shadowOf(activity()).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        }
        mController.resume();
        return true;
    }

    /** Recreates the current screen with its saved state, as a rotation does, and settles. */
    public AppDriver rotate() {
        Integer requestCode = mRequestCodes.remove(activity());
        mController.recreate();
        mRequestCodes.put(activity(), requestCode);
        return settle();
    }

    /** The intents the app started for activities outside it (a browser, a mail chooser). */
    public List<Intent> outsideIntents() {
        return mOutsideIntents;
    }

    public Activity activity() {
        return mController.get();
    }

    /** Clicks a view of the current screen by id, then settles. */
    public AppDriver click(int id) {
        View view = activity().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity().getResources().getResourceEntryName(id));
        }
        view.performClick();
        return settle();
    }

    /** Clicks the row at a position of a list of the current screen by id, then settles. */
    public AppDriver clickRow(int listId, int position) {
        RecyclerView list = (RecyclerView) activity().findViewById(listId);
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return settle();
    }

    /** Clicks the shown view with this text (or its nearest clickable parent), then settles. */
    public AppDriver clickText(String text) {
        View view = findText(activity().getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no text " + text + " in " + visibleTexts());
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /** The shown text view with this text under a view, null when there is none. */
    public static View findText(View view, String text) {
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

    /** Types into a text field of the current screen by id. */
    public AppDriver type(int id, String text) {
        ((TextView) activity().findViewById(id)).setText(text);
        return this;
    }

    /** The fragments shown now, outermost first. */
    public List<String> visibleFragments() {
        List<String> names = new ArrayList<>();
        if (activity() instanceof FragmentActivity) {
            addFragments(((FragmentActivity) activity()).getSupportFragmentManager().getFragments(), names);
        }
        return names;
    }

    private static void addFragments(List<Fragment> fragments, List<String> names) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                names.add(fragment.getClass().getSimpleName());
                addFragments(fragment.getChildFragmentManager().getFragments(), names);
            }
        }
    }

    /** The texts a user sees now, in view order. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        addTexts(activity().getWindow().getDecorView(), texts);
        return texts;
    }

    /** Adds the shown texts under a view, in view order. */
    public static void addTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public void stop() {
        mServer.stop();
        resetStatics();
    }

    /**
     * Robolectric keeps static fields from one test to the next, where a device would start a new
     * process: clears the app's singletons and the default event bus that App.onCreate sets up
     * (public statics such as CartManager.DELIVERY are constants in use, and stay).
     */
    public static void resetStatics() {
        for (Class<?> cls : new Class<?>[] {App.class, ApiClient.class, Storage.class, AppState.class,
                UserManager.class, CartManager.class, AdjustTracker.class, FirebaseTracker.class,
                AppboyTracker.class, ContainerHolderSingleton.class, EventBus.class, FirebaseAnalytics.class,
                TagManager.class, InstallReferrerReceiver.class, Appboy.class, Fabric.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !Modifier.isPublic(field.getModifiers()) && !field.getType().isPrimitive()) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}

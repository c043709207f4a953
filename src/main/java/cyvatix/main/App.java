/*
 * Prepares the process at startup. It installs the default EventBus with its index and enables
 * crash reporting. It registers lifecycle callbacks for foreground tracking and the trackers,
 * initialises the trackers and Storage, schedules an A/B test event and builds the Picasso image
 * loader. As the attribution listener given to AdjustTracker, it posts an install event on the
 * first attribution only and an attribution change event every time.
 */
package cyvatix.main;

import android.os.Handler;
import android.support.multidex.MultiDexApplication;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.appboy.AppboyLifecycleCallbackListener;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import cyvatix.main.tracker.AdjustTracker;
import cyvatix.main.tracker.FirebaseTracker;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.appboy.AppboyTracker;
import cyvatix.main.tracker.gtm.TagManagerTracker;

import io.fabric.sdk.android.Fabric;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class App extends MultiDexApplication implements OnAttributionChangedListener {

    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // installDefaultEventBus throws if the default bus already exists, so it runs before any
        // code below can create or use EventBus.getDefault().
        EventBus.builder()
                .addIndex(new EventBusIndex())
                .installDefaultEventBus();

        setupCrashlytics();

        // getInstance() returns null until this assignment.
        sInstance = this;

        // Fully qualified: the inherited Application.ActivityLifecycleCallbacks would shadow it
        registerActivityLifecycleCallbacks(new cyvatix.main.ActivityLifecycleCallbacks());

        registerActivityLifecycleCallbacks(new AdjustTracker.AdjustActivityLifecycleCallbacks());

        registerActivityLifecycleCallbacks(new AppboyLifecycleCallbackListener(true, true));

        AdjustTracker.init(this, "YOURAPPTOKEN", this);

        TagManagerTracker.init(this);

        AppboyTracker.init(this);

        FirebaseTracker.init(this);

        Storage.init(this, "cyvatix_shared_preferences");

        // Posted 500 ms later on this thread's looper rather than straight away.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new TrackerEvent.ABTestSelectedEvent()), 500);
        setupPicasso();
    }

    private void setupCrashlytics() {
        Fabric.with(this, new Crashlytics.Builder().core(
                new CrashlyticsCore.Builder()
                        .disabled(false)
                        .build())
                .build());
    }

    private void setupPicasso() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if ("release".equals("debug") || "release".equals("staging")) {
            builder.authenticator((route, response) ->
                    response.request()
                            .newBuilder()
                            .header("Authorization", Credentials.basic("USERNAME", "PASSWORD"))
                            .build());
        }

        // Gives the download client the disk cache created by OkHttp3Downloader.
        builder.cache(OkHttp3Downloader.createDefaultCache(this));

        Picasso p = new Picasso.Builder(this)
                .downloader(new OkHttp3Downloader(builder.build()))
                .build();

        // setSingletonInstance throws if a singleton is already set; the exception is ignored and
        // the existing instance stays in use.
        try {
            Picasso.setSingletonInstance(p);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        // Defaults to true when nothing is saved. The first attribution after install therefore
        // posts InstalledEvent and stores false, and later attributions skip it.
        if (Storage.getInstance().loadBooleanData("pref_key_first_run", true)) {
            EventBus.getDefault().post(new TrackerEvent.InstalledEvent(attribution));
            Storage.getInstance().saveData("pref_key_first_run", false);
        }

        EventBus.getDefault().post(new TrackerEvent.AttributionChangedEvent(attribution));
    }
}

// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics), an analytics
// service served here only as AndroidX builds on play-services 17. Written from the app's caller
// (FirebaseTracker); it keeps the events it is given in memory for tests and sends nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance per process; logged events are kept in the order they were logged.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private final List<LoggedEvent> mEvents = new ArrayList<>();
    private boolean mAnalyticsCollectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        mAnalyticsCollectionEnabled = enabled;
    }

    public void logEvent(String name, Bundle params) {
        // Events are kept even while collection is disabled, and names go unchecked; Firebase
        // drops events while collection is off and rejects invalid event names.
        mEvents.add(new LoggedEvent(name, params));
    }

    //region Stand-in only: what was given, for tests

    public boolean isAnalyticsCollectionEnabled() {
        return mAnalyticsCollectionEnabled;
    }

    public List<LoggedEvent> getLoggedEvents() {
        return Collections.unmodifiableList(mEvents);
    }

    /**
     * An event name with the parameters it was logged with.
     */
    public static final class LoggedEvent {

        private final String mName;
        private final Bundle mParams;

        LoggedEvent(String name, Bundle params) {
            mName = name;
            mParams = params;
        }

        public String getName() {
            return mName;
        }

        public Bundle getParams() {
            return mParams;
        }
    }

    //endregion
}

// Stand-in for the Appboy Android SDK's activity lifecycle listener
// (com.appboy.AppboyLifecycleCallbackListener), a marketing-analytics service not served by any
// registry here. Written from the app's caller (App); it opens no sessions and sends nothing.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by App for every activity; keeps the two flags it was built with and otherwise does
 * nothing.
 */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

    private final boolean mSessionHandlingEnabled;
    private final boolean mRegisterInAppMessageManager;

    /**
     * The flags are kept but never read; in the real listener they decide whether sessions open
     * and close and whether the in-app message manager is registered.
     */
    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean registerInAppMessageManager) {
        mSessionHandlingEnabled = sessionHandlingEnabled;
        mRegisterInAppMessageManager = registerInAppMessageManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Tracks whether the app is in the foreground and posts a TrackerEvent.LaunchEvent on the default
 * EventBus when an activity resumes while the app counts as background. A pause marks the app as
 * background only if no activity resumes within CHECK_DELAY, so moving from one activity to
 * another is not a new launch.
 */
package cyvatix.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import cyvatix.main.tracker.TrackerEvent;

import org.greenrobot.eventbus.EventBus;

public class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Milliseconds. For example, A pauses and B resumes 100 ms later, so mPaused is false when the
     * check runs and the app stays in the foreground.
     */
    public static final long CHECK_DELAY = 500L;

    private Handler mHandler;

    private boolean mForeground = false;
    private boolean mPaused = true;

    @Override
    public void onActivityResumed(final Activity activity) {
        mPaused = false;
        boolean wasBackground = !mForeground;
        mForeground = true;

        if (wasBackground) {
            EventBus.getDefault().post(new TrackerEvent.LaunchEvent());
        }
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        mPaused = true;

        if (null == mHandler) {
            // Created on the first pause and bound to the looper of the calling thread.
            mHandler = new Handler();
        }

        mHandler.postDelayed(() -> {
            // Both flags are checked because a resume during the delay clears mPaused and cancels
            // the switch to background.
            if (mForeground && mPaused) {
                mForeground = false;
            }
        }, CHECK_DELAY);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
    }
}

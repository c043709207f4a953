// Stand-in for the Crashlytics core (com.crashlytics.android.core.CrashlyticsCore), part of a
// crash-report service not served by any registry here. Written from the app's caller (App); it
// only holds the flag given.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

/**
 * Crash-report settings; here only whether reporting is disabled.
 */
public class CrashlyticsCore extends Kit {

    private final boolean mDisabled;

    private CrashlyticsCore(boolean disabled) {
        mDisabled = disabled;
    }

    //region Stand-in only: what was given, for tests

    public boolean isDisabled() {
        return mDisabled;
    }

    //endregion

    public static class Builder {

        private boolean mDisabled;

        public Builder disabled(boolean isDisabled) {
            mDisabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(mDisabled);
        }
    }
}

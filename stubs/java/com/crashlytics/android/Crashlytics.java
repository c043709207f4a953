// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), a crash-report service not
// served by any registry here. Written from the app's caller (App); it keeps the core it is
// given and reports nothing anywhere.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * The crash-report kit handed to Fabric.with.
 */
public class Crashlytics extends Kit {

    private final CrashlyticsCore mCore;

    private Crashlytics(CrashlyticsCore core) {
        mCore = core;
    }

    //region Stand-in only: what was given, for tests

    public CrashlyticsCore getCore() {
        return mCore;
    }

    //endregion

    public static class Builder {

        private CrashlyticsCore mCore;

        public Builder core(CrashlyticsCore core) {
            mCore = core;
            return this;
        }

        public Crashlytics build() {
            // Without core() the core here is null; the real builder makes a default
            // CrashlyticsCore instead.
            return new Crashlytics(mCore);
        }
    }
}

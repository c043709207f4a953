// Stand-in for Fabric (io.fabric.sdk.android.Fabric), the entry point of a crash-report service
// not served by any registry here. Written from the app's caller (App); it keeps the kits it is
// given and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Set up once from App with the kits to run.
 */
public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(Kit[] kits) {
        mKits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        // Every call replaces the instance; Fabric keeps its first instance and ignores later
        // kits.
        sInstance = new Fabric(kits);
        return sInstance;
    }

    //region Stand-in only: what was given, for tests

    public static synchronized Fabric getInstance() {
        return sInstance;
    }

    public List<Kit> getKits() {
        return mKits;
    }

    //endregion
}

// Stand-in for the Appboy Android SDK's logger (com.appboy.support.AppboyLogger), a
// marketing-analytics service not served by any registry here. Written from the app's caller
// (AppboyTracker); it only holds the level given.
package com.appboy.support;

/**
 * The SDK's log level, an android.util.Log priority; nothing is logged by this stand-in.
 */
public class AppboyLogger {

    private static int sLogLevel;

    private AppboyLogger() {
    }

    public static void setLogLevel(int logLevel) {
        sLogLevel = logLevel;
    }

    //region Stand-in only: what was given, for tests

    public static int getLogLevel() {
        return sLogLevel;
    }

    //endregion
}

// Stand-in for Fabric's kit type (io.fabric.sdk.android.Kit), part of a crash-report service not
// served by any registry here. Written from the app's caller (App, through Fabric.with).
package io.fabric.sdk.android;

/**
 * A feature handed to Fabric.with, such as Crashlytics.
 */
public abstract class Kit {
}

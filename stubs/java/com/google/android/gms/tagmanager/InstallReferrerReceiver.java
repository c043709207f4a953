// Stand-in for Google Tag Manager v4's install-referrer receiver
// (com.google.android.gms.tagmanager.InstallReferrerReceiver); play-services-tagmanager is not
// served by any registry here. Written from the app's caller (InstallReceiver); it keeps the
// referrer in memory for tests and sends nothing anywhere.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the "referrer" extra of an install broadcast (action
 * com.android.vending.INSTALL_REFERRER); other broadcasts are ignored.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
    private static final String EXTRA_REFERRER = "referrer";

    private static String sReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_INSTALL_REFERRER.equals(intent.getAction())) {
            sReferrer = intent.getStringExtra(EXTRA_REFERRER);
        }
    }

    //region Stand-in only: what was given, for tests

    public static String getReferrer() {
        return sReferrer;
    }

    //endregion
}

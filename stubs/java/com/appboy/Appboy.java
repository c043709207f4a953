// Stand-in for the Appboy Android SDK's entry point (com.appboy.Appboy), a marketing-analytics
// service not served by any registry here. Written from the app's callers (App, AppboyTracker);
// it keeps what it is given in memory for tests and sends nothing anywhere.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance per process. Custom events and purchases are kept in the order they were logged;
 * users are kept by id, starting with an anonymous one until changeUser is called.
 */
public class Appboy {

    private static Appboy sInstance;
    private static AppboyConfig sConfig;

    private final List<LoggedEvent> mCustomEvents = new ArrayList<>();
    private final List<LoggedEvent> mPurchases = new ArrayList<>();
    private final Map<String, AppboyUser> mUsers = new HashMap<>();
    private AppboyUser mCurrentUser = new AppboyUser(null);

    private Appboy() {
    }

    /**
     * Here the config is only kept for getConfig and true is always returned; in the real SDK the
     * config sets up the instance getInstance builds.
     */
    public static boolean configure(Context context, AppboyConfig config) {
        sConfig = config;
        return true;
    }

    /**
     * The context is ignored here; the real SDK keeps the application context for its own work.
     */
    public static synchronized Appboy getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Appboy();
        }
        return sInstance;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        mCustomEvents.add(new LoggedEvent(eventName, null, null, properties));
    }

    public void logPurchase(String productId, String currencyCode, BigDecimal price, AppboyProperties properties) {
        mPurchases.add(new LoggedEvent(productId, currencyCode, price, properties));
    }

    public void changeUser(String userId) {
        AppboyUser user = mUsers.get(userId);
        if (user == null) {
            user = new AppboyUser(userId);
            mUsers.put(userId, user);
        }
        mCurrentUser = user;
    }

    public AppboyUser getCurrentUser() {
        return mCurrentUser;
    }

    //region Stand-in only: what was given, for tests

    public static AppboyConfig getConfig() {
        return sConfig;
    }

    public List<LoggedEvent> getLoggedCustomEvents() {
        return Collections.unmodifiableList(mCustomEvents);
    }

    public List<LoggedEvent> getLoggedPurchases() {
        return Collections.unmodifiableList(mPurchases);
    }

    /**
     * A custom event (name, properties) or a purchase (product id as name, currency, price,
     * properties), as it was logged.
     */
    public static class LoggedEvent {

        private final String mName;
        private final String mCurrencyCode;
        private final BigDecimal mPrice;
        private final AppboyProperties mProperties;

        LoggedEvent(String name, String currencyCode, BigDecimal price, AppboyProperties properties) {
            mName = name;
            mCurrencyCode = currencyCode;
            mPrice = price;
            mProperties = properties;
        }

        public String getName() {
            return mName;
        }

        public String getCurrencyCode() {
            return mCurrencyCode;
        }

        public BigDecimal getPrice() {
            return mPrice;
        }

        public AppboyProperties getProperties() {
            return mProperties;
        }
    }

    //endregion
}

// Stand-in for the Appboy Android SDK's configuration (com.appboy.configuration.AppboyConfig and
// its Builder), a marketing-analytics service not served by any registry here. Written from the
// app's caller (AppboyTracker); it only holds the values given.
package com.appboy.configuration;

/**
 * Values handed to Appboy.configure.
 */
public class AppboyConfig {

    private final String mDefaultNotificationChannelName;
    private final String mDefaultNotificationChannelDescription;
    private final boolean mIsFirebaseCloudMessagingRegistrationEnabled;
    private final String mFirebaseCloudMessagingSenderIdKey;

    private AppboyConfig(Builder builder) {
        mDefaultNotificationChannelName = builder.mDefaultNotificationChannelName;
        mDefaultNotificationChannelDescription = builder.mDefaultNotificationChannelDescription;
        mIsFirebaseCloudMessagingRegistrationEnabled = builder.mIsFirebaseCloudMessagingRegistrationEnabled;
        mFirebaseCloudMessagingSenderIdKey = builder.mFirebaseCloudMessagingSenderIdKey;
    }

    //region Stand-in only: what was given, for tests

    public String getDefaultNotificationChannelName() {
        return mDefaultNotificationChannelName;
    }

    public String getDefaultNotificationChannelDescription() {
        return mDefaultNotificationChannelDescription;
    }

    public boolean isFirebaseCloudMessagingRegistrationEnabled() {
        return mIsFirebaseCloudMessagingRegistrationEnabled;
    }

    public String getFirebaseCloudMessagingSenderIdKey() {
        return mFirebaseCloudMessagingSenderIdKey;
    }

    //endregion

    public static class Builder {

        private String mDefaultNotificationChannelName;
        private String mDefaultNotificationChannelDescription;
        private boolean mIsFirebaseCloudMessagingRegistrationEnabled;
        private String mFirebaseCloudMessagingSenderIdKey;

        public Builder setDefaultNotificationChannelName(String name) {
            mDefaultNotificationChannelName = name;
            return this;
        }

        public Builder setDefaultNotificationChannelDescription(String description) {
            mDefaultNotificationChannelDescription = description;
            return this;
        }

        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean enabled) {
            mIsFirebaseCloudMessagingRegistrationEnabled = enabled;
            return this;
        }

        public Builder setFirebaseCloudMessagingSenderIdKey(String senderIdKey) {
            mFirebaseCloudMessagingSenderIdKey = senderIdKey;
            return this;
        }

        public AppboyConfig build() {
            return new AppboyConfig(this);
        }
    }
}

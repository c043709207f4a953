// Stand-in for the Appboy Android SDK's user profile (com.appboy.AppboyUser), a marketing-analytics
// service not served by any registry here. Written from the app's caller (AppboyTracker); it keeps
// the attributes it is given in memory and sends nothing anywhere.
package com.appboy;

import com.appboy.models.outgoing.AttributionData;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The profile of one user: name, email, attribution and custom attributes (a String[] for an
 * attribute array). Obtained from Appboy.getCurrentUser().
 */
public class AppboyUser {

    private final String mUserId;
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private AttributionData mAttributionData;
    private final Map<String, Object> mCustomAttributes = new LinkedHashMap<>();

    AppboyUser(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean setFirstName(String firstName) {
        mFirstName = firstName;
        return true;
    }

    public boolean setLastName(String lastName) {
        mLastName = lastName;
        return true;
    }

    /**
     * Any address is kept and true returned here, whereas the real SDK checks the address and
     * returns false for one it refuses.
     */
    public boolean setEmail(String email) {
        mEmail = email;
        return true;
    }

    public boolean setAttributionData(AttributionData attributionData) {
        mAttributionData = attributionData;
        return true;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        mCustomAttributes.put(key, value);
        return true;
    }

    public boolean setCustomUserAttribute(String key, long value) {
        mCustomAttributes.put(key, value);
        return true;
    }

    public boolean setCustomAttributeArray(String key, String[] values) {
        mCustomAttributes.put(key, values);
        return true;
    }

    public boolean unsetCustomUserAttribute(String key) {
        mCustomAttributes.remove(key);
        return true;
    }

    //region Stand-in only: what was given, for tests

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public AttributionData getAttributionData() {
        return mAttributionData;
    }

    public Map<String, Object> getCustomUserAttributes() {
        return Collections.unmodifiableMap(mCustomAttributes);
    }

    //endregion
}

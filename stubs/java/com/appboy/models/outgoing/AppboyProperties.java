// Stand-in for the Appboy Android SDK's event properties
// (com.appboy.models.outgoing.AppboyProperties), a marketing-analytics service not served by any
// registry here. Written from the app's caller (AppboyTracker); it only holds the values given.
package com.appboy.models.outgoing;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Properties of one custom event or purchase, kept in the order they were added.
 */
public class AppboyProperties {

    private final Map<String, Object> mProperties = new LinkedHashMap<>();

    public AppboyProperties addProperty(String key, String value) {
        // Keeps every key and value as given; the real class drops keys that are null, blank or
        // start with "$".
        mProperties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, int value) {
        mProperties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, long value) {
        mProperties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, double value) {
        mProperties.put(key, value);
        return this;
    }

    public AppboyProperties addProperty(String key, boolean value) {
        mProperties.put(key, value);
        return this;
    }

    //region Stand-in only: what was given, for tests

    public Map<String, Object> getProperties() {
        return Collections.unmodifiableMap(mProperties);
    }

    //endregion
}

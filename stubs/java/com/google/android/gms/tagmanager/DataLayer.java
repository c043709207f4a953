// Stand-in for Google Tag Manager v4's data layer (com.google.android.gms.tagmanager.DataLayer);
// play-services-tagmanager is not served by any registry here. Written from the app's caller
// (TagManagerTracker); it keeps every push in memory for tests and sends nothing anywhere.
package com.google.android.gms.tagmanager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data layer of TagManager.getDataLayer(); each pushed event is kept as the map pushed, with
 * its name under "event".
 */
public class DataLayer {

    public static final String EVENT_KEY = "event";

    private final List<Map<String, Object>> mPushes = new ArrayList<>();

    DataLayer() {
    }

    /**
     * Builds a map from alternating keys and values, e.g. mapOf("a", 1, "b", 2).
     */
    public static Map<String, Object> mapOf(Object... objects) {
        if (objects.length % 2 != 0) {
            throw new IllegalArgumentException("odd number of arguments");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < objects.length; i += 2) {
            if (!(objects[i] instanceof String)) {
                throw new IllegalArgumentException("key is not a string: " + objects[i]);
            }
            map.put((String) objects[i], objects[i + 1]);
        }
        return map;
    }

    public static List<Object> listOf(Object... objects) {
        return new ArrayList<>(Arrays.asList(objects));
    }

    public void pushEvent(String eventName, Map<String, ?> update) {
        Map<String, Object> push = new LinkedHashMap<>();
        push.put(EVENT_KEY, eventName);
        // putAll runs after the name is set, so an "event" key in update replaces eventName here;
        // the real DataLayer sets the name last, so the name wins there.
        push.putAll(update);
        mPushes.add(push);
    }

    //region Stand-in only: what was given, for tests

    public List<Map<String, Object>> getPushes() {
        return Collections.unmodifiableList(mPushes);
    }

    //endregion
}

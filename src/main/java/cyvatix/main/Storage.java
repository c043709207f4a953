/*
 * Keeps one static instance that callers reach through getInstance after init. Each save opens its
 * own editor and finishes with apply. Each load reads one key, with a fallback the caller
 * supplies.
 */
package cyvatix.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * App-wide key-value store over one SharedPreferences file, set up once by App through init.
 * Strings, booleans and numbers are stored as they are; any other object is stored as its Gson
 * JSON text and parsed back into the requested class on load.
 */
public class Storage {

    /**
     * Stays null until init runs, so getInstance returns null before that.
     */
    private static Storage sInstance;

    private final SharedPreferences mPreferences;
    private final Gson mGson = new Gson();

    private Storage(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Opens the preferences file with the given name; a later call replaces the instance.
     */
    public static void init(Context context, String name) {
        sInstance = new Storage(context, name);
    }

    public static Storage getInstance() {
        return sInstance;
    }

    //region Save

    public void saveData(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save already sees the new value.
        mPreferences.edit().putString(key, value).apply();
    }

    public void saveData(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Kept with float precision, and read back through loadFloatData.
     */
    public void saveData(String key, double value) {
        // The cast loses precision: 0.1 comes back as 0.10000000149011612 once widened to double.
        // Reading this key with loadStringData throws ClassCastException.
        mPreferences.edit().putFloat(key, (float) value).apply();
    }

    /**
     * Stores the object as Gson JSON; a null object is stored as the JSON text "null", which
     * loadObjectData reads back as null.
     */
    public void saveData(String key, Object value) {
        mPreferences.edit().putString(key, mGson.toJson(value)).apply();
    }

    //endregion

    //region Load

    public String loadStringData(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean loadBooleanData(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    public float loadFloatData(String key, float defaultValue) {
        return mPreferences.getFloat(key, defaultValue);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T loadObjectData(String key, Class<T> classOfT) {
        String json = mPreferences.getString(key, null);
        // Stored JSON that does not fit classOfT makes Gson throw instead of returning a value.
        return json == null ? null : mGson.fromJson(json, classOfT);
    }

    //endregion

    public void removeData(String key) {
        // Removing a key makes later loads return their default, or null for loadObjectData.
        mPreferences.edit().remove(key).apply();
    }
}

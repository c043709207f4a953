// Stand-in for Icepick's Injector (icepick.Injector, Injector.Object, Injector.Helper); Icepick is
// not served by any registry here. Written from the app's generated *$$Icepick classes, which
// extend Injector.Object and use Injector.Helper.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Map;

/**
 * Base of the generated state classes.
 */
public class Injector {

    /**
     * Root of every generated TargetClass$$Icepick class: saving and restoring nothing, so the
     * generated classes' super calls end here.
     */
    public static class Object<T> extends Injector {

        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    /**
     * Puts and gets each kind of field under the generated class's prefix followed by the field
     * name, e.g. "cyvatix.main.ui.activity.BaseActivity$$Icepick.mWindowInsetTop". Fields with a
     * Bundler go through the one registered for their name.
     */
    public static class Helper {

        private final String mBaseKey;
        private final Map<String, Bundler<?>> mBundlers;

        public Helper(String baseKey, Map<String, Bundler<?>> bundlers) {
            mBaseKey = baseKey;
            mBundlers = bundlers;
        }

        //region Primitives

        public boolean getBoolean(Bundle state, String key) {
            return state.getBoolean(mBaseKey + key);
        }

        public void putBoolean(Bundle state, String key, boolean value) {
            state.putBoolean(mBaseKey + key, value);
        }

        public int getInt(Bundle state, String key) {
            return state.getInt(mBaseKey + key);
        }

        public void putInt(Bundle state, String key, int value) {
            state.putInt(mBaseKey + key, value);
        }

        public long getLong(Bundle state, String key) {
            return state.getLong(mBaseKey + key);
        }

        public void putLong(Bundle state, String key, long value) {
            state.putLong(mBaseKey + key, value);
        }

        public double getDouble(Bundle state, String key) {
            return state.getDouble(mBaseKey + key);
        }

        public void putDouble(Bundle state, String key, double value) {
            state.putDouble(mBaseKey + key, value);
        }

        //endregion

        //region Boxed values (kept as Serializable, so null comes back as null)

        public Long getBoxedLong(Bundle state, String key) {
            return (Long) state.getSerializable(mBaseKey + key);
        }

        public void putBoxedLong(Bundle state, String key, Long value) {
            state.putSerializable(mBaseKey + key, value);
        }

        public Double getBoxedDouble(Bundle state, String key) {
            return (Double) state.getSerializable(mBaseKey + key);
        }

        public void putBoxedDouble(Bundle state, String key, Double value) {
            state.putSerializable(mBaseKey + key, value);
        }

        //endregion

        //region Objects

        public String getString(Bundle state, String key) {
            return state.getString(mBaseKey + key);
        }

        public void putString(Bundle state, String key, String value) {
            state.putString(mBaseKey + key, value);
        }

        public <T extends Parcelable> T getParcelable(Bundle state, String key) {
            return state.getParcelable(mBaseKey + key);
        }

        public void putParcelable(Bundle state, String key, Parcelable value) {
            state.putParcelable(mBaseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <T extends Serializable> T getSerializable(Bundle state, String key) {
            return (T) state.getSerializable(mBaseKey + key);
        }

        public void putSerializable(Bundle state, String key, Serializable value) {
            state.putSerializable(mBaseKey + key, value);
        }

        @SuppressWarnings("unchecked")
        public <T> T getWithBundler(Bundle state, String key) {
            Bundler<T> bundler = (Bundler<T>) mBundlers.get(key);
            return bundler.get(mBaseKey + key, state);
        }

        @SuppressWarnings("unchecked")
        public <T> void putWithBundler(Bundle state, String key, T value) {
            Bundler<T> bundler = (Bundler<T>) mBundlers.get(key);
            bundler.put(mBaseKey + key, value, state);
        }

        //endregion
    }
}

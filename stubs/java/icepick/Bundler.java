// Stand-in for Icepick's Bundler (icepick.Bundler); Icepick is not served by any registry here.
// Written from the app's ParcelerBundler and its generated *$$Icepick classes.
package icepick;

import android.os.Bundle;

/**
 * Puts a value of a kind a Bundle cannot hold by itself under a key, and reads it back.
 */
public interface Bundler<T> {

    void put(String key, T value, Bundle bundle);

    T get(String key, Bundle bundle);
}

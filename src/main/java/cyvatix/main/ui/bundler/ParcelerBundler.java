/*
 * Lets Icepick save any Parceler-annotated object: put wraps it with Parcels into the Bundle, and
 * get unwraps it again.
 */
package cyvatix.main.ui.bundler;

import android.os.Bundle;

import icepick.Bundler;

import org.parceler.Parcels;

public class ParcelerBundler implements Bundler<Object> {

    @Override
    public void put(String key, Object object, Bundle bundle) {
        bundle.putParcelable(key, Parcels.wrap(object));
    }

    @Override
    public Object get(String key, Bundle bundle) {
        return Parcels.unwrap(bundle.getParcelable(key));
    }
}

/*
 * Saves and restores AddressActivity's mAction as an int in the instance-state Bundle, under a key
 * prefixed with this class's name, and chains to BaseActivity$$Icepick so the inherited field is
 * handled too.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddressActivity$$Icepick<T extends AddressActivity> extends BaseActivity$$Icepick<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper(AddressActivity$$Icepick.class.getName() + ".", BUNDLERS);

    @Override public void restore(T injectable, Bundle savedInstanceState) {
        // A null Bundle means a fresh start, so nothing is read and the superclass restore is
        // skipped as well.
        if (savedInstanceState == null) return;
        injectable.mAction = H.getInt(savedInstanceState, "mAction");
        super.restore(injectable, savedInstanceState);
    }

    @Override public void save(T injectable, Bundle outState) {
        super.save(injectable, outState);
        H.putInt(outState, "mAction", injectable.mAction);
    }
}

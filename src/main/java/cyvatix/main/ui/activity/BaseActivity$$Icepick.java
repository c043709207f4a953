/*
 * Saves and restores BaseActivity's mWindowInsetTop as an int in the instance-state Bundle, keyed
 * with this class's name as prefix, so subclass helpers such as AddressActivity$$Icepick store
 * their own fields in the same Bundle without key clashes.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BaseActivity$$Icepick<T extends BaseActivity> extends Injector.Object<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H = new Injector.Helper(BaseActivity$$Icepick.class.getName() + ".", BUNDLERS);

    @Override public void restore(T injectable, Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        injectable.mWindowInsetTop = H.getInt(savedInstanceState, "mWindowInsetTop");
        super.restore(injectable, savedInstanceState);
    }

    @Override public void save(T injectable, Bundle outState) {
        super.save(injectable, outState);
        H.putInt(outState, "mWindowInsetTop", injectable.mWindowInsetTop);
    }
}

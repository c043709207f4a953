/*
 * Saves and restores the fragment's mValidatedCart field in a Bundle, delegating other state to
 * the BaseFragment helper through super. The static BUNDLERS map, filled once when the class
 * loads, routes the "mValidatedCart" key through a ParcelerBundler. HELPER prefixes each key with
 * this class name so entries from different classes do not collide in one Bundle.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CartDetailsFragment$$Icepick<T extends CartDetailsFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper HELPER;
    static {
        BUNDLERS.put("mValidatedCart", new ParcelerBundler());
        HELPER = new Injector.Helper("cyvatix.main.ui.fragment.CartDetailsFragment$$Icepick.", BUNDLERS);
    }

    @SuppressWarnings("unchecked")
    @Override public void restore(T target, Bundle state) {
        // A null Bundle means there is no saved state, so the field keeps its current value and
        // the superclass restore is skipped as well.
        if (state == null) return;
        target.mValidatedCart = (ValidatedCart) HELPER.getWithBundler(state, "mValidatedCart");
        super.restore(target, state);
    }

    @SuppressWarnings("unchecked")
    @Override public void save(T target, Bundle state) {
        super.save(target, state);
        HELPER.putWithBundler(state, "mValidatedCart", target.mValidatedCart);
    }
}

/*
 * Copies the fragment's two favorites lists into a Bundle and back, each through a Parceler-based
 * bundler, and chains to the base fragment's state helper so inherited state is saved and restored
 * with them.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserFavoritesFragment$$Icepick<T extends UserFavoritesFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H;
  static {
    BUNDLERS.put("mOrders", new ParcelerBundler());
    BUNDLERS.put("mRestaurants", new ParcelerBundler());
    // Keys are namespaced by this prefix so they do not clash with other entries in the shared
    // Bundle.
    H = new Injector.Helper("cyvatix.main.ui.fragment.UserFavoritesFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the fields keep their defaults and the base restore is
    // skipped too.
    if (state == null) return;
    target.mOrders = (List) H.getWithBundler(state, "mOrders");
    target.mRestaurants = (List) H.getWithBundler(state, "mRestaurants");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mOrders", target.mOrders);
    H.putWithBundler(state, "mRestaurants", target.mRestaurants);
  }
}

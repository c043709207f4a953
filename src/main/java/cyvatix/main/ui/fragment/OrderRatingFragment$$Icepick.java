/*
 * Saves and restores OrderRatingFragment's mUserOrder field in a Bundle, serializing it with
 * ParcelerBundler, and chains to the BaseFragment counterpart so that superclass state is handled
 * too.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.UserOrder;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OrderRatingFragment$$Icepick<T extends OrderRatingFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H;
  static {
    // The same key string is passed to getWithBundler and putWithBundler below, so all three uses
    // must stay identical.
    BUNDLERS.put("mUserOrder", new ParcelerBundler());
    H = new Injector.Helper("cyvatix.main.ui.fragment.OrderRatingFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // With no saved Bundle the field is left untouched, and the superclass restore is skipped as
    // well.
    if (state == null) return;
    target.mUserOrder = H.getWithBundler(state, "mUserOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mUserOrder", target.mUserOrder);
  }
}

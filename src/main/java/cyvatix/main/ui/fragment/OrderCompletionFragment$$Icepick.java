/*
 * Saves and restores the order id of the fragment in the state bundle, under a key prefixed with
 * this class's name, and passes the base fragment's fields to the superclass. A null bundle on
 * restore leaves every field unchanged.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// @formatter:off
public class OrderCompletionFragment$$Icepick<T extends cyvatix.main.ui.fragment.OrderCompletionFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.OrderCompletionFragment$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mOrderId = H.getLong(state, "mOrderId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "mOrderId", target.mOrderId);
  }

}
// @formatter:on

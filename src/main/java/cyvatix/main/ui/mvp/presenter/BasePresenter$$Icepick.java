/*
 * Copies the presenter's pending-request map into and out of a Bundle, using the Parceler-based
 * bundler registered under that field's name. Subclass state classes extend this one and call up
 * to it, so every presenter also persists which request ids were in flight.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BasePresenter$$Icepick<T extends BasePresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    BUNDLERS.put("mPendingRequests", new ParcelerBundler());
  }

  private static final Injector.Helper H
      = new Injector.Helper("cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start, so the field keeps its initial empty map.
    if (state == null) {
      return;
    }
    target.mPendingRequests = (SparseBooleanArray) H.getWithBundler(state, "mPendingRequests");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mPendingRequests", target.mPendingRequests);
  }
}

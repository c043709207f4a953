/*
 * Saves and restores the int mWindowInsetTop under its field name, ending the chain that subclass
 * state helpers reach through super. BUNDLERS stays empty because an int needs no custom bundler.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

// Generated code from Icepick. Do not modify!
public class BaseFragment$$Icepick<T extends BaseFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    H = new Injector.Helper("cyvatix.main.ui.fragment.BaseFragment$$Icepick.", BUNDLERS);
  }

  private static final Injector.Helper H;

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves mWindowInsetTop at its current value, the value onAttach may already
    // have copied from the activity.
    if (state == null) {
      return;
    }
    target.mWindowInsetTop = H.getInt(state, "mWindowInsetTop");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putInt(state, "mWindowInsetTop", target.mWindowInsetTop);
  }
}

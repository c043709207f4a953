/*
 * Saves and restores SplashActivity's mShouldLoginWithGoogle flag under a class-prefixed key,
 * chaining to the BaseActivity saver. No field needs a custom bundler, so BUNDLERS stays empty.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity$$Icepick<T extends SplashActivity> extends cyvatix.main.ui.activity.BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper HELPER = new Injector.Helper("cyvatix.main.ui.activity.SplashActivity$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    // When nothing was saved, the flag keeps its default of false.
    if (state == null) {
      return;
    }
    target.mShouldLoginWithGoogle = HELPER.getBoolean(state, "mShouldLoginWithGoogle");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "mShouldLoginWithGoogle", target.mShouldLoginWithGoogle);
  }
}

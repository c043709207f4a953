/*
 * Saves and restores RestaurantActivity's @State fields through a Bundle, using ParcelerBundler
 * for the cart product array and plain ints for the rest, then hands off to the BaseActivity state
 * handler for inherited fields.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RestaurantActivity$$Icepick<T extends RestaurantActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.activity.RestaurantActivity$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mCartProducts", new ParcelerBundler());
  }
  /**
   * A null state leaves every field at its constructor value; otherwise the subclass fields are
   * filled first and the parent's last.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mCartProducts = (SparseArray) H.getWithBundler(state, "mCartProducts");
    target.mLastSelectedDrawerTag = H.getInt(state, "mLastSelectedDrawerTag");
    target.mAction = H.getInt(state, "mAction");
    target.mCartIndex = H.getInt(state, "mCartIndex");
    super.restore(target, state);
  }

  /**
   * The parent writes first, then this class writes its own keys, mirroring restore.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mCartProducts", target.mCartProducts);
    H.putInt(state, "mLastSelectedDrawerTag", target.mLastSelectedDrawerTag);
    H.putInt(state, "mAction", target.mAction);
    H.putInt(state, "mCartIndex", target.mCartIndex);
  }
}

/*
 * Saves and restores the dashboard's instance state in a Bundle. The address list, reorder and
 * menu-item map are written through a ParcelerBundler registered in a static map under each field
 * name. The last drawer position is stored as a plain int. The helper is built once with a
 * class-name prefix and that map.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class DashBoardActivity$$Icepick<T extends DashBoardActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;
  static {
    BUNDLERS.put("mUserAddresses", new ParcelerBundler());
    BUNDLERS.put("mReorder", new ParcelerBundler());
    BUNDLERS.put("mMenuItems", new ParcelerBundler());
    H = new Injector.Helper("cyvatix.main.ui.activity.DashBoardActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so every field keeps its initial value and the parent
    // restore is skipped too.
    if (state == null) return;
    target.mUserAddresses = H.getWithBundler(state, "mUserAddresses");
    target.mReorder = H.getWithBundler(state, "mReorder");
    target.mMenuItems = H.getWithBundler(state, "mMenuItems");
    target.mLastSelectedDrawerTag = H.getInt(state, "mLastSelectedDrawerTag");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's fields are written first, and restore reads them last; keys differ, so order
    // only matters for the parent.
    super.save(target, state);
    H.putWithBundler(state, "mUserAddresses", target.mUserAddresses);
    H.putWithBundler(state, "mReorder", target.mReorder);
    H.putWithBundler(state, "mMenuItems", target.mMenuItems);
    H.putInt(state, "mLastSelectedDrawerTag", target.mLastSelectedDrawerTag);
  }
}

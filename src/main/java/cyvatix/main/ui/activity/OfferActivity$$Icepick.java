/*
 * Saves and restores OfferActivity's @State fields in a Bundle, using keys prefixed by the class
 * name, and chains to the BaseActivity saver so the parent's fields go into the same Bundle. The
 * cart-product SparseArray passes through ParcelerBundler, while the flag, the index and the price
 * use the plain Bundle accessors.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OfferActivity$$Icepick<T extends OfferActivity> extends cyvatix.main.ui.activity.BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  static {
    // Registered under the field's own name, so the helper's WithBundler calls for mCartProducts
    // pick up this bundler.
    BUNDLERS.put("mCartProducts",((Bundler) new cyvatix.main.ui.bundler.ParcelerBundler()));
  }

  private static final Injector.Helper HELPER = new Injector.Helper("cyvatix.main.ui.activity.OfferActivity$$Icepick.", BUNDLERS);

  public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fields keep their initial values and the
    // parent restore is skipped as well.
    if (state == null) {
      return;
    }
    target.mCartProducts = (SparseArray) HELPER.getWithBundler(state, "mCartProducts");
    target.mIsEditMode = HELPER.getBoolean(state, "mIsEditMode");
    target.mCurrentOfferIndex = HELPER.getInt(state, "mCurrentOfferIndex");
    target.mPrice = HELPER.getDouble(state, "mPrice");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putWithBundler(state, "mCartProducts", target.mCartProducts);
    HELPER.putBoolean(state, "mIsEditMode", target.mIsEditMode);
    HELPER.putInt(state, "mCurrentOfferIndex", target.mCurrentOfferIndex);
    HELPER.putDouble(state, "mPrice", target.mPrice);
  }
}

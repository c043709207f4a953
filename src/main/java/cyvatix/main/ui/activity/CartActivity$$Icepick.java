/*
 * Saves and restores the two state fields of CartActivity, the PayPal account list and the cart
 * product array, in a Bundle through ParcelerBundler. Each field is stored under its own name,
 * with the class prefix passed to the helper, and the parent class handles the state it declares.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartActivity$$Icepick<T extends CartActivity> extends BaseActivity$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER;

  static {
    BUNDLERS.put("mPayPalAccounts", new ParcelerBundler());
    BUNDLERS.put("mCartProducts", new ParcelerBundler());
    HELPER = new Injector.Helper("cyvatix.main.ui.activity.CartActivity$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // With no saved state, both fields keep their initial values and the parent restore is skipped
    // as well.
    if (state == null) return;
    target.mPayPalAccounts = (List) HELPER.getWithBundler(state, "mPayPalAccounts");
    target.mCartProducts = (SparseArray) HELPER.getWithBundler(state, "mCartProducts");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putWithBundler(state, "mPayPalAccounts", target.mPayPalAccounts);
    HELPER.putWithBundler(state, "mCartProducts", target.mCartProducts);
  }
}

/*
 * Saves and restores the fragment's two payment lists in a Bundle, with ParcelerBundler converting
 * each list. Restore reads both lists before chaining to the base helper, while save chains first
 * and then writes both.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPaymentFragment$$Icepick<T extends UserPaymentFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER;
  static { BUNDLERS.put("mUserCards", new ParcelerBundler()); }
  static { BUNDLERS.put("mPayPalAccounts", new ParcelerBundler()); }
  static { HELPER = new Injector.Helper("cyvatix.main.ui.fragment.UserPaymentFragment$$Icepick.", BUNDLERS); }
  @Override public void restore(T target, Bundle state) {
    // A null state means there is nothing saved, so both list fields keep their current values and
    // the base restore is skipped too.
    if (state == null) return;
    target.mUserCards = (List<CreditCard>) HELPER.getWithBundler(state, "mUserCards");
    target.mPayPalAccounts = (List<PayPalAccount>) HELPER.getWithBundler(state, "mPayPalAccounts");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putWithBundler(state, "mUserCards", target.mUserCards);
    HELPER.putWithBundler(state, "mPayPalAccounts", target.mPayPalAccounts);
  }
}

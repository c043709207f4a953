/*
 * Saves and restores the checkout fragment's instance state to and from a Bundle. Three object
 * fields (the validated cart, the stored cards and the user statistics) go through
 * ParcelerBundler, and the flags and order id go through plain Bundle getters and putters. The
 * Injector.Helper H prefixes every key with this class's name. In restore, the subclass fields are
 * read before super.restore runs, while save calls super.save first.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CheckoutFragment$$Icepick<T extends CheckoutFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Field names mapped to the bundler that H uses for getWithBundler and putWithBundler; only
   * these three keys need one.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    BUNDLERS.put("mValidatedCart", new ParcelerBundler());
    BUNDLERS.put("mUserCreditCards", new ParcelerBundler());
    BUNDLERS.put("mUserStatistics", new ParcelerBundler());
  }

  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.CheckoutFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state nothing is touched, not even the superclass fields, so the constructor
    // defaults stay.
    if (state == null) {
      return;
    }
    target.mValidatedCart = H.getWithBundler(state, "mValidatedCart");
    target.mUserCreditCards = H.getWithBundler(state, "mUserCreditCards");
    target.mOrderId = H.getLong(state, "mOrderId");
    target.mSendButtonClicked = H.getBoolean(state, "mSendButtonClicked");
    target.mOrderCanBeSubmitted = H.getBoolean(state, "mOrderCanBeSubmitted");
    target.mPendingPayPalNonce = H.getBoolean(state, "mPendingPayPalNonce");
    target.mUserStatisticsRequested = H.getBoolean(state, "mUserStatisticsRequested");
    target.mUserStatistics = H.getWithBundler(state, "mUserStatistics");
    target.mIsPayPalVaultFlow = H.getBoolean(state, "mIsPayPalVaultFlow");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent helper writes its fields first; the keys cannot clash, because H prefixes its
    // own.
    super.save(target, state);
    H.putWithBundler(state, "mValidatedCart", target.mValidatedCart);
    H.putWithBundler(state, "mUserCreditCards", target.mUserCreditCards);
    H.putLong(state, "mOrderId", target.mOrderId);
    H.putBoolean(state, "mSendButtonClicked", target.mSendButtonClicked);
    H.putBoolean(state, "mOrderCanBeSubmitted", target.mOrderCanBeSubmitted);
    H.putBoolean(state, "mPendingPayPalNonce", target.mPendingPayPalNonce);
    H.putBoolean(state, "mUserStatisticsRequested", target.mUserStatisticsRequested);
    H.putWithBundler(state, "mUserStatistics", target.mUserStatistics);
    H.putBoolean(state, "mIsPayPalVaultFlow", target.mIsPayPalVaultFlow);
  }
}

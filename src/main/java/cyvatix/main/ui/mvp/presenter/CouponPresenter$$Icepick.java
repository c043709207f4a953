/*
 * Persists the coupon presenter's code, restaurant id and payment method in a Bundle: the method
 * through the Parceler-based bundler, the other two as plain string and long entries. It extends
 * the base presenter's state class, saving the parent's pending-request map before these fields
 * and restoring it after them. A null Bundle leaves the fields untouched.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.Cart;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CouponPresenter$$Icepick<T extends CouponPresenter> extends cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    BUNDLERS.put("mPaymentMethod", new ParcelerBundler());
  }

  private static final Injector.Helper H
      = new Injector.Helper("cyvatix.main.ui.mvp.presenter.CouponPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mCoupon = H.getString(state, "mCoupon");
    target.mRestaurantId = H.getLong(state, "mRestaurantId");
    target.mPaymentMethod = (Cart.PaymentMethod) H.getWithBundler(state, "mPaymentMethod");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mCoupon", target.mCoupon);
    H.putLong(state, "mRestaurantId", target.mRestaurantId);
    H.putWithBundler(state, "mPaymentMethod", target.mPaymentMethod);
  }
}

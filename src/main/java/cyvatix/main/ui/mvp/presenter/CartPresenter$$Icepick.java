/*
 * Writes the cart presenter's cart, address, payment method, coupon code and restaurant id into a
 * Bundle and reads them back. The three model objects go through the Parceler-based bundler, and
 * the code and id are plain string and long entries. Save stores the parent's pending-request map
 * first; restore fills these fields and then lets the parent restore that map. A null Bundle on
 * restore leaves every field as it was.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class CartPresenter$$Icepick<T extends CartPresenter> extends cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  static {
    BUNDLERS.put("mCart", new ParcelerBundler());
    BUNDLERS.put("mPaymentMethod", new ParcelerBundler());
    BUNDLERS.put("mAddress", new ParcelerBundler());
  }

  private static final Injector.Helper H
      = new Injector.Helper("cyvatix.main.ui.mvp.presenter.CartPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mCart = (Cart) H.getWithBundler(state, "mCart");
    target.mCouponCode = H.getString(state, "mCouponCode");
    target.mRestaurantId = H.getLong(state, "mRestaurantId");
    target.mPaymentMethod = (Cart.PaymentMethod) H.getWithBundler(state, "mPaymentMethod");
    target.mAddress = (Address) H.getWithBundler(state, "mAddress");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mCart", target.mCart);
    H.putString(state, "mCouponCode", target.mCouponCode);
    H.putLong(state, "mRestaurantId", target.mRestaurantId);
    H.putWithBundler(state, "mPaymentMethod", target.mPaymentMethod);
    H.putWithBundler(state, "mAddress", target.mAddress);
  }
}

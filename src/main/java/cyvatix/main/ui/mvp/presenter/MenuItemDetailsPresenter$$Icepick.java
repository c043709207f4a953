/*
 * Saves and restores the menu item presenter's request inputs: restaurant id, item code, optional
 * offer line, add-to-cart flag and cart. Both of its requests can then be rebuilt after
 * recreation.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.Cart;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class MenuItemDetailsPresenter$$Icepick<T extends MenuItemDetailsPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.MenuItemDetailsPresenter$$Icepick.", BUNDLERS);
  static {
    // The cart goes through ParcelerBundler, registered once under its field name and used by the
    // bundler-based get and put calls below.
    BUNDLERS.put("mCart", new ParcelerBundler());
  }

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    // The restaurant id uses the primitive accessor and the offer line the boxed one, matching
    // their field types, and only the offer line may be null.
    target.mRestaurantId = H.getLong(state, "mRestaurantId");
    target.mItemCode = H.getString(state, "mItemCode");
    target.mOfferLine = H.getBoxedLong(state, "mOfferLine");
    target.mCart = (Cart) H.getWithBundler(state, "mCart");
    target.mAddToCart = H.getBoolean(state, "mAddToCart");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "mRestaurantId", target.mRestaurantId);
    H.putString(state, "mItemCode", target.mItemCode);
    H.putBoxedLong(state, "mOfferLine", target.mOfferLine);
    H.putWithBundler(state, "mCart", target.mCart);
    H.putBoolean(state, "mAddToCart", target.mAddToCart);
  }
}

/*
 * Saves the fragment's restorable fields into a Bundle and reads them back. The menu item, cart
 * product and tier selection map go through ParcelerBundler; the quantity, prices and edit flag
 * use the Bundle's typed int, double and boolean calls. Both methods chain to the base fragment's
 * saver, so its fields share the same Bundle.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuItemDetailsFragment$$Icepick<T extends MenuItemDetailsFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Maps each object field name to the bundler the helper uses for it. Fields not listed here go
   * through the typed put and get calls instead.
   */
  private static final java.util.Map<String, Bundler<?>> BUNDLERS = new java.util.HashMap<>();
  private static final Injector.Helper H;
  static {
    BUNDLERS.put("mMenuItem", new ParcelerBundler());
    BUNDLERS.put("mCartProduct", new ParcelerBundler());
    BUNDLERS.put("mSelectedTierOptionCodes", new ParcelerBundler());
    H = new Injector.Helper("cyvatix.main.ui.fragment.MenuItemDetailsFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so the fragment keeps its field initializers, such as
    // quantity 1.
    if (state == null) return;
    target.mMenuItem = (MenuItem) H.getWithBundler(state, "mMenuItem");
    target.mCartProduct = (CartProduct) H.getWithBundler(state, "mCartProduct");
    target.mSelectedTierOptionCodes = (Map<String, List<String>>) H.getWithBundler(state, "mSelectedTierOptionCodes");
    target.mQuantity = H.getInt(state, "mQuantity");
    target.mPrice = H.getDouble(state, "mPrice");
    target.mPriceWithoutDiscount = H.getDouble(state, "mPriceWithoutDiscount");
    target.isEditMode = H.getBoolean(state, "isEditMode");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mMenuItem", target.mMenuItem);
    H.putWithBundler(state, "mCartProduct", target.mCartProduct);
    H.putWithBundler(state, "mSelectedTierOptionCodes", target.mSelectedTierOptionCodes);
    H.putInt(state, "mQuantity", target.mQuantity);
    H.putDouble(state, "mPrice", target.mPrice);
    H.putDouble(state, "mPriceWithoutDiscount", target.mPriceWithoutDiscount);
    H.putBoolean(state, "isEditMode", target.isEditMode);
  }
}

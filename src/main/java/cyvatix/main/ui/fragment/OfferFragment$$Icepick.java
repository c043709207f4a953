/*
 * Writes OfferFragment's @State fields into a Bundle and reads them back, under keys made of the
 * prefix held by Injector.Helper plus the field name. The offer, restaurant and cart products go
 * through the ParcelerBundler instances registered in BUNDLERS; mCartIndex is stored as a plain
 * int. BaseFragment's state is handled by the superclass calls.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.util.SparseArray;

import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class OfferFragment$$Icepick<T extends OfferFragment> extends BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.OfferFragment$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mOffer", new ParcelerBundler());
    BUNDLERS.put("mRestaurant", new ParcelerBundler());
    BUNDLERS.put("mCartProducts", new ParcelerBundler());
  }

  /**
   * A null Bundle leaves the fields as they are, and the superclass restore is skipped too.
   */
  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mOffer = (Offer) H.getWithBundler(state, "mOffer");
    target.mRestaurant = (Restaurant) H.getWithBundler(state, "mRestaurant");
    target.mCartIndex = H.getInt(state, "mCartIndex");
    target.mCartProducts = (SparseArray) H.getWithBundler(state, "mCartProducts");
    super.restore(target, state);
  }

  /**
   * The superclass state is written first, then this class's four fields.
   */
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mOffer", target.mOffer);
    H.putWithBundler(state, "mRestaurant", target.mRestaurant);
    H.putInt(state, "mCartIndex", target.mCartIndex);
    H.putWithBundler(state, "mCartProducts", target.mCartProducts);
  }
}

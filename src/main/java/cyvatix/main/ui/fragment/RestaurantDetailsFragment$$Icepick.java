/*
 * Copies the fragment's annotated fields into a Bundle and back, so they survive the fragment
 * being recreated. The six model fields go through a Parceler-based bundler, which the helper
 * looks up by field name in a static map. The two booleans are stored directly. save writes the
 * parent's fields before its own, while restore fills this class's fields first and then delegates
 * to the parent.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.Restaurant;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantDetailsFragment$$Icepick<T extends RestaurantDetailsFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Maps each field name to the bundler the helper uses for it, so every key must match a name
   * passed to getWithBundler or putWithBundler below.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantDetailsFragment$$Icepick.", BUNDLERS);
  static {
    BUNDLERS.put("mRestaurant", new ParcelerBundler());
    BUNDLERS.put("mOffers", new ParcelerBundler());
    BUNDLERS.put("mMenuCategories", new ParcelerBundler());
    BUNDLERS.put("mPopularItems", new ParcelerBundler());
    BUNDLERS.put("mChainRestaurants", new ParcelerBundler());
    BUNDLERS.put("mSuggestedRestaurants", new ParcelerBundler());
  }

  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so the fields keep their declared values; for example,
    // mDataLoadedOnce stays false.
    if (state == null) {
      return;
    }
    target.mRestaurant = H.getWithBundler(state, "mRestaurant");
    target.mOffers = H.getWithBundler(state, "mOffers");
    target.mMenuCategories = H.getWithBundler(state, "mMenuCategories");
    target.mPopularItems = H.getWithBundler(state, "mPopularItems");
    target.mChainRestaurants = H.getWithBundler(state, "mChainRestaurants");
    target.mSuggestedRestaurants = H.getWithBundler(state, "mSuggestedRestaurants");
    target.mDataLoadedOnce = H.getBoolean(state, "mDataLoadedOnce");
    target.mHasLoadError = H.getBoolean(state, "mHasLoadError");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mRestaurant", target.mRestaurant);
    H.putWithBundler(state, "mOffers", target.mOffers);
    H.putWithBundler(state, "mMenuCategories", target.mMenuCategories);
    H.putWithBundler(state, "mPopularItems", target.mPopularItems);
    H.putWithBundler(state, "mChainRestaurants", target.mChainRestaurants);
    H.putWithBundler(state, "mSuggestedRestaurants", target.mSuggestedRestaurants);
    H.putBoolean(state, "mDataLoadedOnce", target.mDataLoadedOnce);
    H.putBoolean(state, "mHasLoadError", target.mHasLoadError);
  }
}

/*
 * Saves and restores the fragment's @State fields through a Bundle. The cuisine, sorting filter
 * and restaurant go through ParcelerBundler, and the three payment-filter flags are stored as
 * plain booleans. save writes the superclass fields first and then these. restore reads these and
 * then passes to the superclass, so each level handles only its own keys.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RestaurantsListFragment$$Icepick<T extends RestaurantsListFragment> extends BaseFragment$$Icepick<T> {
  /**
   * Only the three object fields are registered here; the boolean fields use putBoolean and
   * getBoolean instead of a bundler.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    BUNDLERS.put("mCuisine", new ParcelerBundler());
    BUNDLERS.put("mSelectedSortingFiltered", new ParcelerBundler());
    BUNDLERS.put("restaurantsX", new ParcelerBundler());
  }

  /**
   * The class-qualified prefix keeps these keys apart from keys that other classes write into the
   * same Bundle.
   */
  private static final Injector.Helper HELPER = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantsListFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null state means nothing was saved, so every field keeps its initializer, and
    // mFilterWithCash stays true.
    if (state == null) {
      return;
    }
    target.mCuisine = (Cuisine) HELPER.getWithBundler(state, "mCuisine");
    target.mSelectedSortingFiltered = (RestaurantSortingFilter) HELPER.getWithBundler(state, "mSelectedSortingFiltered");
    target.restaurantsX = (Restaurant) HELPER.getWithBundler(state, "restaurantsX");
    // The three flags are written and read as one set, so a restored fragment gets back the same
    // payment tab.
    target.mFilterWithCash = HELPER.getBoolean(state, "mFilterWithCash");
    target.mFilterWithCreditCard = HELPER.getBoolean(state, "mFilterWithCreditCard");
    target.mFilterWithTicketRestaurant = HELPER.getBoolean(state, "mFilterWithTicketRestaurant");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putWithBundler(state, "mCuisine", target.mCuisine);
    HELPER.putWithBundler(state, "mSelectedSortingFiltered", target.mSelectedSortingFiltered);
    HELPER.putWithBundler(state, "restaurantsX", target.restaurantsX);
    HELPER.putBoolean(state, "mFilterWithCash", target.mFilterWithCash);
    HELPER.putBoolean(state, "mFilterWithCreditCard", target.mFilterWithCreditCard);
    HELPER.putBoolean(state, "mFilterWithTicketRestaurant", target.mFilterWithTicketRestaurant);
  }
}

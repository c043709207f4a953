/*
 * Saves and restores the reviews fragment's ratings summary and rating list in a Bundle, each
 * through a ParcelerBundler, under keys the helper builds from the class-name prefix and the field
 * name. On restore these two fields are read before the superclass restores its own state. On save
 * the superclass writes its state first.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;

import cyvatix.main.api.model.RatingsSummary;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantReviewsFragment$$Icepick<T extends cyvatix.main.ui.fragment.RestaurantReviewsFragment> extends cyvatix.main.ui.fragment.BaseFragment$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;

  static {
    BUNDLERS.put("mRatingsSummary", new ParcelerBundler());
    BUNDLERS.put("mRatings", new ParcelerBundler());
    H = new Injector.Helper("cyvatix.main.ui.fragment.RestaurantReviewsFragment$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so neither these fields nor the superclass state are
    // touched.
    if (state == null) {
      return;
    }
    target.mRatingsSummary = H.getWithBundler(state, "mRatingsSummary");
    target.mRatings = H.getWithBundler(state, "mRatings");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putWithBundler(state, "mRatingsSummary", target.mRatingsSummary);
    H.putWithBundler(state, "mRatings", target.mRatings);
  }
}

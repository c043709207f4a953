/*
 * Saves the fields the restaurant details presenter builds its requests from and restores them,
 * each under a key prefixed with this class's name. Save hands the Bundle to the superclass first;
 * restore hands it on afterwards.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores what the restaurant and favorite requests are built from, then hands the
 * rest to BasePresenter's state helper.
 */
public class RestaurantDetailsPresenter$$Icepick<T extends RestaurantDetailsPresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;

  static {
    // Only the favorite request needs ParcelerBundler, since every other field is a string, a
    // boolean or a long.
    BUNDLERS.put("mFavoriteRequest", new ParcelerBundler());
    H = new Injector.Helper(
        "cyvatix.main.ui.mvp.presenter.RestaurantDetailsPresenter$$Icepick.", BUNDLERS);
  }

  @Override public void restore(T target, Bundle state) {
    // A null state skips both this class's fields and the superclass's restore.
    if (state == null) {
      return;
    }
    // The id is stored as a boxed Long so that a null id survives the round trip; a null id is
    // what steers the restarted request to the slug lookup.
    target.mRestaurantId = H.getBoxedLong(state, "mRestaurantId");
    target.mRestaurantSlug = H.getString(state, "mRestaurantSlug");
    target.mIsChainModel = H.getBoolean(state, "mIsChainModel");
    target.mLatitude = H.getString(state, "mLatitude");
    target.mLongitude = H.getString(state, "mLongitude");
    // The favorite id is a primitive long, so it restores as a plain number.
    target.mFavRestaurantId = H.getLong(state, "mFavRestaurantId");
    target.mFavoriteRequest = (FavoriteRequest) H.getWithBundler(state, "mFavoriteRequest");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoxedLong(state, "mRestaurantId", target.mRestaurantId);
    H.putString(state, "mRestaurantSlug", target.mRestaurantSlug);
    H.putBoolean(state, "mIsChainModel", target.mIsChainModel);
    H.putString(state, "mLatitude", target.mLatitude);
    H.putString(state, "mLongitude", target.mLongitude);
    H.putLong(state, "mFavRestaurantId", target.mFavRestaurantId);
    H.putWithBundler(state, "mFavoriteRequest", target.mFavoriteRequest);
  }
}

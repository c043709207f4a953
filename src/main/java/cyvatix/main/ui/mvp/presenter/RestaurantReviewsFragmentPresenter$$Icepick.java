/*
 * Copies the review presenter's restaurant, paging and filter values and its pending favorite call
 * into an Android Bundle and back, on top of the base presenter's state handler. save writes the
 * parent's entries first and then each field under its own name. restore reads the fields back and
 * then hands the bundle to the parent. The favorite request goes through a registered bundler
 * instead of a typed Bundle put.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class RestaurantReviewsFragmentPresenter$$Icepick<T extends RestaurantReviewsFragmentPresenter>
    extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;

  static {
    // Registered by field name: getWithBundler and putWithBundler look this entry up, so the key
    // must match the name used below.
    BUNDLERS.put("mFavoriteRequest", new ParcelerBundler());
    H = new Injector.Helper(
        "cyvatix.main.ui.mvp.presenter.RestaurantReviewsFragmentPresenter$$Icepick.",
        BUNDLERS);
  }

  public void restore(T target, Bundle state) {
    // With no saved bundle the target keeps its current field values, and the parent restore is
    // skipped too.
    if (state == null) {
      return;
    }
    target.mRestaurantId = H.getLong(state, "mRestaurantId");
    target.mLimit = H.getInt(state, "mLimit");
    target.mOffset = H.getInt(state, "mOffset");
    target.mIsCommentsOnly = H.getBoolean(state, "mIsCommentsOnly");
    target.mIsChainMode = H.getBoolean(state, "mIsChainMode");
    target.mFavRestaurantId = H.getLong(state, "mFavRestaurantId");
    target.mFavoriteRequest = (FavoriteRequest) H.getWithBundler(state, "mFavoriteRequest");
    super.restore(target, state);
  }

  public void save(T target, Bundle state) {
    super.save(target, state);
    H.putLong(state, "mRestaurantId", target.mRestaurantId);
    H.putInt(state, "mLimit", target.mLimit);
    H.putInt(state, "mOffset", target.mOffset);
    H.putBoolean(state, "mIsCommentsOnly", target.mIsCommentsOnly);
    H.putBoolean(state, "mIsChainMode", target.mIsChainMode);
    H.putLong(state, "mFavRestaurantId", target.mFavRestaurantId);
    H.putWithBundler(state, "mFavoriteRequest", target.mFavoriteRequest);
  }
}

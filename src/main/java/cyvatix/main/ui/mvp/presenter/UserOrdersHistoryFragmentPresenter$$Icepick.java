/*
 * Copies the presenter's saved fields into and out of an Android Bundle so they survive the
 * presenter being recreated. save stores the base class state first and then each field under its
 * own name, and restore reads the same names back before handing off to the base class. The
 * address list and the favourite request go through a ParcelerBundler registered by field name;
 * the numbers use the helper's typed getters and setters.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserOrdersHistoryFragmentPresenter$$Icepick<T extends UserOrdersHistoryFragmentPresenter> extends BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H;
  static {
    BUNDLERS.put("mAddresses", new ParcelerBundler());
    BUNDLERS.put("mFavoriteRequest", new ParcelerBundler());
    // The helper is built after the map is filled, so the by-bundler calls can find the
    // ParcelerBundler under "mAddresses" and "mFavoriteRequest".
    H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.UserOrdersHistoryFragmentPresenter$$Icepick.", BUNDLERS);
  }
  @Override public void restore(T target, Bundle state) {
    // A null Bundle means nothing was saved, so every field keeps its current value and the base
    // restore is skipped as well.
    if (state == null) {
      return;
    }
    target.mLat = H.getDouble(state, "mLat");
    target.mLon = H.getDouble(state, "mLon");
    target.mLimit = H.getInt(state, "mLimit");
    target.mOffset = H.getInt(state, "mOffset");
    target.mOrderId = H.getLong(state, "mOrderId");
    // Read through the boxed getter to match the Long field, which, unlike the long fields, can
    // hold null.
    target.mRestaurantId = H.getBoxedLong(state, "mRestaurantId");
    target.mAddresses = (List) H.getWithBundler(state, "mAddresses");
    target.mFavoriteRequest = (FavoriteRequest) H.getWithBundler(state, "mFavoriteRequest");
    target.mReorderId = H.getLong(state, "mReorderId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putDouble(state, "mLat", target.mLat);
    H.putDouble(state, "mLon", target.mLon);
    H.putInt(state, "mLimit", target.mLimit);
    H.putInt(state, "mOffset", target.mOffset);
    H.putLong(state, "mOrderId", target.mOrderId);
    H.putBoxedLong(state, "mRestaurantId", target.mRestaurantId);
    H.putWithBundler(state, "mAddresses", target.mAddresses);
    H.putWithBundler(state, "mFavoriteRequest", target.mFavoriteRequest);
    H.putLong(state, "mReorderId", target.mReorderId);
  }
}

/*
 * Persists the favorite-orders presenter's location, paging, order and reorder fields in an
 * Android Bundle and writes them back on restore, chaining to the base presenter's counterpart.
 * Primitive fields use typed Bundle calls, while mFavoriteRequest goes through the ParcelerBundler
 * registered in BUNDLERS under its field name.
 */
package cyvatix.main.ui.mvp.presenter;

import android.os.Bundle;

import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class UserFavoriteOrdersPresenter$$Icepick<T extends cyvatix.main.ui.mvp.presenter.UserFavoriteOrdersPresenter> extends cyvatix.main.ui.mvp.presenter.BasePresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  static {
    // The map key is the same field name used in putWithBundler and getWithBundler below, which is
    // how the Helper picks this bundler.
    BUNDLERS.put("mFavoriteRequest", new ParcelerBundler());
  }
  private static final Injector.Helper H = new Injector.Helper("cyvatix.main.ui.mvp.presenter.UserFavoriteOrdersPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mLat = H.getDouble(state, "mLat");
    target.mLon = H.getDouble(state, "mLon");
    target.mLimit = H.getInt(state, "mLimit");
    target.mOffset = H.getInt(state, "mOffset");
    target.mOrderId = H.getLong(state, "mOrderId");
    // The bundler returns an untyped object, so it is cast back to FavoriteRequest.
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
    H.putWithBundler(state, "mFavoriteRequest", target.mFavoriteRequest);
    H.putLong(state, "mReorderId", target.mReorderId);
  }
}

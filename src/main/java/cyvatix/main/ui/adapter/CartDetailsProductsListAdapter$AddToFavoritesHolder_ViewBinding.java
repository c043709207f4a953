/*
 * Binds the three views of the cart's favorites row into an AddToFavoritesHolder and releases them
 * again. The constructor looks up each view by id in the row's root view and fails at once if one
 * is absent or of another class. unbind clears those fields so the holder no longer refers to the
 * views.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class CartDetailsProductsListAdapter$AddToFavoritesHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, which marks the binding as released.
   */
  private CartDetailsProductsListAdapter.AddToFavoritesHolder target;

  public CartDetailsProductsListAdapter$AddToFavoritesHolder_ViewBinding(CartDetailsProductsListAdapter.AddToFavoritesHolder target,
      View source) {
    this.target = target;

    target.mAddFavorites = Utils.findRequiredViewAsType(source, R.id.layout_favorites, "field 'mAddFavorites'", LinearLayout.class);
    target.mFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.fav_image, "field 'mFavoriteIcon'", ImageView.class);
    target.mFavoriteText = Utils.findRequiredViewAsType(source, R.id.text_favorites, "field 'mFavoriteText'", TextView.class);
  }

  @Override
  public void unbind() {
    CartDetailsProductsListAdapter.AddToFavoritesHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddFavorites = null;
    target.mFavoriteIcon = null;
    target.mFavoriteText = null;
  }
}

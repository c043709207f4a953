/*
 * Binds the progress bar, the favorites list and the empty text of UserFavoriteOrdersFragment to
 * their views by id. unbind sets the same three fields back to null.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class UserFavoriteOrdersFragment_ViewBinding implements Unbinder {
  private UserFavoriteOrdersFragment target;

  public UserFavoriteOrdersFragment_ViewBinding(UserFavoriteOrdersFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or names a view of another
    // type, so the layout must hold all three views.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.view_progress, "field 'mProgress'", ProgressBar.class);
    target.mFavoriteOrdersList = Utils.findRequiredViewAsType(source, R.id.favorites_orders_list, "field 'mFavoriteOrdersList'", RecyclerView.class);
    target.mEmptyListText = Utils.findRequiredViewAsType(source, R.id.favorites_orders_empty_text, "field 'mEmptyListText'", TextView.class);
  }

  @Override
  public void unbind() {
    UserFavoriteOrdersFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mFavoriteOrdersList = null;
    target.mEmptyListText = null;
  }
}

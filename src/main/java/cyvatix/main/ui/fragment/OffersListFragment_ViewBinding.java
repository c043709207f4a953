/*
 * Connects the toolbar and list fields of OffersListFragment to the views with those ids inside
 * the given root, and fails at once when a required view is missing. unbind nulls both fields and
 * drops the target, and a second call throws because the target is already null.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class OffersListFragment_ViewBinding implements Unbinder {
  private OffersListFragment target;

  public OffersListFragment_ViewBinding(OffersListFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMenuOffersList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mMenuOffersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OffersListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMenuOffersList = null;
  }
}

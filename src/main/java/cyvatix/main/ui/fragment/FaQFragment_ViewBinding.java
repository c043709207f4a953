/*
 * Binds FaQFragment's single list field to the RecyclerView found in the root view under
 * user_list_addresses, and throws if that view is absent or not a RecyclerView. unbind nulls the
 * field and may run only once.
 */
package cyvatix.main.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class FaQFragment_ViewBinding implements Unbinder {

  private FaQFragment target;

  public FaQFragment_ViewBinding(FaQFragment target, View source) {
    this.target = target;

    target.mFaqList = Utils.findRequiredViewAsType(source, R.id.user_list_addresses, "field 'mFaqList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FaQFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaqList = null;
  }
}

/*
 * Binds the title text and the selected-state icon of a SortingFiltersListAdapter.Holder to the
 * views with matching ids, and clears both references on unbind.
 */
package cyvatix.main.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cyvatix.main.R;

public class SortingFiltersListAdapter$Holder_ViewBinding implements Unbinder {
  private SortingFiltersListAdapter.Holder target;

  public SortingFiltersListAdapter$Holder_ViewBinding(SortingFiltersListAdapter.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails if the row lacks the id or the view has another type.
    target.mSortingFilterTitle = Utils.findRequiredViewAsType(source, R.id.sorting_filter_title, "field 'mSortingFilterTitle'", TextView.class);
    target.mSortingFilterSelectedIcon = Utils.findRequiredViewAsType(source, R.id.sorting_filter_selected_icon, "field 'mSortingFilterSelectedIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SortingFiltersListAdapter.Holder target = this.target;
    // Throws when called twice, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSortingFilterTitle = null;
    target.mSortingFilterSelectedIcon = null;
  }
}

/*
 * Provides a RecyclerView adapter over one flat entry list in which groups, the children of
 * expanded groups and dividers sit side by side. Clicking a group holder either inserts the
 * group's children right after it or removes them. It updates mItems in place, notifies that
 * range, and then calls onExpansionChanged. The view type chooses which abstract factory builds
 * the holder: group, divider or simple item. Indexes into the entry list exclude any header view,
 * so callers subtract it from adapter positions.
 */
package cyvatix.main.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public abstract
class ExpandableAdapter<GVH extends ExpandableAdapter.GroupViewHolder, VH extends ExpandableAdapter.ItemViewHolder> extends BaseRecyclerViewAdapter {

	private static final int TYPE_GROUP = -4;
	private static final int TYPE_ITEM = -5;
	private static final int TYPE_DIVIDER = -6;

	public static
	interface Entry {
	}


	public static abstract
	class GroupItem implements Entry {
		public abstract List<? extends Entry> getItems();

		private boolean mIsExpanded = false;

		public boolean isExpanded() {
			return mIsExpanded;
		}

		public void setExpanded(boolean isExpanded) {
			mIsExpanded = isExpanded;
		}
	}

	public static
	class Divider implements Entry {

	}

	public
	class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class DividerViewHolder extends RecyclerView.ViewHolder {
		DividerViewHolder(View itemView) {
			super(itemView);
		}
	}

	public abstract
	class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public GroupViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {
			int pos = getAdapterPosition();
			// Adapter positions count the header row, but mItems does not.
			pos -= hasHeaderView() ? 1 : 0;

			if (pos >= 0 && mItems != null && pos < mItems.size() && mItems.get(pos) instanceof GroupItem) {
				GroupItem groupItem = (GroupItem) mItems.get(pos);
				if (groupItem.isExpanded()) collapse(groupItem, pos);
				else expand(groupItem, pos);
				onExpansionChanged(groupItem.isExpanded());
			}
		}

		protected abstract void onExpansionChanged(boolean isExpanded);

		// Removes the group's children, which directly follow the group in the list
		private void collapse(GroupItem groupItem, int position) {
			List<? extends Entry> items = groupItem.getItems();
			int n = 0;
			if (items != null) {
				n = items.size();
				// Removes from the highest index down so the lower indexes stay valid. For
				// example, a group at 2 with 3 children removes 5, 4 and 3, then notifies 3 rows
				// from 3. This relies on the children still sitting directly after the group,
				// unchanged since expand.
				for (int i = n - 1; i >= 0; --i) {
					mItems.remove(position + i + 1);
				}
				notifyDataRangeRemoved(position + 1, n);
			}

			groupItem.setExpanded(false);
		}

		// Inserts the group's children directly after the group
		private void expand(GroupItem groupItem, int position) {
			List<? extends Entry> items = groupItem.getItems();
			int n = 0;
			if (items != null) {
				n = items.size();
				for (int i = 0; i < n; ++i) {
					// For example, a group at 2 with 3 children inserts them at 3, 4 and 5,
					// pushing later entries down by 3.
					mItems.add(position + i + 1, items.get(i));
				}
				notifyDataRangeInserted(position + 1, n);
			}

			groupItem.setExpanded(true);
		}
	}

	private List<Entry> mItems;

	public ExpandableAdapter(List<? extends Entry> items) {
		if (items != null) {
			// Copies the entries into a new ArrayList, so expand and collapse never alter the
			// caller's list. A null argument leaves mItems null, and the count is then 0.
			mItems = new ArrayList<>();
			Observable.from(items)
					.subscribe(entry -> {
						mItems.add(entry);
					});
		}
	}

	@Override
	public int getBaseItemCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public int getBaseItemViewType(int position) {
		// Any entry that is neither a group nor a divider, and any position out of range, falls
		// through to TYPE_ITEM.
		if (position >= 0 && position < getItemCount()) {
			if (mItems.get(position) instanceof GroupItem) return TYPE_GROUP;
			if (mItems.get(position) instanceof Divider) return TYPE_DIVIDER;
		}

		return TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_GROUP) {
			return onCreateGroupViewHolder(parent);
		} else if (viewType == TYPE_DIVIDER) {
			View v = onCreateDividerView(parent);
			return new DividerViewHolder(v);
		} else {
			// Receives TYPE_ITEM, the only type left.
			return onCreateSimpleViewHolder(parent, viewType);
		}
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position < 0 || mItems == null || position >= mItems.size()) return;

		Object entry = mItems.get(position);
		if (entry instanceof GroupItem) {
			onBindGroupViewHolder((GVH) holder, position, (GroupItem) entry);
		} else {
			// Divider rows have nothing to bind.
			if (holder instanceof DividerViewHolder) return;

			onBindSimpleViewHolder((VH) holder, position, entry);
		}
	}

	protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);
	protected abstract VH onCreateSimpleViewHolder(ViewGroup parent, int viewType);
	protected abstract View onCreateDividerView(ViewGroup parent);

	protected abstract void onBindGroupViewHolder(GVH holder, int position, GroupItem item);
	protected abstract void onBindSimpleViewHolder(VH holder, int position, Object item);

	public void setItems(List<Entry> items) {
		// Stores the list as given, without copying or notifying. Expand and collapse add to and
		// remove from it directly, so it must be modifiable.
		mItems = items;
	}

	public List<Entry> getItems() {
		return mItems;
	}

	protected Entry getItemAt(int position) {
		// Returns null rather than throwing for positions outside the adapter's count.
		if (position < 0 || position >= getItemCount()) return null;
		return mItems.get(position);
	}
}

/*
 * Builds a navigation drawer list on top of ExpandableAdapter: Group entries expand into Item
 * rows, and Divider entries get their own layout. Each Item carries an int tag that picks its
 * styling in bind and identifies it to the click listener. mSelectedTag holds the current
 * selection. Clicking the already selected item posts a CloseDrawerEvent on the default EventBus
 * instead of calling the listener, and setSelectedTag redraws the rows of the old and new
 * selection. The adapter registers itself with EventBus when it creates its first group holder.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.rxtransformer.MapWithIndex;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public
class DrawerAdapter extends ExpandableAdapter<DrawerAdapter.GroupViewHolder, DrawerAdapter.ItemViewHolder> {

	/**
	 * Carries no data. It is posted on the default EventBus when the user clicks the item whose
	 * tag is already selected.
	 */
	public static final
	class CloseDrawerEvent {
	}

	public
	interface OnItemClickedListener {
		/**
		 * Gets the clicked item's tag and the entry itself. It is not called when that tag equals
		 * the current selection.
		 */
		void onItemClick(int tag, Entry entry);
	}

	public static class Group extends ExpandableAdapter.GroupItem {
		private int mTag;
		private CharSequence mLabel;
		private List<Item> mChildList;

		public Group(int tag, CharSequence label, List<Item> childList) {
			mTag = tag;
			mLabel = label;
			mChildList = childList;
		}

		public int getTag() {
			return mTag;
		}

		public CharSequence getLabel() {
			return mLabel;
		}

		@Override
		public List<Item> getItems() {
			return mChildList;
		}

	}

	public static class Item implements Entry {
		private int mTag;
		private CharSequence mLabel;
		/**
		 * Drawable resource id, 0 when built through the two-argument constructor.
		 */
		private int mIcon;
		private boolean mIsInSelectionMode;
		/**
		 * Color resource id. The default 0 makes bind fall back to the selection-based color.
		 */
		private int mTextColor;

		/**
		 * Chains to the fuller constructors with icon 0 and selection mode on.
		 */
		public Item(int tag, CharSequence label) {
			this(tag, label, 0);
		}

		public Item(int tag, CharSequence label, int icon) {
			this(tag, label, icon, true);
		}

		public Item(int tag, CharSequence label, int icon, boolean isInSelectionMode) {
			mLabel = label;
			mIcon = icon;
			mTag = tag;
			mIsInSelectionMode = isInSelectionMode;
		}

		public int getTag() {
			return mTag;
		}

		public CharSequence getLabel() {
			return mLabel;
		}

		public int getIcon() {
			return mIcon;
		}

		public boolean isInSelectionMode() {
			return mIsInSelectionMode;
		}

		public void setInSelectionMode(boolean isInSelectionMode) {
			mIsInSelectionMode = isInSelectionMode;
		}

		public int getTextColor() {
			return mTextColor;
		}

		public void setTextColor(int colorId) {
			mTextColor = colorId;
		}

	}

	class GroupViewHolder extends ExpandableAdapter.GroupViewHolder {
		@BindView(R.id.text) TextView mText;

		GroupViewHolder(View itemView) {
			super(itemView);

			ButterKnife.bind(this, itemView);
		}

		void bind(Group group) {
			mText.setText(group.getLabel());
		}

		@Override
		protected void onExpansionChanged(boolean isExpanded) {

		}
	}

	class ItemViewHolder extends ExpandableAdapter.ItemViewHolder implements View.OnClickListener {
		@BindView(R.id.icon) ImageView mIcon;
		@BindView(R.id.text) TextView mText;
		@BindView(R.id.drawer_linear) LinearLayout mLinearLayout;

		ItemViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		/**
		 * Holders are reused, so every bind first resets to a hidden icon and the dark selector.
		 * Tags 1 to 6 then switch to the light selector, and tag 9 shows the logout icon.
		 */
		void bind(Item item) {
			mIcon.setVisibility(View.GONE);
			Context ctx = mText.getContext();
			int selectedTextColor = 0;
			mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_dark));
			if (item.mTag == 1) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 2) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 3) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 4) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 5) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 6) {
				mLinearLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.drawer_item_selector_light));
				TextViewCompat.setTextAppearance(mText, R.style.menu_text);
			}
			if (item.mTag == 9) {

				mIcon.setVisibility(View.VISIBLE);
				mIcon.setBackground(ContextCompat.getDrawable(ctx, R.drawable.ic_logout));
			}

			mText.setText(item.getLabel());
			// Applied after the tag-specific appearance, so whatever attributes menu_text_bottom
			// defines replace those of menu_text. The explicit text color set below still wins.
			TextViewCompat.setTextAppearance(mText, R.style.menu_text_bottom);
			// Rows outside selection mode get a transparent tint and grey text. Rows in selection
			// mode get a white tint and white text in both branches.
			if (!item.isInSelectionMode()) {
				mIcon.setAlpha(1.0f);
				mIcon.setColorFilter(ContextCompat.getColor(ctx, android.R.color.transparent));
				selectedTextColor = ContextCompat.getColor(ctx, R.color.grey_light);
			} else {
				if (mSelectedTag == item.getTag()) {
					mIcon.setAlpha(1.0f);
					selectedTextColor = ContextCompat.getColor(ctx, R.color.white);
					mIcon.setColorFilter(selectedTextColor);
				} else {
					mIcon.setAlpha(1.0f);
					selectedTextColor = ContextCompat.getColor(ctx, R.color.white);
					mIcon.setColorFilter(selectedTextColor);
				}
			}
			// A positive color resource id set through setTextColor takes priority. For example,
			// an item left at the default 0 gets selectedTextColor.
			if (item.getTextColor() > 0)
				mText.setTextColor(ContextCompat.getColor(ctx, item.getTextColor()));
			else
				mText.setTextColor(selectedTextColor);
		}

		@Override
		public void onClick(View view) {
			if (mListener != null) {
				// The entry list does not include the header row, so one is subtracted when a
				// header exists. getItemAt returns null for out-of-range positions, and the
				// instanceof check then skips the click.
				Entry entry = getItemAt(getAdapterPosition() - (hasHeaderView() ? 1 : 0));
				if (entry instanceof Item) {
					Item item = (Item) entry;
					if (mSelectedTag == item.getTag()) {
						EventBus.getDefault().post(new CloseDrawerEvent());
					} else {
						mListener.onItemClick(item.getTag(), entry);
					}
				}

			}
		}
	}

	private OnItemClickedListener mListener;
	/**
	 * -1 means no item is selected until setSelectedTag is called.
	 */
	private int mSelectedTag = -1;

	public DrawerAdapter(List<? extends Entry> items) {
		super(items);
	}

	@Override
	public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {
		// The isRegistered check stops EventBus from registering the same adapter again each time
		// a group holder is created.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_drawer_group, parent, false);
		return new GroupViewHolder(v);
	}

	@Override
	public ItemViewHolder onCreateSimpleViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_drawer_item, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	protected View onCreateDividerView(ViewGroup parent) {
		return LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_drawer_divider, parent, false);
	}

	@Override
	public void onBindGroupViewHolder(GroupViewHolder holder, int position, GroupItem item) {
		// Both bind casts assume every GroupItem in the list is a Group and every other
		// non-divider entry is an Item.
		holder.bind((Group) item);
	}

	@Override
	public void onBindSimpleViewHolder(ItemViewHolder holder, int position, Object item) {
		holder.bind((Item) item);
	}

	public void setOnItemClickedListener(OnItemClickedListener listener) {
		mListener = listener;
	}

	public void setSelectedTag(int tag) {
		// With no entries there is nothing to redraw, and the selection stays unchanged.
		if (getBaseItemCount() <= 0) return;

		// The old tag is kept so its row can be redrawn too. For example, switching from tag 3 to
		// tag 5 notifies the list indexes of both items. getItems only holds children of expanded
		// groups, so items inside collapsed groups are not notified.
		final int oldSelectedTag = mSelectedTag;
		mSelectedTag = tag;

		// Refresh the rows of the previously and the newly selected items
		Observable.from(getItems())
				.compose(MapWithIndex.instance())
				.filter(indexed -> indexed.value() instanceof Item)
				.filter(indexed -> ((Item) indexed.value()).getTag() == oldSelectedTag || ((Item) indexed.value()).getTag() == mSelectedTag)
				.map(MapWithIndex.Indexed::index)
				.subscribe(this::notifyDataChanged);
	}
}

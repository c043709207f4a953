/*
 * Shows a list of menu items, one row per item, with name, optional description, a price button
 * and a customize control. The adapter passes each position to ViewHolder.bind, which fills the
 * row and registers the holder as the click handler. Clicks go through the shared mListener to add
 * or modify the item, or become an UnavailableItemTappedEvent on the default EventBus when the
 * item is in shortage. setItems only swaps the list reference.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.MenuCategory;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuItemsListAdapter extends BaseRecyclerViewAdapter {

    private static final String DIALOG_CLOSED_RESTAURANT = "dialog_closed_restaurant";

    /**
     * Posted with no payload, so subscribers learn only that some shortage item was tapped.
     */
    public static final class UnavailableItemTappedEvent {}

    private static final int TYPE_MENU_ITEM = 0;

    private OnMenuItemSelectedListener mListener;
    private LayoutInflater mInflater;
    private List<MenuCategory.Item> mItems;
    private boolean mIsEnabled;
    private Context mContext;

    public MenuItemsListAdapter(Context context, List<MenuCategory.Item> items, boolean isEnabled) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setItems(items);
        mIsEnabled = isEnabled;
    }

    @Override
    public int getBaseItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return TYPE_MENU_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because getBaseItemViewType returns a single type;
        // attachToRoot is false so that RecyclerView adds the view itself.
        return new ViewHolder(mInflater.inflate(R.layout.list_item_menu_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the holder as it was instead of throwing.
        if (mItems != null && position >= 0 && position < mItems.size()) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.bind(mItems.get(position), position);
        }
    }

    public List<MenuCategory.Item> getItems() {
        return mItems;
    }

    public void setItems(List<MenuCategory.Item> items) {
        mItems = items;
    }

    public void setOnItemSelectedListener(OnMenuItemSelectedListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.parent_view)
        ViewGroup mParentView;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.description)
        TextView mDescription;
        @BindView(R.id.add_button)
        Button mAddButton;
        @BindView(R.id.customize_button)
        TextView mCustomizeTextView;

        /**
         * The last bound item and position are kept so that onClick can report which row was
         * tapped.
         */
        private MenuCategory.Item mItem;
        private int mPosition;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(MenuCategory.Item item, int position) {
            mItem = item;
            mPosition = position;
            mName.setText(item.getName());
            // A null or empty description hides the view, and a non-empty one sets VISIBLE again
            // because a recycled holder may have hidden it for an earlier item.
            if (TextUtils.isEmpty(item.getDescription())) {
                mDescription.setVisibility(View.GONE);
            } else {
                mDescription.setText(item.getDescription());
                mDescription.setVisibility(View.VISIBLE);
            }
            // formatNumber is given the 0.00 pattern, and its result fills the price_euro string
            // shown on the add button.
            mAddButton.setText(mContext.getString(R.string.price_euro, Utils.formatNumber(item.getPrice(), "0.00")));
            mAddButton.setOnClickListener(this);
            // Shortage items are drawn at 30% opacity with a non-clickable customize control. Both
            // branches set the alpha, so a recycled row does not keep the look of its previous
            // item. The add button keeps its listener, so a tap on it still reaches onClick, where
            // the shortage check posts the event.
            if (item.isInShortage()) {
                mParentView.setAlpha(0.3f);
                mCustomizeTextView.setClickable(false);
            } else {
                mParentView.setAlpha(1.0f);
                mCustomizeTextView.setOnClickListener(this);
            }
        }

        /**
         * Nothing happens without a listener, even for shortage items, because the EventBus post
         * sits inside the listener check.
         */
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                if (mItem.isInShortage()) {
                    EventBus.getDefault().post(new UnavailableItemTappedEvent());
                } else {
                    // The add button and the customize view share this handler, so the view id
                    // decides which callback runs.
                    if (v.getId() == R.id.add_button) {
                        mListener.onAddItemButtonSelected(mItem, mPosition);
                    } else if (v.getId() == R.id.customize_button) {
                       mListener.onModifyItemSelected(mItem, mPosition);
                    }
                }
            }
        }
    }

    /**
     * Both calls receive the item and the position recorded at the holder's last bind.
     */
    public interface OnMenuItemSelectedListener {
        void onAddItemButtonSelected(MenuCategory.Item item, int position);
        void onModifyItemSelected(MenuCategory.Item item, int position);
    }
}

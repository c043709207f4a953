/*
 * Base RecyclerView adapter that wraps a subclass's item list with optional extra rows. A header
 * can sit at position 0 and a footer after the items. When there are no items and empty text is
 * set, a single empty row is shown. Subclasses work in base positions through the abstract
 * methods, and this class shifts positions by one when a header exists. The notifyData helpers
 * apply the same shift when reporting changes.
 */
package cyvatix.main.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cyvatix.main.R;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative so they stay apart from subclass view types, which must be zero or greater to avoid
     * collisions.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_EMPTY = -2;
    protected static final int TYPE_FOOTER = -3;

    private View mHeaderView;
    private View mFooterView;

    private String mEmptyText;

    //region RecyclerView.Adapter

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders wrap the single stored view, so each can be shown in only one
        // row at a time.
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mHeaderView);
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(mFooterView);
        } else if (viewType == TYPE_EMPTY) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.list_item_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            return onCreateItemViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row gets the text, header and footer rows get nothing bound, and every other
        // row is shifted back to its base position.
        if (holder instanceof EmptyViewHolder) {
            if (mEmptyText != null) {
                ((EmptyViewHolder) holder).bindViewHolder(mEmptyText);
            }
        } else if (!(holder instanceof HeaderViewHolder) && !(holder instanceof FooterViewHolder)) {
            position -= (hasHeaderView() ? 1 : 0);
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int count = getBaseItemCount();
        // Checked in order: header, footer, empty, then base item. Example: a header, 3 items and
        // a footer give 5 rows. Position 0 is the header, 4 (3 + 1) is the footer, and 1–3 map to
        // base positions 0–2.
        if (hasHeaderView() && position == 0) {
            return TYPE_HEADER;
        } else if (hasFooterView() && position == count + (mHeaderView == null ? 0 : 1)) {
            return TYPE_FOOTER;
        } else if (count == 0 && mEmptyText != null) {
            return TYPE_EMPTY;
        } else {
            position -= (mHeaderView != null ? 1 : 0);
            return getBaseItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // With items, the count is the items plus one for each extra view. Without items, the
        // empty row counts only when empty text is set.
        if (getBaseItemCount() > 0) {
            return getBaseItemCount() + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
        } else {
            return (mEmptyText != null ? 1 : 0) + (hasHeaderView() ? 1 : 0) + (hasFooterView() ? 1 : 0);
        }
    }

    @Override
    public final long getItemId(int position) {
        // Header and footer get fixed ids, −2 and −3. The method is final, so subclasses give item
        // ids only through getBaseItemId.
        if (position == 0 && hasHeaderView()) {
            return -2L;
        } else if (position == getItemCount() - 1 && hasFooterView()) {
            return TYPE_FOOTER;
        } else {
            position -= (hasHeaderView() ? 1 : 0);
            return getBaseItemId(position);
        }
    }

    //endregion

    //region Public Methods

    public final void notifyDataChanged(int positionChanged) {
        // Converts a base position to an adapter position. Example: base 2 with a header notifies
        // row 3.
        notifyItemChanged(positionChanged + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public final void notifyDataInserted(int positionInserted) {
        notifyItemInserted(positionInserted + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition + (hasHeaderView() ? 1 : 0), toPosition + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataRangeInserted(int positionStart, int itemCount) {
        notifyItemRangeInserted(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public final void notifyDataRemoved(int positionRemoved) {
        notifyItemRemoved(positionRemoved + (hasHeaderView() ? 1 : 0));
    }

    public final void notifyDataRangeRemoved(int positionStart, int itemCount) {
        notifyItemRangeRemoved(positionStart + (hasHeaderView() ? 1 : 0), itemCount);
    }

    public void setHeaderView(View headerView) {
        boolean hasHeader = mHeaderView != null;
        mHeaderView = headerView;
        // Replacing one header with another reports a removal and then an insertion at 0. Setting
        // null reports only the removal.
        if (hasHeader) {
            notifyItemRemoved(0);
        }
        if (mHeaderView != null) {
            notifyItemInserted(0);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public boolean hasHeaderView() {
        return mHeaderView != null;
    }

    public void setFooterView(View footerView) {
        boolean hasFooter = mFooterView != null;
        // Both positions are read around the swap, so the old footer row is removed where it was
        // and the new one is inserted at the new last row.
        int oldPosition = getItemCount() - 1;
        mFooterView = footerView;
        int position = getItemCount() - 1;
        if (hasFooter) {
            notifyItemRemoved(oldPosition);
        }
        if (mFooterView != null) {
            notifyItemInserted(position);
        }
    }

    public View getFooterView() {
        return mFooterView;
    }

    public boolean hasFooterView() {
        return mFooterView != null;
    }

    public void setEmptyText(String text) {
        // Only stores the text; no change is notified, so the empty row appears or disappears only
        // on the next refresh.
        mEmptyText = text;
    }

    public String getEmptyText() {
        return mEmptyText;
    }

    //endregion

    //region Abstract Methods

    public abstract int getBaseItemCount();

    public long getBaseItemId(int position) {
        // Default id for every base item unless a subclass overrides it.
        return -1;
    }

    public abstract int getBaseItemViewType(int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    //endregion

    //region Inner Classes

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;

        EmptyViewHolder(View itemView) {
            super(itemView);

            // Requires the root of list_item_empty to be a TextView.
            mTextView = (TextView) itemView;
        }

        void bindViewHolder(String text) {
            mTextView.setText(text);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    //endregion

}

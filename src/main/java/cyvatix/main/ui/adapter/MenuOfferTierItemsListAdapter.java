/*
 * Lists the items of an offer tier, one row per item showing its name and a customize control.
 * Each row's holder remembers the item and position from its last bind and reports taps on the
 * customize control to the registered OnMenuOfferItemSelectedListener. Replacing the list through
 * setOfferItems redraws every row.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.OfferTier;

import java.util.List;

public class MenuOfferTierItemsListAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_MENU_OFFER_ITEM = 0;

    private OnMenuOfferItemSelectedListener mListener;
    private LayoutInflater mInflater;
    private List<OfferTier.Item> mOfferItems;

    public MenuOfferTierItemsListAdapter(Context context, List<OfferTier.Item> offerItems) {
        mInflater = LayoutInflater.from(context);
        setOfferItems(offerItems);
    }

    @Override
    public int getBaseItemCount() {
        // A null list counts as zero rows.
        return mOfferItems != null ? mOfferItems.size() : 0;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return TYPE_MENU_OFFER_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_item_offer_item, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null list or an out-of-range position leaves the holder unbound instead of throwing.
        if (mOfferItems != null && position >= 0 && position < mOfferItems.size()) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.bind(mOfferItems.get(position), position);
        }
    }

    public List<OfferTier.Item> getItems() {
        return mOfferItems;
    }

    public void setOfferItems(List<OfferTier.Item> offerItems) {
        mOfferItems = offerItems;
        // This also runs from the constructor; every call refreshes all rows because nothing
        // records which items changed.
        notifyDataSetChanged();
    }

    public void setOnOfferItemSelectedListener(OnMenuOfferItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnMenuOfferItemSelectedListener {
        void onOfferItemSelected(OfferTier.Item item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.customize_button)
        TextView mCustomizeTextView;

        /**
         * Kept so that onClick reports the item and position of this row's most recent bind.
         */
        private OfferTier.Item mOfferItem;
        private int mPosition;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(OfferTier.Item item, int position) {
            mOfferItem = item;
            mPosition = position;
            mName.setText(item.getName());
            // Only the customize view gets the listener, so taps elsewhere on the row are not
            // handled here.
            mCustomizeTextView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a registered listener the tap is ignored.
            if (mListener != null) {
                mListener.onOfferItemSelected(mOfferItem, mPosition);
            }
        }
    }
}

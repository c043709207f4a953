/*
 * Draws a sequence of numbered tier circles joined by dashes. The selected tier and everything
 * before it is green, and the rest is grey. Even positions hold circles and odd positions hold
 * dashes, and the view type, holder creation and bind all follow that parity. Selection is
 * compared in position space, so the constructor doubles the tier index once.
 */
package cyvatix.main.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;

public class MenuOfferTierBreadcrumbsAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_OFFER_TIER = 0;
    private static final int TYPE_SPACE = 1;

    private int mSelectedTierIndex;
    private int mTiersCount;

    public MenuOfferTierBreadcrumbsAdapter(int numberOfTiers, int selectedTierIndex) {
        mTiersCount = numberOfTiers;
        // Doubling maps a zero-based tier index to its circle's position; for example, tier index
        // 1 sits at position 2.
        mSelectedTierIndex = 2 * selectedTierIndex;
    }

    private int itemsCount() {
        // n circles need n-1 dashes between them, so 3 tiers give 5 items, with circles at 0, 2
        // and 4 and dashes at 1 and 3.
        return mTiersCount + (mTiersCount - 1);
    }

    @Override
    public int getBaseItemCount() {
        return itemsCount();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Parity alone picks the type, which keeps circles and dashes alternating starting with a
        // circle.
        if (position % 2 == 0) {
            return TYPE_OFFER_TIER;
        } else {
            return TYPE_SPACE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_OFFER_TIER) {
            return new OfferTierViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_text_view, parent, false));
        } else {
            return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.space_with_dash, parent, false));
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast follows the same parity test that chose the holder type in
        // onCreateItemViewHolder, so each position gets the holder class it was created with.
        if (position >= 0 && position < itemsCount()) {
            if (position % 2 == 0) {
                OfferTierViewHolder offerTierViewHolder = (OfferTierViewHolder) holder;
                offerTierViewHolder.bind(position);
            } else {
                SpaceViewHolder spaceViewHolder = (SpaceViewHolder) holder;
                spaceViewHolder.bind(position);
            }
        }
    }

    public class OfferTierViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.green_circle_big_text_view)
        TextView mTextView;

        OfferTierViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // Position to label: position 4 gives 4/2+1 = 3, so circles are numbered from 1.
            mTextView.setText(String.valueOf(position / 2 + 1));
            // With selected tier index 1, giving a doubled value of 2, positions 0 to 2 turn
            // green, which covers circles 1 and 2 and the dash between them; positions 3 and 4
            // stay grey.
            if (position <= mSelectedTierIndex) {
                mTextView.setBackgroundResource(R.drawable.circle_text_view_green_background);
            } else {
                mTextView.setBackgroundResource(R.drawable.circle_text_view_grey_background);
            }
        }
    }

    public class SpaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.dash_image_view)
        ImageView dashImageView;

        SpaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // A dash is green only when its odd position is below the doubled index, that is, when
            // it lies before the selected circle.
            if (position <= mSelectedTierIndex) {
                dashImageView.setImageResource(R.color.primary_green);
            } else {
                dashImageView.setImageResource(R.color.grey_light);
            }
        }
    }
}

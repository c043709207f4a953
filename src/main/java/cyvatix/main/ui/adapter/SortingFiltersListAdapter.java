/*
 * Shows sorting options as a list whose first row is a fixed entry, followed by one row per
 * RestaurantSortingFilter, and marks one selected row with an icon. Positions are shifted by one:
 * position 0 is the fixed entry and position n shows filter n-1. The selection is stored as
 * mSelectedPosition. A tap in Holder.onClick sets it and reports the filter, or null for the fixed
 * entry, to the listener; setSelectedSortingFilter sets it by matching keys. Both then refresh all
 * rows.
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
import cyvatix.main.api.model.RestaurantSortingFilter;

import java.util.List;

public class SortingFiltersListAdapter extends BaseRecyclerViewAdapter {

    public interface OnActionListener {
        void onClick(RestaurantSortingFilter obj);
    }

    private OnActionListener mListener;
    private List<RestaurantSortingFilter> mSortingFilters;
    private RestaurantSortingFilter mSelectedSortingFilter;
    /**
     * Package-private; -1 means no row is marked.
     */
    int mSelectedPosition = -1;

    public SortingFiltersListAdapter(List<RestaurantSortingFilter> objList) {
        this.mSortingFilters = objList;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBaseItemCount() {
        // One more than the number of filters, to make room for the fixed first row. For example,
        // 3 filters give 4 rows, and a null list still counts 1 row.
        return mSortingFilters != null ? mSortingFilters.size() + 1 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sorting_filter, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.sorting_filter_title) TextView mSortingFilterTitle;
        @BindView(R.id.sorting_filter_selected_icon) ImageView mSortingFilterSelectedIcon;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            if (position < 0 || position >= SortingFiltersListAdapter.this.getBaseItemCount())
                return;

            // With a null filter list nothing is drawn, even for the fixed row that the count
            // still includes.
            if (mSortingFilters == null)
                return;

            RestaurantSortingFilter obj = null;
            if (position == 0) {
                mSortingFilterTitle.setText( "Παραγγελίες");
            } else {
                obj = mSortingFilters.get(position - 1);
                mSortingFilterTitle.setText(obj.getName());
            }

            // Setting the icon on every bind means a recycled row cannot keep a stale active icon.
            if (position == mSelectedPosition)
                mSortingFilterSelectedIcon.setImageResource(R.drawable.active_item);
            else
                mSortingFilterSelectedIcon.setImageResource(R.drawable.inactive_item_black);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                int position = getAdapterPosition();
                if (position < 0 || position >= SortingFiltersListAdapter.this.getBaseItemCount())
                    return;

                // The position is recorded before the listener runs, and only when a listener is
                // set.
                mSelectedPosition = position;
                RestaurantSortingFilter obj;
                if (position == 0) {
                    obj = null;
                    mListener.onClick(obj);
                } else {
                    obj = mSortingFilters.get(position - 1);
                    mListener.onClick(obj);
                }
                // A full refresh also switches the previously selected row back to the inactive
                // icon.
                notifyDataSetChanged();


            }
        }

    }

    public void setSortingFilters(List<RestaurantSortingFilter> sortingFilters) {
        mSortingFilters = sortingFilters;
        notifyDataSetChanged();
    }

    public void setSelectedSortingFilter(RestaurantSortingFilter selectedSortingFilter) {
        mSelectedSortingFilter = selectedSortingFilter;

        if (mSelectedSortingFilter != null) {
            // Counting starts at 1 because position 0 is the fixed row, so a key matching the
            // third filter gives position 3. If no key matches, mSelectedPosition keeps its old
            // value.
            int position = 1;
            for (RestaurantSortingFilter obj : mSortingFilters) {
                if (obj.getKey().equals(mSelectedSortingFilter.getKey())) {
                    mSelectedPosition = position;
                    break;
                }
                ++position;
            }
        } else {
            // A null filter selects the fixed first row.
            mSelectedPosition = 0;
        }

        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

}

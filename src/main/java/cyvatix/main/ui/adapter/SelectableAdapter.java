/*
 * Adds selection of item positions, with an optional cap, to a RecyclerView adapter. Selected
 * positions are kept as Integers in a list. setSelection adds or removes a position and redraws
 * that item, and it refuses to add once the cap is reached. setSelectedItems replaces the whole
 * list, trims it to the cap and redraws all items.
 */
package cyvatix.main.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int NO_MAX_SELECTIONS = -1;

    private List<Integer> mSelectedItems;
    private int mMaxSelections = NO_MAX_SELECTIONS;

    public SelectableAdapter() {
        this(new ArrayList<Integer>());
    }

    public SelectableAdapter(List<Integer> selectedItems) {
        setSelectedItems(selectedItems);
    }

    public boolean toggleSelection(int position) {
        return setSelection(position, !isSelected(position));
    }

    /**
     * Returns false only when an add is refused at the cap. Selecting an already selected
     * position, or deselecting, still redraws the item and returns true.
     */
    public boolean setSelection(int position, boolean select) {
        if (select && !mSelectedItems.contains(position)) {
            if (maxSelectionsReached())
                return false;

            mSelectedItems.add(position);

        } else if (!select) {
            // Integer.valueOf makes remove match by value; remove(int) would delete by index
            // instead.
            mSelectedItems.remove(Integer.valueOf(position));
        }
        notifyItemChanged(position);
        return true;
    }

    public boolean isSelected(int position) {
        return mSelectedItems.contains(position);
    }

    public int getSelectedItemCount() {
        return mSelectedItems != null ? mSelectedItems.size() : 0;
    }

    public List<Integer> getSelectedItems() {
        return mSelectedItems;
    }

    public void setSelectedItems(List<Integer> selectedItems) {
        mSelectedItems = selectedItems;

        // For example, a cap of 2 turns [4,7,9] into a subList view [4,7] backed by the caller's
        // list, while a cap of 0 swaps in an empty list. During construction the cap is still -1,
        // so nothing is trimmed.
        if (maxSelectionsReached()) {
            if (mMaxSelections == 0) {
                mSelectedItems = new ArrayList<>();
            } else {
                mSelectedItems = mSelectedItems.subList(0, mMaxSelections);
            }
        }

        notifyItemRangeChanged(0, getItemCount());
    }

    public void clearSelections() {
        if (mSelectedItems != null)
            mSelectedItems.clear();

        notifyItemRangeChanged(0, getItemCount());
    }

    public int getMaxSelections() {
        return mMaxSelections;
    }

    /**
     * Sets the maximum number of selections. Negative values mean no limit.
     *
     * @param maxSelections max number of selections, or {@code NO_MAX_SELECTIONS}.
     */
    public void setMaxSelections(int maxSelections) {
        if (maxSelections < 0) {
            mMaxSelections = NO_MAX_SELECTIONS;
        } else {
            mMaxSelections = maxSelections;
        }
    }

    /**
     * NO_MAX_SELECTIONS (-1) turns the cap off, and a cap of 0 always counts as reached.
     */
    private boolean maxSelectionsReached() {
        return mMaxSelections > -1 && mSelectedItems.size() >= mMaxSelections;
    }
}

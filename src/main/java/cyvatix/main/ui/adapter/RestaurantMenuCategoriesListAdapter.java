/*
 * Builds a list of up to three kinds of rows, in this order: one offers-and-discounts row if there
 * are offers or automatic discounts, one popular-items row if there are popular items, then one
 * row per menu category. getPageType maps each adapter position to a row kind from the current
 * lists, and both bind and click handling reuse that mapping. They subtract the number of leading
 * rows to reach a category index. setData replaces all four lists together and redraws. A click is
 * passed to the registered listener as an Action with the lists that row stands for.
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
import cyvatix.main.Utils;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.MenuCategory;
import cyvatix.main.api.model.Offer;

import java.util.List;

public class RestaurantMenuCategoriesListAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type values, returned by getBaseItemViewType and checked in onCreateItemViewHolder to
     * pick the row layout.
     */
    private static final int OFFERS_N_DISCOUNTS_PAGE_TYPE = 1;
    private static final int POPULAR_ITEMS_PAGE_TYPE = 2;
    private static final int CATEGORY_PAGE_TYPE = 3;

    /**
     * May stay null; clicks are then ignored.
     */
    private OnActionListener mListener;
    /**
     * The menu categories of the current restaurant.
     */
    private List<MenuCategory> mMenuCategories;
    /**
     * Counted together with mOffers: either list being non-empty produces the single offers row.
     */
    private List<Discount> mAutoDiscounts;
    private List<Offer> mOffers;
    private List<MenuCategory.Item> mPopularItems;

    /**
     * Starts with no categories and no other lists, so the list is empty until setData is called.
     */
    public RestaurantMenuCategoriesListAdapter() {
        this(null);
    }

    /**
     * Only categories are set here, so no offers or popular-items rows appear until setData
     * supplies those lists.
     */
    public RestaurantMenuCategoriesListAdapter(List<MenuCategory> menuCategories) {
        this.mMenuCategories = menuCategories;
    }

    @Override
    public int getBaseItemCount() {
        // Example: offers present, no popular items, 3 categories gives 1 + 0 + 3 = 4 rows.
        int numOfRows = 0;

        if (hasOffers()) {
            numOfRows++;
        }
        if (hasPopularItems()) {
            numOfRows++;
        }
        if (hasCategories()) {
            numOfRows+= mMenuCategories.size();
        }

        return numOfRows;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return getPageType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // All three layouts are wrapped in the same Holder, which binds the menu_category_name and
        // menu_category_icon ids. So every layout must contain both views, or creating the holder
        // throws.
        if (viewType == CATEGORY_PAGE_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_item_menu_category, parent, false);
            return new Holder(view);
        } else if (viewType == OFFERS_N_DISCOUNTS_PAGE_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_item_menu_offer_or_discount, parent, false);
            return new Holder(view);
        } else {
            // The type is POPULAR_ITEMS_PAGE_TYPE
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .list_item_menu_popular_items, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateItemViewHolder only ever returns Holder instances.
        Holder h = (Holder)holder;
        h.bind(position);
    }

    /**
     * The lists are kept by reference. Changes made to them later show only after another notify
     * call.
     */
    public void setData(List<Discount> discounts, List<Offer> offers,
                        List<MenuCategory.Item> popularItems, List<MenuCategory> categories) {
        mAutoDiscounts = discounts;
        mOffers = offers;
        mPopularItems = popularItems;
        mMenuCategories = categories;
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    /**
     * Rows run offers, popular, categories. With both leading rows present, 0 is offers, 1 is
     * popular and 2 onward are categories. With only popular items, 0 is popular and 1 onward are
     * categories.
     */
    private int getPageType(int position) {
        int type;
        if (position == 0) {
            // Check if we have offers to promote
            if (hasOffers()) {
                type = OFFERS_N_DISCOUNTS_PAGE_TYPE;
            } else if (hasPopularItems()) {
                // We have no offers, so check if we have popular items to show.
                type = POPULAR_ITEMS_PAGE_TYPE;
            } else {
                // We don't have popular items to show, so we know to retrieve
                // the list of category items at position 0.
                type = CATEGORY_PAGE_TYPE;
            }
        } else if (position == 1 && hasOffers() && hasPopularItems()) {
            type = POPULAR_ITEMS_PAGE_TYPE;
        } else if (hasCategories()) {
            type = CATEGORY_PAGE_TYPE;
        } else {
            // Reached only when no categories exist and the position is past the leading rows.
            type = -1; // Should never happen
        }

        return type;
    }

    private boolean hasOffers() {
        // Automatic discounts alone are enough to show the offers row.
        return !Utils.isEmpty(mOffers) || !Utils.isEmpty(mAutoDiscounts);
    }

    private boolean hasPopularItems() {
        return !Utils.isEmpty(mPopularItems);
    }

    private boolean hasCategories() {
        return !Utils.isEmpty(mMenuCategories);
    }

    public interface OnActionListener {
        /**
         * Only the arguments for the given action are filled and the rest are null. Offers rows
         * pass discounts and offers, popular rows pass the popular items, and category rows pass
         * the clicked category.
         */
        void onClick(Action action, MenuCategory category, List<Discount> autoDiscounts,
                     List<Offer> offers, List<MenuCategory.Item> menuItems);
    }

    public enum Action {
        GO_TO_OFFER_TIERS_LIST,
        GO_TO_POPULAR_ITEMS_LIST,
        GO_TO_MENU_CATEGORY_ITEMS
    }

    /**
     * One holder class serves all three row kinds. The whole row view is the click target.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.menu_category_icon)
        ImageView mMenuCategoryIcon;
        @BindView(R.id.menu_category_name)
        TextView mMenuCategoryName;

        public Holder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(int position) {
            // Positions outside the current row count are ignored, leaving the row as it was.
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            int type = getPageType(position);

            // Offers and popular rows keep whatever their layouts show; only category rows get
            // data.
            if (type == CATEGORY_PAGE_TYPE) {
                // we have special cases when dealing with the positioning of menu category items.
                if (hasOffers() && hasPopularItems()) {
                    // The category index is the position less the number of leading rows. Example:
                    // both leading rows present, position 2 gives category 0.
                    position = position-2;
                } else if (hasOffers() || hasPopularItems()) {
                    // when either offers or popular items exist, category items begin at position 1.
                    position--;
                }
                final MenuCategory category = mMenuCategories.get(position);
                mMenuCategoryName.setText(category.getName());
                // The icon is hidden on every category row; only the name is shown.
                mMenuCategoryIcon.setVisibility(View.GONE);
            } // else it is the OFFERS_N_DISCOUNT view, or POPULAR_ITEMS view and do nothing.
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // getAdapterPosition returns -1 when the holder has no current position, so the
                // range check below drops such clicks.
                final int position = getAdapterPosition();

                if (position < 0 || position >= getBaseItemCount()) {
                    return;
                }

                if (getPageType(position) == OFFERS_N_DISCOUNTS_PAGE_TYPE) {
                    mListener.onClick(Action.GO_TO_OFFER_TIERS_LIST, null, mAutoDiscounts,
                            mOffers, null);
                } else if (getPageType(position) == POPULAR_ITEMS_PAGE_TYPE) {
                    mListener.onClick(Action.GO_TO_POPULAR_ITEMS_LIST, null, null, null,
                            mPopularItems);
                } else { // is CATEGORY PAGE_TYPE
                    // Uses the same leading-row offset as bind. The two must agree or a click
                    // would open a different category than the one shown.
                    int n = position;
                    if (hasOffers() && hasPopularItems()) { // n has an extra 2 items
                        n = position - 2;
                    } else if (hasOffers() || hasPopularItems()) { // n has an extra item
                        n = position - 1;
                    }
                    mListener.onClick(Action.GO_TO_MENU_CATEGORY_ITEMS, mMenuCategories.get(n),
                            null, null, null);
                }
            }
        }
    }
}

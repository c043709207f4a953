/*
 * Shows favorite orders in one row layout, each row filled from the UserOrder wrapped inside a
 * UserFavoriteOrder. Each row shows the restaurant name, the submission date, a comma-joined
 * product summary and the price as the button text. The payment, rating and favorite icons are
 * hidden, and the remove icon is shown. Taps on the price button or the remove icon go to the
 * listener with an Action, the favorite and its position. The adapter never removes an entry
 * itself; after REMOVE_ITEM it only redraws from the list it shares with the caller.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.UserFavoriteOrder;
import cyvatix.main.api.model.UserOrder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.Observable;

/**
 * Adapter to show a list of favorite orders.
 */

public class UserFavoriteOrderListAdapter extends BaseRecyclerViewAdapter {

    /**
     * The format is shared by every row: day and month as two digits, then a four-digit year. The
     * locale is read once, when the class loads.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    private Context mContext;
    private List<UserFavoriteOrder> mUserFavoriteOrders;
    private OnClickListener mListener;

    public enum Action {
        REORDER,
        REMOVE_ITEM

    }

    public interface OnClickListener {
        /**
         * The position is the adapter position of the tapped row, which is also the favorite's
         * index in the list.
         */
        void onClick(Action action, UserFavoriteOrder order, int position);
    }

    public UserFavoriteOrderListAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public void setFavoriteOrders(List<UserFavoriteOrder> favoriteOrder) {
        // The list is kept by reference, so the caller's later changes show up after a notify
        // call.
        mUserFavoriteOrders = favoriteOrder;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row without replacing the list, for use after the caller has changed the
     * shared list in place.
     */
    public void FavoriteOrdersNotifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getBaseItemCount() {
        // A null list counts as empty, so nothing is shown before setFavoriteOrders is called.
        return mUserFavoriteOrders != null ? mUserFavoriteOrders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new UserOrderViewHolder(inflater.inflate(R.layout.list_item_order_history, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserOrderViewHolder) holder).bind(position);
    }

    class UserOrderViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.order_history_order_date)
        TextView mDate;

        @BindView(R.id.order_history_rating_icon)
        ImageView mRatingIcon;

        @BindView(R.id.order_history_favorite_icon)
        ImageView mFavoriteImage;

        @BindView(R.id.item_remove)
        ImageView mRemoveItem;

        @BindView(R.id.order_history_restaurant_name)
        TextView mRestaurantName;

        @BindView(R.id.order_history_order_items)
        TextView mItems;

        @BindView(R.id.order_history_payment_method_icon)
        ImageView mTypePay;

        @BindView(R.id.order_history_add_cart)
        Button mAddOrderHistory;

        UserOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAddOrderHistory.setOnClickListener(this);
            mRemoveItem.setOnClickListener(this);
        }

        public void bind(int position) {
            // An out-of-range position or a missing list leaves the row unchanged.
            if (position < 0 || position >= getBaseItemCount() || mUserFavoriteOrders == null) {
                return;
            }

            UserOrder order = mUserFavoriteOrders.get(position).getOrder();

            // These visibilities are the same for every row and are applied on each bind.
            mTypePay.setVisibility(View.GONE);

            mRatingIcon.setVisibility(View.GONE);
            mFavoriteImage.setVisibility(View.GONE);
            mRemoveItem.setVisibility(View.VISIBLE);

            mRestaurantName.setText(order.getRestaurant().getName());
            mDate.setText(DATE_FORMAT.format(order.getSubmissionDate()));
            // The price is formatted with the "0.00" pattern and placed into the price_euro
            // string, which is then used as the button's label.
            mAddOrderHistory.setText(mContext.getString(R.string.price_euro, Utils.formatNumber(order.getPrice(), "0.00")));

            // Each product becomes its name, prefixed with "(n) " when its quantity is above 1,
            // and the names are joined with ", ". For example, 3 Soup and 1 Bread give "(3) Soup,
            // Bread". With no scheduler set, the stream runs synchronously, so the text is set
            // before bind returns.
            Observable.from(order.getProducts())
                    .map(product -> (product.getQuantity()) > 1 ? "(" + String.valueOf(product.getQuantity()) + ") " + product.getName() : product.getName())
                    .toList()
                    .subscribe(list -> mItems.setText(TextUtils.join(", ", list)));
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            // getAdapterPosition gives -1 for a row being removed or laid out; such taps are
            // dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            if (v == mAddOrderHistory) {
                mListener.onClick(Action.REORDER, mUserFavoriteOrders.get(position), position);
            } else if (v == mRemoveItem) {
                // The listener runs first so it can change the shared list, and the full redraw
                // that follows then reflects that change.
                mListener.onClick(Action.REMOVE_ITEM, mUserFavoriteOrders.get(position), position);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getBaseItemViewType(int position) {
        // All rows share one layout, so every position reports type 0.
        return 0;
    }


}

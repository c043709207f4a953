/*
 * Shows a user's past orders as rows of a RecyclerView and reports taps on the rating, favorite
 * and reorder controls to one listener. setUserOrders replaces the whole list and triggers a full
 * rebind. Each row holder fills its views from the order at its position. On a tap, it looks the
 * order up again by its current adapter position before calling the listener with an Action. The
 * holder is an inner class, so it reads the adapter's order list, listener and context directly.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import cyvatix.main.api.model.UserOrder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.Observable;

public class UserOrderListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Null until setUserOrders is called, and then the adapter reports no rows. The list is held,
     * not copied, so changes made to it elsewhere show on the next rebind.
     */
    private List<UserOrder> mUserOrders;
    /**
     * Optional; while it is unset, taps on row controls do nothing.
     */
    private OnClickListener mListener;
    private Context mContext;
    private final String CASH = "CASH";
    private final String CREDIT_CARD = "CREDIT_CARD";
    private final String PAYPAL = "PAYPAL";
    /**
     * Tells the listener which control was tapped.
     */
    public enum Action {
        GO_TO_RATINGS, ADD_FAVORITE, REORDER
    }
    public interface OnClickListener{
        void onClick(Action action, UserOrder userOrder);
    }

    /**
     * Two-digit day and month and four-digit year, separated by slashes. It is built once with the
     * default locale and shared by all rows.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

    public UserOrderListAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getBaseItemCount() {
        // Reports zero rows while no list has been set.
        return mUserOrders != null ? mUserOrders.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.list_item_order_history, parent, false);
        return new UserOrderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserOrderViewHolder orderHolder = (UserOrderViewHolder) holder;
        orderHolder.bind(position);
    }

    public void setUserOrders(List<UserOrder> userOrders) {
        mUserOrders = userOrders;
        // Rebinds every row; the old and new lists are never compared.
        notifyDataSetChanged();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    /**
     * Non-static so it can read the adapter's list, listener and context.
     */
    class UserOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.order_history_order_date)
        TextView mOrderDate;
        @BindView(R.id.order_history_rating_icon)
        ImageView mRatingIcon;
        @BindView(R.id.order_history_favorite_icon)
        ImageView mFavoriteIcon;
        @BindView(R.id.item_remove)
        ImageView mRemoveItem;
        @BindView(R.id.order_history_restaurant_name)
        TextView mRestaurantName;
        @BindView(R.id.order_history_order_items)
        TextView mItems;
        @BindView(R.id.order_history_payment_method_icon)
        ImageView mPaymentMethodIcon;
        @BindView(R.id.order_history_add_cart)
        Button mAddOrderHistory;

        UserOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Clears any listener on the whole row, so only the three controls below react to
            // taps.
            itemView.setOnClickListener(null);

            mRatingIcon.setOnClickListener(this);
            mFavoriteIcon.setOnClickListener(this);
            mAddOrderHistory.setOnClickListener(this);

        }

        public void bind(int position) {
            // A position outside the current list leaves the row's views as they were.
            if (position < 0 || position >= getBaseItemCount() || mUserOrders == null) {
                return;
            }
            UserOrder userOrder = mUserOrders.get(position);
            // Puts the price, formatted to two decimals, into the price_euro string; for example,
            // a price of 12.5 is passed in as "12.50".
            mAddOrderHistory.setText(mAddOrderHistory.getContext().getString(R.string.price_euro, Utils.formatNumber(userOrder.getPrice(), "0.00")));
            mOrderDate.setText(DATE_FORMAT.format(userOrder.getSubmissionDate()));
            mRestaurantName.setText(userOrder.getRestaurant().getName());
            // Builds the item summary. A product with a quantity above 1 appears as "(3) Pizza",
            // any other by name alone, and all are joined with ", ". No scheduler is set, so the
            // chain runs synchronously and the text is set before bind returns.
            Observable.from(userOrder.getProducts())
                .map(userOrderItem -> userOrderItem.getQuantity() > 1 ? "(" + userOrderItem.getQuantity() + ") " + userOrderItem.getName() : userOrderItem.getName())
                .toList()
                .subscribe(items -> mItems.setText(TextUtils.join(", ", items)));
            // Both branches set a background because holders are recycled and would otherwise keep
            // the previous order's icon.
            if (userOrder.isRated()) {
                mRatingIcon.setBackground((ContextCompat.getDrawable(mContext, R.drawable.add_review_active)));
            } else {
                mRatingIcon.setBackground((ContextCompat.getDrawable(mContext, R.drawable.add_review_normal)));
            }

            if (userOrder.isFavorite()) {
                mFavoriteIcon.setBackground((ContextCompat.getDrawable(mContext, R.drawable.set_default_icon_selected)));
            } else {
                mFavoriteIcon.setBackground((ContextCompat.getDrawable(mContext, R.drawable.set_default_icon)));
            }

            // Compares the name of the payment type's enum constant. Only PAYPAL and CREDIT_CARD
            // show an icon; any other type hides it with GONE, so it takes no space.
            if (userOrder.getPaymentType().name().equals("PAYPAL")) {
                mPaymentMethodIcon.setImageResource(R.drawable.paypal_icon);
                mPaymentMethodIcon.setVisibility(View.VISIBLE);
            } else if (userOrder.getPaymentType().name().equals("CREDIT_CARD"))
            {
                mPaymentMethodIcon.setImageResource(R.drawable.credit_card_icon);
                mPaymentMethodIcon.setVisibility(View.VISIBLE);
            }
            else {
                mPaymentMethodIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // The position is read at tap time because rows may have moved since binding.
                // NO_POSITION (-1) or an index past the end of the list ends the tap.
                int clickedPosition = getAdapterPosition();
                if (clickedPosition < 0 || clickedPosition >= getBaseItemCount()) {
                    return;
                }
                UserOrder clickedItem = mUserOrders.get(clickedPosition);
                switch (view.getId()) {
                    case R.id.order_history_rating_icon:
                        // An order that cannot be rated still sends GO_TO_RATINGS, but with a null
                        // order, so the listener has to accept null.
                        if (clickedItem.canBeRated()) {
                            mListener.onClick(UserOrderListAdapter.Action.GO_TO_RATINGS, clickedItem);
                        } else {
                            mListener.onClick(UserOrderListAdapter.Action.GO_TO_RATINGS, null);
                        }

                        break;
                    case R.id.order_history_add_cart:
                        mListener.onClick(Action.REORDER, clickedItem);
                        break;

                    case R.id.order_history_favorite_icon:
                        // Draws the icon as the opposite of the order's current favorite flag
                        // before the listener is told. The flag itself is not changed here, so the
                        // next bind draws whatever the flag then holds.
                        if (mUserOrders.get(clickedPosition).isFavorite()) {
                            mFavoriteIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.set_default_icon));
                        } else {
                            mFavoriteIcon.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.set_default_icon_selected));
                        }
                        // The same action is sent whether or not the order was already a favorite.
                        mListener.onClick(Action.ADD_FAVORITE, clickedItem);

                }
            }
        }
    }
}

/*
 * Shows restaurants in a RecyclerView using rows from list_item_restaurant, with closed
 * restaurants faded and a "closed" header above the first of them. setRestaurants stores the list,
 * counts the open entries with an Rx Observable and then refreshes every row. Holder.bind compares
 * each position with that count to place the header and choose the row's alpha, which assumes that
 * open restaurants come first. A tap goes from Holder.onClick to the OnActionListener along with
 * the restaurant and its position.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Restaurant;

import java.util.List;

import rx.Observable;

public class RestaurantsListAdapter extends BaseRecyclerViewAdapter {


    public interface OnActionListener {
        void onClick(Restaurant obj, int position);
    }

    private OnActionListener mListener;
    /**
     * Null when the one-argument constructor is used; getBaseItemCount then reports 0 rows.
     */
    private List<Restaurant> mRestaurants;
    private Context mContext;
    /**
     * Number of open restaurants, set by setRestaurants. It is also the index of the first row
     * treated as closed, and it stays 0 until setRestaurants runs.
     */
    private int mOpenRestaurantsCount;

    public RestaurantsListAdapter(Context context) {
        this(null, context);
    }

    public RestaurantsListAdapter(List<Restaurant> mRestaurants, Context context) {
        this.mRestaurants = mRestaurants;
        this.mContext = context;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getBaseItemCount() {
        return mRestaurants != null ? mRestaurants.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_restaurant, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.restaurant_title) TextView mRestaurantTitle;
        @BindView(R.id.restaurant_delivery_time) TextView mRestaurantEstimatedTime;
        @BindView(R.id.restaurant_minimum_charge) TextView mRestaurantMinimumCharge;
        @BindView(R.id.restaurant_rating) TextView mRestaurantMeanRatings;
        @BindView(R.id.restaurant_rating_num) TextView mRestaurantRatingNum;
        @BindView(R.id.restaurant_rating_bar) RatingBar mRatingBar;
        @BindView(R.id.restaurant_logo) ImageView mRestaurantLogo;
        @BindView(R.id.credit_card_support) ImageView mCreditCardSupport;
        @BindView(R.id.ticket_support) ImageView mTicketRestaurantSupport;
        @BindView(R.id.exclusive_offers) ImageView mOffers;
        @BindView(R.id.new_restaurant_label) TextView mRestaurantNew;
        @BindView(R.id.title_closed) LinearLayout mTitleClosedLayout;
        @BindView(R.id.restaurant_item_main_content) RelativeLayout mMainContentLayout;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            // An out-of-range position returns at once and leaves the recycled row's old contents
            // in place.
            if (position < 0 || position >= RestaurantsListAdapter.this.getBaseItemCount())
                return;

            if (mRestaurants == null)
                return;

            Restaurant obj = mRestaurants.get(position);

            if (position < RestaurantsListAdapter.this.getBaseItemCount()) {
                mRestaurantTitle.setText(obj.getTitle());
                // Shows the ETA followed by an apostrophe; for example, 30 is shown as 30'.
                mRestaurantEstimatedTime.setText(String.valueOf(obj.getDeliveryEta()) + '\'');
                mRestaurantMinimumCharge.setText(Utils.formatNumber(obj.getMinimumOrder(), "0.00 €"));
                mRestaurantMeanRatings.setText(Utils.formatNumber(obj.getAverageRating(), "0.0"));
                mRestaurantRatingNum.setText("(" + String.valueOf(obj.getNumRatings()) + ")");
                // The rating bar shows the same mean as the text, cast to float because RatingBar
                // takes a float.
                mRatingBar.setRating((float) obj.getAverageRating());
                mCreditCardSupport.setVisibility(obj.hasCredit() ? View.VISIBLE : View.GONE);
                mTicketRestaurantSupport.setVisibility(obj.hasTicketRestaurant() ? View.VISIBLE : View.GONE);
                // A null offer, or an offer without a logo, hides the offers icon.
                mOffers.setVisibility((obj.getOffer() != null && obj.getOffer().hasLogo()) ? View.VISIBLE : View.GONE);

                if (obj.isNew()) {
                    mRestaurantNew.setVisibility(View.VISIBLE);
                    // Raises the label above its sibling views so that overlapping content does
                    // not cover it.
                    mRestaurantNew.bringToFront();
                } else {
                    // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                    mRestaurantNew.setVisibility(View.INVISIBLE);
                }

                // With no logo URL any pending load is cancelled and the placeholder is shown, so a
                // recycled row does not keep the previous restaurant's logo.
                if (!TextUtils.isEmpty(obj.getLogo())) {
                    Picasso.with(mContext)
                            .load(obj.getLogo())
                            .placeholder(R.drawable.restaurant_logo_placeholder)
                            .error(R.drawable.restaurant_logo_placeholder)
                            .into(mRestaurantLogo);
                } else {
                    Picasso.with(mContext).cancelRequest(mRestaurantLogo);
                    mRestaurantLogo.setImageResource(R.drawable.restaurant_logo_placeholder);
                }

            }

            // show the "closed" header above the first closed restaurant and fade closed ones
            if (position == mOpenRestaurantsCount) {
                // For example, with 3 open restaurants, position 3 gets the header and alpha 0.5,
                // while positions 0 to 2 and 4 onward hide the header.
                mTitleClosedLayout.setVisibility(View.VISIBLE);
                mMainContentLayout.setAlpha(0.5f);
            } else {
                mTitleClosedLayout.setVisibility(View.GONE);
            }

            // With no open restaurants alpha follows each restaurant's own open state.
            if (mOpenRestaurantsCount != 0) {
                // With a count of 3, a closed row at position 5 gets 0.5 and an open row at
                // position 1 gets 1.0. Other combinations set no alpha here.
                if (position >= mOpenRestaurantsCount && !obj.isOpen()) {
                    mMainContentLayout.setAlpha(0.5f);
                } else if (position < mOpenRestaurantsCount && obj.isOpen()) {
                    mMainContentLayout.setAlpha(1.0f);
                }
            } else {
                // With nothing open, position 0 also matched the header check above, so it shows
                // the header; its alpha is then decided here by isOpen.
                mMainContentLayout.setAlpha(obj.isOpen() ? 1.0f : 0.5f);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set.
            if (mListener != null) {
                // getAdapterPosition returns -1 (NO_POSITION) when the holder is not bound to a
                // position, and the range check below rejects that value.
                int position = getAdapterPosition();
                if (position < 0 || position >= RestaurantsListAdapter.this.getBaseItemCount())
                    return;

                if (position < RestaurantsListAdapter.this.getBaseItemCount() + 1) {
                    Restaurant obj = mRestaurants.get(position);
                    mListener.onClick(obj, position);
                }
            }
        }

    }

    public List<Restaurant> getRestaurants() {
        return mRestaurants;
    }

    public void setRestaurants(List<Restaurant> restaurants) {
        // Stores the caller's list by reference.
        mRestaurants = restaurants;

        // count the open restaurants, then refresh the list
        Observable.from(restaurants)
            .filter(Restaurant::isOpen)
            .count()
            .subscribe(integer -> {
                // Observable.from over a list emits synchronously, so the count arrives before
                // setRestaurants returns.
                mOpenRestaurantsCount = integer;
                // Every row is refreshed because the new count can move the header and change the
                // alpha of any row.
                notifyDataSetChanged();
            });
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

}

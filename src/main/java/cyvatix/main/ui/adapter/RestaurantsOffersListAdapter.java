/*
 * Lists restaurant offers using rows from list_item_restaurant_offers, each showing a title, an
 * offer description and a logo loaded with Picasso. Offers only accumulate: addRestaurantOffers
 * appends a batch, shuffles the whole list and refreshes every row, so the order changes on each
 * call. A tap goes from Holder.onClick to the OnActionListener with the offer and its position in
 * the current shuffled order.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.api.model.RestaurantOffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RestaurantsOffersListAdapter extends BaseRecyclerViewAdapter {

    public interface OnActionListener {
        void onClick(RestaurantOffer obj, int position);
    }

    private OnActionListener mListener;
    /**
     * Starts empty and is never reassigned, so rows come only from addRestaurantOffers.
     */
    private List<RestaurantOffer> mRestaurantOffers = new ArrayList<>();
    private Context mContext;

    public RestaurantsOffersListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return 0;
    }

    @Override
    public int getBaseItemCount() {
        return mRestaurantOffers != null ? mRestaurantOffers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_restaurant_offers, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.restaurant_title) TextView mRestaurantTitle;
        @BindView(R.id.offer_description) TextView mRestaurantOfferdescription;
        @BindView(R.id.restaurant_logo) ImageView mRestaurantLogo;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(int position) {
            // An out-of-range position leaves the row as it was.
            if (position < 0 || position >= RestaurantsOffersListAdapter.this.getBaseItemCount())
                return;

            if (mRestaurantOffers == null)
                return;

            RestaurantOffer obj = mRestaurantOffers.get(position);

            mRestaurantTitle.setText(obj.getTitle());
            mRestaurantOfferdescription.setText(obj.getDescription());

            // An empty logo URL is passed as null, so Picasso shows the placeholder instead of
            // loading, and a recycled row drops the previous logo.
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(obj.getRestaurantLogo()) ? null : obj.getRestaurantLogo())
                    .placeholder(R.drawable.restaurant_logo_placeholder)
                    .error(R.drawable.restaurant_logo_placeholder)
                    .into(mRestaurantLogo);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                int position = getAdapterPosition();
                // A stale position such as -1, or one past the end of the list, is ignored.
                if (position < 0 || position >= RestaurantsOffersListAdapter.this.getBaseItemCount())
                    return;

                if (mRestaurantOffers == null)
                    return;

                RestaurantOffer obj = mRestaurantOffers.get(position);
                mListener.onClick(obj, position);
            }
        }

    }

    /**
     * Returns the live list, so changes made through it appear only after the next notify.
     */
    public List<RestaurantOffer> getmRestaurantOffers() {
        return mRestaurantOffers;
    }

    public void addRestaurantOffers(List<RestaurantOffer> restaurantOffers) {
        this.mRestaurantOffers.addAll(restaurantOffers);
        // Shuffling after the append mixes the new offers in with the earlier ones rather than
        // leaving them at the end.
        Collections.shuffle(mRestaurantOffers);
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

}

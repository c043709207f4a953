/*
 * Shows automatic discounts followed by offers in one list, all drawn with the same row layout.
 * Positions below the discount count map to mAutoDiscounts, and the rest are shifted down by that
 * count into mOffers. Counting, binding and click routing all rely on this split. Each holder
 * stores the last object and position it was bound to, and onClick uses the position to decide
 * whether to report a discount or an offer to mListener. Logos are loaded with Picasso.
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
import cyvatix.main.Utils;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.Offer;

import java.util.List;

public class MenuOffersListAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_MENU_OFFER_OR_DISCOUNT = 0;

    private OnMenuOfferOrDiscountSelectedListener mListener;
    private LayoutInflater mInflater;
    private List<Offer> mOffers;
    private List<Discount> mAutoDiscounts;
    private Context mContext;

    public MenuOffersListAdapter(Context context, List<Discount> autoDiscounts, List<Offer> offers) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setAutoDiscounts(autoDiscounts);
        setOffers(offers);
    }

    @Override
    public int getBaseItemCount() {
        // Null lists count as zero, so 2 discounts and 3 offers give 5 rows.
        int count = 0;
        if (mOffers != null) {
            count += mOffers.size();
        }
        count += getAutoDiscountsSize();
        return count;
    }

    @Override
    public int getBaseItemViewType(int position) {
        return TYPE_MENU_OFFER_OR_DISCOUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_item_offer_or_discount, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The range check uses the combined count of both lists, so a position beyond both lists
        // leaves the holder untouched.
        if (position >= 0 && position < getBaseItemCount()) {
            ViewHolder itemHolder = (ViewHolder) holder;
            // Discounts come first. With 2 discounts, position 1 binds mAutoDiscounts.get(1), and
            // position 3 binds mOffers.get(3 - 2), which is mOffers.get(1).
            if (position < getAutoDiscountsSize()) {
                itemHolder.bind(mAutoDiscounts.get(position), position);
            } else {
                itemHolder.bind(mOffers.get(position - getAutoDiscountsSize()), position);
            }
        }
    }

    public void setOnItemSelectedListener(OnMenuOfferOrDiscountSelectedListener listener) {
        mListener = listener;
    }

    private void setAutoDiscounts(List<Discount> autoDiscounts) {
        mAutoDiscounts = autoDiscounts;
    }

    private void setOffers(List<Offer> offers) {
        mOffers = offers;
    }

    /**
     * Counting, binding and click routing all use this value, so they apply the same boundary
     * between discounts and offers.
     */
    private int getAutoDiscountsSize() {
        return mAutoDiscounts != null ? mAutoDiscounts.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.offer_or_discount_title)
        TextView mTitle;
        @BindView(R.id.offer_or_discount_price)
        TextView mPrice;
        @BindView(R.id.offer_or_discount_logo)
        ImageView mLogo;

        private Offer mOffer;
        private Discount mAutoDiscount;
        private int mPosition;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target, and it is registered once per holder rather than
            // on every bind.
            view.setOnClickListener(this);
        }

        public void bind(Offer offer, int position) {
            mOffer = offer;
            mPosition = position;
            mTitle.setText(offer.getTitle());
            // A price of zero or less hides the price view. A positive price is shown through the
            // price_euro string, and VISIBLE is restored for recycled rows.
            if (offer.getPrice() > 0) {
                mPrice.setVisibility(View.VISIBLE);
                mPrice.setText(mPrice.getContext().getString(R.string.price_euro, Utils.formatNumber(offer.getPrice(), "0.00")));
            } else {
                mPrice.setVisibility(View.GONE);
            }
            // The logo is made visible only when it is present, and hidden otherwise for a recycled
            // holder whose new item has no logo.
            if (!TextUtils.isEmpty(offer.getLogo())) {
                Picasso.with(mContext).load(offer.getLogo())
                        .placeholder(R.drawable.ic_offer_or_discount_placeholder)
                        .error(R.drawable.ic_offer_or_discount_placeholder)
                        .into(mLogo);
                mLogo.setVisibility(View.VISIBLE);
            } else {
                mLogo.setVisibility(View.GONE);
            }
        }

        /**
         * This overload leaves mOffer as an earlier bind set it, and hides the price view.
         */
        public void bind(Discount autoDiscount, int position) {
            mAutoDiscount = autoDiscount;
            mPosition = position;
            mTitle.setText(autoDiscount.getTitle());
            mPrice.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(autoDiscount.getLogo())) {
                // Picasso shows the placeholder while the logo loads and the same drawable if
                // loading fails.
                Picasso.with(mContext).load(autoDiscount.getLogo())
                        .placeholder(R.drawable.ic_offer_or_discount_placeholder)
                        .error(R.drawable.ic_offer_or_discount_placeholder)
                        .into(mLogo);
                mLogo.setVisibility(View.VISIBLE);
            } else {
                mLogo.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position decides the branch, so a row bound as an offer goes to
                // onOfferSelected even if mAutoDiscount still holds a discount from an earlier
                // bind of this holder.
                if (mPosition < getAutoDiscountsSize() && mAutoDiscount != null) {
                    mListener.onAutoDiscountSelected(mAutoDiscount, mPosition);
                } else {
                    mListener.onOfferSelected(mOffer, mPosition);
                }
            }
        }
    }

    /**
     * Each call receives the object and the position recorded at the holder's last bind.
     */
    public interface OnMenuOfferOrDiscountSelectedListener {
        void onOfferSelected(Offer offer, int position);
        void onAutoDiscountSelected(Discount autoDiscount, int position);
    }
}

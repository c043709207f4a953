/*
 * Lists credit cards in one row layout, in a mode fixed at construction. When removal is not
 * allowed, each row shows a select icon, highlighted only on the row at mSelectedPosition. When
 * removal is allowed, bind leaves both icons as the layout defines them. mSelectedPosition is a
 * plain index into mCreditCards, moved by a tap on a select icon or by addCreditCard through an id
 * lookup. A remove tap passes the card to the listener before taking it out of the list. Every
 * change redraws all rows.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.CreditCard;

import java.util.ArrayList;
import java.util.List;

/**
 * User credit card list adapter
 */
public class UserCreditCardsListAdapter extends BaseRecyclerViewAdapter {

    public enum Action {
        REMOVE,
        SELECT
    }

    public interface OnActionListener {
        void onClick(Action action, CreditCard card);
    }

    private Context mContext;
    private List<CreditCard> mCreditCards = new ArrayList<>();
    private OnActionListener mListener;
    /**
     * Starts at 0, so the first card shows as selected until a tap or an id lookup changes it;
     * setUserCreditCards does not reset it.
     */
    private int mSelectedPosition = 0;
    /**
     * Fixed for the adapter's life. When false, bind hides the remove icon and shows the select
     * highlight.
     */
    private boolean mCanRemoveCreditCard;

    public UserCreditCardsListAdapter(Context context, boolean canRemoveCreditCard) {
        mContext = context;
        mCanRemoveCreditCard = canRemoveCreditCard;
    }

    @Override
    public int getBaseItemCount() {
        return mCreditCards.size();
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same layout, so a single constant type is enough.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_credit_card, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * The card is appended first, so the id lookup can find it. If no earlier card shares its id,
     * the selection moves to the new last index, for example 2 after two cards.
     */
    public void addCreditCard(CreditCard creditCard) {
        mCreditCards.add(creditCard);
        setSelectedPositionBasedOnId(creditCard.getId());
        notifyDataSetChanged();
    }

    /**
     * The first card whose id equals id wins. With no match, the current selection is kept. Each
     * stored card's id must be non-null because equals is called on it.
     */
    public void setSelectedPositionBasedOnId(String id) {
        int index = 0;
        for (CreditCard creditCard : mCreditCards) {
            if (creditCard.getId().equals(id)) {
                mSelectedPosition = index;
                break;
            }
            index++;
        }
    }

    public void setUserCreditCards(List<CreditCard> creditCards) {
        // The list is kept by reference, so later add and remove calls change the caller's list as
        // well.
        mCreditCards = creditCards;
        notifyDataSetChanged();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.card_details_top)
        TextView mCardDetails;

        @BindView(R.id.card_details_bottom)
        TextView mCardType;

        @BindView(R.id.checkout_remove_card_icon)
        ImageView mRemoveCardIcon;

        @BindView(R.id.checkout_select_card_icon)
        ImageView mSelectCardIcon;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mRemoveCardIcon.setOnClickListener(this);
            mSelectCardIcon.setOnClickListener(this);
        }

        void bind(int position) {
            // Out-of-range positions are ignored so a stale bind does no lookup.
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            mCardDetails.setText(mCreditCards.get(position).getCardNumber());
            mCardType.setText(mCreditCards.get(position).getCardType());

            if(!mCanRemoveCreditCard) {
                mRemoveCardIcon.setVisibility(View.GONE);
                mSelectCardIcon.setVisibility(View.VISIBLE);
                // The highlight is chosen on every bind, so recycled holders do not carry an old
                // selection.
                if (position == mSelectedPosition) {
                    mSelectCardIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selected_item));
                } else {
                    mSelectCardIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.inactive_item));
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            // getAdapterPosition gives -1 for a row being removed; such taps are dropped.
            int position = getAdapterPosition();
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            if (v == mSelectCardIcon) {
                mSelectedPosition = position;
                // A full redraw clears the highlight from the previously selected row as well as
                // setting it on this one.
                notifyDataSetChanged();
                mListener.onClick(Action.SELECT, mCreditCards.get(position));
            } else if (v == mRemoveCardIcon) {
                // The listener gets the card before it is removed, so the list still holds it
                // during the callback.
                mListener.onClick(Action.REMOVE, mCreditCards.get(position));
                mCreditCards.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }
}

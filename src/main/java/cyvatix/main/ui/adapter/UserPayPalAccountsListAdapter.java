/*
 * Lists PayPal accounts as RecyclerView rows, marks one as selected, and reports select and remove
 * taps to a listener. The adapter keeps the list and the selected index. Each holder reads them
 * when binding and writes them on taps, after which the whole list is rebound so the selection
 * mark moves. The constructor flags decide whether the select and remove icons are shown, and each
 * holder applies them when it is created.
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
import cyvatix.main.api.model.PayPalAccount;

import java.util.ArrayList;
import java.util.List;

public class UserPayPalAccountsListAdapter extends BaseRecyclerViewAdapter {

    private Context mContext;
    /**
     * Starts empty, so the adapter works before any accounts are set. setPayPalAccounts replaces
     * it with the caller's own list, which addPayPalAccount and remove taps then change in place.
     */
    private List<PayPalAccount> mPayPalAccounts = new ArrayList<>();
    private OnActionListener mListener;
    /**
     * Index of the row drawn as selected; it begins at the first row. No check ties it to the list
     * size, so with an empty list no row matches it.
     */
    private int mSelectedPosition = 0;
    private boolean mEnableRemovePayPalAccount;
    private boolean mEnableSelectPayPalAccount;

    public UserPayPalAccountsListAdapter(Context context, boolean enableRemovePayPalAccount, boolean enableSelectPayPalAccount) {
        mContext = context;
        mEnableRemovePayPalAccount = enableRemovePayPalAccount;
        mEnableSelectPayPalAccount = enableSelectPayPalAccount;
    }

    @Override
    public int getBaseItemCount() {
        return mPayPalAccounts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new Holder(inflater.inflate(R.layout.list_item_paypal_account, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder destinationHolder = (Holder) holder;
        destinationHolder.bind(position);
    }

    public void addPayPalAccount(PayPalAccount payPalAccount) {
        mPayPalAccounts.add(payPalAccount);
        // The newly added account becomes the selected one; for example, adding to a list of two
        // selects index 2.
        mSelectedPosition = mPayPalAccounts.size() - 1;
        notifyDataSetChanged();
    }

    public void setSelectedPositionBasedOnId(String id) {
        // Searches the list by ID. If no account matches, the selection stays where it was, but
        // the rows are still rebound.
        int index = 0;
        for (PayPalAccount PayPalAccount: mPayPalAccounts) {
            if (PayPalAccount.getId().equals(id)) {
                mSelectedPosition = index;
                break;
            }
            index++;
        }
        notifyDataSetChanged();
    }

    public void setPayPalAccounts(List<PayPalAccount> payPalAccounts) {
        mPayPalAccounts = payPalAccounts;
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener actionListener) {
        mListener = actionListener;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    public enum Action {
        SELECT, REMOVE
    }

    public interface OnActionListener {
        void onClick(Action action, PayPalAccount PayPalAccount);
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.checkout_paypal_account_email)
        TextView mPayPalAccountEmail;
        @BindView(R.id.checkout_select_paypal_account_icon)
        ImageView mSelectPayPalAccount;
        @BindView(R.id.checkout_remove_paypal_account_icon)
        ImageView mRemovePayPalAccount;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mSelectPayPalAccount.setOnClickListener(this);
            mRemovePayPalAccount.setOnClickListener(this);

            // Applied once per holder. The flags never change after construction, so recycled
            // holders keep the right visibility.
            if (!mEnableRemovePayPalAccount) {
                mRemovePayPalAccount.setVisibility(View.GONE);
            }

            if (!mEnableSelectPayPalAccount) {
                mSelectPayPalAccount.setVisibility(View.GONE);
            }

        }

        void bind(int position) {
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }
            PayPalAccount payPalAccount = mPayPalAccounts.get(position);
            mPayPalAccountEmail.setText(payPalAccount.getEmail());

            // Both branches set a background because recycled holders would otherwise keep the
            // previous row's mark.
            if (position == mSelectedPosition) {
                mSelectPayPalAccount.setBackground((ContextCompat.getDrawable(mContext, R.drawable.selected_item)));
            } else {
                mSelectPayPalAccount.setBackground((ContextCompat.getDrawable(mContext, R.drawable.inactive_item)));
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is taken at tap time; NO_POSITION or an index past the end of the
                // list ends the tap.
                int clickPosition = getAdapterPosition();
                if (clickPosition < 0 || clickPosition >= getBaseItemCount()) {
                    return;
                }

                if (v == mSelectPayPalAccount) {
                    // The selection is stored and a rebind requested before the listener is called
                    // with the chosen account.
                    mSelectedPosition = clickPosition;
                    notifyDataSetChanged();
                    mListener.onClick(Action.SELECT, mPayPalAccounts.get(mSelectedPosition));
                } else if (v == mRemovePayPalAccount) {
                    // The listener gets the account while it is still in the list. The account is
                    // then removed from the list the adapter holds, and all rows are rebound.
                    mListener.onClick(Action.REMOVE, mPayPalAccounts.get(clickPosition));
                    mPayPalAccounts.remove(clickPosition);
                    notifyDataSetChanged();
                }
            }
        }
    }
}

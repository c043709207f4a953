/*
 * Shows a user's saved addresses as rows, followed by one trailing "add address" row, and reports
 * taps to a single OnActionListener as an Action plus the tapped Address. The item count is the
 * address count plus one, and every position below the last is an address row, so view type,
 * holder creation and binding all rely on that last index. Tapping a row's default icon first
 * marks that address as the only default in the shared list through setDefault, then tells the
 * listener. The edit icon and the add row only notify the listener.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;

import java.util.List;

/**
 * Adapter for user addresses
 */

public class UserAddressesListAdapter extends BaseRecyclerViewAdapter {

    /**
     * View type codes: TYPE_ADDRESS for each address row and TYPE_ADD_ADDRESS for the single
     * trailing add row.
     */
    private static final int TYPE_ADDRESS = 1;
    private static final int TYPE_ADD_ADDRESS = 2;
    private Context mContext;
    private List<Address> mAddresses;
    private OnActionListener mListener;
    /**
     * Stays -1 until a default icon is tapped, then holds that row's adapter position, which is
     * also the address's index in mAddresses.
     */
    int mSelectedPosition = -1;
    private String mTag;

    /**
     * Tells the listener which control was tapped. ADD_ADDRESS is always sent with a null address.
     */
    public enum Action {
        ADD_ADDRESS,
        EDIT_ADDRESS,
        ADD_FAVORITE
    }

    public interface OnActionListener {
        void onClick(Action action, Address address);
    }

    public UserAddressesListAdapter(Context context, String tag) {
        mContext = context;
    }

    @Override
    public int getBaseItemCount() {
        // A null list still counts one item, so only the add row shows. With 3 addresses the count
        // is 4: positions 0 to 2 are addresses and 3 is the add row.
        return mAddresses != null ? mAddresses.size() + 1 : 1;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // With a count of 4, positions 0, 1 and 2 return TYPE_ADDRESS and position 3 returns
        // TYPE_ADD_ADDRESS.
        return position < getBaseItemCount() - 1 ? TYPE_ADDRESS : TYPE_ADD_ADDRESS;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ADDRESS
                ? new AddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_user_address, parent, false))
                : new AddAddressHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_user_address, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row has no data to bind. The cast holds because onCreateItemViewHolder builds an
        // AddressHolder for every position this check admits.
        if (position < getBaseItemCount() - 1) {
            ((AddressHolder) holder).bind(position);
        }

    }

    public List<Address> getAddresses() {
        return mAddresses;
    }

    public void setAddresses(List<Address> addresses) {
        // The list is kept by reference, and setDefault changes the Address objects in it, so the
        // caller's list sees those flag changes.
        mAddresses = addresses;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null list and a position from 0 to size - 1, or get throws. For example, with
     * row 0 default and position 2: row 0 is cleared and refreshed, then row 2 is set and
     * refreshed, leaving one default.
     */
    public void setDefault(final int position) {
        for (int i = 0; i < mAddresses.size(); i++) {
            if (mAddresses.get(i).isDefault() && i != position) {
                mAddresses.get(i).setDefault(false);
                notifyDataChanged(i);
            }
        }
        mAddresses.get(position).setDefault(true);
        // Rows whose default flag was cleared are refreshed in the loop above; the chosen row is
        // refreshed here.
        notifyDataChanged(position);
    }

    class AddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.user_address_alias)
        TextView mAddressAlias;

        @BindView(R.id.user_address_details)
        TextView mAddressDetails;

        @BindView(R.id.user_address_set_default_icon)
        ImageView mSetAddressAsDefaultIcon;

        @BindView(R.id.user_address_edit_icon)
        ImageView mEditAddressIcon;


        AddressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mSetAddressAsDefaultIcon.setOnClickListener(this);
            mEditAddressIcon.setOnClickListener(this);
        }

        void bind(int position) {
            // Positions outside the adapter's range are ignored, so a stale position binds
            // nothing.
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }
            if (position < getBaseItemCount() - 1) {
                Address address = mAddresses.get(position);

                // INVISIBLE rather than GONE keeps the alias line's space, so rows without an
                // alias keep the same layout.
                if (TextUtils.isEmpty(address.getAlias())) {
                    mAddressAlias.setVisibility(View.INVISIBLE);
                } else {
                    mAddressAlias.setVisibility(View.VISIBLE);
                    mAddressAlias.setText(address.getAlias());
                }

                mAddressDetails.setText(address.getDescription());

                // The background is set on both branches, so a recycled holder never keeps the
                // previous address's icon state.
                if (address.isDefault()) {
                    mSetAddressAsDefaultIcon.setBackground(ContextCompat.getDrawable(mSetAddressAsDefaultIcon.getContext(), R.drawable.set_default_icon_selected));
                } else {
                    mSetAddressAsDefaultIcon.setBackground(ContextCompat.getDrawable(mSetAddressAsDefaultIcon.getContext(), R.drawable.set_default_icon));
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            // getAdapterPosition returns -1 while the row is being removed or laid out. The range
            // check drops taps that arrive at such moments.
            int position = getAdapterPosition();
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            if (mListener == null) {
                return;
            }

            if (v == mEditAddressIcon) {
                mListener.onClick(Action.EDIT_ADDRESS, mAddresses.get(position));
            } else if (v == mSetAddressAsDefaultIcon) {
                // The default flag is changed before the listener runs, so the listener receives
                // an address already marked default.
                mSelectedPosition = position;
                setDefault(mSelectedPosition);
                mListener.onClick(Action.ADD_FAVORITE, mAddresses.get(mSelectedPosition));

            }
        }
    }

    /**
     * Holder for the trailing add row. The whole row is clickable and it has no bound data.
     */
    class AddAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        AddAddressHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            int position = getAdapterPosition();
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            if (mListener != null) {
                mListener.onClick(Action.ADD_ADDRESS, null);
            }
        }

    }

    /**
     * Only one listener is held; setting another replaces it, and null stops all callbacks.
     */
    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }
}

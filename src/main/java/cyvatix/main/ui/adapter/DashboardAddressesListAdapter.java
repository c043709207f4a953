/*
 * Feeds a RecyclerView list of saved addresses followed by one trailing "add address" row, using
 * BaseRecyclerViewAdapter's count, view-type and bind hooks. The list given to setAddresses sets
 * the row count. Every position before the last maps directly onto a list index, and the last
 * position is the add row. Address rows show alias and description and report GO_TO_CUISINES with
 * their Address when clicked. The add row reports ADD_ADDRESS with a null address. Both holder
 * types report through the one listener set with setOnActionListener.
 */
package cyvatix.main.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;

import java.util.List;

public
class DashboardAddressesListAdapter extends BaseRecyclerViewAdapter {

	public enum Action {
		GO_TO_CUISINES,
		ADD_ADDRESS,
	}

	public interface OnActionListener {
		void onClick(Action action, Address address);
	}

	private static final int TYPE_ADDRESS = 1;
	private static final int TYPE_ADD_ADDRESS = 2;

	private List<Address> mAddresses;
	private OnActionListener mListener;

	// The last row is always the "add address" entry
	@Override
	public int getBaseItemCount() {
		return mAddresses != null ? mAddresses.size() + 1 : 1;
	}

	@Override
	public int getBaseItemViewType(int position) {
		// Any position at or past the last index is the add row. For example, with 3 addresses the
		// count is 4, so position 3 is TYPE_ADD_ADDRESS and positions 0 to 2 are addresses. With a
		// null list, position 0 is the add row.
		return position >= getBaseItemCount() - 1 ? TYPE_ADD_ADDRESS : TYPE_ADDRESS;
	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

		return  viewType == TYPE_ADDRESS ? new AddressHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_dashboard_address, parent, false)) : new AddAddressHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_dashboard_add_address, parent, false));
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The add row has no data, so only positions before the last one are bound.
		if (position < getBaseItemCount() - 1) {
			AddressHolder h = (AddressHolder) holder;
			h.bind(position);
		}
	}

	public List<Address> getAddresses() {
		return mAddresses;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and redraws every row.
	 */
	public void setAddresses(List<Address> addresses) {
		mAddresses = addresses;
		notifyDataSetChanged();
	}

	public void setOnActionListener(DashboardAddressesListAdapter.OnActionListener listener) {
		mListener = listener;
	}

	class AddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		@BindView(R.id.dashboard_list_item_address_alias) TextView mAddressAlias;
		@BindView(R.id.dashboard_list_item_address_details) TextView mAddressDetails;

		public AddressHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		void bind(int position) {
			if (position < 0 || position >= getBaseItemCount()) return;
			if (position < getBaseItemCount() - 1) {
				Address address = mAddresses.get(position);
				// A null or empty alias hides the view with INVISIBLE, which keeps its space in
				// the layout so the details line does not shift.
				if (TextUtils.isEmpty(address.getAlias())) {
					mAddressAlias.setVisibility(View.INVISIBLE);
				} else {
					mAddressAlias.setVisibility(View.VISIBLE);
					mAddressAlias.setText(address.getAlias());
				}
				mAddressDetails.setText(address.getDescription());
			}
		}

		@Override
		public void onClick(View view) {

			if (mListener != null) {
				final int position = getAdapterPosition();
				// getAdapterPosition is negative when the row is not currently placed in the
				// adapter, so such clicks are dropped.
				if (position < 0 || position >= getBaseItemCount()) return;

				if (mListener != null) {
					Address address = mAddresses.get(position);
					mListener.onClick(Action.GO_TO_CUISINES, address);
				}
			}

		}
	}

	class AddAddressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public AddAddressHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view) {

			if (mListener != null) {
				int position = getAdapterPosition();
				if (position < 0 || position >= getBaseItemCount()) return;

				// Only the final row fires ADD_ADDRESS, and it has no Address to pass, so the
				// second argument is null.
				if (mListener != null && position == getBaseItemCount() - 1) {
					mListener.onClick(Action.ADD_ADDRESS, null);
				}
			}
		}
	}
}

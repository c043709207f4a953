/*
 * Adapter for an autocomplete field that lists addresses as text rows. Filtering does not produce
 * rows itself: it forwards the typed text to the fragment's presenter and returns an empty result.
 * Rows appear when setResultsFromAddress replaces the result list and notifies observers. getItem
 * and getView both read each row's Address description, and each row view carries its Address as
 * its tag.
 */
package cyvatix.main.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.ui.fragment.AddressSearchFragment;

import java.util.ArrayList;
import java.util.List;

public class AddressAutocompleteApiAdapter extends BaseAdapter implements Filterable {

    private static final int ADDRESS_VIEW_TYPE = 0;

    private List<Result> mResults = new ArrayList<>();
    private Filter mFilter;
    private AddressSearchFragment mFragment;

    /**
     * Tagged wrapper for a row. AddressResult is its only subclass, and it is the only kind
     * setResultsFromAddress adds.
     */
    private abstract class Result {
        static final int ADDRESS = 0;

        private int mType;

        Result(int type) {
            super();
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }


    private class AddressResult extends Result {

        private Address mAddress;

        AddressResult(Address address) {
            super(ADDRESS);
            mAddress = address;
        }

        public Address getAddress() {
            return mAddress;
        }
    }

    //region Constructor

    public AddressAutocompleteApiAdapter(AddressSearchFragment fragment) {
        mFragment = fragment;
    }

    //endregion

    //region Public Methods

    public void setResultsFromAddress(List<Address> addressList) {
        // Replaces the list instead of clearing it, so each call shows exactly the given
        // addresses. A null list throws.
        mResults = new ArrayList<>();

        for (Address address : addressList) {
            mResults.add(new AddressResult(address));
        }

        notifyDataSetChanged();
    }

    //endregion

    //region BaseAdapter Methods

    @Override
    public int getCount() {
        return mResults != null ? mResults.size() : 0;
    }

    @Override
    public String getItem(int position) {
        // Positions outside 0..count−1 return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return ((AddressResult) mResults.get(position)).getAddress().getDescription();
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses a recycled row when one is given. The cast below requires autocomplete_item's
        // root to be a TextView.
        if (convertView == null) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.autocomplete_item, parent, false);

        }

       ((TextView) convertView).setText(((AddressResult) mResults.get(position)).getAddress().getDescription());
       // Storing the Address on the view lets a caller recover the full object from a clicked row.
       convertView.setTag(((AddressResult) mResults.get(position)).getAddress());

        return convertView;

    }

    @Override
    public Filter getFilter() {
        // Creates the filter once and returns the same instance on later calls.
        if (mFilter == null) {
            mFilter = new Filter() {

                private List<Address> apiPredictions;

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    // An empty constraint leaves the results at count 0, so nothing is fetched.
                    if (!TextUtils.isEmpty(constraint)) {
                        // getApiPredictions always returns an empty list, so count is 0 and
                        // publishResults takes the invalidated branch. Real rows come from
                        // setResultsFromAddress.
                        apiPredictions = getApiPredictions(constraint);

                        // Assign the data to the FilterResults
                        filterResults.values = apiPredictions;
                        filterResults.count = apiPredictions.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                }
            };
        }

        return mFilter;
    }

    private List<Address> getApiPredictions(CharSequence constraint) {

        // Runs on the filter's worker thread, passing the constraint text to the presenter.
        mFragment.getPresenter().fetchPredictions(constraint.toString());

        return new ArrayList<>();
    }

    //endregion

}

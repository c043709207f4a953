/*
 * Lets the user choose one restaurant sorting filter from a list and apply it. The filters and the
 * current choice come in through Parceler-wrapped arguments, are unwrapped in onCreate and are
 * persisted by Icepick. Taps in the adapter update mSelectedSortingFilter, and the apply button
 * posts an onSortingFilterApplyEvent carrying that choice over EventBus. The host must be a
 * RestaurantActivity, which receives the title and the bottom navigation toggle.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.adapter.SortingFiltersListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.State;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class RestaurantsSortingFiltersFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    private static final String ARG_SORTING_FILTERS = "arg_sorting_filters";
    private static final String ARG_SELECTED_SORTING_FILTER = "arg_selected_sorting_filter";

    @BindView(R.id.sorting_filters_list)
    RecyclerView mSortingFiltersList;

    @BindView(R.id.sorting_filters_apply_button)
    Button mSortingFiltersApplyButton;

    @State(ParcelerBundler.class)
    List<RestaurantSortingFilter> mSortingFilters;

    @State(ParcelerBundler.class)
    RestaurantSortingFilter mSelectedSortingFilter;

    private SortingFiltersListAdapter mSortingFiltersListAdapter;


    public RestaurantsSortingFiltersFragment() {
        // Required empty public constructor
    }

    public static RestaurantsSortingFiltersFragment newInstance(List<RestaurantSortingFilter> sortingFilters, RestaurantSortingFilter selectedSortingFilter) {
        Bundle args = new Bundle(2);

        // Null values are left out of the arguments, so onCreate's containsKey checks skip them
        // and the fields stay null.
        if(sortingFilters != null) {
            args.putParcelable(ARG_SORTING_FILTERS, Parcels.wrap(sortingFilters));
        }

        if(selectedSortingFilter != null) {
            args.putParcelable(ARG_SELECTED_SORTING_FILTER, Parcels.wrap(selectedSortingFilter));
        }

        RestaurantsSortingFiltersFragment fragment = new RestaurantsSortingFiltersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurants_sorting_filters, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sortingFiltersListAdapterInit();

        // Passes the current list and selection again after construction, so the adapter shows the
        // existing choice.
        mSortingFiltersListAdapter.setSortingFilters(mSortingFilters);
        mSortingFiltersListAdapter.setSelectedSortingFilter(mSelectedSortingFilter);

        // The event carries whatever is selected when the button is tapped, which may be null if
        // nothing was passed in or chosen.
        mSortingFiltersApplyButton.setOnClickListener(v -> EventBus.getDefault().post(new onSortingFilterApplyEvent(mSelectedSortingFilter)));
        ((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.restaurant_sorting));
        ((RestaurantActivity) getActivity()).toggleBottomNavigationVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.restaurant_sorting));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if(getArguments().containsKey(ARG_SORTING_FILTERS)) {
                // Arguments are read after super.onCreate, so they replace any earlier value of
                // these fields; any exception is ignored and leaves the fields unchanged.
                mSortingFilters = Parcels.unwrap(getArguments().getParcelable(ARG_SORTING_FILTERS));
            }
            if(getArguments().containsKey(ARG_SELECTED_SORTING_FILTER)) {
                mSelectedSortingFilter = Parcels.unwrap(getArguments().getParcelable(ARG_SELECTED_SORTING_FILTER));
            }
        } catch (Exception e) {}
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void sortingFiltersListAdapterInit() {
        LinearLayoutManager listManager = new LinearLayoutManager(getContext());

        mSortingFiltersListAdapter = new SortingFiltersListAdapter(mSortingFilters);
        // The lambda parameter shares the field's name, so the field has to be assigned through
        // this.
        mSortingFiltersListAdapter.setOnActionListener(mSelectedSortingFilter -> {
            this.mSelectedSortingFilter = mSelectedSortingFilter;
        });

        mSortingFiltersList.setLayoutManager(listManager);
        mSortingFiltersList.setAdapter(mSortingFiltersListAdapter);
    }

    /**
     * EventBus message for the applied filter; subscribers read it through
     * getRestaurantSortingFilter.
     */
    public static final class onSortingFilterApplyEvent {

        private RestaurantSortingFilter mRestaurantSortingFilter;

        /**
         * Package-private, so only code in this package can create the event.
         */
        onSortingFilterApplyEvent(RestaurantSortingFilter restaurantSortingFilter) {
            this.mRestaurantSortingFilter = restaurantSortingFilter;

        }

        public RestaurantSortingFilter getRestaurantSortingFilter() {
            return mRestaurantSortingFilter;
        }
    }
}

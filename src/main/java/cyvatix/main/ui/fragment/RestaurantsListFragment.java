/*
 * Shows the restaurants near the cart's selected address, optionally narrowed by a cuisine or
 * sorting filter passed in the factory arguments. onCreate reads the arguments, asks the presenter
 * for restaurants and clears the arguments; the presenter answers through onProgressChanged,
 * onRestaurants or onError. The full response is kept in mRestaurants, and each search keystroke,
 * keyboard search action or payment tab change filters it locally into the adapter. EventBus is
 * registered from onStart to onStop to receive sorting-filter and dialog events, and the fragment
 * posts selection and tracking events. The toolbar and the flow flags are plain fields set by the
 * factories, not arguments or saved state.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Area;
import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.manager.CartManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.RestaurantsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.RestaurantsListFragmentPresenter;
import cyvatix.main.ui.mvp.view.RestaurantsListFragmentView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

@RequiresPresenter(value = RestaurantsListFragmentPresenter.class)
public class RestaurantsListFragment extends BaseFragment<RestaurantsListFragmentPresenter> implements RestaurantsListFragmentView {

    /**
     * Matches the load-error dialog with its dismissal in onDismissedEvent.
     */
    private final static String DIALOG_TAG_RESTAURANTS_FOR_CUISINE_LOAD_ERROR = "dialog_tag_restaurants_for_cuisine_load_error";
    /**
     * onCreate checks this key first; the sorting key is read only when no cuisine key is present.
     */
    private final static String ARG_SELECTED_CUISINE = "arg_selected_cuisine";
    private final static String ARG_SELECTED_SORTING_FILTER = "arg_selected_sorting_filter";

    @BindView(R.id.restaurant_progress)
    ProgressBar mProgress;
    @BindView(R.id.restaurants_ListView)
    RecyclerView mRestaurantsList;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.restaurant_number)
    TextView mRestaurantNumber;
    @BindView(R.id.restaurant_text)
    TextView mRestaurantText;
    @BindView(R.id.search_field)
    EditText mSearch;
    /**
     * Set only through setToolbar, so it is lost when the system recreates the fragment, and
     * onViewCreated then skips the toolbar setup.
     */
    private Toolbar mToolbar;
    /**
     * Full, unfiltered response from the last load. It is null until the first onRestaurants, and
     * onCreate requests a load only while it is null.
     */
    List<Restaurant> mRestaurants;
    /**
     * onStart checks these flow flags and clears the one it acts on, so restaurant details open
     * only once.
     */
    private boolean mIsReorderFlow = false;
    private boolean mIsRestaurantDetailsFlow = false;
    private boolean mIsRestaurantOfferFlow = false;
    private long mOfferId = -1;
    private RestaurantsListAdapter mRestaurantsListAdapter;
    @State(ParcelerBundler.class)
    Cuisine mCuisine;
    @State(ParcelerBundler.class)
    RestaurantSortingFilter mSelectedSortingFiltered;
    /**
     * The tab listener sets exactly one of these three to true; cash is the default, which selects
     * tab 0 on first display.
     */
    @State
    boolean mFilterWithCash = true;
    @State
    boolean mFilterWithCreditCard = false;
    @State
    boolean mFilterWithTicketRestaurant = false;
    @State(ParcelerBundler.class)
    Restaurant restaurantsX;

    /**
     * Used when there is no cuisine or sorting filter. An empty arguments bundle is set here, like
     * the other factories.
     */
    public static RestaurantsListFragment newInstance(Toolbar toolbar) {
        // The offer flow stays false and the offer id stays -1 from the field initializers. With
        // no argument keys, onCreate takes its sorting branch using the cart's selected cuisine.
        RestaurantsListFragment fragment = new RestaurantsListFragment();
        fragment.setArguments(new Bundle());
        fragment.setToolbar(toolbar);
        fragment.setReorderFlow(false);
        fragment.setRestaurantDetailsFlow(false);
        return fragment;
    }

    /**
     * A null cuisine leaves the bundle empty, so onCreate falls back to the sorting branch with
     * the cart's selected cuisine.
     */
    public static RestaurantsListFragment newInstance(Cuisine cuisine, Toolbar toolbar,
                                                      boolean isReorderFlow,
                                                      boolean isRestaurantDetailsFlow,
                                                      boolean isRestaurantOfferFlow,
                                                      long offerId) {
        Bundle bundle = new Bundle(1);
        // Parcels.wrap turns the model into a Parcelable for the bundle, and onCreate reverses it
        // with Parcels.unwrap.
        if (cuisine != null) bundle.putParcelable(ARG_SELECTED_CUISINE, Parcels.wrap(cuisine));

        RestaurantsListFragment fragment = new RestaurantsListFragment();
        fragment.setArguments(bundle);
        fragment.setToolbar(toolbar);
        fragment.setReorderFlow(isReorderFlow);
        fragment.setRestaurantDetailsFlow(isRestaurantDetailsFlow);
        fragment.setRestaurantOfferFlow(isRestaurantOfferFlow);
        fragment.setOfferId(offerId);
        return fragment;
    }

    /**
     * Reorder and details flows are forced off; the offer flow and offer id keep their
     * initializers.
     */
    public static RestaurantsListFragment newInstance(RestaurantSortingFilter restaurantSortingFilter,
                                                      Toolbar toolbar) {
        Bundle bundle = new Bundle(2);
        if (restaurantSortingFilter != null) bundle.putParcelable(ARG_SELECTED_SORTING_FILTER,
                Parcels.wrap(restaurantSortingFilter));

        RestaurantsListFragment fragment = new RestaurantsListFragment();
        fragment.setArguments(bundle);
        fragment.setToolbar(toolbar);
        fragment.setReorderFlow(false);
        fragment.setRestaurantDetailsFlow(false);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurants_list, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every factory sets arguments, so getArguments() is non-null when the fragment comes from
        // one of them.
        if (getArguments().containsKey(ARG_SELECTED_CUISINE)) {
            mCuisine = Parcels.unwrap(getArguments().getParcelable(ARG_SELECTED_CUISINE));
            // Skips the request if a list is already held or the presenter reports a load in
            // progress. The cuisine arguments are cleared only when a request was made here.
            if (mRestaurants == null && !getPresenter().isLoadingRestaurants()) {
                // The key "all" sends an empty JSON filter with no cuisine constraint. Any other
                // cuisine sends getFilter's {"basic_cuisine": name}. getKey() must be non-null
                // here.
                if (mCuisine.getKey().equals("all")) {
                    getPresenter().requestRestaurants(CartManager.getInstance().getSelectedAddress().getLatitude(),
                            CartManager.getInstance().getSelectedAddress().getLongitude(),
                            new JsonObject(), null);
                } else {
                    getPresenter().requestRestaurants(CartManager.getInstance().getSelectedAddress().getLatitude(),
                            CartManager.getInstance().getSelectedAddress().getLongitude(),
                            getFilter(mCuisine), null);
                }
                getArguments().clear();
            }
        } else {
            // The filter read from arguments may be null; the request then sends "" as the sort
            // key. getFilter turns a null cart cuisine into an empty filter.
            mSelectedSortingFiltered = Parcels.unwrap(getArguments().getParcelable(ARG_SELECTED_SORTING_FILTER));
            if (mRestaurants == null && !getPresenter().isLoadingRestaurants())
                getPresenter().requestRestaurants(
                        CartManager.getInstance().getSelectedAddress().getLatitude(),
                        CartManager.getInstance().getSelectedAddress().getLongitude(),
                        getFilter(CartManager.getInstance().getSelectedCuisine()),
                        mSelectedSortingFiltered != null ? mSelectedSortingFiltered.getKey() : "");
            getArguments().clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the text listeners and tab setup can call
        // filterRestaurantsAndUpdateList, which writes to it.
        restaurantListAdapterInit();
        mScreenType = ScreenType.SHOP_LIST;
        mScreenName = ScreenType.SHOP_LIST.toString();
        // The toolbar is set up only when a toolbar was passed in and the host is
        // RestaurantActivity.
        if (getActivity() instanceof RestaurantActivity && mToolbar != null) {
            RestaurantActivity activity = (RestaurantActivity) getActivity();
            activity.initToolbarElements(mToolbar, true);
            activity.setToolbarTitle(getString(R.string.restaurants_list));
        }
        // The keyboard search action filters and closes the keyboard, and returning true consumes
        // it. Other actions return false so default handling continues.
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                filterRestaurantsAndUpdateList(true);
                return true;
            }
            return false;
        });

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke but leaves the keyboard open.
                filterRestaurantsAndUpdateList(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupTabLayout();
        showSortingFab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-posts the tracking event each time the screen resumes with a list already loaded.
        if (mRestaurants != null)
            EventBus.getDefault().post(new TrackerEvent.RestaurantListLoadedEvent(mRestaurants, null, null, null, null, mRestaurants != null));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events arrive only while the fragment is started.
        EventBus.getDefault().register(this);

        // The branches are checked in order and at most one runs. Its flag is cleared before
        // opening details, so a later onStart does not reopen them.
        if (mIsReorderFlow && getActivity() instanceof RestaurantActivity) {
            setReorderFlow(false);
            ((RestaurantActivity) getActivity()).openRestaurantDetailsFragment();

        } else if (mIsRestaurantDetailsFlow && getActivity() instanceof RestaurantActivity) {
            setRestaurantDetailsFlow(false);
            ((RestaurantActivity) getActivity()).openRestaurantDetailsFragment();

        } else if (mIsRestaurantOfferFlow && getActivity() instanceof RestaurantActivity) {
            setRestaurantOfferFlow(false);
            ((RestaurantActivity) getActivity()).openRestaurantDetailsFragment();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(boolean isVisible) {
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRestaurants(List<Restaurant> restaurants, List<RestaurantFilter> restaurantFilters,
                              List<RestaurantSortingFilter> restaurantSortingFilters, Area area) {
        // mRestaurants != null is evaluated before the assignment below. It is false on the first
        // load and true on reloads, such as after a sorting filter is applied.
        EventBus.getDefault().post(new TrackerEvent.RestaurantListLoadedEvent(restaurants, null, null, null, null, mRestaurants != null));

        if (getActivity() instanceof RestaurantActivity)
            ((RestaurantActivity) getActivity()).setSortingFiltersForFabIcon(restaurantSortingFilters);

        mProgress.setVisibility(View.GONE);
        mRestaurants = restaurants;
        // For a null or empty list, the count and headline are left as they were. The filter call
        // at the end leaves a null list untouched, and for an empty list it shows nothing with a
        // count of "0".
        if (mRestaurants != null && !mRestaurants.isEmpty()) {
            mRestaurantsListAdapter.setRestaurants(restaurants);
            // Shows the full count first; filterRestaurantsAndUpdateList below overwrites it with
            // the filtered count.
            mRestaurantNumber.setText(String.valueOf(restaurants.size()));

            // The headline includes the cuisine name when there is one; otherwise the alternative
            // strings without a name are used.
            if (mCuisine != null && !TextUtils.isEmpty(mCuisine.getName())) {
                String displayName = mCuisine.getName();
                // One fixed cuisine name is shown with a different display string; any other name
                // is shown as it is.
                if (mCuisine.getName().equals("\u038c\u03bb\u03b5\u03c2 \u03bf\u03b9 \u03ba\u03bf\u03c5\u03b6\u03af\u03bd\u03b5\u03c2")) {
                    displayName = "\u038c\u03bb\u03b5\u03c2 \u03c4\u03b9\u03c2 \u03ba\u03bf\u03c5\u03b6\u03af\u03bd\u03b5\u03c2";
                }
                // Chooses the singular string for exactly one restaurant and the plural string for
                // any other count, with displayName substituted.
                if (restaurants.size() == 1) {
                    mRestaurantText.setText(String.format(
                            getString(R.string.restaurants_list_one_restaurants_text), displayName));
                } else {
                    mRestaurantText.setText(String.format(
                            getString(R.string.restaurants_list_number_of_restaurants_text), displayName));
                }
            } else {
                if (restaurants.size() == 1) {
                    mRestaurantText.setText
                            (getString(R.string.restaurants_list_one_restaurants_text_alternative));
                } else {
                    mRestaurantText.setText
                            (getString(R.string.restaurants_list_number_of_restaurants_text_alternative));
                }
            }
        }
        // Applies the current search text and payment tab to the newly loaded list.
        filterRestaurantsAndUpdateList(false);
    }

    @Override
    public void onError(Throwable throwable) {
        // The dialog is shown only inside RestaurantActivity. It cannot be cancelled, so the user
        // must accept it, and its tag lets onDismissedEvent navigate back.
        if (getActivity() instanceof RestaurantActivity && getActivity() != null) {
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .message(R.string.restaurants_list_could_not_load_for_cuisine)
                    .accept(R.string.ok)
                    .isCancelable(false)
                    .tag(DIALOG_TAG_RESTAURANTS_FOR_CUISINE_LOAD_ERROR)
                    .build();
            DialogUtils.confirm(getActivity(), dialogOptions);
        }
    }

    public void setReorderFlow(boolean reorderFlow) {
        mIsReorderFlow = reorderFlow;
    }

    public void setRestaurantDetailsFlow(boolean restaurantFlow) {
        mIsRestaurantDetailsFlow = restaurantFlow;
    }

    public void setRestaurantOfferFlow(boolean restaurantFlow) {
        mIsRestaurantOfferFlow = restaurantFlow;
    }

    public void setOfferId(long offerId) {
        mOfferId = offerId;
    }

    /**
     * Takes effect only if called before onViewCreated, which is where the toolbar is used.
     */
    public void setToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
    }

    /**
     * Builds a new adapter each call, so calling it again clears the displayed list until the next
     * onRestaurants fills it.
     */
    private void restaurantListAdapterInit() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mRestaurantsListAdapter = new RestaurantsListAdapter(getContext());
        mRestaurantsListAdapter.setOnActionListener((restaurant, restaurantPosition) -> {
            // Null rows are ignored. A tap posts one event for the host to open the restaurant and
            // one for tracking with the row position.
            if (restaurant != null) {
                EventBus.getDefault().post(new RestaurantsListFragment.OnRestaurantSelectedEvent(restaurant));
                EventBus.getDefault().post(new TrackerEvent.RestaurantClickedEvent(restaurant, restaurantPosition));
            }
        });

        mRestaurantsList.setLayoutManager(linearLayoutManager);
        mRestaurantsList.setAdapter(mRestaurantsListAdapter);
    }

    private void setupTabLayout() {
        // The tabs view is bound as optional, so it can be null when the layout has no tabs.
        if (mTabs != null) {
            mTabs.addTab(mTabs.newTab().setIcon(R.drawable.ic_cash_icon).setText(getString(R.string.restaurants_list_cash)));
            mTabs.addTab(mTabs.newTab().setIcon(R.drawable.card_paypal).setText(getString(R.string.restaurants_list_cards)));
            mTabs.addTab(mTabs.newTab().setIcon(R.drawable.ticket).setText(getString(R.string.restaurants_list_ticket)));
            // Picks the start tab from the flags, which may have been restored: credit card gives
            // 1, ticket gives 2, and otherwise 0. This select runs before the listener is added,
            // so it does not trigger filtering.
            mTabs.getTabAt(mFilterWithCreditCard ? 1 : mFilterWithTicketRestaurant ? 2 : 0).select();

            mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Maps the selected position to exactly one true flag, then filters and closes
                    // the keyboard.
                    if (mTabs.getSelectedTabPosition() == 0) {
                        mFilterWithCash = true;
                        mFilterWithCreditCard = false;
                        mFilterWithTicketRestaurant = false;
                    } else if (mTabs.getSelectedTabPosition() == 1) {
                        mFilterWithCash = false;
                        mFilterWithCreditCard = true;
                        mFilterWithTicketRestaurant = false;
                    } else if (mTabs.getSelectedTabPosition() == 2) {
                        mFilterWithCash = false;
                        mFilterWithCreditCard = false;
                        mFilterWithTicketRestaurant = true;
                    }
                    filterRestaurantsAndUpdateList(true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }
    }

    private void showSortingFab() {
        if (getActivity() instanceof RestaurantActivity)
            ((RestaurantActivity) getActivity()).setSortingFabVisibility(true);
    }

    private void filterRestaurantsAndUpdateList(boolean closeKeyboard) {
        // Does nothing until a list has loaded and the views are bound.
        if (mRestaurants != null && mRestaurantNumber != null && mSearch != null && mSearch.getText() != null) {
            // Trimmed and lowercased, then passed through Utils.removeDiacriticalMarks. Each title
            // goes through the same steps below, so both sides are compared in the same form.
            String query = Utils.removeDiacriticalMarks(mSearch.getText().toString().trim().toLowerCase());
            if (query != null) {
                // An empty query is contained in every title, so only the payment filters narrow
                // the list. Each true flag keeps only restaurants that offer that payment type.
                // Example: with the card tab selected, only restaurants where hasCredit() is true
                // remain.
                Observable
                        .from(mRestaurants)
                        .filter(restaurant -> Utils.removeDiacriticalMarks(restaurant.getTitle().trim().toLowerCase()).contains(query)
                                || Utils.removeDiacriticalMarks(restaurant.getTitle().trim().toLowerCase()).equals(query))
                        .filter(restaurant -> !mFilterWithCash || restaurant.hasCash())
                        .filter(restaurant -> !mFilterWithCreditCard || restaurant.hasCredit())
                        .filter(restaurant -> !mFilterWithTicketRestaurant || restaurant.hasTicketRestaurant())
                        .toList()
                        .subscribe(restaurants -> {
                            mRestaurantsListAdapter.setRestaurants(restaurants);
                            if (restaurants.size() == mRestaurants.size())
                                mRestaurantNumber.setText(String.valueOf(mRestaurants.size()));
                            else
                                mRestaurantNumber.setText(String.valueOf(restaurants.size()));
                            mRestaurantsListAdapter.notifyDataSetChanged();

                        });
            } else if (query.isEmpty() || query.equals("")) {
                mRestaurantsListAdapter.setRestaurants(mRestaurants);
                mRestaurantsListAdapter.notifyDataSetChanged();
            }
            // The keyboard closes only for the search action and tab changes, not for each
            // keystroke.
            if (closeKeyboard && getActivity() instanceof RestaurantActivity) {
                mSearch.clearFocus();
                ((RestaurantActivity) getActivity()).closeKeyBoard();
            }
        }
    }

    /**
     * A null cuisine gives an empty object, the same filter that onCreate sends for the "all" key.
     */
    private JsonObject getFilter(Cuisine cuisine) {
        JsonObject json = new JsonObject();
        if (cuisine != null) {
            json.addProperty("basic_cuisine", cuisine.getName());
        }
        return json;
    }

    @Subscribe
    public void onSortingFilterApplyEvent(RestaurantsSortingFiltersFragment.onSortingFilterApplyEvent event) {
        mSelectedSortingFiltered = event.getRestaurantSortingFilter();
        if (getActivity() instanceof RestaurantActivity)
            ((RestaurantActivity) getActivity()).setSelectedSortingFilter(mSelectedSortingFiltered);
        getActivity().onBackPressed();
        Cuisine cuisine = CartManager.getInstance().getSelectedCuisine();
        restaurantListAdapterInit();

        if (cuisine == null || cuisine.getKey().equals("all")) {
            getPresenter().requestRestaurants(CartManager.getInstance().getSelectedAddress().getLatitude(),
                    CartManager.getInstance().getSelectedAddress().getLongitude(),
                    new JsonObject(),
                    event.getRestaurantSortingFilter() != null ? event.getRestaurantSortingFilter().getKey() : "");
        } else {
            getPresenter().requestRestaurants(CartManager.getInstance().getSelectedAddress().getLatitude(),
                    CartManager.getInstance().getSelectedAddress().getLongitude(),
                    getFilter(CartManager.getInstance().getSelectedCuisine()),
                    event.getRestaurantSortingFilter() != null ? event.getRestaurantSortingFilter().getKey() : "");
        }
    }

    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        // Goes back only when the user accepted this fragment's load-error dialog and the fragment
        // is still attached.
        if (DIALOG_TAG_RESTAURANTS_FOR_CUISINE_LOAD_ERROR.equals(event.getDialogTag()) &&
                event.isAccepted() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Posted when a restaurant row is tapped. Its constructor is package-private, so only code in
     * this package creates it.
     */
    public static final class OnRestaurantSelectedEvent {
        private Restaurant mRestaurant;

        /* package */ OnRestaurantSelectedEvent(Restaurant restaurant) {
            mRestaurant = restaurant;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }
    }
}

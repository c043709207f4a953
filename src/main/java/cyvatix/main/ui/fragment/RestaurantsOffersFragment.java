/*
 * Shows a list of offers taken from restaurants near the selected address. On creation it asks the
 * presenter for restaurants, filtered by the cart's selected cuisine unless there is none or its
 * key is "all"; the presenter answers through onRestaurants, onProgressChanged or onError. The
 * list is kept in mRestaurants, which Icepick persists, and each open restaurant with offers adds
 * up to four of them to the adapter. Toolbar setup and offer taps depend on whether the host is
 * RestaurantActivity or CartActivity. A load error opens a dialog, and accepting it, reported over
 * EventBus, navigates back.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;

import cyvatix.main.R;
import cyvatix.main.api.model.Area;
import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.RestaurantsOffersListAdapter;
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

import rx.Observable;

@RequiresPresenter(value = RestaurantsListFragmentPresenter.class)
public class RestaurantsOffersFragment extends BaseFragment<RestaurantsListFragmentPresenter>
        implements View.OnClickListener, RestaurantsListFragmentView {

    /**
     * Tags the load-error dialog so onDismissedEvent reacts only when this dialog is dismissed.
     */
    private static final String DIALOG_TAG_RESTAURANTS_OFFERS_LOAD_ERROR = "dialog_tag_restaurants_offers_load_error";

    @BindView(R.id.offers_list)
    RecyclerView mExclusiveOffersList;

    @BindView(R.id.offers_progress)
    ProgressBar mProgress;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * mBackButton is not view-bound; it is looked up inside the toolbar by initToolbarElements and
     * stays null until that runs, which happens only on the CartActivity path.
     */
    ImageButton mBackButton;

    /**
     * Looked up inside the toolbar by setToolbarTitle or initToolbarElements, not by view binding.
     */
    TextView mHeader;

    /**
     * A non-null list, including one restored from saved state, stops requestRestaurant from
     * loading again.
     */
    @State(ParcelerBundler.class)
    List<Restaurant> mRestaurants;

    /**
     * Overwritten by requestRestaurant from the cart's selected cuisine whenever a request is
     * made.
     */
    @State(ParcelerBundler.class)
    Cuisine mCuisine;

    private RestaurantsOffersListAdapter mRestaurantsOffersListAdapter;


    public RestaurantsOffersFragment() {
        // Required empty public constructor
    }

    public static RestaurantsOffersFragment newInstance() {
        // The arguments Bundle stays empty; nothing in this fragment reads its arguments.
        Bundle args = new Bundle(2);

        RestaurantsOffersFragment fragment = new RestaurantsOffersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurants_offers, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request goes out before the view exists; its results come back later through
        // onRestaurants.
        requestRestaurant();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        restaurantListAdapterInit();

        // RestaurantActivity owns the toolbar helpers for its own host; under CartActivity the
        // fragment's own helpers are used, which also wire the back button to onClick.
        if (getActivity() instanceof RestaurantActivity){
            ((RestaurantActivity) getActivity()).initToolbarElements(mToolbar, false);
            ((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.restaurants_exclusive_offers));
        } else if (getActivity() instanceof CartActivity) {
            initToolbarElements(mToolbar, false);
            setToolbarTitle(getString(R.string.restaurants_exclusive_offers));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so dialog dismissal events are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onProgressChanged(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRestaurants(List<Restaurant> response, List<RestaurantFilter> filters, List<RestaurantSortingFilter> sortFilters, Area selectedArea) {
        // An empty list is stored as well, so a fragment recreated from that saved state will not
        // request again; a null response leaves mRestaurants null, and the next requestRestaurant
        // call retries.
        mRestaurants = response;
        if (response != null && !response.isEmpty()) {
            filterRestaurantsAndUpdateList();
        }
    }

    @Override
    public void onError(Throwable error) {
        // The dialog needs an attached activity; when detached the error is dropped.
        if(getActivity() != null) {
            DialogOptions options = new DialogOptions.Builder()
                    .message(R.string.restaurants_offers_list_could_not_load)
                    .accept(R.string.ok)
                    .isCancelable(false)
                    .tag(DIALOG_TAG_RESTAURANTS_OFFERS_LOAD_ERROR)
                    .build();

            DialogUtils.confirm(getActivity(), options);
        }
    }

    private void requestRestaurant(){
        // Skips the request when data is already held or the presenter reports a load in progress,
        // which avoids duplicate requests.
        if (mRestaurants == null && !getPresenter().isLoadingRestaurants()){
            mCuisine = CartManager.getInstance().getSelectedCuisine();

            // The "all" key means no cuisine filter. For example, a cuisine named X sends
            // {"basic_cuisine": X}, and the else branch sends an empty JsonObject. Both branches
            // use the selected address coordinates and pass null as the last argument.
            if(mCuisine != null && !mCuisine.getKey().equals("all")) {
                JsonObject filters = getFilter(mCuisine);
                getPresenter().requestRestaurants(
                        CartManager.getInstance().getSelectedAddress().getLatitude(),
                        CartManager.getInstance().getSelectedAddress().getLongitude(),
                        filters,
                        null);
            } else {
                JsonObject filters = new JsonObject();
                getPresenter().requestRestaurants(
                        CartManager.getInstance().getSelectedAddress().getLatitude(),
                        CartManager.getInstance().getSelectedAddress().getLongitude(),
                        filters,
                        null);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button is registered with this listener, through setClickListener.
        if (view.getId() == R.id.back_button) {
            if (getActivity() instanceof RestaurantActivity) {
                ((RestaurantActivity) getActivity()).onBackPressed();
            }else if (getActivity() instanceof CartActivity) {
                ((CartActivity) getActivity()).onBackPressed();
            }
        }
    }

    private void restaurantListAdapterInit() {
        LinearLayoutManager listManager = new LinearLayoutManager(getContext());

        mRestaurantsOffersListAdapter = new RestaurantsOffersListAdapter(getContext());
        // A null offer is ignored. RestaurantActivity starts its details-or-offer flow and
        // CartActivity its details flow, both with the restaurant id stamped onto the offer in
        // filterRestaurantsAndUpdateList and the offer's own id.
        mRestaurantsOffersListAdapter.setOnActionListener((restaurantOffer, position) -> {
            if (getActivity() instanceof RestaurantActivity) {
                if (restaurantOffer != null) {
                    ((RestaurantActivity)getActivity()).startRestaurantDetailsOrOfferFlow(restaurantOffer.getRestaurantId(), restaurantOffer.getId());
                }
            } else if (getActivity() instanceof CartActivity) {
               if (restaurantOffer != null) {
                   ((CartActivity)getActivity()).startRestaurantDetailsFlow(restaurantOffer.getRestaurantId(), restaurantOffer.getId());
               }
            }

        });

        mExclusiveOffersList.setLayoutManager(listManager);
        mExclusiveOffersList.setAdapter(mRestaurantsOffersListAdapter);
    }

    private void filterRestaurantsAndUpdateList() {
        // Guards against a null or empty list before the Rx pipeline runs.
        if (mRestaurants ==null ||mRestaurants.size() == 0){
            return;
        }
        // Open restaurants with offers contribute up to 4 offers each
        Observable.from(mRestaurants)
                .filter(restaurants -> (restaurants.getOffers().size() > 0 && restaurants.isOpen()))
                .subscribe(restaurants -> {
                    // Each qualifying restaurant's first four offers are collected by toList into
                    // one list, so the adapter gets one addRestaurantOffers call per restaurant.
                    // For example, a restaurant with 6 offers adds 4, and one with 2 adds 2.
                    Observable.from(restaurants.getOffers())
                            .take(4)
                            .map(restaurantOffer -> {
                                // The offer objects are changed in place to carry their
                                // restaurant's id, logo and title, which the adapter and the tap
                                // listener use.
                                restaurantOffer.setRestaurantId(restaurants.getId());
                                restaurantOffer.setRestaurantLogo(restaurants.getLogo());
                                restaurantOffer.setRestaurantTitle(restaurants.getTitle());
                                return restaurantOffer;
                            })
                            .toList()
                            .subscribe(r -> mRestaurantsOffersListAdapter.addRestaurantOffers(r));
                });

    }

    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        // Navigates back only for this fragment's error dialog, only when it was accepted, and
        // only while attached.
        if (DIALOG_TAG_RESTAURANTS_OFFERS_LOAD_ERROR.equals(event.getDialogTag()) && event.isAccepted() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Builds the cuisine filter JSON; a null cuisine gives an empty object.
     */
    private JsonObject getFilter(Cuisine cuisine){
        JsonObject filter  = new JsonObject();
        if (cuisine != null){
            filter.addProperty("basic_cuisine", cuisine.getName());
        }
        return filter;
    }

    public void setToolbarTitle(String str){
        // The header is looked up on every call, so this works even when initToolbarElements has
        // not run.
        mHeader = ((TextView) mToolbar.findViewById(R.id.header));
        mHeader.setVisibility(View.VISIBLE);
        mHeader.setText(str);
        mHeader.invalidate();
    }

    public void initToolbarElements(Toolbar toolbar, boolean isHomePage) {
        // Replaces mToolbar with the given toolbar; in this class it is called with the bound
        // mToolbar itself.
        this.mToolbar = toolbar;
        mBackButton = ((ImageButton) this.mToolbar.findViewById(R.id.back_button));
        mHeader =((TextView) this.mToolbar.findViewById(R.id.header));

        mBackButton.setVisibility(View.VISIBLE);

        // Must run after mBackButton is assigned, because setClickListener skips a null button.
        setClickListener();

    }

    private void setClickListener() {
        if (null != mBackButton) {
            mBackButton.setOnClickListener(this);
        }
    }
}

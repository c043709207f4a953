/*
 * Lists the user's favorite restaurants and opens a restaurant when one is tapped. After the view
 * is created, it builds the adapter. It then either reuses the list restored from saved state or
 * asks the presenter for favorites near the cart's selected address. The presenter answers through
 * onFavoriteRestaurants and onProgressChanged, and Icepick saves and restores the received list in
 * mRestaurants.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.adapter.RestaurantsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.presenter.UserFavoriteRestaurantsPresenter;
import cyvatix.main.ui.mvp.view.UserFavotitesRestaurantsView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(value = UserFavoriteRestaurantsPresenter.class)
public class UserFavoriteRestaurantsFragment extends BaseFragment<UserFavoriteRestaurantsPresenter>
        implements UserFavotitesRestaurantsView {

    private RestaurantsListAdapter mFavoriteRestaurantsListAdapter;

    @BindView(R.id.view_progress)
    ProgressBar mProgress;

    /**
     * This is bound to the favorites_orders_list id, the same id the orders screen uses for its
     * list.
     */
    @BindView(R.id.favorites_orders_list)
    RecyclerView mFavoriteRestaurantsList;

    @BindView(R.id.favorites_restaurants_empty_text)
    TextView mEmptyListText;

    /**
     * It is set only when a non-empty result arrives; a non-null value stops
     * requestFavoriteRestaurants from asking the presenter again.
     */
    @State(ParcelerBundler.class)
    List<Restaurant> mRestaurants;

    public static UserFavoriteRestaurantsFragment newInstance() {
        UserFavoriteRestaurantsFragment fragment = new UserFavoriteRestaurantsFragment();
        Bundle args = new Bundle(1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_favorite_restaurants, container, false);
    }

    /**
     * The adapter is created before the request, because both the restored-list branch and the
     * presenter's answer write to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFavoriteRestaurantsAdapter();
        requestFavoriteRestaurants();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onProgressChanged(boolean show) {
        setProgressWheelVisibility(show);
    }

    /**
     * On a null or empty result, only the empty text changes; the adapter and mRestaurants keep
     * what they had.
     */
    @Override
    public void onFavoriteRestaurants(List<Restaurant> restaurants) {
        if(restaurants == null || restaurants.size() == 0)
            mEmptyListText.setVisibility(View.VISIBLE);
        else {
            mEmptyListText.setVisibility(View.GONE);
            mRestaurants = restaurants;
            mFavoriteRestaurantsListAdapter.setRestaurants(mRestaurants);
        }
    }

    private void requestFavoriteRestaurants() {
        // A list kept from saved state is not refetched; it is handed back to the new adapter here.
        if (mRestaurants != null) {
            mFavoriteRestaurantsListAdapter.setRestaurants(mRestaurants);
            return;
        }

        // Favorites are looked up by the selected address's coordinates; without a selected
        // address, no request is made.
        if (CartManager.getInstance().hasSelectedAddress()) {
            Address vallidSelectedAddress = CartManager.getInstance().getSelectedAddress();
            getPresenter().requestFavoriteRestaurants(
                    vallidSelectedAddress.getLatitude(),
                    vallidSelectedAddress.getLongitude());
        }
    }

    private void initFavoriteRestaurantsAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mFavoriteRestaurantsListAdapter = new RestaurantsListAdapter(getContext());

        // A tap opens the restaurant only when the row has a restaurant and the host is a
        // RestaurantActivity.
        mFavoriteRestaurantsListAdapter.setOnActionListener((restaurant, i) -> {
            if (restaurant != null && getActivity() instanceof RestaurantActivity) {
                ((RestaurantActivity) getActivity()).startRestaurantDetailsOrOfferFlow(restaurant.getId(), -1L);
            }
        });

        mFavoriteRestaurantsList.setLayoutManager(llm);
        mFavoriteRestaurantsList.setAdapter(mFavoriteRestaurantsListAdapter);
    }

    private void setProgressWheelVisibility(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

/*
 * Shows a restaurant's ratings screen. The restaurant arrives in the arguments, wrapped with
 * Parceler, and the header views are filled from it. The presenter is asked for ratings, which
 * come back through onRatings or onRatingsError. The favorite icon flips the restaurant's favorite
 * flag locally, asks the presenter to add or remove it, and posts a setFavoriteClicked event on
 * the default EventBus. The rating list and summary survive recreation as saved state, while each
 * new view gets a fresh adapter and a new ratings request.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.RatingsSummary;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.RestaurantRatingListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.presenter.RestaurantReviewsFragmentPresenter;
import cyvatix.main.ui.mvp.view.RestaurantReviewsView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

@RequiresPresenter(RestaurantReviewsFragmentPresenter.class)
public class RestaurantReviewsFragment extends
        BaseFragment<RestaurantReviewsFragmentPresenter> implements RestaurantReviewsView {

    private static final String ARG_RESTAURANT = "arg_restaurant";

    /**
     * Page size sent with every ratings request; with offset 0, a single request asks for up to
     * 1000 ratings.
     */
    private final static int LIMIT = 1000;

    private static final String DIALOG_TAG_RATINGS_LOAD_FAILED = "ratings_load_failed_dialog";


    private Restaurant mRestaurant;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.restaurant_reviews_view_progress)
    ProgressBar mProgress;

    @BindView(R.id.restaurant_cover_image)
    ImageView mCoverImage;

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.fav_button)
    ImageView mFavoriteRestaurantIcon;

    @BindView(R.id.restaurant_reviews_list)
    RecyclerView mReviewsList;

    @BindView(R.id.review_restaurant_title)
    TextView mRestaurantTitle;

    /**
     * Kept across recreation through ParcelerBundler and replaced only in onRatings.
     */
    @State(ParcelerBundler.class)
    List<Rating> mRatings;

    @State(ParcelerBundler.class)
    RatingsSummary mRatingsSummary;

    LinearLayoutManager linearLayoutManager;

    private RestaurantRatingListAdapter mListAdapter;

    @BindView(R.id.restaurant_ratings_appbar)
    AppBarLayout mAppBar;

    /**
     * The restaurant is wrapped with Parceler because the Bundle needs a Parcelable; onCreate
     * unwraps it under the same key.
     */
    public static RestaurantReviewsFragment newInstance(Restaurant restaurant) {
        RestaurantReviewsFragment fragment = new RestaurantReviewsFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_RESTAURANT, Parcels.wrap(restaurant));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set as in newInstance; populateViews, loadRatings and the click
        // listener use mRestaurant without checking for null.
        mRestaurant = Parcels.unwrap(getArguments().getParcelable(ARG_RESTAURANT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurant_reviews, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if ((getActivity() instanceof RestaurantActivity)) {
            ((RestaurantActivity) getActivity()).toggleBottomNavigationVisibility(false);
        }

        // The layout manager must exist before reviewsListAdapterInit attaches it, and the adapter
        // must exist before loadRatings, because a reply calls mListAdapter.setRatings.
        linearLayoutManager = new LinearLayoutManager(getContext());
        reviewsListAdapterInit();
        loadRatings();

        if ((getActivity() instanceof RestaurantActivity)) {
            ((RestaurantActivity) getActivity()).initToolbarElements(mToolbar, false);
        }

        populateViews();

        // Logged-out users get the favorite icon hidden and disabled, so its click listener cannot
        // be reached.
        if (!UserManager.getInstance().isLoggedIn()) {
            mFavoriteRestaurantIcon.setVisibility(View.GONE);
            mFavoriteRestaurantIcon.setEnabled(false);
        }

        mFavoriteRestaurantIcon.setOnClickListener(v -> {
            if (mRestaurant != null && mFavoriteRestaurantIcon != null) {
                // The action is chosen from the flag before the toggle: a favorite restaurant
                // sends REMOVE, otherwise ADD. The flag and icon are then flipped at once, without
                // waiting for onSuccessFavoriteRestaurant.
                getPresenter().setFavoriteRestaurant(mRestaurant.getId(), new FavoriteRequest(mRestaurant.isFavorite() ?
                        FavoriteRequest.Action.REMOVE : FavoriteRequest.Action.ADD));
                mRestaurant.setFavorite(!mRestaurant.isFavorite());
                mFavoriteRestaurantIcon.setBackground(ContextCompat.getDrawable(this.getContext(),
                        mRestaurant.isFavorite() ? R.drawable.set_default_icon_selected : R.drawable.favorites));
            }
            // Posts the flag as it stands after the toggle, e.g. true right after an ADD request.
            EventBus.getDefault().post(new setFavoriteClicked(mRestaurant.isFavorite()));
        });

        // Fades the icon as the app bar collapses, with alpha = 1 - |offset| / total scroll range.
        // An offset of 0 gives 1, and an offset of -200 with a range of 200 gives 0.
        mAppBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                mFavoriteRestaurantIcon.setAlpha(1 - Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())));

        // The open event is tracked only on a first creation, not when the view is rebuilt from
        // saved state.
        if (savedInstanceState == null) {
            EventBus.getDefault().post(new TrackerEvent.RestaurantRatingListOpenedEvent(mRestaurant.getId()));
        }
    }

    @Override
    public void onSuccessFavoriteRestaurant() {
        //success add to favorites
    }

    @Override
    public void onSetFavoriteError(Throwable throwable) {
        //error add to favorites

    }

    @Override
    public void onProgressChanged(boolean isLoading) {
        if (isLoading) {
            mProgress.setVisibility(View.VISIBLE);
            mReviewsList.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.GONE);
            mReviewsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRatings(RatingsSummary summary, List<Rating> ratings) {
        /* No ratings: show the empty text */
        if(ratings == null || ratings.isEmpty() || ratings.size() == 0) {
            mRatingsSummary = summary;
            mRatings = ratings;
            mListAdapter.setRatings(mRatings, mRatingsSummary);
            mListAdapter.setEmptyText(getString(R.string.empty_text));
        }

        // A null or empty list was already stored with the empty text by the block above, so the
        // method returns here. A non-empty list, e.g. 5 ratings, replaces mRatings and
        // mRatingsSummary and goes to the adapter without the empty text.
        if (ratings == null || ratings.size() == 0) {
            return;
        } else {
            mRatingsSummary = summary;
            mRatings = ratings;
            mListAdapter.setRatings(mRatings, mRatingsSummary);
        }

    }

    @Override
    public void onRatingsError(Throwable error) {
        // A failure only raises an alert tagged DIALOG_TAG_RATINGS_LOAD_FAILED; the stored ratings
        // are left as they were.
        DialogUtils.alert(getActivity(), R.string.failure, R.string.restaurant_error_loading_failed, DIALOG_TAG_RATINGS_LOAD_FAILED);
    }

    private void loadRatings() {
        // Skips a new request while the presenter reports one in flight, e.g. when the view is
        // rebuilt before a reply arrives.
        if (getPresenter().isLoadingRatings()) {
            return;
        }

        // Results replace mRatings outright, so the request always starts from the first row, even
        // after a restore, and the recreated adapter is filled again from the reply.
        getPresenter().requestRatings(
                mRestaurant.getId(),
                LIMIT,
                0,
                false,
                (mRestaurant.isChainModel() && !CartManager.getInstance().hasSelectedAddress()));
    }

    private void reviewsListAdapterInit() {
        // A new adapter is made each time the view is created, so it stays empty until onRatings
        // fills it.
        mReviewsList.setLayoutManager(linearLayoutManager);
        mListAdapter = new RestaurantRatingListAdapter(getContext());
        mReviewsList.setAdapter(mListAdapter);
    }


    private void populateViews() {
        if (getActivity() instanceof RestaurantActivity) {
            ((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.rating_restaurant_title));
        }

        // An empty or null cover URL falls back to the default cuisine drawable, which is also the
        // error image when a download fails.
        if (!TextUtils.isEmpty(mRestaurant.getCover())) {
            Picasso.with(getContext())
                    .load(mRestaurant.getCover())
                    .error(R.drawable.all_cuisines_no_title)
                    .into(mCoverImage);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.all_cuisines_no_title)
                    .error(R.drawable.all_cuisines_no_title)
                    .into(mCoverImage);
        }

        if (!TextUtils.isEmpty(mRestaurant.getLogo())) {
            Picasso.with(getContext())
                    .load(mRestaurant.getLogo())
                    .placeholder(R.drawable.restaurant_logo_placeholder)
                    .error(R.drawable.restaurant_logo_placeholder)
                    .into(mLogo);
        } else {
            Picasso.with(getContext())
                    .load(R.drawable.restaurant_logo_placeholder)
                    .error(R.drawable.restaurant_logo_placeholder)
                    .into(mLogo);
        }

        // Uses the selected drawable for a favorite restaurant and the plain one otherwise,
        // matching the drawables the click listener sets.
        mFavoriteRestaurantIcon.setBackground(ContextCompat.getDrawable(this.getContext(),
                mRestaurant.isFavorite() ? R.drawable.set_default_icon_selected : R.drawable.favorites));

        mRestaurantTitle.setText(mRestaurant.getTitle());
    }

    /**
     * Event posted on the default EventBus after each favorite click; its constructor is
     * package-private, so only code in this package can create it.
     */
    public static final class setFavoriteClicked {

        private boolean isFavorite;

        setFavoriteClicked(boolean favorite) {
            this.isFavorite = favorite;
        }

        public boolean getIsFavorite() {
            return isFavorite;
        }

    }


}

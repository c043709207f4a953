/*
 * Shows one restaurant's details screen. Options built by newInstance travel in the fragment
 * arguments, and the fragment asks the presenter to load the restaurant by id or by slug, adding
 * the selected address coordinates when there is one. On the result it caches the restaurant,
 * offers, menu categories and popular items, fills the header views and hands the lists to the
 * categories adapter. User actions are posted as the nested event classes on the default EventBus.
 * The fragment also subscribes to that bus between onStart and onStop. It shares CartManager
 * singleton state: payment method and coupon are reset on first creation, the viewing or selected
 * restaurant is set on load, and reorder bundles become cart offers once.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.ChainRestaurant;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.Menu;
import cyvatix.main.api.model.MenuCategory;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.PopularItem;
import cyvatix.main.api.model.ReorderOfferBundle;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.SuggestedRestaurant;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.api.model.responce.RestaurantResponse;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.RestaurantMenuCategoriesListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions;
import cyvatix.main.ui.mvp.presenter.RestaurantDetailsPresenter;
import cyvatix.main.ui.mvp.view.RestaurantDetailsView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

@RequiresPresenter(value = RestaurantDetailsPresenter.class)
public class RestaurantDetailsFragment extends BaseFragment<RestaurantDetailsPresenter>
        implements RestaurantDetailsView{

    /**
     * Key under which newInstance stores the wrapped options and onCreate reads them back.
     */
    private static final String ARG_OPTIONS = "arg_options";

    private static final String DIALOG_CLOSED_RESTAURANT = "dialog_closed_restaurant";
    /**
     * Tag compared in onDismissedEvent to tell the load-failure dialog apart from other confirm
     * dialogs.
     */
    private static final String DIALOG_FAILED_TO_LOAD_RESTAURANT = "dialog_failed_to_load_restaurant";

    /**
     * Set after the first successful load and kept across recreation by the state helper, so the
     * reorder bundles are turned into cart offers only once.
     */
    @State
    boolean mDataLoadedOnce = false;

    /**
     * Cleared on each successful load and read by updateContentViewVisibilities.
     */
    @State
    boolean mHasLoadError = false;

    @BindView(R.id.restaurant_details_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.restaurant_cover_image)
    ImageView mCoverImage;

    @BindView(R.id.toolbar)
    Toolbar mRestaurantToolbar;

    @BindView(R.id.logo)
    ImageView mLogo;

    @BindView(R.id.store_frame)
    ViewGroup mStoreLogoFrame;

    @BindView(R.id.delivery_time_value)
    TextView mDeliveryTime;

    @BindView(R.id.minimum_order_value)
    TextView mMinimumOrder;

    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;

    @BindView(R.id.num_ratings)
    TextView mNumRatings;

    @BindView(R.id.fav_button)
    ImageView mFavoriteRestaurantIcon;

    @BindView(R.id.credit_card_supported_icon)
    ImageView mCreditCartSupportedIcon;

    @BindView(R.id.ticket_supported_icon)
    ImageView mTicketSupportedIcon;

    @BindView(R.id.menu_categories_list)
    RecyclerView mMenuCategoriesList;

    @BindView(R.id.star_linear)
    LinearLayout mRestaurantRatingsButton;

    @BindView(R.id.view_progress)
    ProgressBar mProgress;

    /**
     * Created in categoriesListAdapterInit during onViewCreated; onRestaurantLoad calls setData on
     * it, so it must exist before a load result is delivered.
     */
    private RestaurantMenuCategoriesListAdapter mRestaurantMenuCategoriesListAdapter;

    // Data
    @State(ParcelerBundler.class)
    Restaurant mRestaurant;

    /**
     * This list and the model fields around it are assigned in onRestaurantLoad and persisted
     * through the Parceler bundler.
     */
    @State(ParcelerBundler.class)
    List<Offer> mOffers;

    @State(ParcelerBundler.class)
    List<MenuCategory> mMenuCategories;

    /**
     * Menu items whose code matches one of the response's popular item codes; left unchanged when
     * the response has no popular items.
     */
    @State(ParcelerBundler.class)
    List<MenuCategory.Item> mPopularItems;

    @State(ParcelerBundler.class)
    List<ChainRestaurant> mChainRestaurants;

    @State(ParcelerBundler.class)
    List<SuggestedRestaurant> mSuggestedRestaurants;

    // Elements
    private RestaurantDetailsFragmentOptions mOptions;


    //region Creation

    public static RestaurantDetailsFragment newInstance(Restaurant restaurant, Cart.PaymentMethod paymentMethod,
                                                        boolean markAsSelectedRestaurant, boolean isReorderFlow,
                                                        boolean isRestaurantOfferFlow, long offerId) {
        // Takes the id and chain flag from the restaurant itself; offer bundles are set to null,
        // so this path never builds reorder cart offers.
        return newInstance(
                RestaurantDetailsFragmentOptions.newBuilder(restaurant.getId())
                        .isChainModel(restaurant.isChainModel())
                        .paymentMethod(paymentMethod)
                        .markAsSelected(markAsSelectedRestaurant)
                        .offerBundles(null)
                        .isReorderFlow(isReorderFlow)
                        .isRestaurantOfferFlow(isRestaurantOfferFlow)
                        .offerId(offerId)
                        .build());
    }

    public static RestaurantDetailsFragment newInstance(long restaurantId, Cart.PaymentMethod paymentMethod,
                                                        boolean markAsSelectedRestaurant, boolean isReorderFlow,
                                                        boolean isRestaurantOfferFlow, long offerId) {
        // Without a Restaurant object the chain flag is fixed to false, so loadRestaurant will use
        // the id path.
        return newInstance(
                RestaurantDetailsFragmentOptions.newBuilder(restaurantId)
                        .isChainModel(false)
                        .paymentMethod(paymentMethod)
                        .markAsSelected(markAsSelectedRestaurant)
                        .offerBundles(null)
                        .isReorderFlow(isReorderFlow)
                        .isRestaurantOfferFlow(isRestaurantOfferFlow)
                        .offerId(offerId)
                        .build());
    }

    public static RestaurantDetailsFragment newInstance(RestaurantDetailsFragmentOptions options) {
        // The options are wrapped with Parceler so they can be stored as a Parcelable; onCreate
        // unwraps them under the same key.
        Bundle args = new Bundle(1);
        args.putParcelable(ARG_OPTIONS, Parcels.wrap(options));

        RestaurantDetailsFragment fragment = new RestaurantDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }


    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_restaurant_details, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse arguments
        if (getArguments() != null) {
            // Restores the options object written by newInstance.
            mOptions = Parcels.unwrap(getArguments().getParcelable(ARG_OPTIONS));
        }

        /*
         * Reset cart manager ONLY on first launch.
         * Screen rotations would also reset cart manager on every screen rotation.
         */
        if (savedInstanceState == null) {
            // A payment method in the options becomes both the cart's selected method and the last
            // saved payment type; without one, the cart's selection is reset.
            if (mOptions.hasPaymentMethod()) {
                CartManager.getInstance().setSelectedPaymentMethod(mOptions.getPaymentMethod(), null, null);
                CartManager.getInstance().saveLastSelectedPaymentType(mOptions.getPaymentMethod());
            } else {
                CartManager.getInstance().resetSelectedPaymentMethod();
            }

            CartManager.getInstance().resetCoupon();
        }

        // An optional extra argument can preset mRestaurant before any network result;
        // onRestaurantLoad replaces it once data arrives.
        if (getArguments().containsKey("restaurant_menu_categories")) {
            mRestaurant = Parcels.unwrap(getArguments().getParcelable("restaurant_menu_categories"));
        }


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen name is the SHOP_DETAILS string plus the restaurant id or, when there is no
        // id, the slug; for example, id 42 gives that string followed by -42.
        String screenName = ScreenType.SHOP_DETAILS.toString();
        if (mOptions.hasRestaurantId()) {
            screenName += "-" + mOptions.getRestaurantId();
        } else {
            screenName += "-" + mOptions.getRestaurantSlug();
        }

        mScreenType = ScreenType.SHOP_DETAILS;
        mScreenName = screenName;


        // Disable click event on logo view, will be re-enabled upon restaurant load
        mStoreLogoFrame.setEnabled(false);

        // Load the restaurant data
        loadRestaurant();

        // Must run within onViewCreated, before any load result reaches onRestaurantLoad, which
        // uses the adapter.
        categoriesListAdapterInit();

        // Toolbar
        if (getActivity() instanceof RestaurantActivity) {
            RestaurantActivity activity = (RestaurantActivity) getActivity();
            activity.setStatusBarColor(R.color.transparent);
            activity.initToolbarElements(mRestaurantToolbar, false);
            activity.setSortingFabVisibility(false);
        }

        // Store logo listener
        mStoreLogoFrame.setOnClickListener(v -> EventBus.getDefault().post(new OnRestaurantLogoFrameTappedEvent(mRestaurant)));

        // Favorite button click
        if(!UserManager.getInstance().isLoggedIn()){
            mFavoriteRestaurantIcon.setVisibility(View.GONE);
            mFavoriteRestaurantIcon.setEnabled(false);
        }
        mFavoriteRestaurantIcon.setOnClickListener(view1 -> {
            if (mRestaurant != null && mFavoriteRestaurantIcon != null) {
                // Sends the opposite of the current favorite flag to the presenter, then flips the
                // local flag and the icon at once, without waiting for
                // onSuccessFavoriteRestaurant.
                getPresenter().setFavoriteRestaurant(mRestaurant.getId(), new FavoriteRequest(mRestaurant.isFavorite() ? FavoriteRequest.Action.REMOVE : FavoriteRequest.Action.ADD));
                mRestaurant.setFavorite(!mRestaurant.isFavorite());
                mFavoriteRestaurantIcon.setBackground(ContextCompat.getDrawable(getContext(), mRestaurant.isFavorite() ? R.drawable.set_default_icon_selected : R.drawable.favorites));
            }
        });
        // Navigate to review page
        mRestaurantRatingsButton.setOnClickListener(v -> EventBus.getDefault().post(new OnRestaurantReviewsEvent(mRestaurant)));

        // Fade favorite and ratings buttons while the app bar collapses
        mAppBar.addOnOffsetChangedListener((appBarLayout, i) -> {
            // i is the app bar's vertical offset: zero when expanded, negative when scrolled. With
            // a total scroll range of 400 and an offset of -100, the alpha is 1 - 0.25 = 0.75,
            // falling to 0 when fully collapsed. The null checks cover callbacks after the bound
            // views are gone.
            if(mFavoriteRestaurantIcon != null)
                mFavoriteRestaurantIcon.setAlpha(1-(Math.abs((float) i / appBarLayout.getTotalScrollRange())));
            if(mRestaurantRatingsButton != null)
                mRestaurantRatingsButton.setAlpha(1-(Math.abs((float) i / appBarLayout.getTotalScrollRange())));
        });

    }

    @Override
    public void onProgressChanged(boolean visibility) {
        // Presenter callback that shows or hides the progress bar.
        setProgressWheelVisibility(visibility);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the @Subscribe handlers receive events
        // only while the fragment is started.
        EventBus.getDefault().register(this);

        // Repeats the toolbar setup on every start, for example when coming back to this fragment
        // within the same activity, and also shows the bottom navigation.
        if (getActivity() instanceof RestaurantActivity) {
            RestaurantActivity activity = (RestaurantActivity) getActivity();
            activity.setStatusBarColor(R.color.transparent);
            activity.initToolbarElements(mRestaurantToolbar, false);
            activity.toggleBottomNavigationVisibility(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    //endregion

    //region API

    @Override
    public void onRestaurantLoad(RestaurantResponse response) {
        // Parse data
        Restaurant restaurant = response.getRestaurant();
        // The menu supplies the categories cached below and the reminder items updated on the
        // restaurant.
        Menu menu = response.getMenu();

        // Notify event
        EventBus.getDefault().post(new TrackerEvent.RestaurantLoadedEvent(restaurant));

        // Enable clicks
        mStoreLogoFrame.setEnabled(true);

        // Cache restaurant data
        mRestaurant            = restaurant;
        // The serving flag and discounts arrive on the response, not on the restaurant object, so
        // they are copied onto it before it is used elsewhere.
        mRestaurant.setServing(response.isServing());
        mRestaurant.setDiscounts(response.getDiscounts());
        mOffers                = response.getOffers();
        mMenuCategories        = menu.getCategories();
        mChainRestaurants      = response.getChainRestaurants();
        mSuggestedRestaurants  = response.getSuggestedRestaurants();
        // Builds a map from popular item code to PopularItem, then walks every item of every menu
        // category and keeps the ones whose code is in the map, attaching the matching
        // PopularItem. For example, popular codes A and C against categories [A, B] and [C] give
        // mPopularItems [A, C] in menu order. If two popular items share a code, the later one
        // replaces the earlier in the map.
        List<PopularItem> popularItemList = response.getPopularItems();
        if(popularItemList != null && !popularItemList.isEmpty()) {
            mPopularItems = new ArrayList<>();
            Observable.from(popularItemList)
                    .toMap(PopularItem::getCode)
                    .subscribe(popularItemCodeMap -> {
                        Observable.from(mMenuCategories)
                                .flatMap(category -> Observable.from(category.getItems()))
                                .filter(item -> popularItemCodeMap.containsKey(item.getCode()))
                                .subscribe(item -> {
                                    item.setPopularItem(popularItemCodeMap.get(item.getCode()));
                                    mPopularItems.add(item);
                                });
                    });
        }

       /*
        * Update selected restaurant reminder item ids from the menu.
        */
        mRestaurant.updateReminderItemsFromMenu(menu);

        // Set restaurant in CM as the one currently in viewing
        CartManager.getInstance().setViewingRestaurant(restaurant);

        // Mark as selected
        if (mOptions.isMarkAsSelected()) {
            // Only when the options ask for it does the loaded restaurant also become the cart's
            // selected restaurant, beyond being the one in view.
            CartManager.getInstance().setSelectedRestaurant(restaurant);
        }

       /*
        * Re-order behaviour.
        *
        * 1. Add products from reorder offer bundles
        * 2. Redirect ONLY if the cart is NOT empty
        */
        if (!mDataLoadedOnce) {
            // Only ONCE, even if the restaurant is loaded again
            if (mOptions.getOfferBundles() != null) {
                // Bundles are applied only when the restaurant reports offers and the response's
                // offer list is present, because each bundle is matched against mOffers by offer
                // id.
                List<ReorderOfferBundle> offerBundles = mOptions.getOfferBundles();
                if (offerBundles != null && !offerBundles.isEmpty()) {
                    if (mRestaurant.hasOffers() && mOffers != null) {
                        buildCartOffersFromBundles(offerBundles);
                    }
                }
            }
        }

        // Set after the reorder step, so a later reload, including one after recreation, does not
        // add the bundles again.
        mDataLoadedOnce = true;
        mHasLoadError = false;


        // Views and adapter data are filled only after all caches above are assigned, since both
        // read those fields.
        populateViews();
        mRestaurantMenuCategoriesListAdapter.setData(mRestaurant.getAutoDiscounts(), mOffers,mPopularItems, mMenuCategories);
        updateContentViewVisibilities();

        // Redirect
        if (mOptions.isReorderFlow() && mRestaurant.isOpen() && mRestaurant.isServing() && !CartManager.getInstance().isEmpty()) {
            // Reorder flow: it goes to the cart only if the restaurant is open and serving and the
            // cart is not empty. Otherwise the restaurant-offer flow opens the offers list for the
            // requested offer id.
            if(getActivity() instanceof RestaurantActivity)
                ((RestaurantActivity) getActivity()).goToCart();
        } else if (mOptions.isRestaurantOfferFlow()) {
            // A missing offer id or a different host activity skips the jump to the offers list.
            if (mOptions.getOfferId() != null && getActivity() instanceof RestaurantActivity)
                ((RestaurantActivity) getActivity()).selectCategoryOffers(new OnMenuCategoryOffersSelectedEvent(mRestaurant, mRestaurant.getAutoDiscounts(), mOffers, mOptions.getOfferId()));

        }

        // Asks the activity to rebuild its options menu now that data is loaded; this is skipped
        // when there is no activity or it is finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            getActivity().invalidateOptionsMenu();
    }



    @Override
    public void onRestaurantError(Throwable e) {
        // Hides the progress bar and shows a non-cancelable dialog whose tag lets onDismissedEvent
        // recognise it.
        setProgressWheelVisibility(false);

        DialogOptions options = new DialogOptions.Builder()
                .message(R.string.restaurant_error_loading_failed)
                .accept(R.string.ok)
                .isCancelable(false)
                .tag(DIALOG_FAILED_TO_LOAD_RESTAURANT)
                .build();
        DialogUtils.confirm(getActivity(), options);
    }

    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        String dialogTag = event.getDialogTag();
        // Only accepting the load-failure dialog closes the screen, through a back press;
        // dismissals of other dialogs are ignored here.
        if (DIALOG_FAILED_TO_LOAD_RESTAURANT.equals(dialogTag)) {
            if (event.isAccepted() && getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    //endregion

    @Override
    public void onError(Throwable error) {
        setProgressWheelVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void categoriesListAdapterInit() {
        // Categories list initialization
        mMenuCategoriesList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRestaurantMenuCategoriesListAdapter = new RestaurantMenuCategoriesListAdapter();
        // Each adapter action becomes an event posted on the EventBus with the cached restaurant.
        // The offers-list action passes -1 as the offer id, while the restaurant-offer flow in
        // onRestaurantLoad passes a real id.
        mRestaurantMenuCategoriesListAdapter.setOnActionListener((action, menuCategory, discounts, offers, offerId) -> {
            if (action == RestaurantMenuCategoriesListAdapter.Action.GO_TO_MENU_CATEGORY_ITEMS) {
                // Go to menu items
                EventBus.getDefault().post(new OnMenuCategorySelectedEvent(mRestaurant, menuCategory));
            } else if (action == RestaurantMenuCategoriesListAdapter.Action.GO_TO_OFFER_TIERS_LIST) {
                // Go to offers tiers list
                EventBus.getDefault().post(new OnMenuCategoryOffersSelectedEvent(mRestaurant, discounts, offers, -1));
            }else if (action == RestaurantMenuCategoriesListAdapter.Action.GO_TO_POPULAR_ITEMS_LIST) {
                // Go to popular items list
                EventBus.getDefault().post(new OnMenuCategoryPopularItensSelectedEvent(mRestaurant, mPopularItems));
            }
        });
        mMenuCategoriesList.setAdapter(mRestaurantMenuCategoriesListAdapter);
    }

    private void loadRestaurant() {

        // Skips the call while the presenter reports a load in progress, so repeated onViewCreated
        // calls do not send duplicate requests.
        if (getPresenter().isLoadingRestaurant()) {
            return;
        }

        // An id takes precedence over a slug. Either path sends the selected address's latitude
        // and longitude as strings when an address is selected, and omits them otherwise.
        if (mOptions.hasRestaurantId()) {
            long restaurantId = mOptions.getRestaurantId();

            if (CartManager.getInstance().hasSelectedAddress()) {
                getPresenter().requestRestaurant(
                        restaurantId,
                        String.valueOf(CartManager.getInstance().getSelectedAddress().getLatitude()),
                        String.valueOf(CartManager.getInstance().getSelectedAddress().getLongitude()));
            } else {
                getPresenter().requestRestaurant(restaurantId);
            }
        } else {
            String linkOrSlug = mOptions.getRestaurantSlug();
            boolean isChainModel = mOptions.isChainModel();

            // Strip leading / in case of links
            if (isChainModel && linkOrSlug.startsWith("/")) {
                // For chain models a link such as /pizza becomes pizza; non-chain slugs are passed
                // unchanged.
                linkOrSlug = linkOrSlug.substring(1);
            }

            if (CartManager.getInstance().hasSelectedAddress()) {
                getPresenter().requestRestaurant(
                        linkOrSlug,
                        isChainModel,
                        String.valueOf(CartManager.getInstance().getSelectedAddress().getLatitude()),
                        String.valueOf(CartManager.getInstance().getSelectedAddress().getLongitude())
                );
            } else {
                getPresenter().requestRestaurant(linkOrSlug, isChainModel);
            }
        }
    }

    private void populateViews() {
        // The toolbar title is set only under RestaurantActivity.
        if(getActivity() instanceof RestaurantActivity)
            ((RestaurantActivity) getActivity()).setToolbarTitle(mRestaurant.getTitle());

        // An empty cover URL loads the local fallback drawable directly; that same drawable is
        // shown if loading the URL fails.
        if (!TextUtils.isEmpty(mRestaurant.getCover())) {
            Picasso.with(getContext()).load(mRestaurant.getCover()).error(R.drawable.all_cuisines_no_title).into(mCoverImage);
        } else {
            Picasso.with(getContext()).load(R.drawable.all_cuisines_no_title).error(R.drawable.all_cuisines_no_title).into(mCoverImage);
        }

        if (!TextUtils.isEmpty(mRestaurant.getLogo())) {
            Picasso.with(getContext()).load(mRestaurant.getLogo()).placeholder(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mLogo);
        } else {
            Picasso.with(getContext()).load(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mLogo);
        }
        // The delivery ETA gets an apostrophe suffix; for example, 30 shows as 30'.
        mDeliveryTime.setText(String.valueOf(mRestaurant.getDeliveryEta()) + "'");
        // The minimum order goes through Utils.formatNumber with a two-decimal euro pattern.
        mMinimumOrder.setText(Utils.formatNumber(mRestaurant.getMinimumOrder(),"0.00 €"));
        mRatingBar.setRating((float) mRestaurant.getAverageRating());
        mNumRatings.setText(String.valueOf(mRestaurant.getNumRatings()));
        mFavoriteRestaurantIcon.setBackground(ContextCompat.getDrawable(getContext(), mRestaurant.isFavorite() ? R.drawable.set_default_icon_selected : R.drawable.favorites));
        mCreditCartSupportedIcon.setVisibility(mRestaurant.hasCredit() ? View.VISIBLE : View.GONE);
        mTicketSupportedIcon.setVisibility(View.GONE);

        // A closed restaurant triggers an alert on every successful load, since populateViews runs
        // from each onRestaurantLoad.
        if (!mRestaurant.isOpen()) {
            DialogUtils.alert(getActivity(), "", getString(R.string.closed_restaurant), DIALOG_CLOSED_RESTAURANT);
        }
    }


    private void setProgressWheelVisibility(boolean visibility) {
        mProgress.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }


    /**
     * Builds cart offers usable by CM. It uses previously retrieved offers from the API along with the
     * items from the bundles to instantiate the {@link CartOffer} objects.
     *
     * @param bundles The bundles.
     */
    private void buildCartOffersFromBundles(List<ReorderOfferBundle> bundles) {
        // Each bundle is paired with the first cached offer whose id equals the bundle's offer id;
        // bundles with no matching offer produce nothing. Each matched pair becomes a CartOffer
        // with the bundle's products and is added to CartManager. Everything runs synchronously
        // over in-memory lists, so the offers are in the cart when this returns.
        Observable.from(bundles)
                .flatMap(bundle ->
                        Observable.from(mOffers)
                                .takeFirst(offer -> offer.getId() == bundle.getOfferId())
                                .map(offer -> {
                                    CartOffer.Builder builder = CartOffer.newBuilder(offer)
                                            .products(bundle.getProducts());
                                    // The price is the running sum of the product prices, keeping
                                    // only the last value; for example, prices 2.5, 3.0 and 1.5
                                    // scan to 2.5, 5.5 and 7.0, so the builder gets 7.0. A bundle
                                    // with no products emits no sum, so price is never called.
                                    Observable.from(bundle.getProducts())
                                            .map(CartProduct::getPrice)
                                            .scan((sum, price) -> sum + price)
                                            .takeLast(1)
                                            .subscribe(builder::price);

                                    return builder.build();
                                })
                )
                .subscribe(offer -> {
                    CartManager.getInstance().addOffer(offer);
                });
    }

    private void updateContentViewVisibilities() {
        if (!mHasLoadError && mRestaurant != null) {

        } else {

        }
    }



    @Subscribe
    public void onUpDateFavoriteIcon(RestaurantReviewsFragment.setFavoriteClicked event) {
        // Mirrors the favorite state reported from the reviews screen onto the icon.
        mFavoriteRestaurantIcon.setBackground(ContextCompat.getDrawable(getContext(), event.getIsFavorite() ? R.drawable.set_default_icon_selected : R.drawable.favorites));
    }

    @Override
    public void onSuccessFavoriteRestaurant() {

    }

    //endregion

    public static final class OnRestaurantLogoFrameTappedEvent {

        private Restaurant mRestaurant;

        /**
         * The constructor is package-private, so only code in this package creates the event; it
         * carries the restaurant as cached at tap time.
         */
        OnRestaurantLogoFrameTappedEvent(Restaurant restaurant) {
            mRestaurant = restaurant;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

    }

    public static class OnRestaurantReviewsEvent {

        private Restaurant mRestaurant;

        OnRestaurantReviewsEvent(Restaurant address) {
            mRestaurant = address;
        }

        public Restaurant getAddress() {
            return mRestaurant;
        }

    }

    public static final class OnMenuCategorySelectedEvent {

        private Restaurant mRestaurant;
        private MenuCategory mMenuCategory;

        OnMenuCategorySelectedEvent(Restaurant restaurant, MenuCategory menuCategory) {
            mRestaurant   = restaurant;
            mMenuCategory = menuCategory;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public MenuCategory getMenuCategory() {
            return mMenuCategory;
        }

    }

    public static final class OnMenuCategoryPopularItensSelectedEvent {

        private Restaurant mRestaurant;
        private List<MenuCategory.Item> mPopularItems;

        /**
         * Keeps the list it is given without copying it, so later changes to mPopularItems are
         * visible to subscribers.
         */
        OnMenuCategoryPopularItensSelectedEvent(Restaurant restaurant, List<MenuCategory.Item> popularItems) {
            mRestaurant   = restaurant;
            mPopularItems = popularItems;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public List<MenuCategory.Item> getPopularItems() {
            return mPopularItems;
        }

    }
    /**
     * An offer id of -1 comes from the adapter's offers-list action, while the restaurant-offer
     * flow passes the id requested in the options.
     */
    public static final class OnMenuCategoryOffersSelectedEvent {

        private Restaurant mRestaurant;
        private List<Discount> mAutoDiscounts;
        private List<Offer> mOffers;
        private long mOfferId;

        OnMenuCategoryOffersSelectedEvent(Restaurant restaurant, List<Discount> autoDiscounts, List<Offer> offers, long offerId) {
            mRestaurant  = restaurant;
            mAutoDiscounts = autoDiscounts;
            mOffers        = offers;
            mOfferId       = offerId;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }

        public List<Discount> getAutoDiscounts() {
            return mAutoDiscounts;
        }

        public List<Offer> getOffers() {
            return mOffers;
        }

        public long getOfferId() {
            return mOfferId;
        }

    }


}

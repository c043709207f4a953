/*
 * Hosts a stack of fragments in content_frame for browsing cuisines, restaurants, menus and
 * offers, and for adding menu items to the cart. onCreate reads the intent's action extra to pick
 * a flow, builds restaurant-details options for the special flows and opens the cuisines fragment.
 * Fragments post EventBus events while the activity is started, and the handlers here answer by
 * adding the next fragment on top of the back stack. Back presses and bottom-bar taps pop that
 * stack and re-sync the toolbar, tab icons and sorting FAB to whichever fragment ends up on top.
 * Cart state lives in the CartManager singleton, and outcomes go back to the caller through
 * setResult.
 */
package cyvatix.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Area;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Cuisine;
import cyvatix.main.api.model.MenuCategory;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.MenuItemsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.MenuItemDetailsFragment;
import cyvatix.main.ui.fragment.MenuItemsListFragment;
import cyvatix.main.ui.fragment.OffersListFragment;
import cyvatix.main.ui.fragment.RestaurantCuisinesFragment;
import cyvatix.main.ui.fragment.RestaurantDetailsFragment;
import cyvatix.main.ui.fragment.RestaurantInfoFragment;
import cyvatix.main.ui.fragment.RestaurantReviewsFragment;
import cyvatix.main.ui.fragment.RestaurantsListFragment;
import cyvatix.main.ui.fragment.RestaurantsOffersFragment;
import cyvatix.main.ui.fragment.RestaurantsSortingFiltersFragment;
import cyvatix.main.ui.fragment.UserFavoritesFragment;
import cyvatix.main.ui.fragment.options.RestaurantDetailsFragmentOptions;
import cyvatix.main.ui.mvp.presenter.RestaurantsListFragmentPresenter;
import cyvatix.main.ui.mvp.view.RestaurantsListFragmentView;

import icepick.State;

import java.util.HashMap;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Nucleus attaches the restaurants-list presenter, but the view callbacks it drives are left empty
 * in this activity.
 */
@RequiresPresenter(value = RestaurantsListFragmentPresenter.class)
public class RestaurantActivity extends BaseActivity<RestaurantsListFragmentPresenter>
        implements View.OnClickListener, RestaurantsListFragmentView {
    /**
     * These tags serve both as fragment tags and as back stack entry names in openFragment.
     */
    public static final String TAG_MENU_ITEM_DETAILS = "menu_item_details";

    public static final String TAG_MENU_ITEMS_LIST = "menu_category_items_list";
    public static final String TAG_MENU_OFFER_TIERS_LIST = "menu_offer_tiers_list";
    public static final String TAG_RESTAURANT_INFO = "restaurant_info";
    public static final String TAG_RESTAURANT_MENU_CATEGORIES = "restaurant_menu_categories";
    private static final String TAG_RESTAURANTS_LIST = "restaurants_list";
    private static final String TAG_RESTAURANT_CUISINES = "restaurant_cuisines";
    private static final String TAG_USER_FAVORITES = "user_favorites";
    private static final String TAG_RESTAURANTS_OFFERS = "restaurants_offers";
    private static final String TAG_RESTAURANT_SORTING = "restaurant_sorting";
    public static final String RESULT_DATA_CART_PRODUCT = "result_data_cart_product";
    public static final String RESULT_DATA_CART_INDEX = "result_data_cart_index";
    public static final String ACTION = "action";
    public static final String EXTRA_PAYMENT_METHOD = "extra_payment_type";
    public static final String EXTRA_RESTAURANT_ID = "extra_restaurant_id";
    public static final String EXTRA_RESTAURANT_SLUG = "extra_restaurant_slug";
    private static final String DIALOG_TAG_ITEM_UNAVAILABLE_ERROR = "menu_item_unavailable_error_dialog";
    private static final String DIALOG_TAG_OFFER_ADD_TO_CART_ERROR = "offer_add_to_cart_failed_dialog";
    private static final String DIALOG_TAG_MINIMUM_ORDER_ERROR = "minimum_order_error_dialog";
    /**
     * Request code for OfferActivity; onActivityResult reads its result codes 1 and 2.
     */
    private static final int OFFER_ACTIVITY_RESULT_CODE = 1001;
    public static final String EXTRA_RESTAURANT_IS_CHAIN_MODEL = "extra_restaurant_is_chain_model";
    public static final String EXTRA_REORDER_OFFER_BUNDLES = "extra_reorder_offer_bundles";
    public static final String EXTRA_MARK_AS_SELECTED = "extra_mark_as_selected";
    public static final String EXTRA_OPEN_CART = "extra_open_cart";
    public static final String EXTRA_OFFER_ID = "extra_offer_id";
    /**
     * -1 means no offer. Only the offer flow in onCreate sets it, and it is passed on to
     * RestaurantsListFragment.
     */
    private long mOfferId = -1;

    /**
     * Values of the ACTION extra. A missing extra is read as ACTION_NORMAL_FLOW.
     */
    public static final int ACTION_NORMAL_FLOW = 1;
    public static final int ACTION_REORDER_FLOW = 2;
    public static final int ACTION_RESTAURANT_DETAILS_FLOW = 3;
    public static final int ACTION_RESTAURANT_OFFER_FLOW = 4;

    /**
     * Result codes that handleProductSaveButtonTap sets for the caller.
     */
    public static final int RESULT_PRODUCT_ADDED = 101;
    public static final int RESULT_PRODUCT_EDITED = 102;

    private FragmentManager mFragmentManager;

    /**
     * Read from the launching intent and passed to every RestaurantDetailsFragment opened from a
     * restaurant selection.
     */
    private Cart.PaymentMethod mPaymentMethod;
    private RestaurantSortingFilter mSelectedSortingFilter;
    private List<RestaurantSortingFilter> mSortingFilters;
    /**
     * Built only in the reorder, details and offer branches of onCreate; stays null otherwise, and
     * then openRestaurantDetailsFragment does nothing.
     */
    private RestaurantDetailsFragmentOptions mRestaurantDetailsFragmentOptions;
    /**
     * Maps a back stack name to the commit id openFragment got. Opening the same tag again
     * overwrites the earlier id.
     */
    private HashMap<String, Integer> backstackFragmentIds = new HashMap<>();
    @BindView(R.id.fab_sorting)
    FloatingActionButton mFabSorting;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.content_frame)
    ViewGroup mContentFrame;

    /**
     * Not bound by ButterKnife; fragments supply the toolbar through initToolbarElements, so these
     * stay null until then.
     */
    Toolbar mToolbar, mPreviousToolbar;
    TextView mHeader;

    ImageButton mBackButton;

    AppCompatImageView mMenuHamburgerIcon;

    @BindView(R.id.favorites_image)
    ImageView mFavoritesIcon;

    @BindView(R.id.cuisines_icon)
    ImageView mCuisinesIcon;

    @BindView(R.id.offers_image)
    ImageView mOffersIcon;

    @BindView(R.id.basket_icon)
    ImageView mBasketIcon;

    @BindView(R.id.bottom_navigation_bar)
    ViewGroup mBottomNavigationBar;

    @State
    int mLastSelectedDrawerTag = -1;

    /**
     * SparseArray is not a plain Bundle type, so it is stored through ParcelerBundler.
     */
    @State(ParcelerBundler.class)
    SparseArray<CartProduct> mCartProducts;

    /**
     * Cart position used by the EDIT path of handleProductSaveButtonTap, both for replaceProduct
     * and for the returned RESULT_DATA_CART_INDEX.
     */
    @State
    int mCartIndex;

    @State
    int mAction = 0;


    ///////////////////////////////////////////////////////////////////////////
    // Lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the parent's setup before this layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        // Must run before setClickListener and setDrawerLockMode, which use the bound views.
        ButterKnife.bind(this);
        // The drawer stays shut and cannot be swiped open.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // mBackButton is still null here, so only the bottom icons and the FAB get listeners. The
        // back button is wired later, when a fragment calls initToolbarElements.
        setClickListener();
        mFragmentManager = getSupportFragmentManager();
        // Only on first creation. After recreation the FragmentManager restores its own fragments,
        // and adding another would stack a duplicate cuisines screen.
        if (savedInstanceState == null && getIntent() != null
                && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            // If the action is reorder or details without EXTRA_RESTAURANT_ID, offer without
            // EXTRA_OFFER_ID, or any unknown value, no branch matches and no fragment is opened.
            int action = extras.getInt(ACTION, ACTION_NORMAL_FLOW);
            mPaymentMethod = (Cart.PaymentMethod) extras.getSerializable(EXTRA_PAYMENT_METHOD);
            // Reorder flow: the options carry the mark-as-selected and open-cart flags plus the
            // unwrapped offer bundles. The cuisines fragment gets the first of its three booleans
            // set.
            if (action == ACTION_REORDER_FLOW && extras.containsKey(EXTRA_RESTAURANT_ID)) {
                mRestaurantDetailsFragmentOptions = getDefaultBuilderOptionsFrom(extras)
                        .markAsSelected(extras.getBoolean(EXTRA_MARK_AS_SELECTED, false))
                        .openCart(extras.getBoolean(EXTRA_OPEN_CART, false))
                        .offerBundles((List) Parcels.unwrap(extras.getParcelable(EXTRA_REORDER_OFFER_BUNDLES)))
                        .isReorderFlow(true)
                        .isRestaurantOfferFlow(false)
                        .build();
                openFragment(RestaurantCuisinesFragment
                        .newInstance(true, false, false), TAG_RESTAURANT_CUISINES, null, false);
            } else if (action == ACTION_RESTAURANT_DETAILS_FLOW && extras.containsKey(EXTRA_RESTAURANT_ID)) {
                // Details flow: plain options, with the second cuisines boolean set.
                mRestaurantDetailsFragmentOptions = getDefaultBuilderOptionsFrom(extras)
                        .markAsSelected(false)
                        .openCart(false)
                        .isReorderFlow(false)
                        .isRestaurantOfferFlow(false)
                        .build();

                openFragment(RestaurantCuisinesFragment
                        .newInstance(false, true, false), TAG_RESTAURANT_CUISINES, null, false);
            } else if (action == ACTION_RESTAURANT_OFFER_FLOW && extras.containsKey(EXTRA_OFFER_ID)) {
                // Offer flow: the offer id goes into both the field and the options, and the third
                // cuisines boolean is set.
                mOfferId = extras.getLong(EXTRA_OFFER_ID, -1);

                mRestaurantDetailsFragmentOptions = getDefaultBuilderOptionsFrom(extras)
                        .markAsSelected(false)
                        .openCart(false)
                        .offerId(mOfferId)
                        .isReorderFlow(false)
                        .isRestaurantOfferFlow(true)
                        .build();
                openFragment(RestaurantCuisinesFragment
                        .newInstance(false, false, true), TAG_RESTAURANT_CUISINES, null, false);

            } else if (action == ACTION_NORMAL_FLOW) {
                openFragment(RestaurantCuisinesFragment.newInstance(), TAG_RESTAURANT_CUISINES, null, false);
            }
        } else if (savedInstanceState == null) {
            openFragment(RestaurantCuisinesFragment.newInstance(), TAG_RESTAURANT_CUISINES, null, false);
        }

        // A guest gets a disabled favorites tab drawn in its inactive image, so it ignores taps.
        if (!(UserManager.getInstance().isLoggedIn())) {
            mFavoritesIcon.setEnabled(false);
            toggleFavoriteIconImage(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 means the offer was added, so the cart opens if the minimum order is met.
        // Result 2 shows a failure alert. Any other code, such as a cancel, is ignored.
        if (requestCode == OFFER_ACTIVITY_RESULT_CODE) {
            if (resultCode == 1) {
                goToCartIfPossible();
            } else if (resultCode == 2) {
                DialogUtils.alert(this, getString(R.string.empty_text),
                        getString(R.string.offer_add_to_cart_failed), DIALOG_TAG_OFFER_ADD_TO_CART_ERROR);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers are registered only between onStart and onStop, so the @Subscribe handlers
        // run only while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With two or more entries only the top one is popped. With one or none, the last entry is
        // popped and the activity leaves for the dashboard (signed in) or home (guest); both paths
        // finish this activity.
        if (mFragmentManager.getBackStackEntryCount() > 1) {
            mFragmentManager.popBackStackImmediate();
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            mFragmentManager.popBackStackImmediate();
            if (UserManager.getInstance().isLoggedIn()) {
                startDashBoardActivity(null, null, -1, -1);
            } else {
                startHomeActivity();
            }
        }

        // Re-syncs the chrome to the fragment now on top of content_frame. Fragments are added,
        // not replaced, so findFragmentById returns the most recently added one still in the
        // container.
        if (mFragmentManager != null) {
            Fragment mContainer = mFragmentManager.findFragmentById(R.id.content_frame);
            // Hidden first; only the restaurants-list case shows it again.
            setSortingFabVisibility(false);
            if (mContainer instanceof RestaurantCuisinesFragment) {
                setStatusBarColor(R.color.toolbar_green);
                resetBottomNavigationIcons();
                ((RestaurantCuisinesFragment) mContainer).setEnableCollapsing(true);
                toggleCuisineIconImage(true);
                setToolbarTitle(getString(R.string.restaurant_cuisines));
                toggleBottomNavigationVisibility(true);
            } else if (mContainer instanceof RestaurantDetailsFragment) {
                resetBottomNavigationIcons();
                toggleCuisineIconImage(true);
                toggleBottomNavigationVisibility(true);
            } else if (mContainer instanceof RestaurantsListFragment) {
                // Later screens may have swapped mToolbar. This puts back the list's toolbar, and
                // passing false keeps mPreviousToolbar unchanged. A null toolbar is ignored.
                initToolbarElements(mPreviousToolbar, false);
                resetBottomNavigationIcons();
                toggleCuisineIconImage(true);
                setSortingFabVisibility(true);
                toggleBottomNavigationVisibility(true);
                setToolbarTitle(getString(R.string.restaurants_list));
            } else if (mContainer instanceof MenuItemsListFragment) {
                // The title comes from the restaurant stored when it was selected; if none is
                // stored, the old title remains.
                Restaurant restaurant = CartManager.getInstance().getViewingRestaurant();
                if (restaurant != null) {
                    setToolbarTitle(restaurant.getTitle());
                }

                resetBottomNavigationIcons();
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(true);
            } else if (mContainer instanceof UserFavoritesFragment) {
                resetBottomNavigationIcons();
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(true);
            } else if (mContainer instanceof RestaurantsOffersFragment) {
                resetBottomNavigationIcons();
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(true);
            } else if (mContainer instanceof MenuItemDetailsFragment) {
                resetBottomNavigationIcons();
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(true);
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Interface Overrides
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View view) {
        // Each bottom tab works on the fragment currently on top of content_frame.
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.cuisines_icon:
                // For browsing screens nothing is popped. For anything else, such as favorites,
                // offers or sorting, one level is popped. A null container also takes the else
                // branch, which with an empty stack leaves the activity.
                Fragment mCurrentContainer = getSupportFragmentManager().findFragmentById(R.id.content_frame);

                if ((mCurrentContainer instanceof RestaurantsListFragment) ||
                        (mCurrentContainer instanceof RestaurantDetailsFragment) ||
                        (mCurrentContainer instanceof RestaurantInfoFragment) ||
                        (mCurrentContainer instanceof MenuItemDetailsFragment) ||
                        (mCurrentContainer instanceof MenuItemsListFragment) ||
                        (mCurrentContainer instanceof OffersListFragment) ||
                        (mCurrentContainer instanceof RestaurantCuisinesFragment)
                        )
                {
                    // Do nothing no action needed
                } else {
                    onBackPressed();
                }

                toggleCuisineIconImage(true);
                break;

            case R.id.favorites_image:
                // If favorites is already on top the tap does nothing. An offers tab on top is
                // popped first, so the two tabs never stack on each other.
                Fragment mContainer = getSupportFragmentManager().findFragmentById(R.id.content_frame);

                if (!(mContainer instanceof UserFavoritesFragment)) {
                    if (mContainer != null && (mContainer instanceof RestaurantsOffersFragment)
                            && mContainer.isAdded()) {
                        onBackPressed();
                    }

                    resetBottomNavigationIcons();
                    setSortingFabVisibility(false);
                    toggleFavoriteIconImage(true);

                    // The favorites screen opens on its FAVORITE_ORDERS page.
                    openFragment(UserFavoritesFragment.newInstance(UserFavoritesFragment.Page_favorite.FAVORITE_ORDERS)
                            , TAG_USER_FAVORITES, null, false);
                }
                break;

            case R.id.offers_image:
                // Mirrors the favorites case: an open favorites tab is popped before offers is
                // added.
                Fragment mCurrentFragmentContainer = getSupportFragmentManager().findFragmentById(R.id.content_frame);

                if (!(mCurrentFragmentContainer instanceof RestaurantsOffersFragment)) {
                    if (mCurrentFragmentContainer != null && (mCurrentFragmentContainer instanceof UserFavoritesFragment) &&
                            mCurrentFragmentContainer.isAdded()) {
                        onBackPressed();
                    }

                    resetBottomNavigationIcons();
                    setSortingFabVisibility(false);
                    toggleOffersIconImage(true);
                    openFragment(RestaurantsOffersFragment.newInstance(), TAG_RESTAURANTS_OFFERS, null, false);
                }
                break;

            case R.id.basket_icon:
                // An empty cart, with no products and no offers, ignores the tap.
                if (CartManager.getInstance().hasProducts() || CartManager.getInstance().hasOffers()) {
                    Fragment currentFragmentContainer = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                    // Both checks test the same reference captured before any pop, and a fragment
                    // can match only one type, so at most one level is popped.
                    if (currentFragmentContainer != null && (currentFragmentContainer instanceof RestaurantsOffersFragment) &&
                            currentFragmentContainer.isAdded()) {
                        onBackPressed();
                    }
                    if (currentFragmentContainer != null && (currentFragmentContainer instanceof UserFavoritesFragment) &&
                            currentFragmentContainer.isAdded()) {
                        onBackPressed();
                    }

                    goToCart();
                }
                break;

            case R.id.fab_sorting:
                // The filters arrive through setSortingFiltersForFabIcon, and until then a tap is
                // ignored. The FAB is hidden while the sorting screen is open.
                if (mSortingFilters != null) {
                    setSortingFabVisibility(false);
                    openFragment(
                            RestaurantsSortingFiltersFragment.newInstance(mSortingFilters, mSelectedSortingFilter),
                            TAG_RESTAURANT_SORTING,
                            null,
                            false
                    );
                }
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch, so only touches that began with an EditText focused
        // are checked.
        View view = getCurrentFocus();
        // The event is dispatched first, and its result is returned unchanged, so hiding the
        // keyboard never consumes a touch.
        boolean ret = super.dispatchTouchEvent(event);

        try {
            if (view instanceof EditText) {
                // Focus is re-read after dispatch. If no view holds it, the NullPointerException
                // is caught below.
                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Raw screen position minus the view's screen origin gives the offset inside the
                // view, and adding getLeft/getTop moves it into parent coordinates to match the
                // bounds test. Example: left 20, right 220, screen x 100, raw x 50 gives x = 50 +
                // 20 - 100 = -30, which is outside, so the keyboard closes.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only the finger-up of a touch outside the focused field closes the keyboard and
                // drops focus.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom())) {

                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                            .getWindowToken(), 0);
                    w.clearFocus();
                }
            }
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
        return ret;
    }

    /**
     * The presenter's view callbacks are accepted but ignored in this activity.
     */
    @Override
    public void onProgressChanged(boolean showProgress) {
    }

    @Override
    public void onRestaurants(List<Restaurant> restaurants, List<RestaurantFilter> filters, List<RestaurantSortingFilter> sortings, Area selectedArea) {
    }

    @Override
    public void onError(Throwable throwable) {
    }


    ///////////////////////////////////////////////////////////////////////////
    // View Helpers
    ///////////////////////////////////////////////////////////////////////////

    public void closeKeyBoard() {
        Utils.closeKeyboard(this);
    }

    public void toggleFavoriteIconImage(boolean toggle) {
        // true picks the active drawable. Callers usually run resetBottomNavigationIcons first, so
        // only one tab shows as active.
        mFavoritesIcon.setImageResource(toggle ? R.drawable.ic_favorites_icon_active : R.drawable.ic_favorites_icon);
    }

    public void toggleCuisineIconImage(boolean toggle) {
        mCuisinesIcon.setImageResource(toggle ? R.drawable.ic_kouzines_icon_active : R.drawable.ic_kouzines_icon);
    }

    public void toggleOffersIconImage(boolean toggle) {
        mOffersIcon.setImageResource(toggle ? R.drawable.ic_offers_icon_active : R.drawable.ic_offers_icon);
    }

    public void setSortingFabVisibility(boolean visible) {
        mFabSorting.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSortingFiltersForFabIcon(List<RestaurantSortingFilter> mSortingFilters) {
        // Keeps the list reference for the next FAB tap.
        this.mSortingFilters = mSortingFilters;
    }

    public void setSelectedSortingFilter(RestaurantSortingFilter selectedSortingFilter) {
        this.mSelectedSortingFilter = selectedSortingFilter;
    }

    public void toggleBottomNavigationVisibility(boolean visible) {
        mBottomNavigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * color is a color resource id, not a color value. On releases before Lollipop nothing
     * changes.
     */
    public void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // draw the system bar background and clear FLAG_TRANSLUCENT_STATUS:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    public void goToCart() {
        // The tracking event is posted before CartActivity starts. No minimum-order check happens
        // here, unlike goToCartIfPossible.
        EventBus.getDefault().post(new TrackerEvent.CartClickedEvent());
        startActivity(new Intent(this, CartActivity.class));
    }

    public void setToolbarTitle(String title) {
        // The header is looked up again in the current mToolbar, because mToolbar can change
        // between calls.
        mHeader = mToolbar.findViewById(R.id.header);
        mHeader.setVisibility(View.VISIBLE);
        mHeader.setText(title);
        mHeader.invalidate();
    }

    public void initToolbarElements(Toolbar toolbar, boolean hasPreviousToolbar) {
        // A null toolbar leaves every toolbar field unchanged.
        if (toolbar == null) return;
        // true records this toolbar as the one to restore when back returns to the restaurants
        // list.
        if (hasPreviousToolbar) mPreviousToolbar = toolbar;
        mToolbar = toolbar;

        mMenuHamburgerIcon = mToolbar.findViewById(R.id.menu_hamburger);
        mMenuHamburgerIcon.setVisibility(View.GONE);

        mBackButton = mToolbar.findViewById(R.id.back_button);
        mHeader = mToolbar.findViewById(R.id.header);
        mBackButton.setVisibility(View.VISIBLE);

        // Called again so the newly found back button gets this activity as its listener.
        setClickListener();
    }

    public void setToolbarColor(int color) {
        mToolbar.setBackgroundColor(getResources().getColor(color));
    }

    public void startReorderFlow(Reorder reorder, HashMap<String, MenuItem> menuItems) {
        // With a non-null reorder and menu-item map this returns the reorder as the activity
        // result and finishes. With either one null, it falls through to relaunching the
        // dashboard.
        startDashBoardActivity(reorder, menuItems, -1, -1);

    }

    public void openRestaurantsListFragment(boolean persistStoreCuisine, boolean persistStoreItem, final boolean isOfferFlow) {
        // A synthetic "all" cuisine, keyed "all", stands for an unfiltered list.
        Cuisine allCuisines = new Cuisine();
        allCuisines.setName(getString(R.string.restaurant_all_cuisines));
        allCuisines.setKey("all");

        // mOfferId stays -1 unless the activity was started in the offer flow.
        openFragment(RestaurantsListFragment.newInstance(allCuisines, mToolbar, persistStoreCuisine, persistStoreItem, isOfferFlow, mOfferId), TAG_RESTAURANTS_LIST, null, false);
    }

    public void openRestaurantDetailsFragment() {
        if (mRestaurantDetailsFragmentOptions == null) return;
        // The options built in onCreate decide which restaurant and flow the details screen shows.
        openFragment(RestaurantDetailsFragment.newInstance(mRestaurantDetailsFragmentOptions)
                , TAG_RESTAURANT_MENU_CATEGORIES, null, false);
    }

    private RestaurantDetailsFragmentOptions.Builder getDefaultBuilderOptionsFrom(Bundle bundle) {
        // A numeric restaurant id wins over the slug, and only the slug path applies the
        // chain-model flag. Example: extras with EXTRA_RESTAURANT_ID 42 build from id 42 and
        // ignore EXTRA_RESTAURANT_IS_CHAIN_MODEL. Both paths copy the payment method.
        return (
                bundle.containsKey(EXTRA_RESTAURANT_ID)
                        ?
                        RestaurantDetailsFragmentOptions.newBuilder(bundle.getLong(EXTRA_RESTAURANT_ID))
                        :
                        RestaurantDetailsFragmentOptions.newBuilder(bundle.getString(EXTRA_RESTAURANT_SLUG))
                                .isChainModel(bundle.getBoolean(EXTRA_RESTAURANT_IS_CHAIN_MODEL, false))
        ).paymentMethod((Cart.PaymentMethod) bundle.getSerializable(EXTRA_PAYMENT_METHOD));

    }

    public void startRestaurantDetailsOrOfferFlow(long restaurantId, long offerId) {
        // A positive restaurant id returns it to the caller and finishes, with a positive offer id
        // selecting the offer variant. Otherwise the dashboard is relaunched.
        startDashBoardActivity(null, null, restaurantId, offerId);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Event Handlers
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onCuisineSelected(RestaurantCuisinesFragment.onCuisineSelectedEvent cuisineSelectedEvent) {
        // The choice is stored in CartManager before the list is opened with no offer id (-1).
        CartManager.getInstance().setSelectedCuisine(cuisineSelectedEvent.getCuisine());
        openFragment(RestaurantsListFragment.newInstance(cuisineSelectedEvent.getCuisine(), mToolbar, false, false, false, -1), TAG_RESTAURANTS_LIST, null, false);
    }

    @Subscribe
    public void onRestaurantSelectedEvent(RestaurantsListFragment.OnRestaurantSelectedEvent restaurantSelectedEvent) {
        setSortingFabVisibility(false);
        // The viewing restaurant must be set before details open. The back-press title and the
        // product-save checks read it from CartManager.
        CartManager.getInstance().setViewingRestaurant(restaurantSelectedEvent.getRestaurant());
        openFragment(RestaurantDetailsFragment.newInstance(restaurantSelectedEvent.getRestaurant(), mPaymentMethod, false, false, false, -1), TAG_RESTAURANT_MENU_CATEGORIES, null, false);
    }

    @Subscribe
    public void onMenuCategorySelectedEvent(RestaurantDetailsFragment.OnMenuCategorySelectedEvent menuCategorySelectedEvent) {
        openFragment(MenuItemsListFragment.newInstance(menuCategorySelectedEvent.getRestaurant(),
                menuCategorySelectedEvent.getMenuCategory()), TAG_MENU_ITEMS_LIST, null, false);
    }

    @Subscribe
    public void onMenuCategoryOffersSelectedEvent(RestaurantDetailsFragment.OnMenuCategoryOffersSelectedEvent menuCategoryOffersSelectedEvent) {
        openFragment(OffersListFragment.newInstance(menuCategoryOffersSelectedEvent.getAutoDiscounts(), menuCategoryOffersSelectedEvent.getOffers(), menuCategoryOffersSelectedEvent.getOfferId(),
                menuCategoryOffersSelectedEvent.getRestaurant()), TAG_MENU_OFFER_TIERS_LIST, null, false);
    }

    /**
     * Direct-call counterpart of the event handler above; with no restaurant it uses the
     * OffersListFragment overload that takes none.
     */
    public void selectCategoryOffers(RestaurantDetailsFragment.OnMenuCategoryOffersSelectedEvent offerTiersEvent) {
        if (offerTiersEvent.getRestaurant() != null) {
            openFragment(OffersListFragment.newInstance(offerTiersEvent.getAutoDiscounts(), offerTiersEvent.getOffers(), offerTiersEvent.getOfferId(),
                    offerTiersEvent.getRestaurant()), TAG_MENU_OFFER_TIERS_LIST, null, false);
        } else {
            openFragment(OffersListFragment.newInstance(offerTiersEvent.getAutoDiscounts(), offerTiersEvent.getOffers(), offerTiersEvent.getOfferId()), TAG_MENU_OFFER_TIERS_LIST, null, false);
        }
    }

    @Subscribe
    public void onMenuCategoryPopularItensSelectedEvent(RestaurantDetailsFragment.OnMenuCategoryPopularItensSelectedEvent menuCategoryPopularItensSelectedEvent) {
        MenuCategory menuCategory = new MenuCategory();
        menuCategory.setName(getString(R.string.restaurant_popular_items));
        menuCategory.setItems(menuCategoryPopularItensSelectedEvent.getPopularItems());
        openFragment(MenuItemsListFragment.newInstance(menuCategoryPopularItensSelectedEvent.getRestaurant(), menuCategory), TAG_MENU_ITEMS_LIST, null, false);
    }

    @Subscribe
    public void onMenuOfferSelectedEvent(OffersListFragment.OnMenuOfferSelectedEvent menuOfferSelectedEvent) {
        // OfferActivity receives the offer and restaurant as Parceler-wrapped extras, and its
        // result comes back in onActivityResult.
        Intent intent = new Intent(this, OfferActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("extra_offer",
                Parcels.wrap(menuOfferSelectedEvent.getOffer()));
        extras.putParcelable("extra_offer_restaurant",
                Parcels.wrap(menuOfferSelectedEvent.getRestaurant()));
        intent.putExtras(extras);
        startActivityForResult(intent, OFFER_ACTIVITY_RESULT_CODE);
    }

    public void selectMenuOffer(OffersListFragment.OnMenuOfferSelectedEvent menuOfferSelectedEvent) {
        // Same launch as onMenuOfferSelectedEvent, for callers that invoke it directly instead of
        // posting the event.
        Intent intent = new Intent(this, OfferActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("extra_offer",
                Parcels.wrap(menuOfferSelectedEvent.getOffer()));
        extras.putParcelable("extra_offer_restaurant",
                Parcels.wrap(menuOfferSelectedEvent.getRestaurant()));
        intent.putExtras(extras);
        startActivityForResult(intent, OFFER_ACTIVITY_RESULT_CODE);
    }

    @Subscribe
    public void onRestaurantLogoFrameTappedEvent(RestaurantDetailsFragment.OnRestaurantLogoFrameTappedEvent logoFrameTapped) {
        openFragment(RestaurantInfoFragment.newInstance(logoFrameTapped.getRestaurant()),
                TAG_RESTAURANT_INFO, null, false);
    }

    @Subscribe
    public void onMenuItemSelectedEvent(MenuItemsListFragment.MenuItemSelectedEvent menuItemSelectedEvent) {
        openFragment(MenuItemDetailsFragment.newInstance(menuItemSelectedEvent.getMenuCategoryItem()), TAG_MENU_ITEM_DETAILS, null, false);
    }

    @Subscribe
    public void onProductSaveButtonTappedEvent(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent productSaveButtonTapped) {

        CartManager cartManager = CartManager.getInstance();
        // The cart holds one restaurant's items. Saving from a different restaurant first empties
        // the existing cart. This requires selected and viewing restaurants to be set whenever the
        // cart is not empty.
        if (!cartManager.isEmpty()) {
            if (cartManager.getSelectedRestaurant().getId() != cartManager.getViewingRestaurant().getId()) {
                CartManager.getInstance().empty();
            }
        }

        handleProductSaveButtonTap(productSaveButtonTapped);
    }

    private void handleProductSaveButtonTap(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent productSaveButtonTapped) {
        Intent intent;
        CartManager cartManager = CartManager.getInstance();
        CartProduct cartProduct = productSaveButtonTapped.getCartProduct();
        MenuItemDetailsFragment.Action mAction = productSaveButtonTapped.getAction();

        // After this step the selected restaurant is always the one being viewed, so the next
        // product lands in the right restaurant's cart.
        if (!cartManager.hasSelectedRestaurant() ||
                cartManager.getViewingRestaurant().getId() != cartManager.getSelectedRestaurant().getId())
            cartManager.setSelectedRestaurant(cartManager.getViewingRestaurant());

        // ADD appends and tracks the product; EDIT overwrites the product at mCartIndex. Each sets
        // a result that the caller receives when this activity finishes, and a later setResult,
        // such as in startDashBoardActivity, overwrites it.
        if (mAction == MenuItemDetailsFragment.Action.ADD) {
            CartManager.getInstance().addProduct(cartProduct);
            EventBus.getDefault().post(new TrackerEvent.AddCartProductEvent(cartProduct, false));
            intent = new Intent();
            intent.putExtra(RESULT_DATA_CART_PRODUCT, Parcels.wrap(cartProduct));
            setResult(RESULT_PRODUCT_ADDED, intent);
        } else if (mAction == MenuItemDetailsFragment.Action.EDIT) {
            CartManager.getInstance().replaceProduct(mCartIndex, cartProduct);
            intent = new Intent();
            intent.putExtra(RESULT_DATA_CART_PRODUCT, Parcels.wrap(cartProduct));
            intent.putExtra(RESULT_DATA_CART_INDEX, mCartIndex);
            setResult(RESULT_PRODUCT_EDITED, intent);

        }

        // Runs for every action, including one that matches neither branch.
        animateAddToCartButton(productSaveButtonTapped.getViewClicked());
    }

    public void animateAddToCartButton(final View viewClicked) {
        // A null view skips the animation, and with it the badge update at the end.
        if (viewClicked != null) {
            try {
                final Animation animationSmall = AnimationUtils.loadAnimation(RestaurantActivity.this, R.anim.enlarge_button);
                viewClicked.startAnimation(animationSmall);
                animationSmall.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Disabled while enlarging so repeated taps cannot save the product twice
                        // mid-animation.
                        viewClicked.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The badge is set only after the enlarge animation ends, followed by the
                        // restore animation.
                        setBasketBadgeIcon(true);
                        Animation restoreAnimation = AnimationUtils.loadAnimation(RestaurantActivity.this, R.anim.restore_button);
                        viewClicked.startAnimation(restoreAnimation);
                        viewClicked.setEnabled(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }

    @Subscribe
    public void onUnavailableItemTappedEvent(MenuItemsListAdapter.UnavailableItemTappedEvent event) {
        // Tapping a menu item that is out of stock only shows an alert.
        DialogUtils.alert(this, R.string.empty_text, R.string.menu_items_list_item_in_shortage, DIALOG_TAG_ITEM_UNAVAILABLE_ERROR);
    }

    @Subscribe
    public void OnRestaurantReviewsEvent(RestaurantDetailsFragment.OnRestaurantReviewsEvent onRestaurantReviewsEvent) {
        // Reviews open with the restaurant's address, under the same tag as item details.
        openFragment(RestaurantReviewsFragment.newInstance(onRestaurantReviewsEvent.getAddress()), TAG_MENU_ITEM_DETAILS, null, false);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Inner Classes
    ///////////////////////////////////////////////////////////////////////////

    public static class LogOutRequestEvent {
    }


    ///////////////////////////////////////////////////////////////////////////
    // Private Helpers
    ///////////////////////////////////////////////////////////////////////////

    private void setClickListener() {
        // The back button exists only after a fragment has supplied a toolbar, so it is
        // null-checked. The other views are ButterKnife-bound.
        if (mBackButton != null) mBackButton.setOnClickListener(this);
        mCuisinesIcon.setOnClickListener(this);
        mFavoritesIcon.setOnClickListener(this);
        mOffersIcon.setOnClickListener(this);
        mBasketIcon.setOnClickListener(this);
        mFabSorting.setOnClickListener(this);
    }

    private void openFragment(Fragment fragment, String backStackName, Bundle bundle, boolean clearBackStack) {
        // 4099: fade transition
        if (clearBackStack) {
            // Replaces the fragments in content_frame without a back stack entry, so no id is
            // recorded. Every call in this activity passes false.
            getSupportFragmentManager().beginTransaction()
                    .setTransition(4099)
                    .replace(R.id.content_frame, fragment, backStackName)
                    .commit();
        } else {
            // Adds on top, leaving earlier fragments in the container so a pop reveals them.
            // commit returns the back stack id that goToCartIfPossible later pops to.
            int id = getSupportFragmentManager().beginTransaction()
                    .setTransition(4099)
                    .add(R.id.content_frame, fragment, backStackName)
                    .addToBackStack(backStackName)
                    .commit();
            backstackFragmentIds.put(backStackName, id);
        }
    }

    private void goToCartIfPossible() {
        CartManager cartManager = CartManager.getInstance();
        // Requires a selected restaurant, which handleProductSaveButtonTap sets when a product is
        // saved.
        double minimumOrder = cartManager.getSelectedRestaurant().getMinimumOrder();

        double currentTotalAmount = 0;
        if (cartManager.hasProducts()) {
            // Total = sum of price × quantity over products, plus each offer's price. Example: one
            // product at 3.50 × 2 plus one offer at 2.00 gives 9.00.
            for (CartProduct cartProduct : cartManager.getProducts()) {
                currentTotalAmount += cartProduct.getPrice() * cartProduct.getQuantity();
            }
        }

        if (cartManager.hasOffers()) {
            for (CartOffer cartOffer : cartManager.getOffers()) {
                currentTotalAmount += cartOffer.getPrice();
            }
        }

        // Flag 0 keeps the details entry itself and pops everything added after it, returning the
        // user to the restaurant's categories.
        mFragmentManager.popBackStack(backstackFragmentIds.get(TAG_RESTAURANT_MENU_CATEGORIES), 0);
        // With a minimum of 10.00 and a total of 9.00, the alert reports the shortfall formatted
        // as 1.00. A total at or above the minimum opens the cart.
        if (minimumOrder > currentTotalAmount) {
            String errorMessage = getString(
                    R.string.checkout_amount_for_minimum,
                    Utils.formatNumber(minimumOrder - currentTotalAmount, "0.00")
            );
            toggleBottomNavigationVisibility(true);
            DialogUtils.alert(this, getString(R.string.empty_text), errorMessage, DIALOG_TAG_MINIMUM_ORDER_ERROR);
        } else {
            goToCart();
        }
    }

    private void startHomeActivity(Bundle bundle) {
        Intent intent = new Intent(this, HomeActivity.class);
        // Clears the task, so home becomes the only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // A guest's cart is discarded when leaving for home.
        if(!UserManager.getInstance().isLoggedIn()) {
            CartManager.getInstance().reset();
        }

        if (bundle != null) intent.putExtras(bundle);

        // This activity finishes before home is started, and the fade transition is applied after
        // the start.
        finish();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startDashBoardActivity(Reorder reorder, HashMap<String, MenuItem> reorderMenuItemsModel, long restaurantId, long offerId) {
        // Reorder: the result key 1001 and the Parceler-wrapped reorder data go back to the
        // caller.
        if (reorder != null && reorderMenuItemsModel != null) {
            Intent intent = new Intent();
            intent.putExtra("restaurant_activity_result_action_key", 1001);
            intent.putExtra("reorder_model", Parcels.wrap(reorder));
            intent.putExtra("reorder_menu_items_model", Parcels.wrap(reorderMenuItemsModel));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Result key 1002 returns just the restaurant id; 1003 also carries a positive offer
            // id.
            if (restaurantId > 0) {
                Intent intent = new Intent();
                intent.putExtra("restaurantId", restaurantId);
                if (offerId > 0) {
                    intent.putExtra("restaurant_activity_result_action_key", 1003);
                    intent.putExtra("offerId", offerId);
                } else {
                    intent.putExtra("restaurant_activity_result_action_key", 1002);
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // With nothing to return, the dashboard is relaunched in a fresh task.
                Intent intent = new Intent(this, DashBoardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }

    }

    private void startHomeActivity() {
        startHomeActivity(null);
    }

    private void resetBottomNavigationIcons() {
        // Sets all three tabs to inactive; the basket icon is left alone.
        mFavoritesIcon.setImageResource(R.drawable.ic_favorites_icon);
        mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon);
        mOffersIcon.setImageResource(R.drawable.ic_offers_icon);
    }
}

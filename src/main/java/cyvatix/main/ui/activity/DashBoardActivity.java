/*
 * Hosts the home dashboard: an end-edge side drawer, delivery/pick-up buttons, loyalty points, the
 * user's address list, and a content frame on which account, history, privacy and FAQ fragments
 * are stacked. The presenter answers through the view callbacks with addresses, points, privacy
 * data, serving addresses and logout results. EventBus events from fragments, dialogs and
 * RestaurantActivity drive adding cards, rating orders, reorders, logout and cart-reset
 * confirmations. A choice that would change a non-empty cart's address or order type first shows a
 * confirm dialog, and the change is applied only when its dismissed event comes back accepted.
 */
package cyvatix.main.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import cyvatix.main.DrawerHelper;
import cyvatix.main.R;
import cyvatix.main.Storage;
import cyvatix.main.Utils;
import cyvatix.main.ViewUtils.ViewUtils;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ReorderOfferBundle;
import cyvatix.main.api.model.ReorderProduct;
import cyvatix.main.api.model.User;
import cyvatix.main.api.model.responce.UserPrivacyDataResponse;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.DashboardAddressesListAdapter;
import cyvatix.main.ui.adapter.DrawerAdapter;
import cyvatix.main.ui.adapter.ExpandableAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.FaQFragment;
import cyvatix.main.ui.fragment.OrderRatingFragment;
import cyvatix.main.ui.fragment.UserAccountFragment;
import cyvatix.main.ui.fragment.UserAddCardFragment;
import cyvatix.main.ui.fragment.UserAddressFragment;
import cyvatix.main.ui.fragment.UserConfirmFragment;
import cyvatix.main.ui.fragment.UserLoyaltyFragment;
import cyvatix.main.ui.fragment.UserOrdersHistoryFragment;
import cyvatix.main.ui.fragment.UserPaymentFragment;
import cyvatix.main.ui.fragment.UserPrivacyDataFragment;
import cyvatix.main.ui.fragment.UserProfileFragment;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.DashBoardPresenter;
import cyvatix.main.ui.mvp.view.DashBoardView;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

@RequiresPresenter(value = DashBoardPresenter.class)
public class DashBoardActivity extends BaseActivity<DashBoardPresenter> implements View.OnClickListener, PaymentMethodNonceCreatedListener, DashBoardView {

    /**
     * Tags of the two cart-reset confirm dialogs; onDismissedEvent matches on them to decide which
     * pending change to apply.
     */
    private static final String DIALOG_TAG_CART_RESET_DUE_TO_ADDRESS_CHANGE = "cart_reset_due_to_address_change_dialog";
    private static final String DIALOG_TAG_CART_RESET_DUE_TO_DELIVERY_TYPE_CHANGE = "cart_reset_due_to_delivery_type_change_dialog";

    /**
     * Fragment tags used in the transactions below; when a back stack entry is added, the same tag
     * is its name.
     */
    public static final String TAG_FRAGMENT_USER_PROFILE = "tag_fragment_user_profile";
    public static final String TAG_FRAGMENT_USER_ADDRESSES = "tag_fragment_user_addresses";
    public static final String TAG_FRAGMENT_USER_PAYMENTS = "tag_fragment_user_payments";
    public static final String TAG_FRAGMENT_USER_LOYALTY = "tag_fragment_user_loyalty";
    public static final String TAG_FRAGMENT_USER_ORDERS_HISTORY = "tag_fragment_user_orders_history";
    public static final String TAG_FRAGMENT_FAQ = "tag_fragment_faq";
    public static final String TAG_FRAGMENT_USER_PRIVACY_DATA = "tag_fragment_user_privacy_data";
    public static final String TAG_FRAGMENT_ADD_CARD = "tag_fragment_add_card";
    public static final String TAG_FRAGMENT_CONFIRM = "sms_confirm_dialog";

    /**
     * Request code of every RestaurantActivity launch; onActivityResult only acts on results that
     * carry it.
     */
    public static final int RESTAURANTS_ACTIVITY_RESULT_CODE = 1000;

    /**
     * Extra keys read from RestaurantActivity's result intent in onActivityResult.
     */
    public static final String RESTAURANT_ACTIVITY_RESULT_ACTION_KEY = "restaurant_activity_result_action_key";
    public static final String RESTAURANT_ACTIVITY_RESULT_REORDER_MODEL_KEY = "reorder_model";
    public static final String RESTAURANT_ACTIVITY_RESULT_REORDER_MENU_ITEMS_KEY = "reorder_menu_items_model";
    public static final String RESTAURANT_ACTIVITY_RESULT_RESTAURANT_ID_KEY = "restaurantId";
    public static final String RESTAURANT_ACTIVITY_RESULT_OFFER_ID_KEY = "offerId";

    /**
     * Values of the action extra, each choosing which flow onActivityResult starts next.
     */
    public static final int RESTAURANTS_ACTIVITY_RESULT_ACTION_REORDER_FLOW = 1001;
    public static final int RESTAURANTS_ACTIVITY_RESULT_ACTION_RESTAURANT_DETAILS_FLOW = 1002;
    public static final int RESTAURANTS_ACTIVITY_RESULT_ACTION_RESTAURANT_OFFER_FLOW = 1003;

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerAdapter mDrawerAdapter;
    private TextView mToolbarTitle;
    /**
     * Last action and address reported by the address list; kept across the confirm dialog so
     * resetCartAndHandleAction can act once it is accepted.
     */
    private DashboardAddressesListAdapter.Action mAction;
    private DashboardAddressesListAdapter mDashboardAddressesListAdapter;
    private Address mSelectedAddress;

    /**
     * Position of the last clicked drawer item, -1 before any click; saved in instance state and
     * given to DrawerHelper to decide toolbar overlay.
     */
    @State
    int mLastSelectedDrawerTag = -1;

    /**
     * Last non-empty address list from the presenter; null until loaded, which requestAddresses
     * checks before fetching again.
     */
    @State(ParcelerBundler.class)
    List<Address> mUserAddresses;

    /**
     * Reorder being rebuilt into the cart; saved through Parceler so it survives recreation.
     */
    @State(ParcelerBundler.class)
    Reorder mReorder;

    /**
     * Menu items keyed by product id, or by product id, a space and the offer for offer lines.
     */
    @State(ParcelerBundler.class)
    Map<String, MenuItem> mMenuItems;

    /**
     * Order type the user last picked; set before any reset dialog, so during the dialog it holds
     * the pending choice the cart only gets on accept.
     */
    private String mOrderType;

    /**
     * Posted once logout has completed; carries no data.
     */
    public static final class LogoutClickedEvent {
    }

    @BindView(R.id.pickup_button)
    Button mPickUpButton;

    @BindView(R.id.delivery_button)
    Button mDeliveryButton;

    @BindView(R.id.loyalty_points)
    TextView mLoyaltyPointsTextView;

    @BindView(R.id.go_to_orders)
    LinearLayout mOrdersHistoryButton;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.drawer_list)
    RecyclerView mDrawerList;

    @BindView(R.id.content_frame)
    ViewGroup mContentFrame;

    @BindView(R.id.addresses_list)
    RecyclerView mUserAddressesList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Looked up in the drawer header each time it is inflated, so it always points at the newest
     * header.
     */
    ImageView mCloseDrawerButton;

    /**
     * Not bound by annotation; found inside the toolbar in onCreate.
     */
    AppCompatImageView mMenuHamburgerIcon;

    @BindView(R.id.home_welcome_message)
    TextView mWelcomeMessage;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    public void onProgressChanged(boolean visible) {
        // GONE rather than INVISIBLE so the bar takes no layout space while hidden.
        if (visible) {
            mProgress.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLogoutComplete() {
        // remove user data
        UserManager.getInstance().setUser(null);
        // Each saved login credential and social token key is removed from Storage.
        Storage.getInstance().removeData("pref_key_user_email");
        Storage.getInstance().removeData("pref_key_user_password");
        Storage.getInstance().removeData("pref_key_fb_token");
        Storage.getInstance().removeData("pref_key_google_token");

        // startHomeActivity finishes this activity, so the event below is posted while it is
        // finishing but still registered until onStop.
        startHomeActivity();

        EventBus.getDefault().post(new LogoutClickedEvent());
    }

    @Override
    public void onError() {
        // A presenter error clears the flag that an SMS verification was sent.
        Storage.getInstance().saveData("pref_key_user_sms_verification_sent", false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dashboard);

        // Must follow setContentView so the @BindView fields resolve against the inflated layout.
        ButterKnife.bind(this);

        // The toolbar uses its own header view for titles, so the built-in title text is cleared.
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle((CharSequence) null);
        }

        // Both views live inside the toolbar layout, so they are looked up there instead of bound.
        mToolbarTitle = mToolbar.findViewById(R.id.header);
        mMenuHamburgerIcon = mToolbar.findViewById(R.id.menu_hamburger);

        mMenuHamburgerIcon.setVisibility(View.VISIBLE);

        // Shows 0 points until onUserPointsSuccess delivers the real count.
        initLoyaltyPoints();

        // The base padding is captured once so each insets callback adds the top inset to it
        // instead of piling up.
        final int drawerPaddingTop = mDrawerList.getPaddingTop();

        // mWindowInsetTop is updated here and read by setupContentFrame, so the content padding
        // follows the current status bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(mContentFrame,  (v, insets) -> {
            mWindowInsetTop = insets.getSystemWindowInsetTop();
            ViewUtils.setPaddingTop(mDrawerList, drawerPaddingTop + mWindowInsetTop);
            setupContentFrame();
            return insets;
        });

        // Must run before onPostCreate syncs mDrawerToggle and before onStart calls refreshDrawer.
        initDrawer();

        // Only on a fresh start; after recreation onResume rebuilds the address adapter because it
        // is still null then.
        if (savedInstanceState == null) {
            final User user = UserManager.getInstance().getUser();

            // When SMS verification is on and the user is unverified, the drawer is locked closed
            // and the confirm fragment replaces the content with no back stack entry; unlockDrawer
            // releases it. The user must be non-null whenever the flag is true.
            if (Storage.getInstance().loadBooleanData("pref_key_user_sms_verification", false) &&  !user.isVerified()) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, UserConfirmFragment.newInstance(), TAG_FRAGMENT_CONFIRM);
                transaction.commit();
            }

            // The adapter exists before the request so onUserAddresses has a target for the
            // result.
            userAddressesAdapterInit();
            requestAddresses();
            getPresenter().reuestUserPoints();
        }

        // Runs on every create so the buttons match the cart's current order type.
        setOrderType();


        // Every back stack change recomputes the content frame's top padding.
        getSupportFragmentManager().addOnBackStackChangedListener(()-> setupContentFrame());
        setClickListener();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state restored during create.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The drawer toggle gets the first chance to consume the home item.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Read before popping, so the branches at the end act on the screen being left, not the
        // one revealed.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // With an empty back stack the activity finishes, but execution still continues into the
        // branches below.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }

        // The drawer opens from the END edge; when open, one entry is popped and the drawer closed
        // together.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            getSupportFragmentManager().popBackStackImmediate();
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            // The fade pair applies to the activity transition, which takes effect when finish()
            // ran above.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            getSupportFragmentManager().popBackStackImmediate();
        }

        // Title and color are reset first, then set again for the screen that was just left.
        mToolbarTitle.setVisibility(View.GONE);
        setToolbarColor(R.color.transparent);

        if (fragment instanceof UserProfileFragment) {
            setToolbarColor(R.color.toolbar_green);
        } else if (fragment instanceof UserAddressFragment) {
            // Leaving the address screen refreshes the address list.
            getPresenter().requestUserAddresses();
            setToolbarColor(R.color.toolbar_green);
        } else if (fragment instanceof UserPaymentFragment) {
            setToolbarColor(R.color.toolbar_green);
        } else if (fragment instanceof UserLoyaltyFragment) {
            setToolbarColor(R.color.toolbar_green);
        } else if (fragment instanceof UserAddCardFragment) {
            closeKeyBoard();
            setToolbarColor(R.color.toolbar_green);
            setToolbarTitle(getString(R.string.drawer_payments).toUpperCase());
        } else if (fragment instanceof OrderRatingFragment) {
            setToolbarColor(R.color.toolbar_green);
            setToolbarTitle(getString(R.string.user_orders));
            // Leaving the rating screen adds a fresh orders history fragment on the stack.
            replaceFragment(UserOrdersHistoryFragment.newInstance(), TAG_FRAGMENT_USER_ORDERS_HISTORY, null, false);
        } else if (fragment instanceof UserAccountFragment){
            // One more pop, so leaving the account screen removes two back stack entries in total,
            // then addresses are refreshed.
            getSupportFragmentManager().popBackStackImmediate();
            getPresenter().requestUserAddresses();
        }  else if (fragment instanceof UserConfirmFragment) {
            mToolbarTitle.setVisibility(View.VISIBLE);
            setToolbarColor(R.color.toolbar_green);
        } else {
            // Any other screen hides the toolbar back button.
            hideBackButton();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered from onStart to onStop, so the @Subscribe handlers only run while the
        // activity is started.
        EventBus.getDefault().register(this);

        if (UserManager.getInstance().isLoggedIn()) {
            // Refreshed each start when logged in; the result sets the cached user's ban-deletion
            // flag.
            getPresenter().requestPrivacyDataFetch();
        }

        setupContentFrame();

        // Drawer items and header are rebuilt each start from DrawerHelper.
        refreshDrawer();

        // Requires a non-null user from UserManager.
        mWelcomeMessage.setText(getString(R.string.home_welcome_message, UserManager.getInstance().getUser().getFirstName()));
        EventBus.getDefault().post(new TrackerEvent.ScreenEvent(ScreenType.HOME, ScreenType.HOME.toString()));
    }


    @Override
    public void onResume() {
        super.onResume();

        // Null after recreation since onCreate skips init with saved state; the adapter is then
        // built and addresses requested directly, without requestAddresses' loaded or loading
        // check.
        if (mDashboardAddressesListAdapter == null) {
            userAddressesAdapterInit();
            getPresenter().requestUserAddresses();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delivery_button:
                // Stored before the dialog so onDismissedEvent knows which type was picked.
                mOrderType = CartManager.DELIVERY;

                // A non-empty cart with the other type needs confirmation; otherwise the switch
                // applies at once. getOrderType() must be non-null whenever the cart has items.
                if (!CartManager.getInstance().isEmpty() && !CartManager.getInstance().getOrderType().equals(CartManager.DELIVERY)) {
                    DialogUtils.confirm(this,
                            new DialogOptions.Builder()
                            .message(R.string.reset_cart_due_to_address_change)
                            .accept(R.string.yes)
                            .reject(R.string.no)
                            .isCancelable(false)
                            .tag(DIALOG_TAG_CART_RESET_DUE_TO_DELIVERY_TYPE_CHANGE)
                            .build());
                } else {
                    mDeliveryButton.setTextColor(getResources().getColor(R.color.yellow));
                    mPickUpButton.setTextColor(getResources().getColor(R.color.white));
                    CartManager.getInstance().setOrderType(CartManager.DELIVERY);
                }

            break;
            case R.id.pickup_button:
                mOrderType = CartManager.PICK_UP;

                if (!CartManager.getInstance().isEmpty() && !CartManager.getInstance().getOrderType().equals(CartManager.PICK_UP)) {
                    DialogUtils.confirm(this,
                            new DialogOptions.Builder()
                            .message(R.string.reset_cart_due_to_address_change)
                            .accept(R.string.yes)
                            .reject(R.string.no)
                            .isCancelable(false)
                            .tag(DIALOG_TAG_CART_RESET_DUE_TO_DELIVERY_TYPE_CHANGE)
                            .build());
                } else {
                    mPickUpButton.setTextColor(getResources().getColor(R.color.yellow));
                    mDeliveryButton.setTextColor(getResources().getColor(R.color.white));
                    CartManager.getInstance().setOrderType(CartManager.PICK_UP);
                }

                break;
            case R.id.go_to_orders:
                replaceFragment(UserOrdersHistoryFragment.newInstance(), TAG_FRAGMENT_USER_ORDERS_HISTORY, null, false);
                break;
            case R.id.menu_hamburger:
                openDrawerOnButtonClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results from RestaurantActivity launches are handled; data must then be
        // non-null.
        if (requestCode == RESTAURANTS_ACTIVITY_RESULT_CODE
                && resultCode == Activity.RESULT_OK) {
            // A missing extra yields -1, which matches none of the three actions, so nothing
            // happens.
            int action = data.getIntExtra(RESTAURANT_ACTIVITY_RESULT_ACTION_KEY, -1);
            if (action == RESTAURANTS_ACTIVITY_RESULT_ACTION_REORDER_FLOW) {
                    mReorder = Parcels.unwrap(data.getParcelableExtra(RESTAURANT_ACTIVITY_RESULT_REORDER_MODEL_KEY));
                    mMenuItems = Parcels.unwrap(data.getParcelableExtra(RESTAURANT_ACTIVITY_RESULT_REORDER_MENU_ITEMS_KEY));

                    // The reorder's address is searched among the loaded user addresses; take(1)
                    // stops at the first id match, and with no match nothing is set and no flow
                    // starts.
                    if (mReorder != null && mUserAddresses != null) {
                        Observable.from(mUserAddresses)
                            .filter((userAddress) -> userAddress.getId().equals(mReorder.getAddressId()))
                            .take(1)
                            .subscribe((address) -> {
                                CartManager.getInstance().setSelectedAddress(address);

                                // Checks that the cart really holds an address before starting.
                                if (CartManager.getInstance().hasSelectedAddress()) {
                                    // false skips the onBackPressed call inside startReorderFlow.
                                    startReorderFlow(false);
                                }

                            });
                    }
            } else if (action == RESTAURANTS_ACTIVITY_RESULT_ACTION_RESTAURANT_DETAILS_FLOW) {
                    long restaurantId = data.getLongExtra(RESTAURANT_ACTIVITY_RESULT_RESTAURANT_ID_KEY, -1);
                    // An offer id of -1 makes startRestaurantDetailsFlow use the details action.
                    startRestaurantDetailsFlow(restaurantId, -1);
            } else if (action == RESTAURANTS_ACTIVITY_RESULT_ACTION_RESTAURANT_OFFER_FLOW) {
                long restaurantId = data.getLongExtra(RESTAURANT_ACTIVITY_RESULT_RESTAURANT_ID_KEY, -1);
                long offerId = data.getLongExtra(RESTAURANT_ACTIVITY_RESULT_OFFER_ID_KEY, -1);

                startRestaurantDetailsFlow(restaurantId, offerId);
            }
        }
    }

    @Override
    public void onUserPointsSuccess(int userPoints) {
        // The count fills the points format string, e.g. 120 for 120 points.
        mLoyaltyPointsTextView.setText(getString(R.string.home_points_description, userPoints));
    }

    @Override
    public void onUserPointsError(Throwable e) {

    }

    @Override
    public void onUserPrivacyDataFetchError(Throwable e) {

    }

    @Override
    public void onUserPrivacyDataFetched(UserPrivacyDataResponse userPrivacyDataResponse) {
        // Requires a non-null cached user; copies the ban-deletion flag onto it.
        UserManager.getInstance().getUser().setHasBanDeletion(userPrivacyDataResponse.hasBanDeletion());
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // The nonce is forwarded over EventBus wrapped in onPaymentMethodNonceCreatedResponse.
        EventBus.getDefault().post(new onPaymentMethodNonceCreatedResponse(paymentMethodNonce));
    }

    protected void openDrawerOnButtonClick() {
        // END matches the edge checked in onBackPressed.
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    private boolean isAddAddressAction() {
        return mAction == DashboardAddressesListAdapter.Action.ADD_ADDRESS;
    }

    /**
     * True only for GO_TO_CUISINES when both the picked and cart addresses have ids and they
     * differ; any null makes it false, so no dialog is shown.
     */
    private boolean isGoToRestaurantsActionWithDifferentAddress(final Address selected) {
        Address current = CartManager.getInstance().getSelectedAddress();

        return mAction == DashboardAddressesListAdapter.Action.GO_TO_CUISINES
                && selected != null
                && selected.getId() != null
                && current != null
                && current.getId() != null
                && !current.getId().equals(selected.getId());
    }

    private void resetCartAndHandleAction() {
        // Runs after an accepted dialog or when none was needed; GO_TO_CUISINES with a null
        // address does nothing.
        if (mAction == DashboardAddressesListAdapter.Action.GO_TO_CUISINES
                && mSelectedAddress != null) {
            CartManager.getInstance().setSelectedAddress(mSelectedAddress);
            startRestaurantActivity();
        } else if (mAction == DashboardAddressesListAdapter.Action.ADD_ADDRESS) {
            CartManager.getInstance().reset();
            startAddressActivity();
        }
    }

    /**
     * Builds a new adapter each call; its listener puts cart-changing actions behind a confirm
     * dialog when the cart has items.
     */
    private void userAddressesAdapterInit() {
        mUserAddressesList.setLayoutManager(new LinearLayoutManager(this));
        mDashboardAddressesListAdapter = new DashboardAddressesListAdapter();

        mDashboardAddressesListAdapter.setOnActionListener((action, address) -> {
            mAction = action;
            mSelectedAddress = address;

            // Example: with items in the cart, picking address id 7 under GO_TO_CUISINES while the
            // cart holds id 5 shows the dialog; with an empty cart it goes straight on.
            if (!CartManager.getInstance().isEmpty()
                    && (isAddAddressAction() || isGoToRestaurantsActionWithDifferentAddress(address))) {
                DialogUtils.confirm(this,
                        new DialogOptions.Builder()
                        .message(R.string.reset_cart_due_to_address_change)
                        .accept(R.string.yes)
                        .reject(R.string.no)
                        .isCancelable(false)
                        .tag(DIALOG_TAG_CART_RESET_DUE_TO_ADDRESS_CHANGE)
                        .build());
            } else {
                resetCartAndHandleAction();
            }
        });
        mUserAddressesList.setAdapter(mDashboardAddressesListAdapter);
    }

    public void openAddressDetailsFragment(Address address) {
        // Capacity 2 matches the two extras; the address is wrapped with Parceler for
        // AddressActivity.
        Bundle bundle = new Bundle(2);
        bundle.putInt("action", 3);
        bundle.putParcelable("extra_address", Parcels.wrap(address));

        startAddressActivity(bundle);
    }


    /**
     * Installs the toolbar as action bar again, hides the built-in title and home views, and shows
     * or hides the layout's back button; the context must be an Activity since the button casts
     * it.
     */
    public void setActionBarTitleAndBackButton(String title, boolean isShowBack, boolean setSubtitle, Context context) {
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0.0F);
            }

            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);

            ImageButton btnBack = findViewById(R.id.back_button);
            if (isShowBack) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(view -> ((Activity) context).onBackPressed());
            } else {
                // INVISIBLE keeps the button's space in the toolbar.
                btnBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setToolbarColor(int color) {
        mToolbar.setBackgroundColor(getResources().getColor(color));
    }

    public void setToolbarTitle(String title) {
        mToolbarTitle.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(title);
    }

    public void showBackButton() {
        setActionBarTitleAndBackButton("", true, false, this);
    }

    public void hideBackButton() {
        setActionBarTitleAndBackButton("", false, false, this);
    }

    public void closeKeyBoard() {
        Utils.closeKeyboard(this);
    }

    public void unlockDrawer() {
        // Undoes the LOCKED_CLOSED mode set in onCreate for unverified users.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void initDrawer() {
        // On open and close the list scrolls to the top and the keyboard closes; only opening also
        // sets the scrim and posts a tracking event.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_closed) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mDrawerList.scrollToPosition(0);
                mDrawerLayout.setScrimColor(getResources().getColor(R.color.semi_transparent));
                invalidateOptionsMenu();
                EventBus.getDefault().post(new TrackerEvent.DrawerOpenedEvent(UserManager.getInstance().getUser(), getScreenType()));
                Utils.closeKeyboard(DashBoardActivity.this);
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                mDrawerList.scrollToPosition(0);
                invalidateOptionsMenu();
                Utils.closeKeyboard(DashBoardActivity.this);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerList.setLayoutManager(new LinearLayoutManager(this));

        List<ExpandableAdapter.Entry> items = getDrawerItems();
        mDrawerAdapter = new DrawerAdapter(items);

        // Any position outside 1..9 leaves action null but still posts the tracking event and
        // closes the drawer.
        mDrawerAdapter.setOnItemClickedListener((position, selected) -> {
                // Stored before navigating so setupContentFrame, run on the back stack change,
                // sees the new position.
                mLastSelectedDrawerTag = position;

                String action = null;
                // Taken before the fragment changes so tracking reports the screen where the click
                // happened.
                ScreenType currentScreenType = getScreenType();
                getSupportFragmentManager().findFragmentById(R.id.content_frame);

                switch (position) {
                    case 1:
                        action = "user_details";
                        FragmentManager fragmentManager = getSupportFragmentManager();

                        // popBackStack is asynchronous, so the count stays fixed during the loop
                        // and one pop is queued per entry; they run before the add below is
                        // committed.
                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        // Adds the account fragment on top with a back stack entry named by its
                        // tag; the same pattern repeats for each screen item.
                        replaceFragment(UserAccountFragment.newInstance(UserAccountFragment.Page.PROFILE), TAG_FRAGMENT_USER_PROFILE, null, false);
                        break;
                    case 2:
                        action = "addresses";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(UserAccountFragment.newInstance(UserAccountFragment.Page.ADDRESSES), TAG_FRAGMENT_USER_ADDRESSES, null, false);

                        break;
                    case 3:
                        action = "user_payment";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(UserAccountFragment.newInstance(UserAccountFragment.Page.PAYMENTS), TAG_FRAGMENT_USER_PAYMENTS, null, false);
                        break;
                    case 4:
                        action = "user_points";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(UserAccountFragment.newInstance(UserAccountFragment.Page.LOYALTY), TAG_FRAGMENT_USER_LOYALTY, null, false);

                        break;
                    case 5:
                        action = "user_orders_history";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(UserOrdersHistoryFragment.newInstance(), TAG_FRAGMENT_USER_ORDERS_HISTORY, null, false);


                        break;
                    case 6:
                        action = "privacy data";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(UserPrivacyDataFragment.newInstance(), TAG_FRAGMENT_USER_PRIVACY_DATA, null, false);

                        break;
                    case 7:
                        action = "faq";
                        fragmentManager = getSupportFragmentManager();

                        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                            fragmentManager.popBackStack();
                        }

                        replaceFragment(FaQFragment.newInstance(), TAG_FRAGMENT_FAQ, null, false);
                        break;
                    case 8:
                        // Contact and logout leave the fragment stack untouched.
                        openMail();
                        action = "contact";
                        break;
                    case 9:
                        onLogoutClicked();
                        action = "logout";
                        break;
                }

                EventBus.getDefault().post(new TrackerEvent.DrawerItemClickedEvent(UserManager.getInstance().getUser(), currentScreenType, action));

                mDrawerLayout.closeDrawer(GravityCompat.END);
        });

        setupDrawerHeaderView(true);

        mDrawerList.setAdapter(mDrawerAdapter);
    }

    private ScreenType getScreenType() {
        ScreenType currentScreenType = ScreenType.HOME;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The top entry's name decides: the profile tag string resource gives USER_ACCOUNT, any
        // other name OTHER, and an empty stack HOME.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            final String currentFragmentTag = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            final boolean isUserAccountFragment = currentFragmentTag.equals(getString(R.string.tag_fragment_user_profile));

            currentScreenType = isUserAccountFragment ? ScreenType.USER_ACCOUNT : ScreenType.OTHER;
        }

        return currentScreenType;
    }

    private void openMail() {
        // ACTION_VIEW on a mailto URI, offered through a chooser.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(getContactMailUri());

        startActivity(Intent.createChooser(intent, getString(R.string.home_contact_chooser_title)));
    }

    private Uri getContactMailUri() {
        final String mail = getString(R.string.contact_email);
        // Builds mailto:address?subject=...&body=..., with subject and body each URI-encoded.
        final String encodedSubject = Uri.encode("Android App");
        final StringBuilder mailUrlBuilder = new StringBuilder("mailto:");
        mailUrlBuilder.append(mail);
        mailUrlBuilder.append(String.format("?subject=%s", encodedSubject));
        // Case-sensitive prefix check: manufacturer Maker with model M5 gives MAKER M5, and model
        // Maker M5 gives MAKER M5 too.
        final String deviceModel = Build.MODEL.startsWith(Build.MANUFACTURER)
                ? Build.MODEL.toUpperCase()
                : Build.MANUFACTURER.toUpperCase() + " " + Build.MODEL;

        // API level followed by the release name in parentheses.
        String sdkVersion = String.valueOf(Build.VERSION.SDK_INT) + " (" + Build.VERSION.RELEASE + ")";

        // Stays empty if the package lookup fails, so the body is still built.
        String appVersion = "";
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

            appVersion = pInfo.versionName + " (" + pInfo.versionCode + ") ";
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        mailUrlBuilder.append(String.format("&body=%s", Uri.encode("Device: " + deviceModel + "\n" +
                "Android SDK: " +   sdkVersion + "\n" +
                "App version: " + appVersion + "\n" +
                "\n")));

        return Uri.parse(mailUrlBuilder.toString());
    }

    private List<ExpandableAdapter.Entry> getDrawerItems() {
        return DrawerHelper.getDrawerItems(this);
    }

    private void setupContentFrame() {
        // Padding is the inset plus the action bar height only when a fragment is on the back
        // stack and the drawer item has no toolbar overlay, e.g. 24 + 56 = 80px; otherwise 0, so
        // content runs under the toolbar.
        boolean toolbarOverlayEnabled = DrawerHelper.isToolbarOverlayEnabled(mLastSelectedDrawerTag) ;
        int paddingTop = 0;
        final FragmentManager fragmentManager =  getSupportFragmentManager();

        if ( fragmentManager.getBackStackEntryCount() > 0 && !toolbarOverlayEnabled) {
            paddingTop = mWindowInsetTop +  Utils.getAttributeDimension(this, R.attr.actionBarSize);
        }

        ViewUtils.setPaddingTop(mContentFrame, paddingTop);

        getSupportFragmentManager();
    }

    /**
     * force inflates a new header even when one exists; false only makes one when missing. Each
     * inflation rewires the close button.
     */
    private void setupDrawerHeaderView(boolean force) {
        View view = mDrawerAdapter.getHeaderView();

        if (force || view == null) {
            view = getLayoutInflater().inflate(R.layout.drawer_header, mDrawerList, false);
            mDrawerAdapter.setHeaderView(view);

            mCloseDrawerButton = view.findViewById(R.id.header_close_drawer);

            final FrameLayout container = view.findViewById(R.id.drawer_header);

            final Drawable drawable = ContextCompat.getDrawable(view.getContext(), R.drawable.drawer_item_selector_light);

            container.setBackground(drawable);

            final DashBoardActivity dashboardActivity  = this;
            mCloseDrawerButton.setOnClickListener( (buttonView) -> {
                dashboardActivity.mDrawerLayout.closeDrawers();
            });
        }
    }

    private void refreshDrawer() {
        // Setting the adapter again rebinds every row, including the new header.
        mDrawerAdapter.setItems(getDrawerItems());
        setupDrawerHeaderView(true);
        mDrawerList.setAdapter(mDrawerAdapter);
        mDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * All four views route to onClick, which switches on the view id.
     */
    private void setClickListener() {
        mDeliveryButton.setOnClickListener(this);
        mPickUpButton.setOnClickListener(this);
        mMenuHamburgerIcon.setOnClickListener(this);
        mOrdersHistoryButton.setOnClickListener(this);
    }

    /**
     * Tracks the logout, empties the cart and resets it to delivery before the presenter call;
     * onLogoutComplete finishes the job. Google sign-out runs right away, not after the presenter
     * result.
     */
    private void onLogoutClicked() {
        EventBus.getDefault().post(new TrackerEvent.LogoutEvent(UserManager.getInstance().getUser()));
        CartManager.getInstance().reset();
        CartManager.getInstance().setOrderType(CartManager.DELIVERY);

        getPresenter().requestLogout();

        getGoogleApiClientHelper().signOut();
    }


    private void requestAddresses() {
        // Skips the request when addresses are loaded or a load is already running.
        if (mUserAddresses == null && !getPresenter().isLoadingUserAddresses()) {
            getPresenter().requestUserAddresses();
        }
    }

    /**
     * Both branches add the fragment on top rather than replacing it; isBackStack true adds with
     * no back stack entry, false adds one named by the tag.
     */
    private void replaceFragment(Fragment fragment, String tag, Bundle bundle, boolean isBackStack) {
        if (isBackStack) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, fragment, tag).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, fragment, tag).addToBackStack(tag).commit();
        }
    }

    /**
     * Performs the same transaction as replaceFragment.
     */
    private void openFragment(Fragment fragment, String tag, Bundle bundle, boolean isBackStack) {
        if (isBackStack) {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, fragment, tag).commit();
        } else {
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, fragment, tag).addToBackStack(tag).commit();
        }
    }


    /**
     * CLEAR_TASK with NEW_TASK starts HomeActivity as the root of a new task, dropping this task's
     * activities.
     */
    private void startHomeActivity(Bundle extras) {
        Intent intent = new Intent(this, HomeActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        finish();

        if (extras != null) {
            intent.putExtras(extras);
        }

        finish();
        startActivity(intent);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startHomeActivity() {
        startHomeActivity(null);
    }

    public void startAddressActivity() {
        startAddressActivity(null);
    }

    /**
     * CLEAR_TOP brings back an existing AddressActivity in the task and drops whatever is above
     * it.
     */
    private void startAddressActivity(Bundle extras) {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startRestaurantActivity(Bundle extras) {
        Intent intent = new Intent(this, RestaurantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (extras != null) {
            intent.putExtras(extras);
        }

        // Opened for a result so onActivityResult can chain the flow RestaurantActivity asks for.
        startActivityForResult(intent, RESTAURANTS_ACTIVITY_RESULT_CODE);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void startRestaurantActivity() {
        startRestaurantActivity(null);
    }

    /**
     * Mirrors the cart's order type onto the buttons; a null or unknown type falls back to
     * delivery, which is written back to the cart.
     */
    private void setOrderType() {
        mOrderType = CartManager.getInstance().getOrderType();

        if (CartManager.getInstance().getOrderType() != null && mOrderType.equals(CartManager.DELIVERY)) {
            mOrderType = CartManager.DELIVERY;
            mDeliveryButton.setTextColor(getResources().getColor(R.color.yellow));
            mPickUpButton.setTextColor(getResources().getColor(R.color.white));
        } else if (CartManager.getInstance().getOrderType() != null && mOrderType.equals(CartManager.PICK_UP)) {
            mOrderType = CartManager.PICK_UP;
            mDeliveryButton.setTextColor(getResources().getColor(R.color.white));
            mPickUpButton.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            mOrderType = CartManager.DELIVERY;
            CartManager.getInstance().setOrderType(CartManager.DELIVERY);
            mDeliveryButton.setTextColor(getResources().getColor(R.color.yellow));
            mPickUpButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initLoyaltyPoints() {
        // The font is loaded from assets, and 0 points are shown until the presenter answers.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");

        mLoyaltyPointsTextView.setText(getString(R.string.home_points_description, 0));
        mLoyaltyPointsTextView.setTypeface(typeface);
    }

    @Subscribe()
    public void onLogOutRequestEvent(RestaurantActivity.LogOutRequestEvent logOutRequestEvent) {
        onLogoutClicked();
    }

    @Subscribe()
    public void onAddCardEvent(UserPaymentFragment.AddCardEvent addCardEvent) {
        // Added on top with a back stack entry, so back pops it.
        openFragment(UserAddCardFragment.newInstance(), TAG_FRAGMENT_ADD_CARD, null, false);
    }

    @Subscribe()
    public void onRateOrderEvent(UserOrdersHistoryFragment.RateOrderEvent rateOrderEvent) {
        // Leaves the history screen first, then adds the rating fragment, whose back stack entry
        // is named with the add-card tag.
        onBackPressed();
        replaceFragment(OrderRatingFragment.newInstance(rateOrderEvent.getOrder()), TAG_FRAGMENT_ADD_CARD, null, false);
    }


    @Subscribe()
    public void onReorderDetailsFetched(UserOrdersHistoryFragment.ReorderDetailsFetched reorderDetailsFetched) {
        mReorder = reorderDetailsFetched.getReorder();
        // getReorder can return null, so the reorder is used only after the null check below.
        mMenuItems = reorderDetailsFetched.getMenuItems();

        // isFromHome is copied onto the reorder so the tracking event in startReorderFlow can
        // report it.
        if (mReorder != null) {
            mReorder.setIsFromHome(reorderDetailsFetched.isFromHome());
            requestAddressForReorder();
        }
    }

    /**
     * A null or empty map lets every product through. Otherwise offer lines use product id, a
     * space and the offer, e.g. id 12 with offer 3 looks up "12 3".
     */
    private boolean existsMenuItemForProduct(final ReorderProduct product) {
        if (mMenuItems == null || mMenuItems.isEmpty()) {
            return true;
        } else {
            if (product.getOffer() == null) {
                return mMenuItems.get(product.getProductId()) != null;
            } else {
                final String offerMenuId = product.getProductId() + " " + product.getOffer();

                return mMenuItems.get(offerMenuId) != null;
            }
        }
    }


    /**
     * Uses the same key rule as existsMenuItemForProduct.
     */
    private MenuItem getMenuItemForProduct(final ReorderProduct reorderProduct) {
        if (reorderProduct.getOffer() == null) {
            return mMenuItems.get(reorderProduct.getProductId());
        } else {
            final String offerMenuId = reorderProduct.getProductId() + " " + reorderProduct.getOffer();

            return mMenuItems.get(offerMenuId);
        }
    }

    /**
     * Copies the reorder line's values onto a builder for the menu item; material names are only
     * included if materialNames() emits before build().
     */
    private CartProduct buildCartProduct(final ReorderProduct product, final MenuItem menuItem) {
        final CartProduct.Builder builder = CartProduct.newBuilder(menuItem)
                .quantity(product.getQuantity())
                .offerLine(product.getOffer())
                .comment(product.getComment())
                .price(product.getPrice())
                .total(product.getTotal())
                .materials(product.getMaterials());

        menuItem.materialNames().subscribe(builder::materialNames);

        return builder.build();
    }

    /**
     * Counts characters of the decimal form, minus sign included: 1234 gives 4, -5 gives 2.
     */
    private int intLength(final int number) {
        return String.valueOf(number).length();
    }

    private void requestAddressForReorder() {
        if (mReorder == null) {
            return;
        }


        // With an address already chosen the reorder starts now; otherwise the presenter fetches
        // addresses serving the restaurant and onServingAddresses continues.
        if (CartManager.getInstance().hasSelectedAddress()) {
            startReorderFlow(true);
        } else {
            getPresenter().requestServingAddresses(mReorder.getRestaurantId());
        }
    }

    @Override
    public void onServingAddresses(List<Address> servingAddresses) {
        if (servingAddresses != null) {
            // Keeps only addresses whose served flag is true; null counts as not served.
            Observable.from(servingAddresses)
            .filter((address) -> (address.isServed() != null) && address.isServed())
            .toList()
            .subscribe((addresses) -> {
                // Only exactly one served address starts the reorder, on a freshly emptied cart;
                // zero or several leave it unstarted.
                if (addresses.size() == 1) {
                    CartManager.getInstance().reset();
                    CartManager.getInstance().setSelectedAddress(addresses.get(0));
                    startReorderFlow(true);
                }
            });
        }
    }

    @Override
    public void onUserAddressesError(Throwable throwable) {
    }

    @Override
    public void onUserAddresses(List<Address> addresses) {
        // A null or empty result keeps the previous list, so mUserAddresses stays null until a
        // non-empty list arrives.
        if (addresses != null && !addresses.isEmpty()) {
            mUserAddresses = addresses;

            // May be null after recreation until onResume builds it.
            if (mDashboardAddressesListAdapter != null) {
                mDashboardAddressesListAdapter.setAddresses(mUserAddresses);
            }
        }
    }

    private void startRestaurantDetailsFlow(long restaurantId, long offerId) {
        Intent intent = new Intent(this, RestaurantActivity.class);

        intent.putExtra("extra_restaurant_id", restaurantId);

        // The offer flow opens the given offer, the restaurant details flow only the restaurant; any
        // offerId of 0 or less counts as no offer.
        if (offerId > 0) {
            intent.putExtra("action", RestaurantActivity.ACTION_RESTAURANT_OFFER_FLOW);
            intent.putExtra("extra_offer_id", offerId);
        } else {
            intent.putExtra("action", RestaurantActivity.ACTION_RESTAURANT_DETAILS_FLOW);
        }

        // Opened for a result like every other RestaurantActivity launch.
        startActivityForResult(intent, RESTAURANTS_ACTIVITY_RESULT_CODE);
    }

    /**
     * Requires a non-null mReorder. Valid products with a menu item go to the cart, or, for offer
     * lines, into a bundle keyed by bundle number; a bundle with any rejected line is then dropped
     * whole. Example: bundle 2 with a valid line and one lacking a menu item is built, then
     * removed.
     */
    private void startReorderFlow(boolean shouldReturnToReorders) {
        final Map<Integer, ReorderOfferBundle> offerBundles = new HashMap<>();

        if (mReorder.hasProducts()) {
            Observable.from(mReorder.getProducts())
                    .filter(ReorderProduct::isValid)
                    .filter(this::existsMenuItemForProduct)
                    .subscribe((product) -> {
                        final MenuItem menuItem = getMenuItemForProduct(product);

                        if (product.getOffer() != null) {
                            // The first line of a bundle creates it with the bundle number and
                            // that line's offer id.
                            if (!offerBundles.containsKey(product.getOfferBundle())) {
                                offerBundles.put(product.getOfferBundle(), new ReorderOfferBundle(product.getOfferBundle(), product.getOfferId()));
                            }

                            offerBundles.get(product.getOfferBundle()).addProduct(buildCartProduct(product, menuItem));
                        } else {
                            // Plain lines go straight into the shared cart, while offer lines
                            // travel in the intent.
                            CartManager.getInstance().addProduct(buildCartProduct(product, menuItem));
                        }
                    });

            // remove offer bundles for which some of the products are invalid
            Observable.from(mReorder.getProducts())
                    .filter((product) -> !product.isValid() || ! existsMenuItemForProduct(product))
                    .filter((product) -> product.getOffer() != null)
                    .map(ReorderProduct::getOfferBundle)
                    .distinct()
                    .subscribe(offerBundles::remove);
        }

        EventBus.getDefault().post(new TrackerEvent.ReorderEvent(mReorder.getRestaurantId(), -1, mReorder.isFromHome()));

        final List<ReorderOfferBundle> offerBundlesList = new ArrayList<>();

        offerBundlesList.addAll(offerBundles.values());

        final Intent intent = new Intent(this, RestaurantActivity.class);
        // The cart is opened and the bundles, wrapped with Parceler, are passed to
        // RestaurantActivity.
        intent.putExtra("action", RestaurantActivity.ACTION_REORDER_FLOW);
        intent.putExtra("extra_mark_as_selected", true);
        intent.putExtra("extra_open_cart", true);
        intent.putExtra("extra_reorder_offer_bundles", Parcels.wrap(offerBundlesList));
        intent.putExtra("extra_restaurant_id", mReorder.getRestaurantId());

        Cart.PaymentMethod paymentType = null;

        // getPaymentMethod() must be non-null; each listed value maps one-to-one, and any other
        // leaves the extra null.
        switch(mReorder.getPaymentMethod()) {
            case PAYPAL:
                paymentType = Cart.PaymentMethod.PAYPAL;
                break;
            case CREDIT_CARD:
                paymentType = Cart.PaymentMethod.CREDIT_CARD;
                break;
            case CASH:
                paymentType = Cart.PaymentMethod.CASH;
                break;
        }

        intent.putExtra("extra_payment_type", paymentType);

        // Callers reached from ReorderDetailsFetched pass true, leaving the current fragment
        // before the launch.
        if (shouldReturnToReorders) {
            onBackPressed();
        }

        startActivityForResult(intent, RESTAURANTS_ACTIVITY_RESULT_CODE);
    }


    @Subscribe()
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        // Only accepted dismissals act; a rejection leaves cart and buttons as they were, while
        // mOrderType keeps the choice made before the dialog.
        if (DIALOG_TAG_CART_RESET_DUE_TO_ADDRESS_CHANGE.equals(event.getDialogTag()) && event.isAccepted()) {
            CartManager.getInstance().reset();
            resetCartAndHandleAction();
        } else if (DIALOG_TAG_CART_RESET_DUE_TO_DELIVERY_TYPE_CHANGE.equals((event.getDialogTag())) && event.isAccepted()) {
            CartManager.getInstance().reset();

            // mOrderType holds the type picked in onClick, which is now applied to the buttons and
            // the cart.
            if (mOrderType.equals(CartManager.DELIVERY)) {
                mDeliveryButton.setTextColor(getResources().getColor(R.color.yellow));
                mPickUpButton.setTextColor(getResources().getColor(R.color.white));
                CartManager.getInstance().setOrderType(CartManager.DELIVERY);
            } else if (mOrderType.equals(CartManager.PICK_UP)) {
                mPickUpButton.setTextColor(getResources().getColor(R.color.yellow));
                mDeliveryButton.setTextColor(getResources().getColor(R.color.white));
                CartManager.getInstance().setOrderType(CartManager.PICK_UP);
            }
        }
    }

    /**
     * EventBus payload carrying the nonce from onPaymentMethodNonceCreated; the constructor is
     * package-private, so only this package creates it.
     */
    public static class onPaymentMethodNonceCreatedResponse {

        private PaymentMethodNonce mPaymentMethodNonce;

        public PaymentMethodNonce getPaymentMethodNonce() {
            return mPaymentMethodNonce;
        }

         onPaymentMethodNonceCreatedResponse(PaymentMethodNonce paymentMethodNonce) {
            mPaymentMethodNonce = paymentMethodNonce;
        }
    }


}

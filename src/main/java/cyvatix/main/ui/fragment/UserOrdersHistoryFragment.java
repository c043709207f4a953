/*
 * Shows the user's past orders for one saved address at a time and lets the user rate, favorite or
 * reorder an order. When the view is created it asks the presenter for addresses; onUserAddresses
 * fills the spinner, picks the default address and calls loadOrders, and the result arrives in
 * onOrders, which hands it to the RecyclerView adapter. A click in the list records the order and
 * the action; a reorder with a non-empty cart waits for a confirm dialog whose answer comes back
 * through EventBus in onDismissedEvent. onReorder checks each returned product against the menu
 * before posting ReorderDetailsFetched. The fragment receives EventBus events only between onStart
 * and onStop.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ReorderProduct;
import cyvatix.main.api.model.UserOrder;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.UserOrderListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.UserOrdersHistoryFragmentPresenter;
import cyvatix.main.ui.mvp.view.UserOrdersHistoryFragmentView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

@RequiresPresenter(value = UserOrdersHistoryFragmentPresenter.class)
public class UserOrdersHistoryFragment extends
        BaseFragment<UserOrdersHistoryFragmentPresenter> implements
        AdapterView.OnItemSelectedListener,
        UserOrdersHistoryFragmentView {

    /**
     * Tag for the alert shown when a rating is requested but no order is attached to the click.
     */
    public static final String DIALOG_TAG_CANNOT_RATE_ORDER = "orders_load_failed_dialog";

    private static final String DIALOG_TAG_ORDERS_LOAD_FAILED =
            "orders_load_failed_dialog";

    /**
     * onDismissedEvent compares this tag to recognise the answer to the cart-reset confirmation.
     */
    private static final String DIALOG_TAG_CART_RESET_DUE_TO_REORDER_SHOP =
            "cart_reset_due_to_reorder_dialog";

    @BindView(R.id.list_orders_history)
    RecyclerView mOrdersHistory;

    @BindView(R.id.orders_history_loading)
    ProgressBar mProgress;

    @BindView(R.id.empty_order_history)
    TextView mEmptyOrderHistory;

    @BindView(R.id.spinner)
    Spinner mAddressesSpinner;

    /**
     * Aliases backing the spinner: index i matches mUserAddresses index i, or the list holds a
     * single empty string when the user has no addresses.
     */
    ArrayList<String> spinnerArray = new ArrayList<String>();

    /**
     * Set before spinnerAdapter runs, so the rebuilt spinner opens on this index.
     */
    int mSelectedSpinnerPosition;

    String mSpinnerItem;

    /**
     * Address whose orders are listed; onReorder also hands it to CartManager when the reorder can
     * go ahead.
     */
    Address mSelectedUserAddress;

    /**
     * Address of the latest orders request; loadOrders compares it by reference to skip a repeated
     * request.
     */
    private Address mOrdersAddress;

    @State(ParcelerBundler.class)
    List<Address> mUserAddresses;

    @State(ParcelerBundler.class)
    List<UserOrder> mOrders;

    /**
     * Last list action clicked; onDismissedEvent reorders only when this is still REORDER.
     */
    @State
    UserOrderListAdapter.Action mAction;

    private UserOrderListAdapter mUserOrderListAdapter;
    /**
     * Order from the last click; its id is used by the reorder that runs after the confirmation.
     */
    @State(ParcelerBundler.class)
    UserOrder mUserOrder;


    public static UserOrdersHistoryFragment newInstance() {
        Bundle argument = new Bundle(1);
        UserOrdersHistoryFragment fragment =
                new UserOrdersHistoryFragment();
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_orders_history,
                container, false);
    }

    /**
     * Shows progress and asks for addresses, then builds the orders list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestAddresses();
        initAdapter();
    }

    /**
     * Picks the address at the spinner index and loads its orders; when no addresses have loaded,
     * the placeholder entry is ignored. A repeated selection while that address's request is still
     * running is skipped by loadOrders.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        if (mUserAddresses != null) {
            mSelectedSpinnerPosition = position;
            mSelectedUserAddress = mUserAddresses.get(mSelectedSpinnerPosition);
            loadOrders();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Sets the dashboard toolbar and registers for dialog events; onStop undoes both.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() instanceof DashBoardActivity) {
            ( (DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_orders));
            ( (DashBoardActivity) getActivity()).showBackButton();
            ( (DashBoardActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(getActivity() instanceof DashBoardActivity) {
            ( (DashBoardActivity) getActivity()).hideBackButton();
            ( (DashBoardActivity) getActivity()).closeKeyBoard();

        }
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(boolean isProgressVisible) {
        mProgress.setVisibility(isProgressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReorderError(Throwable e) {
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.failure,
                    R.string.user_order_cannot_reorder,
                    DIALOG_TAG_ORDERS_LOAD_FAILED);
        }
    }

    /**
     * A null or empty list shows the empty message, and the list, even null, is still passed to
     * the adapter.
     */
    @Override
    public void onOrders(List<UserOrder> userOrders) {
        setProgressWheelVisibility(false);
        if(userOrders != null && userOrders.size() != 0) {
            mEmptyOrderHistory.setVisibility(View.GONE);

        }else {
                mEmptyOrderHistory.setVisibility(View.VISIBLE);
        }
        mUserOrderListAdapter.setUserOrders(userOrders);
    }

    @Override
    public void onError() {
        setProgressWheelVisibility(false);
        DialogUtils.alert(getActivity(), R.string.failure,
                R.string.user_order_list_loading_failed,
                DIALOG_TAG_ORDERS_LOAD_FAILED);
    }

    /**
     * Example: addresses A and B with B the default give spinner entries for A's and B's aliases,
     * position 1 and B selected. With no addresses the spinner gets one empty entry, progress
     * stops and no orders are requested.
     */
    @Override
    public void onUserAddresses(List<Address> addresses) {
        spinnerArray.clear();
        if(addresses != null && !addresses.isEmpty()) {
            mUserAddresses = addresses;
            mEmptyOrderHistory.setVisibility(View.GONE);

            // Aliases are appended to spinnerArray, which is cleared at the start of each call.
            Observable.from(mUserAddresses)
                    .subscribe(
                            address -> spinnerArray.add(address.getAlias())
                    );

            initializeSpinnerSelectedAddress();
            // Requests orders only when no order list is held and none is loading.
            if (mOrders == null && !getPresenter().isLoadingOrders()) {
                loadOrders();
            }
        }else {
            spinnerArray.add("");
            mSelectedSpinnerPosition = 0;
            setProgressWheelVisibility(false);
            mEmptyOrderHistory.setVisibility(View.VISIBLE);

        }
        // The spinner is rebuilt in both cases, so the single placeholder replaces old entries.
        spinnerAdapter();

    }

    @Override
    public void onUserAddressesError(Throwable error) {
        onError();
    }

    @Override
    public void onReorder(Reorder reorder, Map<String, MenuItem> menuItems) {
        // The filter keeps products that are invalid or have no menu item, and isEmpty emits true
        // only when none are kept. Example: three products, one whose key is missing from the map,
        // give false and show the failure alert.
        Observable.from(reorder.getProducts())
                .filter(product -> !product.isValid() || !existsMenuItemForProduct(product, menuItems))
                .isEmpty()
                .subscribe(
                        shouldResetCart -> {
                            if(shouldResetCart) {
                                if (mSelectedUserAddress != null) {
                                    CartManager.getInstance().setSelectedAddress(mSelectedUserAddress);
                                }
                                EventBus.getDefault().post(new ReorderDetailsFetched(reorder, menuItems));
                            } else if(getActivity() != null) {
                                DialogUtils.alert(getActivity(), R.string.failure,
                                        R.string.user_order_cannot_reorder,
                                        "orders_load_failed_dialog");
                            }
                        }
                );
    }

    @Override
    public void onSuccessFavoriteOrder() {
    }

    /**
     * A plain product is keyed by its id, and a product with an offer by id, a space and the
     * offer; product 12 with offer 3 is looked up as "12 3".
     */
    private boolean existsMenuItemForProduct(ReorderProduct product, Map<String, MenuItem> menuItemMap) {
        if(product.getOffer() == null) {
            //simple product
            return menuItemMap.get(product.getProductId()) != null;
        } else {
            return menuItemMap.get(product.getProductId() + " " + product.getOffer()) != null;
        }
    }


    /**
     * Sends nothing when no address is selected, and records the requested address before asking
     * the presenter.
     */
    private void loadOrders() {
        // Stops a second request for the same address while one is running; a request for another
        // address replaces it.
        if(getPresenter().isLoadingOrders() && mSelectedUserAddress == mOrdersAddress) {
            return;
        }
        if(mSelectedUserAddress != null) {
            mOrdersAddress = mSelectedUserAddress;
            getPresenter().requestOrders(mSelectedUserAddress.getLatitude(),
                    mSelectedUserAddress.getLongitude(),
                    1000,
                    0);
        }

    }

    /**
     * The click listener decides what each list action does, using the order it receives.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mOrdersHistory.setLayoutManager(layoutManager);
        mUserOrderListAdapter = new UserOrderListAdapter(getContext());

        mUserOrderListAdapter.setOnClickListener(
                (action, userOrder) -> {
                    mUserOrder = userOrder;
                    mAction = action;
                    // Rating posts RateOrderEvent for another subscriber to handle; a missing
                    // order shows an alert instead.
                    if (mAction == UserOrderListAdapter.Action.GO_TO_RATINGS) {
                        if (mUserOrder != null) {
                            EventBus.getDefault().post(new RateOrderEvent(mUserOrder));
                        } else if (getActivity() != null) {
                            DialogUtils.alert(getActivity(), R.string.failure,
                                    R.string.user_order_cannot_rate,
                                    DIALOG_TAG_CANNOT_RATE_ORDER);
                        }
                    } else if (mAction == UserOrderListAdapter.Action.ADD_FAVORITE) {
                        // Sends REMOVE when the order is a favorite and ADD when it is not, then
                        // flips the local flag at once; a favorite order sends REMOVE and its flag
                        // becomes false.
                        setProgressWheelVisibility(true);
                        getPresenter().setFavoriteOrderRequest(mUserOrder.getId(),
                                new FavoriteRequest(
                                        mUserOrder.isFavorite() ?
                                                FavoriteRequest.Action.REMOVE :
                                                FavoriteRequest.Action.ADD));
                        mUserOrder.setFavorite(!mUserOrder.isFavorite());
                    } else if (mAction == UserOrderListAdapter.Action.REORDER) {
                        // A non-empty cart must be confirmed first, so the reorder waits for
                        // onDismissedEvent; an empty cart is reset and the reorder is requested at
                        // once.
                        if (!CartManager.getInstance().isEmpty()) {
                            DialogUtils.confirm(getActivity(), new DialogOptions.Builder()
                                    .message(R.string.reset_cart_due_to_reorder)
                                    .accept(R.string.yes)
                                    .reject(R.string.no)
                                    .isCancelable(false)
                                    .tag(DIALOG_TAG_CART_RESET_DUE_TO_REORDER_SHOP)
                                    .build());
                        } else {
                            CartManager.getInstance().reset();
                            getPresenter().requestReorder(mUserOrder.getId());
                        }
                    }
                }

        );
        mOrdersHistory.setAdapter(mUserOrderListAdapter);
    }

    private void setProgressWheelVisibility(boolean isVisible) {
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void requestAddresses() {
        setProgressWheelVisibility(true);
        getPresenter().requestUserAddresses();
    }

    /**
     * Sets a new adapter over spinnerArray each time and selects mSelectedSpinnerPosition.
     */
    private void spinnerAdapter() {
        mAddressesSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                R.layout.menu_item_tier_option_spinner_selected_item, spinnerArray);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mAddressesSpinner.setAdapter(adapter);
        mAddressesSpinner.setSelection(mSelectedSpinnerPosition);

    }

    /**
     * Uses the first default address, or index 0 when none is marked; with defaults at 2 and 4,
     * position 2 wins. The list must be non-empty, and onUserAddresses calls this only then.
     */
    private void initializeSpinnerSelectedAddress() {
        mSelectedSpinnerPosition = 0;

        for (int i = 0; i < mUserAddresses.size(); i++) {
            if (mUserAddresses.get(i).isDefault()) {
                mSelectedSpinnerPosition = i;
                break;
            }
        }
        mSelectedUserAddress = mUserAddresses.get(mSelectedSpinnerPosition);
        mSpinnerItem = String.valueOf(mSelectedUserAddress.getAlias());
    }


    /**
     * Only an accepted answer to the cart-reset dialog, with REORDER still the last action, clears
     * the cart and requests the reorder; a rejection leaves the cart as it is.
     */
    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent dismissedEvent){
        if (DIALOG_TAG_CART_RESET_DUE_TO_REORDER_SHOP.equals(
                dismissedEvent.getDialogTag())) {
            if (dismissedEvent.isAccepted()) {
                if (mAction == UserOrderListAdapter.Action.REORDER) {
                    CartManager.getInstance().reset();
                    getPresenter().requestReorder(mUserOrder.getId());
                }
            }
        }
    }

    /**
     * Used for communicate a details call for reorder.
     */
    public static class ReorderDetailsFetched {
        private Reorder mReorder;
        private Map<String, MenuItem> menuItems;
        private boolean mIsFromHome;

        /**
         * onReorder uses this constructor, so isFromHome is false for events sent from this
         * screen.
         */
        ReorderDetailsFetched(Reorder mReorder, Map<String, MenuItem> menuItems) {
            this(mReorder, menuItems, false);
        }

        ReorderDetailsFetched(Reorder reorder, Map<String, MenuItem> menuItems,
                              boolean isFromHome) {
            mReorder = reorder;
            this.menuItems = menuItems;
            mIsFromHome = isFromHome;
        }

        public Reorder getReorder() {
            return mReorder;
        }

        public Map<String, MenuItem> getMenuItems() {
            return menuItems;
        }

        public boolean isFromHome() {
            return mIsFromHome;
        }
    }

    /**
     * Event posted when a rating is requested; carries the chosen order to the subscriber.
     */
    public static class RateOrderEvent {
        private UserOrder muUserOrder;
        RateOrderEvent(UserOrder userOrder) {
            muUserOrder = userOrder;
        }

        public UserOrder getOrder() {
            return muUserOrder;
        }
    }

}

/*
 * Shows the user's favorite orders in a list and lets the user reorder or unfavorite one. When the
 * view is created, it builds the adapter and asks the presenter for favorites near the cart's
 * selected address. The presenter answers through the view callbacks, which fill the adapter or
 * show the empty text and dialogs. A reorder click stores the chosen order in mUserFavoriteOrder
 * and may ask, through a confirm dialog, whether to reset a non-empty cart. The answer arrives as
 * an EventBus dismissal event, which is only received between onStart and onStop.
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
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ReorderProduct;
import cyvatix.main.api.model.UserFavoriteOrder;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.manager.CartManager;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.UserFavoriteOrderListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.UserFavoriteOrdersPresenter;
import cyvatix.main.ui.mvp.view.UserFavoritesOrdersView;

import icepick.State;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

@RequiresPresenter(value = UserFavoriteOrdersPresenter.class)
public class UserFavoriteOrdersFragment extends BaseFragment<UserFavoriteOrdersPresenter>
        implements UserFavoritesOrdersView {

    /**
     * These dialog tags let onDismissedEvent tell which dialog a DismissedEvent belongs to; both
     * the reset-cart tag and the load-error tag are checked there.
     */
    private static final String DIALOG_TAG_CART_RESET_DUE_TO_REORDER =
            "cart_reset_due_to_reorder_dialog";
    private static final String DIALOG_TAG_RESTAURANTS_FAVORIRES_LOAD_ERROR =
            "dialog_tag_restaurants_favorites_load_error";
    final private String TAG_SUCCESS_REMOVE_FAVORITE = "success_remove_favorite";

    @BindView(R.id.view_progress)
    ProgressBar mProgress;

    /**
     * It is assigned only when a non-empty list arrives. The remove click deletes entries from it
     * by adapter position.
     */
    @State(ParcelerBundler.class)
    List<UserFavoriteOrder> mUserFavoriteOrders;

    private UserFavoriteOrderListAdapter mListAdapter;

    @BindView(R.id.favorites_orders_list)
    RecyclerView mFavoriteOrdersList;

    /**
     * It is set only by a reorder click, and read when the reorder request is sent, either at once
     * or after the cart-reset dialog is accepted.
     */
    @State(ParcelerBundler.class)
    UserFavoriteOrder mUserFavoriteOrder;

    @BindView(R.id.favorites_orders_empty_text)
    TextView mEmptyListText;

    /**
     * The arguments are an empty Bundle; no values are passed in.
     */
    public static UserFavoriteOrdersFragment newInstance() {
        UserFavoriteOrdersFragment fragment = new UserFavoriteOrdersFragment();
        Bundle args = new Bundle(1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_favorite_orders, container, false);
    }

    /**
     * The adapter must exist before the request, because the presenter's answer reaches
     * onFavoriteOrders, which writes to mListAdapter.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFavoriteOrderAdapter();
        reguestFavoriteOrders();
    }

    /**
     * Registering here and unregistering in onStop pair up, so onDismissedEvent runs only while
     * the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without an activity there is nowhere to show the dialog, so the error is dropped. The dialog
     * cannot be cancelled, so the user has to accept it, and onDismissedEvent answers that by
     * going back.
     */
    @Override
    public void onError(Throwable error) {
        if (getActivity() != null) {
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .message(R.string.restaurants_favorites_list_could_not_load)
                    .accept(R.string.ok)
                    .isCancelable(false)
                    .tag(DIALOG_TAG_RESTAURANTS_FAVORIRES_LOAD_ERROR)
                    .build();
            DialogUtils.confirm(getActivity(), dialogOptions);
        }
    }

    @Override
    public void onProgressChanged(boolean show) {
        setProgressWheelVisibility(show);
    }

    /**
     * A null or empty result shows the empty text and leaves mUserFavoriteOrders as it was. The
     * result, even when null, is still passed on to the adapter.
     */
    @Override
    public void onFavoriteOrders(List<UserFavoriteOrder> favoriteOrders) {
        if (favoriteOrders == null || favoriteOrders.size() == 0)
            mEmptyListText.setVisibility(View.VISIBLE);
        else {
            mEmptyListText.setVisibility(View.GONE);
            mUserFavoriteOrders = favoriteOrders;
        }
        mListAdapter.setFavoriteOrders(favoriteOrders);
    }

    /**
     * The reorder is accepted only if every product is valid and has a menu match. The filter
     * keeps the failing products, and isEmpty emits true only when none are kept. For example, two
     * products where one has no matching menu item gives false, which leads to the error alert.
     */
    @Override
    public void onReorder(Reorder reorder, HashMap<String, MenuItem> matchMenuItems) {
        Observable.from(reorder.getProducts())
                .filter(reorderProduct -> !reorderProduct.isValid() || !existsMenuItemForProduct(reorderProduct, matchMenuItems))
                .isEmpty()
                .subscribe(isOrderValid -> {
                    if (isOrderValid) {
                        // The reorder flow starts only when the host is a RestaurantActivity;
                        // under any other activity a valid reorder does nothing.
                        if (getActivity() instanceof RestaurantActivity)
                            ((RestaurantActivity) getActivity()).startReorderFlow(reorder, matchMenuItems);
                    } else {
                        //si hay algun producto que no es valido o no tiene correspondencia en el menú,
                        //mostramos un mensaje de error al usuario
                        if (getActivity() != null) {
                            DialogUtils.alert(
                                    getActivity(),
                                    R.string.failure,
                                    R.string.user_order_cannot_reorder,
                                    "orders_load_failed_dialog");
                        }
                    }
                });
    }

    /**
     * The click handler has already removed the row from mUserFavoriteOrders, so this method only
     * shows the success alert, redraws the list, and shows the empty text when the kept list is
     * null or empty.
     */
    @Override
    public void onRemoveFavoriteOrder() {
        DialogOptions dialogOptions = new DialogOptions.Builder()
                .title("")
                .message(R.string.success_remove_favorite_order)
                .accept(R.string.ok)
                .tag(TAG_SUCCESS_REMOVE_FAVORITE)
                .build();

        DialogUtils.alert(getActivity(), dialogOptions);

        mListAdapter.notifyDataSetChanged();
        if (mUserFavoriteOrders == null || mUserFavoriteOrders.size() == 0)
            mEmptyListText.setVisibility(View.VISIBLE);
    }

    /**
     * It uses the same alert and tag as the invalid-product case in onReorder, so both failures
     * look the same to the user.
     */
    @Override
    public void onReorderError(Throwable error) {
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.failure,
                    R.string.user_order_cannot_reorder,
                    "orders_load_failed_dialog");
        }
    }

    /**
     * Favorites are looked up by the latitude and longitude of the selected address; with no
     * selected address, nothing is requested.
     */
    private void reguestFavoriteOrders() {
        if (CartManager.getInstance().hasSelectedAddress()) {
            Address vallidSelectedAddress = CartManager.getInstance().getSelectedAddress();
            getPresenter().requestFavoriteOrders(
                    vallidSelectedAddress.getLatitude(),
                    vallidSelectedAddress.getLongitude());
        }
    }

    private void initFavoriteOrderAdapter() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mFavoriteOrdersList.setLayoutManager(llm);
        mListAdapter = new UserFavoriteOrderListAdapter(getContext());

        // REORDER ignores a null order, and actions other than the two handled here are ignored.
        mListAdapter.setOnClickListener((action, favoriteOrder, position) -> {
            if (action == UserFavoriteOrderListAdapter.Action.REORDER && favoriteOrder != null) {
                mUserFavoriteOrder = favoriteOrder;
                checkCartReordering();
            } else if (action == UserFavoriteOrderListAdapter.Action.REMOVE_ITEM) {
                // The remove request is sent, the order's favorite flag is flipped, and the row is
                // dropped locally right away, without waiting for the presenter's reply.
                getPresenter().setFavoriteOrderRequest(favoriteOrder.getOrder().getId(),
                        new FavoriteRequest(FavoriteRequest.Action.REMOVE));
                favoriteOrder.getOrder().setFavorite(!favoriteOrder.getOrder().isFavorite());
                // position must be the row's index in mUserFavoriteOrders, so the adapter and this
                // list have to stay in the same order.
                mUserFavoriteOrders.remove(position);
            }
        });
        mFavoriteOrdersList.setAdapter(mListAdapter);
    }

    /**
     * An empty cart is reset and the reorder is requested straight away. Otherwise the user must
     * first confirm discarding the cart, and the request waits for onDismissedEvent.
     */
    private void checkCartReordering() {
        if (CartManager.getInstance().isEmpty()) {
            CartManager.getInstance().reset();
            getPresenter().requestReorder(mUserFavoriteOrder.getOrder().getId());
        } else {
            DialogOptions dialogOptions = new DialogOptions.Builder()
                    .message(R.string.reset_cart_due_to_reorder)
                    .accept(R.string.yes)
                    .reject(R.string.no)
                    .isCancelable(false)
                    .tag(DIALOG_TAG_CART_RESET_DUE_TO_REORDER).build();
            DialogUtils.confirm(getActivity(), dialogOptions);
        }
    }


    /**
     * Menu items are keyed by product id alone, or by product id, a space and the offer when the
     * product has one. For example, product 12 with offer 3 is looked up as "12 3".
     */
    private boolean existsMenuItemForProduct(ReorderProduct reorderProduct, Map<String, MenuItem> matchMenuItems) {
        return (reorderProduct.getOffer() == null) ?
                matchMenuItems.get(reorderProduct.getProductId()) != null :
                matchMenuItems.get(reorderProduct.getProductId() + " " + reorderProduct.getOffer()) != null;
    }

    private void setProgressWheelVisibility(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * This runs for every dismissed confirm dialog while the fragment is registered, so it checks
     * both the tag and the accept flag before acting.
     */
    @Subscribe
    public void onDismissedEvent(ConfirmDialogFragment.DismissedEvent dismissedEvent) {
        if (DIALOG_TAG_CART_RESET_DUE_TO_REORDER.equals(dismissedEvent.getDialogTag()) &&
                dismissedEvent.isAccepted()) {
            CartManager.getInstance().reset();
            // Relies on mUserFavoriteOrder having been set by the reorder click that opened this
            // dialog; it is saved with the state, as the dialog is.
            getPresenter().requestReorder(mUserFavoriteOrder.getOrder().getId());
        }
        // Accepting the load-error dialog leaves the screen through the activity's back handling.
        if (DIALOG_TAG_RESTAURANTS_FAVORIRES_LOAD_ERROR.equals(dismissedEvent.getDialogTag()) &&
                dismissedEvent.isAccepted() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}

/*
 * Shows the cart for the selected restaurant, with a header, a list of offers and products and the
 * validated price, and lets the user change the items before checkout. Each change runs
 * requestOrderValidate, which builds a Cart from CartManager in cart() and passes it to
 * CartPresenter. The presenter answers through onProgress, onValidatedCart and onValidateError,
 * which update mValidatedCart and the price views. mValidatedCart is kept across recreation,
 * decides whether a checkout tap goes through, and supplies the amount of the next request. Other
 * screens reach this fragment over EventBus, and it listens only between onStart and onStop.
 */
package cyvatix.main.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cyvatix.main.Utils;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.BaseActivity;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.adapter.CartDetailsProductsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.presenter.CartPresenter;
import cyvatix.main.ui.mvp.view.CartView;

import icepick.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;

/**
 * Nucleus creates the CartPresenter named here and returns it from getPresenter(). The presenter
 * reports back through the CartView methods below.
 */
@RequiresPresenter(value = CartPresenter.class)
public class CartDetailsFragment extends BaseFragment<CartPresenter> implements View.OnClickListener, CartView {

    @BindView(R.id.restaurant_logo)
    ImageView mRestaurantLogo;
    @BindView(R.id.restaurant_title)
    TextView mRestaurantTitle;
    @BindView(R.id.restaurant_cover)
    ImageView mRestaurantCover;
    @BindView(R.id.cart_details_auto_discount_description)
    TextView mAutoDiscountDescription;
    @BindView(R.id.cart_products_list)
    RecyclerView mCartProductsList;
    @BindView(R.id.go_to_checkout_button)
    ViewGroup mGoToCheckoutButton;
    @BindView(R.id.cart_details_final_price)
    TextView mFinalPrice;
    @BindView(R.id.cart_details_price_without_discount)
    TextView mPriceWithoutDiscount;
    @BindView(R.id.price_loading)
    ProgressBar mPriceLoading;

    /**
     * Built only in onViewCreated, so it is still null when onCreate calls requestOrderValidate.
     * That method checks for null, but onResume and the list actions assume the adapter exists.
     */
    private CartDetailsProductsListAdapter mCartDetailsProductsListAdapter;

    /**
     * Holds the last price result, or null when the cart is empty, has not been validated yet, or
     * the last validation failed. Icepick writes it to the state bundle through ParcelerBundler.
     */
    @State(ParcelerBundler.class)
    ValidatedCart mValidatedCart;

    public static CartDetailsFragment newInstance() {
        return new CartDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the fragment is restored with a saved cart, that cart is reused and no request is
        // sent. A fresh instance asks for validation at once, before its views exist.
        if (mValidatedCart == null) {
            requestOrderValidate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar title is set only when the host is a CartActivity; with any other host this
        // step and the navigation changes below are skipped.
        if (getActivity() instanceof CartActivity) {
            ((CartActivity) getActivity()).setToolbarTitle(getString(R.string.cart_details));
        }

        // Header and list are rebuilt from CartManager each time the view is created, so they
        // reflect the cart as it is at that moment.
        populateRestaurantInfo();
        cartProductsListAdapterInitAndPopulate();

        mGoToCheckoutButton.setOnClickListener(this);

        if (getActivity() instanceof CartActivity) {
            ((CartActivity) getActivity()).toggleBottomNavigationVisibility(true);
            ((CartActivity) getActivity()).toggleBasketIconImage(true);
            ((CartActivity) getActivity()).toggleCuisinesIconImage(false);
        }

        // Every view creation posts one tracking event, including a view recreated after returning
        // from the back stack.
        EventBus.getDefault().post(new TrackerEvent.CartLoadedEvent());
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored while a validation is running or when no validated cart exists, so the
        // posted event always carries a completed result.
        if (v.getId() == R.id.go_to_checkout_button &&
                !getPresenter().isValidatingCart() && mValidatedCart != null) {
            EventBus.getDefault().post(new GoToCheckoutButtonTappedEvent(mValidatedCart));
        }
    }

    @Override
    public void onProgress(boolean inProgress) {
        // While loading, the spinner replaces both prices. On completion only the final price
        // comes back; the struck-through price stays hidden until onValidatedCart decides to show
        // it.
        if (inProgress) {
            mFinalPrice.setVisibility(View.GONE);
            mPriceWithoutDiscount.setVisibility(View.GONE);
            mPriceLoading.setVisibility(View.VISIBLE);
        } else {
            mPriceLoading.setVisibility(View.GONE);
            mFinalPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onValidatedCart(ValidatedCart validatedCart) {
        // Clears the CartManager flag once a result arrives, so the cart is no longer marked as
        // needing validation.
        CartManager.getInstance().setNeedsOrderValidate(false);
        mValidatedCart = validatedCart;
        mFinalPrice.setText(getString(R.string.price_euro, Utils.formatNumber(mValidatedCart.getPrice(), "0.00")));

        // The old price is shown struck through only when it is higher than the final price. For
        // example, 12.5 before and 10 after gives a difference of 2.5, which is above 0, so
        // "12.50" appears crossed out. Equal prices hide it.
        if (mValidatedCart.getPriceWithoutDiscount() - mValidatedCart.getPrice() > 0) {
            mPriceWithoutDiscount.setText(getString(R.string.price_euro, Utils.formatNumber(mValidatedCart.getPriceWithoutDiscount(), "0.00")));
            mPriceWithoutDiscount.setPaintFlags(mPriceWithoutDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            mPriceWithoutDiscount.setVisibility(View.VISIBLE);
        } else {
            mPriceWithoutDiscount.setVisibility(View.GONE);
        }

        // The description shows only when a discount exists and its text is not empty. A missing
        // discount and blank text both hide the view.
        if (mValidatedCart.getDiscount() != null && !TextUtils.isEmpty(mValidatedCart.getDiscount().getDescription())) {
            mAutoDiscountDescription.setText(mValidatedCart.getDiscount().getDescription());
            mAutoDiscountDescription.setVisibility(View.VISIBLE);
        } else {
            mAutoDiscountDescription.setVisibility(View.GONE);
        }
    }

    @Override
    public void onValidateError(String message, Throwable error) {
        // Dropping the cart blocks checkout in onClick and removes the amount from the next cart()
        // request. The price views keep whatever they last showed.
        mValidatedCart = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        // This call pairs with the unregister call in onStop. Events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws every row on each resume. This needs the adapter that onViewCreated built.
        mCartDetailsProductsListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onProductSaveButtonTappedEvent(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent event) {
        requestOrderValidate();
    }

    /**
     * Called from onCreate, from the save event and from the list actions. An empty cart only
     * clears mValidatedCart and never calls the presenter, so the price text stays as it was.
     * Otherwise the list is refreshed if it exists, and the presenter receives the Cart once
     * cart() emits it.
     */
    public void requestOrderValidate() {
        if (CartManager.getInstance().isEmpty()) {
            mValidatedCart = null;
            return;
        }

        if (mCartDetailsProductsListAdapter != null) {
            mCartDetailsProductsListAdapter.notifyDataSetChanged();
        }

        cart().subscribe(cart -> getPresenter().requestOrderValidate(cart));
    }

    private void populateRestaurantInfo() {
        // With no selected restaurant, the header is left unchanged.
        final Restaurant selectedRestaurant = CartManager.getInstance().getSelectedRestaurant();

        if (selectedRestaurant != null) {
            mRestaurantTitle.setText(selectedRestaurant.getTitle());

            // An empty cover URL loads the fallback drawable directly instead of a URL. A failed
            // download falls back to the same drawable.
            if (!TextUtils.isEmpty(selectedRestaurant.getCover())) {
                Picasso.with(getContext())
                        .load(selectedRestaurant.getCover())
                        .error(R.drawable.all_cuisines_no_title)
                        .into(mRestaurantCover);
            } else {
                Picasso.with(getContext())
                        .load(R.drawable.all_cuisines_no_title)
                        .error(R.drawable.all_cuisines_no_title)
                        .into(mRestaurantCover);
            }

            // The logo shows a placeholder while the image loads and keeps it if loading fails. An
            // empty URL loads the placeholder itself.
            if (!TextUtils.isEmpty(selectedRestaurant.getLogo())) {
                Picasso.with(getContext())
                        .load(selectedRestaurant.getLogo())
                        .placeholder(R.drawable.restaurant_logo_placeholder)
                        .error(R.drawable.restaurant_logo_placeholder)
                        .into(mRestaurantLogo);
            } else {
                Picasso.with(getContext())
                        .load(R.drawable.restaurant_logo_placeholder)
                        .error(R.drawable.restaurant_logo_placeholder)
                        .into(mRestaurantLogo);
            }
        }
    }

    private void cartProductsListAdapterInitAndPopulate() {
        mCartProductsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the offer and product lists from CartManager as they are at this
        // moment; the row actions below change them through the adapter.
        mCartDetailsProductsListAdapter = new CartDetailsProductsListAdapter(CartManager.getInstance().getOffers(),
                CartManager.getInstance().getProducts());
        mCartDetailsProductsListAdapter.setActionListener((position, cartProduct, cartOffer, isFavorite, action) -> {
            if (action == CartDetailsProductsListAdapter.Action.INCREASE_QUANTITY) {
                // Taps made while a validation is running are dropped, so quantities cannot change
                // while a request is in flight.
                if (getPresenter().isValidatingCart()) {
                    return;
                }
                if (cartProduct != null) {
                    mCartDetailsProductsListAdapter.increaseProductQuantity(position);
                }

                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setBasketBadgeIcon(true);
                }

                requestOrderValidate();

            } else if (action == CartDetailsProductsListAdapter.Action.DECREASE_QUANTITY) {
                if (getPresenter().isValidatingCart()) {
                    return;
                }
                if (cartProduct != null) {
                    // A decrease from a quantity of 1 is also tracked as a product removal.
                    if (cartProduct.getQuantity() == 1) {
                        EventBus.getDefault().post(new TrackerEvent.RemoveCartProductEvent(cartProduct));
                    }
                    mCartDetailsProductsListAdapter.decreaseProductQuantity(position);
                }
                // A base item count above 1 keeps the screen open and revalidates. A count of 1 or
                // less counts as an emptied cart: it is tracked as cleared and the host is sent
                // back, with no validation request.
                if (mCartDetailsProductsListAdapter.getBaseItemCount() > 1) {
                    requestOrderValidate();
                } else if (getActivity() != null) {
                    EventBus.getDefault().post(new TrackerEvent.CartClearedEvent());
                    getActivity().onBackPressed();
                }

                // The badge is updated even when the decrease closed the screen, as long as the
                // activity is still attached.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).setBasketBadgeIcon(true);
                }

            } else if (action == CartDetailsProductsListAdapter.Action.MODIFY) {
                // Editing an offer passes the selected restaurant, while editing a single product
                // passes null. A row with neither posts nothing.
                if (cartOffer != null) {
                    EventBus.getDefault().post(new CartItemEditEvent(position, cartOffer, null, CartManager.getInstance().getSelectedRestaurant()));
                } else if (cartProduct != null) {
                    EventBus.getDefault().post(new CartItemEditEvent(position, null, cartProduct, null));
                }
            } else if (action == CartDetailsProductsListAdapter.Action.REMOVE) {
                // An offer is removed as one row, but it is tracked once for each product it
                // contains.
                if (cartOffer != null) {
                    mCartDetailsProductsListAdapter.removeOffer(position);
                    for (CartProduct product : cartOffer.getProducts()) {
                        EventBus.getDefault().post(new TrackerEvent.RemoveCartProductEvent(product));
                    }
                } else if (cartProduct != null) {
                    EventBus.getDefault().post(new TrackerEvent.RemoveCartProductEvent(cartProduct));
                    mCartDetailsProductsListAdapter.removeProduct(position);
                }

                // After a removal the same rule applies as for a decrease: more than one base item
                // means revalidate and update the badge; otherwise the cart is cleared and the
                // screen closes.
                if (mCartDetailsProductsListAdapter.getBaseItemCount() > 1) {
                    requestOrderValidate();

                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).setBasketBadgeIcon(true);
                    }
                } else if (getActivity() != null) {
                    EventBus.getDefault().post(new TrackerEvent.CartClearedEvent());
                    getActivity().onBackPressed();
                }
            } else if (action == CartDetailsProductsListAdapter.Action.SET_FAVORITE) {
                // The favorite flag goes straight to CartManager and does not trigger a new
                // validation.
                CartManager.getInstance().setAsFavorite(isFavorite);
            }
        });
        mCartProductsList.setAdapter(mCartDetailsProductsListAdapter);
    }

    /**
     * Collects all cart products into one list with toList, then maps that list to a single Cart
     * once allProducts completes. CartManager is read when the Cart is emitted, not when this
     * method is called. getSelectedRestaurant() must not be null at that point, because getId() is
     * called on it.
     */
    private Observable<Cart> cart() {
        final CartManager cartManager = CartManager.getInstance();

        return cartManager.allProducts().toList().map(products -> {
            final Cart.Builder builder = Cart.newBuilder()
                    .restaurantId(cartManager.getSelectedRestaurant().getId())
                    .products(products)
                    .deliveryType(Cart.DeliveryType.DELIVERY);

            if (cartManager.hasValidCoupon()) {
                builder.coupon(cartManager.getCouponCode());
            }

            // A saved address is sent by its id. A new, unsaved address is sent as latitude and
            // longitude.
            if (cartManager.hasSelectedAddress()) {
                Address address = cartManager.getSelectedAddress();

                if (!address.isNew()) {
                    builder.addressId(address.getId());
                } else {
                    builder.coordinates(address.getLatitude(), address.getLongitude());
                }
            }

            // The last validated price goes along as the amount. After a failure or an empty cart,
            // no amount is sent.
            if (mValidatedCart != null) {
                builder.amount(mValidatedCart.getPrice());
            }

            if (UserManager.getInstance().isLoggedIn()) {
                builder.sessionId(UserManager.getInstance().getUser().getSessionId());
            }

            // When cash is stored, resetPaymentMethod rewrites CartManager's choice, and can pick
            // card or PayPal for a restaurant without cash. The request built here is still sent
            // as cash with no token.
            if (cartManager.getSelectedPaymentMethod() == Cart.PaymentMethod.CASH) {
                resetPaymentMethod();
                builder.paymentMethod(Cart.PaymentMethod.CASH);
                builder.paymentToken(null);
            } else {
                builder.paymentMethod(cartManager.getSelectedPaymentMethod());
                builder.paymentToken(cartManager.getSelectedPaymentMethodToken());
            }

            // Pick-up replaces the delivery type set at the start of the builder chain.
            if (cartManager.getOrderType().equals(CartManager.PICK_UP)) {
                builder.deliveryType(Cart.DeliveryType.PICKUP);
            }

            return builder.build();
        });
    }

    /**
     * Cash is the default. If the restaurant does not take cash, credit card is used when the
     * provisioning flags allow it, then PayPal; if neither is enabled, or provisioning is null,
     * cash is kept. The choice is stored without a token or card digits.
     */
    private void resetPaymentMethod() {
        Cart.PaymentMethod orderPaymentMethod = Cart.PaymentMethod.CASH;

        if (!CartManager.getInstance().getSelectedRestaurant().hasCash()) {
            final Provisioning provisioning = AppState.getInstance().getProvisioning();
            if (provisioning != null && provisioning.isCreditCardEnabled()) {
                orderPaymentMethod = Cart.PaymentMethod.CREDIT_CARD;
            } else if (provisioning != null && provisioning.isPaypalEnabled()) {
                orderPaymentMethod = Cart.PaymentMethod.PAYPAL;
            }
        }

        setupNewPaymentMethod(orderPaymentMethod, null, null);
    }

    private void setupNewPaymentMethod(Cart.PaymentMethod paymentMethod, String selectedPaymentMethodToken,
                                       String selectedCardLastFourDigits) {
        // A null method clears the stored choice instead of setting one. The last type is still
        // saved, even when it is null.
        if (paymentMethod != null) {
            CartManager.getInstance().setSelectedPaymentMethod(paymentMethod, selectedPaymentMethodToken,
                    selectedCardLastFourDigits);
        } else {
            CartManager.getInstance().resetSelectedPaymentMethod();
        }

        CartManager.getInstance().saveLastSelectedPaymentType(paymentMethod);
    }

    /**
     * This screen uses only the validation callbacks. The presenter's other CartView callbacks
     * here do nothing.
     */
    @Override
    public void onUserStatisticsProgressChanged(boolean inProgress) {

    }

    @Override
    public void onUserStatisticsCompleted(UserStatistics userStatistics) {

    }

    @Override
    public void onCouponSuccess(String couponCode, double newPrice) {

    }

    @Override
    public void onCouponError(String couponCode, String message) {

    }

    @Override
    public void onSubmitOrderFinished(long orderId, ValidatedCart cart) {
    }

    @Override
    public void onSubmitOrderError(String title, String message) {
    }

    @Override
    public void onAddressSaveSuccess(Address address) {

    }

    @Override
    public void onAddressSaveError(Throwable error) {

    }

    @Override
    public void onBraintreeToken(String token) {

    }

    @Override
    public void onBraintreeTokenError(Throwable error) {

    }

    @Override
    public void onBraintreeProgress(boolean progress) {

    }

    @Override
    public void onPayPalAccounts(List<PayPalAccount> paypalAccounts) {

    }

    @Override
    public void onPayPalAccountsFetchError(Throwable error) {

    }

    @Override
    public void onCreditCards(List<CreditCard> creditCards) {
    }

    @Override
    public void onCreditCardsError(Throwable error) {
    }

    /**
     * Posted when the checkout tap is accepted, and carries the validated cart that was current at
     * that moment.
     */
    public static class GoToCheckoutButtonTappedEvent {
        private ValidatedCart mValidatedCart;

        GoToCheckoutButtonTappedEvent(ValidatedCart validatedCart) {
            mValidatedCart = validatedCart;
        }

        public ValidatedCart getValidatedCart() {
            return mValidatedCart;
        }
    }

    /**
     * Position is the adapter row index. This fragment sets either the offer or the product, and
     * passes a restaurant only together with an offer.
     */
    public static class CartItemEditEvent {
        private int mPosition;
        private CartOffer mCartOffer;
        private CartProduct mCartProduct;
        private Restaurant mRestaurant;

        CartItemEditEvent(int position, CartOffer cartOffer, CartProduct cartProduct, Restaurant restaurant) {
            mPosition = position;
            mCartOffer = cartOffer;
            mCartProduct = cartProduct;
            mRestaurant = restaurant;
        }

        public CartOffer getCartOffer() {
            return mCartOffer;
        }

        public CartProduct getCartProduct() {
            return mCartProduct;
        }

        public int getPosition() {
            return mPosition;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }
    }
}

/*
 * Runs the checkout screen. It shows the order total, the delivery address or pick-up details
 * (with a map for pick-up), a choice of cash, credit card or PayPal, and a coupon. Most shared
 * state lives in the CartManager singleton; the @State fields survive recreation through the
 * Icepick helper. Tapping submit sets mSendButtonClicked, and tryOrderSubmit then clears one
 * prerequisite per call: validation, minimum amount, user verification, address, PayPal nonce.
 * Each asynchronous result calls back into tryOrderSubmit or onValidatedCart until the final
 * validation submits the cart. Coupon, card and confirm-dialog results arrive as EventBus events,
 * which are received only between onStart and onStop.
 */
package cyvatix.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Address;
import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.Provisioning;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.UserStatistics;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.global.AppState;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.UserCreditCardsListAdapter;
import cyvatix.main.ui.adapter.UserPayPalAccountsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.CouponDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.mvp.presenter.CartPresenter;
import cyvatix.main.ui.mvp.view.CartView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

/**
 * Nucleus attaches a CartPresenter, and getPresenter() returns it for every validation, submit,
 * coupon, card, PayPal, token and statistics request made here.
 */
@RequiresPresenter(value = CartPresenter.class)
public class CheckoutFragment extends BaseFragment<CartPresenter> implements View.OnClickListener, BraintreeCancelListener, BraintreeErrorListener, BraintreeListener, CartView {

    private static final String TAG_FRAGMENT_SEND_PHONE_NUMBER = "send_phone_number";
    private static final String TAG_FRAGMENT_CONFIRM = "sms_confirm_dialog";
    private static final String ARG_VALIDATED_CART = "arg_validated_cart";
    private static final String DIALOG_TAG_ORDER_SUBMIT_ERROR = "order_submit_error_dialog";
    private static final String DIALOG_TAG_VALIDATE_CART_ERROR = "validate_cart_error_dialog";
    private static final String DIALOG_TAG_ADDRESS_SAVE_ERROR = "address_save_error_dialog";
    private static final String DIALOG_TAG_COUPON = "order_submit_coupon_dialog";
    private static final String DIALOG_TAG_INVALID_COUPON = "invalid_coupon_dialog";
    private static final String DIALOG_TAG_MINIMUM_ORDER_ERROR = "minimum_order_error_dialog";
    private static final String DIALOG_TAG_CASH_NOT_AVAILABLE = "cash_not_available_dialog";
    private static final String DIALOG_TAG_CREDIT_CARD_NOT_AVAILABLE = "credit_card_not_available_dialog";
    private static final String DIALOG_TAG_PAYPAL_NOT_AVAILABLE = "paypal_not_available_dialog";
    /**
     * This is the only tag matched in onConfirmDialogDismissedEvent; the other tags only name
     * alert dialogs.
     */
    private static final String DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT = "confirm_paypal_vault_or_one_time_payment_dialog";

    @BindView(R.id.submit_order_button) Button mSubmitOrderButton;
    @BindView(R.id.add_coupon) TextView mCoupon;
    @BindView(R.id.amount_total) TextView mTotalAmount;
    @BindView(R.id.loading_view_group) ProgressBar mProgress;
    @BindView(R.id.cash_container) RelativeLayout mCashPayment;
    @BindView(R.id.credit_card_container) LinearLayout mCreditCardPayment;
    @BindView(R.id.paypal_container) LinearLayout mPayPalPayment;
    @BindView(R.id.cash_selected_icon) ImageView mCashSelected;
    @BindView(R.id.credit_card_selected_icon) ImageView mCreditSelected;
    @BindView(R.id.paypal_selected_icon) ImageView mPaypalSelected;
    @BindView(R.id.credit_card_text) TextView mCreditCardTextView;
    @BindView(R.id.paypal_text) TextView mPaypalTextView;
    @BindView(R.id.coupon_validation_response) TextView mCouponValidationText;
    @BindView(R.id.add_credit_card_container) RelativeLayout mAddCard;
    @BindView(R.id.add_paypal_container) RelativeLayout mAddPayPal;
    @BindView(R.id.delivery_address_alias) TextView mAddressAliasTextView;
    @BindView(R.id.user_address) TextView mAddressTextView;
    @BindView(R.id.details_address) EditText mAddressCommentsEditText;
    @BindView(R.id.pickup_order_info) TextView mPickOrderInfo;
    @BindView(R.id.delivery_address) ViewGroup mDeliveryInfoViewGroup;
    @BindView(R.id.pickup_address) ViewGroup mPickUpInfoViewGroup;
    @BindView(R.id.restaurant_pick_up_address) TextView mRestaurantAddressTextView;
    @BindView(R.id.users_credit_cards) RecyclerView mCreditCardsList;
    @BindView(R.id.users_paypal_accounts) RecyclerView mPayPalAccountsList;

    /**
     * Replaced by the list received in onCreditCards, and emptied by clearCardList every time the
     * payment views refresh.
     */
    @State(ParcelerBundler.class) List<CreditCard> mUserCreditCards;
    private UserCreditCardsListAdapter mUserCreditCardsListAdapter;
    private UserPayPalAccountsListAdapter mUserPayPalAccountsListAdapter;

    /**
     * Null means no usable validation. tryOrderSubmit then validates first, and shouldSubmit stays
     * false. It is loaded from the arguments in onCreate and set to null when the cart is empty.
     */
    @State(ParcelerBundler.class) ValidatedCart mValidatedCart;
    /**
     * -1 means no order has been placed. Once onSubmitOrderFinished stores a real id,
     * requestOrderValidate returns at once, so no further validations or submits start.
     */
    @State long mOrderId;
    /**
     * Set by the submit tap. It lets onValidatedCart continue the checkout chain instead of only
     * refreshing the total.
     */
    @State boolean mSendButtonClicked;
    /**
     * True only after tryOrderSubmit has passed every check. Together with mSendButtonClicked and
     * a validated cart, it makes the next onValidatedCart submit.
     */
    @State boolean mOrderCanBeSubmitted;
    /**
     * Raised when a PayPal nonce is requested, and lowered when the nonce arrives or fetching the
     * Braintree token fails.
     */
    @State boolean mPendingPayPalNonce;
    /**
     * Becomes true only in onUserStatisticsCompleted. onViewCreated asks for statistics again
     * while this is false and none are held.
     */
    @State boolean mUserStatisticsRequested;
    /**
     * True after the user agreed to save the PayPal account. It is copied onto the account built
     * from the nonce, so cart() sends PAYPAL_VAULT instead of PAYPAL.
     */
    @State boolean mIsPayPalVaultFlow;
    /**
     * Passed into the order tracking events, and read by sendAcquisitionEvent to tell whether this
     * is the user's first order.
     */
    @State(ParcelerBundler.class) UserStatistics mUserStatistics;

    /**
     * Created only for pick-up orders. It stays null otherwise, and after onDestroyView, which is
     * why every lifecycle forwarder checks it.
     */
    MapView mMapView;
    private GoogleMap googleMap;

    Restaurant mRestaurant;

    private String mBraintreeToken;

    /**
     * Mirror of CartManager's choice. It is seeded in onCreate, so
     * initPaymentMethodAccordingToProvisioning can keep an earlier choice that is still allowed.
     */
    private Cart.PaymentMethod mSelectedPaymentMethod;

    /**
     * Defaults for a new fragment; Icepick overwrites them when saved state exists. An order id of
     * -1 marks "not submitted".
     */
    public CheckoutFragment() {
        mUserCreditCards = new ArrayList<>();
        mOrderId = -1L;
        mSendButtonClicked = false;
        mOrderCanBeSubmitted = false;
        mPendingPayPalNonce = false;
        mUserStatisticsRequested = false;
    }

    /**
     * Wraps the cart with Parceler under ARG_VALIDATED_CART; onCreate unwraps it from the same
     * key.
     */
    public static CheckoutFragment newInstance(ValidatedCart validatedCart) {
        final CheckoutFragment fragment = new CheckoutFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_VALIDATED_CART, Parcels.wrap(validatedCart));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectedPayPalAccount = null;
        // Read from the arguments on every creation, so the arguments must always hold a cart.
        // Fragments made with newInstance always do.
        mValidatedCart = Parcels.unwrap(getArguments().getParcelable(ARG_VALIDATED_CART));
        mSelectedPaymentMethod = CartManager.getInstance().getSelectedPaymentMethod();
        if (CartManager.getInstance().hasCoupon()) {
            // A stored coupon is rechecked against the current restaurant and payment method
            // before the user acts.
            requestCouponValidateIfNeeded();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout, container, false);

        if (CartManager.getInstance().getOrderType().equals(CartManager.PICK_UP)) {

            // mRestaurant is assigned only here, so it stays null for delivery orders.
            // populateViews reads it only in the pick-up branch.
            mRestaurant = CartManager.getInstance().getSelectedRestaurant();
            mMapView = view.findViewById(R.id.checkout_map_view);
            // MapView does not follow the fragment lifecycle by itself. onCreate is forwarded
            // here, and onResume, onPause, onDestroyView and onLowMemory forward the rest below.
            mMapView.onCreate(savedInstanceState);

            mMapView.onResume();//needed to get the map to display immediately
            try {
                // Failure to initialise Maps is printed and ignored; the view is still returned.
                MapsInitializer.initialize(getActivity().getApplicationContext());
            } catch(Exception e){
                e.printStackTrace();
            }

            // The map arrives asynchronously. The callback drops the marker icon at the
            // restaurant's coordinates, with its title and address, and animates the camera to
            // zoom level 15 on that point.
            mMapView.getMapAsync(googleMap -> {
                CheckoutFragment.this.googleMap = googleMap;
                LatLng restaurantAddressLatLong = new LatLng(mRestaurant.getAddress().getLatitude(), mRestaurant.getAddress().getLongitude());
                CheckoutFragment.this.googleMap.addMarker(new MarkerOptions().position(restaurantAddressLatLong).title(mRestaurant.getTitle())
                        .snippet(mRestaurant.getAddress().getDescription()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

                CameraPosition cameraPosition = new CameraPosition.Builder().target(restaurantAddressLatLong).zoom(15f).build();
                CheckoutFragment.this.googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            });
        }

        return view;
    }

    @SuppressLint({ "ClickableViewAccessibility" })
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks this screen as the checkout screen in the type and name fields it inherits from
        // BaseFragment.
        mScreenType = ScreenType.CHECKOUT;
        mScreenName = ScreenType.CHECKOUT.toString();
        // Only a CartActivity host gets its bottom navigation hidden and its title set; any other
        // host is left unchanged.
        if (getActivity() instanceof CartActivity) {
            ((CartActivity) getActivity()).toggleBottomNavigationVisibility(false);
			((CartActivity) getActivity()).setToolbarTitle(getString(R.string.checkout));
        }

        // Both adapters must exist before the payment setup, because the card and PayPal requests
        // it may start fill these adapters when their results arrive.
        initializeUserCreditCardsListAdapter();
        initializeUserPayPalAccountsListAdapter();
        initPaymentMethodAccordingToProvisioning();
        // Needs mRestaurant, which onCreateView has already set for pick-up orders.
        populateViews();
        setClickListeners();

        // Send a validate in all cases so that the server will check the minimum purchase
        requestOrderValidate();

        // If we didn't have the user statistics, request them again
        if (mUserStatistics == null && !mUserStatisticsRequested) {
            requestUserStatistics();
        }

        mAddressCommentsEditText.setMovementMethod(new ScrollingMovementMethod());
        // Stops the parent from taking the gesture so the comments box can scroll inside a
        // scrolling layout. Returning false still lets the EditText handle the touch.
        mAddressCommentsEditText.setOnTouchListener((v, event) -> {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });
    }

    /**
     * Cash depends only on the restaurant. Card and PayPal each need provisioning to be present
     * and to enable them, and the restaurant to accept credit. A null provisioning therefore
     * disables both.
     */
    private void initPaymentMethodAccordingToProvisioning() {
        final Provisioning provisioning = AppState.getInstance().getProvisioning();

        mIsCashEnabled = CartManager.getInstance().getSelectedRestaurant().hasCash();
        mIsCreditCardEnabled = provisioning != null && provisioning.isCreditCardEnabled() && CartManager.getInstance().getSelectedRestaurant().hasCredit();
        mIsPayPalEnabled = provisioning != null && provisioning.isPaypalEnabled() && CartManager.getInstance().getSelectedRestaurant().hasCredit();

        // Disabled options are dimmed to 0.3 but stay clickable; onClick answers a tap on them
        // with an explanatory alert.
        mCashPayment.setAlpha(mIsCashEnabled ? 1f : 0.3f);
        mCreditCardPayment.setAlpha(mIsCreditCardEnabled ? 1f : 0.3f);
        mPayPalPayment.setAlpha(mIsPayPalEnabled ? 1f : 0.3f);

        // The default goes to the first enabled option in the order cash, card, PayPal. For
        // example, no cash, card off and PayPal on gives PAYPAL. If nothing is enabled, cash is
        // forced on and shown at full opacity.
        Cart.PaymentMethod paymentMethod = Cart.PaymentMethod.CASH;
        if (!mIsCashEnabled) {
            if (mIsCreditCardEnabled) {
                paymentMethod = Cart.PaymentMethod.CREDIT_CARD;
            } else {
                if (mIsPayPalEnabled) {
                    paymentMethod = Cart.PaymentMethod.PAYPAL;
                } else {
                    paymentMethod = Cart.PaymentMethod.CASH;
                    mIsCashEnabled = true;
                    mCashPayment.setAlpha(1f);
                }
            }
        }

        // An earlier card or PayPal choice wins over the default while it is still enabled. For
        // example, a stored CREDIT_CARD with cash also enabled gives CREDIT_CARD, not CASH. A
        // stored CASH never overrides.
        if (mSelectedPaymentMethod != null && paymentMethod != mSelectedPaymentMethod) {
            if (mSelectedPaymentMethod == Cart.PaymentMethod.CREDIT_CARD && mIsCreditCardEnabled) {
                paymentMethod = Cart.PaymentMethod.CREDIT_CARD;
            } else if (mSelectedPaymentMethod == Cart.PaymentMethod.PAYPAL && mIsPayPalEnabled){
                paymentMethod = Cart.PaymentMethod.PAYPAL;
                // PayPal accounts are fetched here. Cards are fetched below, after the choice has
                // been recorded, because onCreditCards checks that card payment is still selected.
                requestPayPalAccounts();
            }
        }

        // Records the choice with no token or details, and posts a tracking event.
        setupNewPaymentMethod(paymentMethod, null, null, true);

        if (paymentMethod == Cart.PaymentMethod.CREDIT_CARD) {
            requestCreditCards();
        }

        // Runs last so the icons follow what CartManager now holds.
        setPaymentMethodsViewsVisibility();
    }

    /**
     * Every selection, including a null reset, goes through here so that CartManager and
     * mSelectedPaymentMethod stay in step. saveLastSelectedPaymentType is called even for null.
     * The tracking event reads the method back from CartManager after the update. Container taps
     * and the initial setup track; selections from lists, nonces and added cards pass false.
     */
    private void setupNewPaymentMethod(Cart.PaymentMethod chosenPaymentMethod, String selectedPaymentMethodToken, String selectPaymentMethodDetails, boolean trackEvent) {
        if (chosenPaymentMethod != null) {
            CartManager.getInstance().setSelectedPaymentMethod(chosenPaymentMethod, selectedPaymentMethodToken, selectPaymentMethodDetails);
            mSelectedPaymentMethod = chosenPaymentMethod;
        } else {
            CartManager.getInstance().resetSelectedPaymentMethod();
            mSelectedPaymentMethod = null;
        }
        CartManager.getInstance().saveLastSelectedPaymentType(chosenPaymentMethod);

        if (trackEvent) {
            EventBus.getDefault().post(new TrackerEvent.PaymentMethodChanged(CartManager.getInstance().getSelectedPaymentMethod()));
        }
    }

    private void setPaymentMethodsViewsVisibility() {
        // The stored card list is emptied on every refresh. If no method is selected, the method
        // returns at once and no icon or list changes.
        clearCardList();
        Cart.PaymentMethod paymentMethod = CartManager.getInstance().getSelectedPaymentMethod();
        if (paymentMethod == null) {
            return;
        }

        // Exactly one icon gets the active background. The add button and the account list are
        // shown only for the selected card or PayPal option; cash hides both pairs.
        switch (paymentMethod) {
            case CASH:
                mCashSelected.setBackground(ContextCompat.getDrawable(mCashSelected.getContext(), R.drawable.active_item));
                mCreditSelected.setBackground(ContextCompat.getDrawable(mCreditSelected.getContext(), R.drawable.inactive_item));
                mPaypalSelected.setBackground(ContextCompat.getDrawable(mPaypalSelected.getContext(), R.drawable.inactive_item));
                mAddCard.setVisibility(View.GONE);
                mCreditCardsList.setVisibility(View.GONE);
                mPayPalAccountsList.setVisibility(View.GONE);
                mAddPayPal.setVisibility(View.GONE);
                break;

            case CREDIT_CARD:
                mCashSelected.setBackground(ContextCompat.getDrawable(mCashSelected.getContext(), R.drawable.inactive_item));
                mCreditSelected.setBackground(ContextCompat.getDrawable(mCreditSelected.getContext(), R.drawable.active_item));
                mPaypalSelected.setBackground(ContextCompat.getDrawable(mPaypalSelected.getContext(), R.drawable.inactive_item));
                mAddCard.setVisibility(View.VISIBLE);
                mAddPayPal.setVisibility(View.GONE);
                mCreditCardsList.setVisibility(View.VISIBLE);
                mPayPalAccountsList.setVisibility(View.GONE);
                break;

            case PAYPAL:
                mCashSelected.setBackground(ContextCompat.getDrawable(mCashSelected.getContext(), R.drawable.inactive_item));
                mCreditSelected.setBackground(ContextCompat.getDrawable(mCreditSelected.getContext(), R.drawable.inactive_item));
                mPaypalSelected.setBackground(ContextCompat.getDrawable(mPaypalSelected.getContext(), R.drawable.active_item));
                mCreditCardsList.setVisibility(View.GONE);
                mPayPalAccountsList.setVisibility(View.VISIBLE);
                mAddCard.setVisibility(View.GONE);
                mAddPayPal.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gets the nonce from the Braintree PayPal flow. The nonce becomes the payment token and its
     * description the details. It is wrapped as an inactive PayPalAccount carrying the vault flag,
     * then added to the list and selected so that cart() can read isVault. A null nonce only
     * clears the pending flag and leaves the progress wheel as it was.
     */
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        mPendingPayPalNonce = false;
        if (paymentMethodNonce != null) {
            setupNewPaymentMethod(Cart.PaymentMethod.PAYPAL, paymentMethodNonce.getNonce(), paymentMethodNonce.getDescription(), false);
            PayPalAccount payPalAccount = new PayPalAccount();
            payPalAccount.setId(paymentMethodNonce.getNonce());
            payPalAccount.setEmail(paymentMethodNonce.getDescription());
            payPalAccount.setActive(false);
            payPalAccount.setIsVault(mIsPayPalVaultFlow);
            mSelectedPayPalAccount = payPalAccount;
            mUserPayPalAccountsListAdapter.addPayPalAccount(mSelectedPayPalAccount);
            setProgressWheelVisibility(false);
        }
    }

    /**
     * Every control routes to onClick, which dispatches on the view id.
     */
    private void setClickListeners() {
        mSubmitOrderButton.setOnClickListener(this);
        mCoupon.setOnClickListener(this);
        mCashPayment.setOnClickListener(this);
        mCreditCardPayment.setOnClickListener(this);
        mPayPalPayment.setOnClickListener(this);
        mAddPayPal.setOnClickListener(this);
        mAddCard.setOnClickListener(this);
    }

    private void populateViews() {
        if (mValidatedCart != null) {
            // The validated price is formatted with the pattern "0.00" into the euro price string.
            mTotalAmount.setText(getString(R.string.price_euro, Utils.formatNumber(mValidatedCart.getPrice(), "0.00")));
        }

        final Address currentAddress = CartManager.getInstance().getSelectedAddress();
        // getSelectedAddress must return an address even for pick-up orders, because its details
        // are read here unconditionally.
        mAddressCommentsEditText.setText(currentAddress.getDetails());

        if (CartManager.getInstance().getOrderType().equals(CartManager.PICK_UP)) {
            // Pick-up shows the restaurant's ETA and title through an HTML string resource, plus
            // its address. Order types other than pick-up and delivery leave both groups as they
            // are.
            mPickOrderInfo.setText(Html.fromHtml(getString(R.string.checkout_pickup_text, String.valueOf(mRestaurant.getDeliveryEta()), mRestaurant.getTitle())));
            mRestaurantAddressTextView.setText(mRestaurant.getAddress().getDescription());
            mDeliveryInfoViewGroup.setVisibility(View.GONE);
            mPickUpInfoViewGroup.setVisibility(View.VISIBLE);

        } else if (CartManager.getInstance().getOrderType().equals(CartManager.DELIVERY)) {
            if (TextUtils.isEmpty(currentAddress.getAlias())) {
                // INVISIBLE rather than GONE keeps the alias row's space when the address has no
                // alias.
                mAddressAliasTextView.setVisibility(View.INVISIBLE);
            } else {
                mAddressAliasTextView.setVisibility(View.VISIBLE);
                mAddressAliasTextView.setText(currentAddress.getAlias());
            }
            mAddressTextView.setText(CartManager.getInstance().getSelectedAddress().getDescription());
            mPickUpInfoViewGroup.setVisibility(View.GONE);
            mDeliveryInfoViewGroup.setVisibility(View.VISIBLE);
        }
    }

    private void requestOrderValidate() {
        if (mOrderId > -1L) {
            //order already submitted, so deny order validation call
            return;
        }

        // An empty cart clears the validation, so shouldSubmit stays false and no request is sent.
        if (CartManager.getInstance().isEmpty()) {
            mValidatedCart = null;
            return;
        }

        // The cart is built asynchronously by cart() and then handed to the presenter for
        // validation.
        cart().subscribe(d -> getPresenter().requestOrderValidate(d));
    }

    /**
     * Handles the first unmet prerequisite and then returns; each branch is one step. Address
     * saves, PayPal nonces and validations finish asynchronously and call back into this method or
     * into onValidatedCart, which walk the chain again from the top.
     */
    private void tryOrderSubmit() {
        //set a check if validation is done, else do a validate first
        if (mValidatedCart == null) {
            requestOrderValidate();
            return;
        }

        // A positive amount still needed to reach the minimum stops checkout with an alert that
        // shows that amount formatted to two decimals.
        if (mValidatedCart.getAmountForMinimum() > 0) {
            if (getActivity() instanceof CartActivity) {
                String calculateCart = getString(R.string.checkout_amount_for_minimum,Utils.formatNumber(mValidatedCart.getAmountForMinimum(),"0.00"));
                DialogUtils.alert(getActivity(), getString(R.string.empty_text), calculateCart, DIALOG_TAG_MINIMUM_ORDER_ERROR);
            }

        } else if (!UserManager.getInstance().getUser().isVerified()) {
            if (getActivity() instanceof CartActivity && getActivity().getSupportFragmentManager() != null) {
                // Without a cellphone the user first enters a number; with one, the confirmation
                // screen opens instead.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getCellphone())) {
                    ((CartActivity) getActivity()).openFragment(InsertPhoneNumberFragment.newInstance(), TAG_FRAGMENT_SEND_PHONE_NUMBER, null, false);
                } else {
                    ((CartActivity) getActivity()).openFragment(UserConfirmFragment.newInstance(), TAG_FRAGMENT_CONFIRM, null, false);
                }
            }

        } else if (CartManager.getInstance().getSelectedAddress().isPartial()) {
            if (getActivity() instanceof CartActivity) {
                ((CartActivity) getActivity()).requestAddress();
            }

        } else if (CartManager.getInstance().getSelectedAddress().isNew()) {
            if (getActivity() instanceof CartActivity) {
                // onAddressSaveSuccess stores the saved address and re-enters this chain.
                getPresenter().requestAddressSave(CartManager.getInstance().getSelectedAddress());
            }

        } else if (CartManager.getInstance().hasSelectedAddress() &&
                !CartManager.getInstance().getSelectedAddress().getDetails().equals(mAddressCommentsEditText.getText().toString())) {
            if (getActivity() instanceof CartActivity) {
                CartManager.getInstance().getSelectedAddress().setDetails(mAddressCommentsEditText.getText().toString());
                getPresenter().requestAddressSave(CartManager.getInstance().getSelectedAddress());
            }

        } else if (CartManager.getInstance().getSelectedPaymentMethod() == Cart.PaymentMethod.PAYPAL && !CartManager.getInstance().hasSelectedPaymentMethodToken()) {
            // PayPal without a token starts the nonce flow; onPaymentMethodNonceCreated stores the
            // token so the next tap passes this branch.
            if (mValidatedCart == null) {
                requestOrderValidate();
            } else {
                requestPayPalNonce();
            }
        } else {
            // Every check has passed. The final validation runs with the flag set, so
            // onValidatedCart submits using the freshly checked price.
            mOrderCanBeSubmitted = true;
            requestOrderValidate();
        }
    }

    private void requestOrderSubmit() {
        // Builds the cart and passes it to the presenter's submit request, the same call
        // onValidatedCart makes.
        cart().subscribe(d -> getPresenter().requestSubmitOrder(d));
    }

    /**
     * Builds a Cart from CartManager each time it is subscribed to, collecting the product stream
     * into one list. The cart reflects the state at subscription time, which is why every sender
     * calls cart() again instead of keeping a copy.
     */
    private Observable<Cart> cart() {
        final CartManager cm = CartManager.getInstance();
        return cm.allProducts().toList().map((list) -> {
            final Cart.Builder builder = Cart.newBuilder()
                    .restaurantId(cm.getSelectedRestaurant().getId())
                    .products(list)
                    .deliveryType(Cart.DeliveryType.DELIVERY);
            // Only a coupon marked valid is sent. A rejected coupon stays in CartManager but is
            // left out of the cart.
            if (cm.hasValidCoupon()) {
                builder.coupon(cm.getCouponCode());
            }
            if (cm.hasSelectedAddress()) {
                final Address address = cm.getSelectedAddress();
                // A saved address is referenced by id; a new one is sent only as coordinates.
                if (!address.isNew()) {
                    builder.addressId(address.getId());
                } else {
                    builder.coordinates(address.getLatitude(), address.getLongitude());
                }
            }

            //we add the validated price
            if (mValidatedCart != null) {
                builder.amount(mValidatedCart.getPrice());
            }
            if (UserManager.getInstance().isLoggedIn()) {
                builder.sessionId(UserManager.getInstance().getUser().getSessionId());
            }
            // Cash never carries a token. For PayPal, the selected account's isVault flag picks
            // PAYPAL_VAULT or PAYPAL. With no account selected, CartManager's method and token are
            // sent as they stand.
            if (cm.getSelectedPaymentMethod() == Cart.PaymentMethod.CASH) {
                builder.paymentMethod(Cart.PaymentMethod.CASH);
                builder.paymentToken(null);
            } else if (cm.getSelectedPaymentMethod() == Cart.PaymentMethod.PAYPAL) {
                if (mSelectedPayPalAccount != null) {
                    if (mSelectedPayPalAccount.isVault()) {
                        builder.paymentMethod(Cart.PaymentMethod.PAYPAL_VAULT);
                        builder.paymentToken(cm.getSelectedPaymentMethodToken());
                    } else {
                        builder.paymentMethod(Cart.PaymentMethod.PAYPAL);
                        builder.paymentToken(cm.getSelectedPaymentMethodToken());
                    }
                } else {
                    builder.paymentMethod(cm.getSelectedPaymentMethod());
                    builder.paymentToken(cm.getSelectedPaymentMethodToken());
                }
            } else {
                builder.paymentMethod(cm.getSelectedPaymentMethod());
                builder.paymentToken(cm.getSelectedPaymentMethodToken());
            }

            if (cm.getOrderType().equals(CartManager.PICK_UP)) {
                builder.deliveryType(Cart.DeliveryType.PICKUP);
            }
            return builder.build();
        });
    }

    /**
     * All three must hold. For example: the tap sets the click flag, tryOrderSubmit passes every
     * check and sets the ready flag, and the validation result fills mValidatedCart, giving true.
     */
    private boolean shouldSubmit() {
        return mSendButtonClicked && mOrderCanBeSubmitted && mValidatedCart != null;
    }

    @Override
    public void onValidatedCart(ValidatedCart validatedCart) {
        // The validated cart must not be null, because its price is read right away.
        mValidatedCart = validatedCart;
        mTotalAmount.setText(getString(R.string.price_euro, Utils.formatNumber(validatedCart.getPrice(), "0.00")));

        if (shouldSubmit()) {
            cart().subscribe(d -> getPresenter().requestSubmitOrder(d));
        } else {
            // Validations started from the chain, for instance because mValidatedCart was null,
            // resume it. Validations not started by a tap only refresh the total.
            if (mSendButtonClicked) {
                tryOrderSubmit();
            }
        }
    }

    @Override
    public void onValidateError(String errorMessage, Throwable throwable) {
        // Errors are reported only during an active submit. Clearing both flags means the next tap
        // starts the chain again; other validation errors are silently ignored.
        if (shouldSubmit()) {
            mSendButtonClicked = false;
            mOrderCanBeSubmitted = false;
            if (getActivity() instanceof CartActivity) {
                DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.checkout_order_submit_generic_error), DIALOG_TAG_VALIDATE_CART_ERROR);
            }
        }
    }

    @Override
    public void onAddressSaveSuccess(Address address) {
        // The selected address is replaced with the one returned by the save before the chain is
        // retried.
        CartManager.getInstance().setSelectedAddress(address);
        tryOrderSubmit();
    }

    @Override
    public void onAddressSaveError(Throwable e) {
        if (getActivity() instanceof CartActivity) {
            DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.checkout_order_submit_generic_error), DIALOG_TAG_ADDRESS_SAVE_ERROR);
        }
    }

    @Override
    public void onSubmitOrderFinished(long orderId, ValidatedCart validatedCart) {
        // Storing the id blocks any further validation or submit from this screen.
        mOrderId = orderId;
        // The cart is rebuilt to post the sent and completed tracking events, the acquisition
        // events and OrderSubmittedSuccessfullyEvent, in that order.
        cart().subscribe(d -> {
            EventBus.getDefault().post(new TrackerEvent.OrderSentEvent(d, orderId, mValidatedCart, mUserStatistics));
            EventBus.getDefault().post(new TrackerEvent.OrderCompletedEvent(orderId, d, mValidatedCart, mUserStatistics));
            sendAcquisitionEvent();
            EventBus.getDefault().post(new OrderSubmittedSuccessfullyEvent(orderId));
        });
    }

    @Override
    public void onSubmitOrderError(String errorCode, String errorMessage) {
        // Only the click flag is reset, which is enough to keep shouldSubmit false until the next
        // tap.
        mSendButtonClicked = false;
        if (getActivity() instanceof CartActivity) {
            DialogUtils.alert(getActivity(), getString(R.string.empty_text), getString(R.string.checkout_order_submit_generic_error), DIALOG_TAG_ORDER_SUBMIT_ERROR);
        }
    }

    @Override
    public void onCouponSuccess(String couponCode, double couponValue) {
        CartManager.getInstance().allProducts().toList().subscribe((list) -> EventBus.getDefault()
                .post(new TrackerEvent.CouponAcceptedEvent(CartManager.getInstance().getCouponCode(), CartManager.getInstance().getCouponValue(), list)));
        // No alert is shown for this success path, unlike a coupon entered in the dialog.
        updateCouponTextAndValidateCart(couponCode, couponValue, false);
    }

    @Override
    public void onCouponError(String errorCode, String errorMessage) {
        final int messageRes;
        if (errorCode != null) {
            // Known server error codes map to specific messages. A null or unknown code falls back
            // to the generic coupon error.
            switch (errorCode) {
                case "invalid_coupon_code":
                    messageRes = R.string.checkout_coupon_validation_invalid_code;
                    break;
                case "invalid_restaurant_id":
                    messageRes = R.string.checkout_coupon_validation_invalid_restaurant_id;
                    break;
                case "coupon_has_expired":
                    messageRes = R.string.checkout_coupon_validation_coupon_expired;
                    break;
                case "invalid_coupon_payment_method":
                    messageRes = R.string.checkout_coupon_validation_invalid_payment_method;
                    break;
                default:
                    messageRes = R.string.checkout_coupon_generic_error;
                    break;
            }
        } else {
            messageRes = R.string.checkout_coupon_generic_error;
        }

        if (getActivity() instanceof CartActivity) {
            DialogUtils.alert(getActivity(), R.string.empty_text, messageRes, DIALOG_TAG_INVALID_COUPON);
        }
        mCouponValidationText.setVisibility(View.VISIBLE);
        mCouponValidationText.setText(getString(R.string.validation_coupon_error));
        mCouponValidationText.append(" ");
        mCouponValidationText.append(CartManager.getInstance().getCouponCode());
        mCouponValidationText.setTextColor(ContextCompat.getColor(mCouponValidationText.getContext(), R.color.red));
        // An existing coupon is stored again with the valid flag false, so cart() stops sending
        // it.
        if (CartManager.getInstance().hasCoupon()) {
            setCoupon(CartManager.getInstance().getCouponCode(), CartManager.getInstance().getCouponValue(), false);
        }

        // The rejection event carries the coupon control's current text and the server message.
        CartManager.getInstance().allProducts().toList().subscribe((list) -> EventBus.getDefault()
                .post(new TrackerEvent.CouponRejectedEvent(mCoupon.getText().toString(), errorMessage, list)));
        requestOrderValidate();
    }

    @Override
    public void onCreditCards(List<CreditCard> creditCards) {
        final Provisioning provisioning = AppState.getInstance().getProvisioning();
        // The first card is auto-selected only if card payment is still selected, still allowed
        // and has no token yet. For example, if the user switched to cash before the response
        // arrived, the whole list is dropped and the adapter is not updated.
        if (!Utils.isEmpty(creditCards) &&
                provisioning != null &&
                provisioning.isCreditCardEnabled() &&
                CartManager.getInstance().getSelectedRestaurant().hasCredit() &&
                CartManager.getInstance().getSelectedPaymentMethod() == Cart.PaymentMethod.CREDIT_CARD &&
                !CartManager.getInstance().hasSelectedPaymentMethodToken()) {
            final CreditCard creditCard = creditCards.get(0);
            if (creditCard != null) {
                CartManager.getInstance().setSelectedPaymentMethod(Cart.PaymentMethod.CREDIT_CARD, creditCard.getId(), creditCard.getCardNumber());
                mUserCreditCards = creditCards;
                mUserCreditCardsListAdapter.setUserCreditCards(mUserCreditCards);
            }
            // A chosen card changes the payment context, so the coupon is checked again.
            requestCouponValidateIfNeeded();
        }
    }

    @Override
    public void onCreditCardsError(Throwable e) {
    }

    @Override
    public void onBraintreeToken(String token) {
        // The token is cached for later PayPal attempts, and the pending nonce request continues
        // with it.
        mBraintreeToken = token;
        requestPayPalNonce();
    }

    @Override
    public void onBraintreeProgress(boolean completed) {
    }

    @Override
    public void onBraintreeTokenError(Throwable e) {
        // A token failure ends the PayPal attempt and hides the wheel.
        mPendingPayPalNonce = false;
        setProgressWheelVisibility(false);
    }

    @Override
    public void onUserStatisticsProgressChanged(boolean completed) {
    }

    @Override
    public void onUserStatisticsCompleted(UserStatistics statistics) {
        // Stored statistics and the flag stop onViewCreated from asking again after recreation.
        mUserStatisticsRequested = true;
        mUserStatistics = statistics;
    }

    @Override
    public void onPayPalAccounts(List<PayPalAccount> payPalAccounts) {
        final Provisioning provisioning = AppState.getInstance().getProvisioning();

        // Uses the same provisioning and restaurant gate as PayPal selection. An empty list is
        // still passed to the adapter but selects nothing.
        if(payPalAccounts != null && provisioning != null && provisioning.isPaypalEnabled() && CartManager.getInstance().getSelectedRestaurant().hasCredit()) {
            mUserPayPalAccountsListAdapter.setPayPalAccounts(payPalAccounts);
            if (payPalAccounts.size() > 0) {
                mSelectedPayPalAccount = payPalAccounts.get(0);
                mUserPayPalAccountsListAdapter.setSelectedPositionBasedOnId(mSelectedPayPalAccount.getId());
                // The first account becomes the selection, with its id as the token and its email
                // as the details.
                CartManager.getInstance().setSelectedPaymentMethod(Cart.PaymentMethod.PAYPAL, mSelectedPayPalAccount.getId(), mSelectedPayPalAccount.getEmail());
            }
        }
    }

    @Override
    public void onPayPalAccountsFetchError(Throwable e) {
    }

    @Override
    public void onProgress(boolean isLoading) {
        setProgressWheelVisibility(isLoading);
        // The submit button is disabled while any request is loading, so repeated taps cannot
        // start parallel submits.
        mSubmitOrderButton.setEnabled(!isLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mMapView != null) {
            mMapView.onDestroy();
            // Set to null so that the other lifecycle forwarders skip the destroyed map.
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) {
            mMapView.onLowMemory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Subscriptions are active only between onStart and onStop; events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    private void setProgressWheelVisibility(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setCoupon(String couponCode, double couponValue, boolean isValid) {
        CartManager.getInstance().setCoupon(couponCode, couponValue, isValid);
    }

    private void onCouponClicked() {
        // The dialog gets the restaurant id and the current payment method; its result returns
        // through the coupon events below.
        final CouponDialogFragment dialog = CouponDialogFragment.newInstance(
                CartManager.getInstance().getSelectedRestaurant().getId(),
                CartManager.getInstance().getSelectedPaymentMethod(),
                DIALOG_TAG_COUPON);
        dialog.setCancelable(true);
        dialog.show(getFragmentManager(), DIALOG_TAG_COUPON);
    }

    @Subscribe
    public void onCouponClearedEvent(CouponDialogFragment.CouponClearedEvent couponClearedEvent) {
        // Existing comment covers the guard; after it, the coupon is cleared, the text is turned
        // red and the cart is validated again without the coupon.
        if (!CartManager.getInstance().hasCoupon()) {
            //we cannot reset if there is nothing to reset
            return;
        }

        setCoupon(null, 0, false);
        mCouponValidationText.setVisibility(View.VISIBLE);
        mCouponValidationText.setText(getString(R.string.validation_coupon_error));
        mCouponValidationText.append(" ");
        mCouponValidationText.append(CartManager.getInstance().getCouponCode());
        mCouponValidationText.setTextColor(ContextCompat.getColor(mCouponValidationText.getContext(), R.color.red));
        requestOrderValidate();
    }

    @Subscribe
    public void onSuccessfullyEnteredCouponEvent(CouponDialogFragment.SuccessfullyEnteredCouponEvent successfullyEnteredCouponEvent) {
        // A coupon entered in the dialog is accepted with a success alert, unlike onCouponSuccess.
        updateCouponTextAndValidateCart(successfullyEnteredCouponEvent.getCouponCode(), successfullyEnteredCouponEvent.getValue(), true);
    }

    @Subscribe
    public void onCreditCardAddedEvent(UserAddCardFragment.CreditCardAddedEvent creditCardAddedEvent) {
        // The new card is added to the list and becomes the selected token without a tracking
        // event. The coupon is then checked against it.
        mUserCreditCardsListAdapter.addCreditCard(creditCardAddedEvent.getCreditCard());
        setupNewPaymentMethod(Cart.PaymentMethod.CREDIT_CARD, creditCardAddedEvent.getCreditCard().getId(), creditCardAddedEvent.getCreditCard().getCardNumber(), false);
        requestCouponValidateIfNeeded();
    }

    @Subscribe
    public void onConfirmDialogDismissedEvent(ConfirmDialogFragment.DismissedEvent event) {
        // Accepting saves the account through a billing agreement, which sets vault mode;
        // declining makes a one-time payment. The wheel stays visible until a nonce, a cancel or
        // an error arrives.
        if (event.getDialogTag().equals(DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT)) {
            setProgressWheelVisibility(true);
            if (event.isAccepted()) {
                mIsPayPalVaultFlow = true;
                requestBillingAgreementPayPal(mBraintreeToken);
            } else {
                mIsPayPalVaultFlow = false;
                requestOneTimePaymentPayPal(mBraintreeToken);
            }
        }
    }

    @Override
    public void onCancel(int i) {
        // A cancelled Braintree flow only hides the wheel; the selection and tokens stay as they
        // were.
        setProgressWheelVisibility(false);
    }

    @Override
    public void onError(Exception e) {
        setProgressWheelVisibility(false);
    }

    /**
     * Computed in initPaymentMethodAccordingToProvisioning and read by onClick to allow or refuse
     * a tap on each option.
     */
    private boolean mIsCashEnabled = false;
    private boolean mIsCreditCardEnabled = false;
    private boolean mIsPayPalEnabled = false;
    /**
     * Decides in cart() between PAYPAL_VAULT and PAYPAL. onCreate resets it, and a fetched list or
     * a new nonce sets it.
     */
    private PayPalAccount mSelectedPayPalAccount;

    public static final String TAG_FRAGMENT_ADD_CARD = "tag_fragment_add_card";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_coupon:
                onCouponClicked();
                break;

            case R.id.submit_order_button:
                // The flag must be set before the chain starts so that the asynchronous callbacks
                // keep pushing the order forward.
                mSendButtonClicked = true;
                cart().subscribe(cart -> EventBus.getDefault().post(new TrackerEvent.OrderSendClickedEvent(cart)));
                tryOrderSubmit();
                break;

            case R.id.cash_container:
                if (mIsCashEnabled) {
                    setupNewPaymentMethod(Cart.PaymentMethod.CASH, null, null, true);
                    setPaymentMethodsViewsVisibility();
                    // The coupon is rechecked because the server can reject a coupon for a given
                    // payment method.
                    requestCouponValidateIfNeeded();
                } else {
                    if (getActivity() instanceof CartActivity) {
                        DialogUtils.alert(getActivity(), R.string.empty_text, R.string.checkout_cash_not_available_error, DIALOG_TAG_CASH_NOT_AVAILABLE);
                    }
                }
                break;

            case R.id.credit_card_container:
                if (mIsCreditCardEnabled) {
                    setupNewPaymentMethod(Cart.PaymentMethod.CREDIT_CARD, null, null, true);
                    setPaymentMethodsViewsVisibility();
                    // The coupon is rechecked in onCreditCards once a card is chosen, not here.
                    requestCreditCards();
                } else {
                    final Provisioning provisioning = AppState.getInstance().getProvisioning();
                    // The alert tells whether provisioning or the restaurant blocks cards:
                    // provisioning on but the option disabled means the restaurant refuses credit.
                    boolean isProvisioningEnabled = provisioning != null && provisioning.isCreditCardEnabled();
                    if (getActivity() instanceof CartActivity) {
                        if (isProvisioningEnabled) {
                            DialogUtils.alert(getActivity(), R.string.empty_text, R.string.checkout_credit_card_not_available_due_to_restaurant_error, DIALOG_TAG_CREDIT_CARD_NOT_AVAILABLE);
                        } else {
                            DialogUtils.alert(getActivity(), R.string.empty_text, R.string.checkout_credit_card_not_available_due_to_provisioning_error, DIALOG_TAG_CREDIT_CARD_NOT_AVAILABLE);
                        }
                    }
                }
                break;

            case R.id.paypal_container:
                if (mIsPayPalEnabled) {
                    setupNewPaymentMethod(Cart.PaymentMethod.PAYPAL, null, null, true);
                    setPaymentMethodsViewsVisibility();
                    requestPayPalAccounts();
                    requestCouponValidateIfNeeded();
                } else {
                    if (getActivity() instanceof CartActivity) {
                        DialogUtils.alert(getActivity(), R.string.empty_text, R.string.checkout_paypal_not_available_error, DIALOG_TAG_PAYPAL_NOT_AVAILABLE);
                    }
                }
                break;

            case R.id.add_credit_card_container:
                // The add-card screen goes onto the back stack; its result returns as
                // CreditCardAddedEvent.
                replaceFragment(UserAddCardFragment.newInstance(TAG_FRAGMENT_ADD_CARD), TAG_FRAGMENT_ADD_CARD, null, false);
                break;

            case R.id.add_paypal_container: {
                // The wheel is shown first. A missing token is fetched, and onBraintreeToken
                // continues into requestPayPalNonce.
                setProgressWheelVisibility(true);
                if (TextUtils.isEmpty(mBraintreeToken)) {
                    getPresenter().requestBraintreeToken();
                } else {
                    requestPayPalNonce();
                }

            } break;
        }
    }

    private void initializeUserCreditCardsListAdapter() {
        mCreditCardsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserCreditCardsListAdapter = new UserCreditCardsListAdapter(getContext(), false);
        // Selecting a card records it as the token without tracking. Other actions are ignored.
        mUserCreditCardsListAdapter.setOnActionListener((action, card) -> {
            if (action == UserCreditCardsListAdapter.Action.SELECT) {
                setupNewPaymentMethod(Cart.PaymentMethod.CREDIT_CARD, card.getId(), card.getCardNumber(), false);
            }
        });

        mCreditCardsList.setAdapter(mUserCreditCardsListAdapter);
    }

    private void initializeUserPayPalAccountsListAdapter() {
        mPayPalAccountsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserPayPalAccountsListAdapter = new UserPayPalAccountsListAdapter(getContext(), false, true);
        mUserPayPalAccountsListAdapter.setOnActionListener((action, account) -> {
            if (action == UserPayPalAccountsListAdapter.Action.SELECT) {
                setupNewPaymentMethod(Cart.PaymentMethod.PAYPAL, account.getId(), account.getEmail(), false);
            }
        });

        // The list is seeded with accounts the CartActivity host already holds, if there are any.
        if (getActivity() instanceof CartActivity && !Utils.isEmpty(((CartActivity) getActivity()).getPayPalAccounts())) {
            mUserPayPalAccountsListAdapter.setPayPalAccounts(((CartActivity) getActivity()).getPayPalAccounts());
        }

        mPayPalAccountsList.setAdapter(mUserPayPalAccountsListAdapter);
    }

    /**
     * Adds the fragment over content_frame rather than replacing it. With avoidBackstack false,
     * the transaction goes onto the back stack under the same tag, so Back returns here.
     */
    private void replaceFragment(Fragment fragment, String fragmentTag, Bundle bundle, boolean avoidBackstack) {
        if (avoidBackstack) {
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.content_frame,
                            fragment,
                            fragmentTag)
                    .commit();
        } else {
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.content_frame,
                            fragment,
                            fragmentTag)
                    .addToBackStack(fragmentTag)
                    .commit();
        }
    }

    private void clearCardList() {
        if (mUserCreditCards != null) {
            mUserCreditCards.clear();
        }
    }

    private void requestCreditCards() {
        // Skips the request while one is already loading, so repeated taps do not send duplicate
        // requests.
        if (getPresenter().isLoadingCreditCards()) {
            return;
        }

        getPresenter().requestCreditCards();
    }

    private void requestCouponValidateIfNeeded() {
        if (!CartManager.getInstance().hasCoupon()) {
            // the coupon is not set
            return;
        }

        final String couponCode = CartManager.getInstance().getCouponCode();
        // The check sends the stored code, the restaurant id and the current payment method.
        getPresenter().requestCouponValidate(couponCode, CartManager.getInstance().getSelectedRestaurant().getId(), CartManager.getInstance().getSelectedPaymentMethod());
    }

    private void requestPayPalAccounts() {
        // Skips the request while a PayPal account fetch is already running.
        if (getPresenter().isLoadingPayPalAccounts()) {
            return;
        }

        getPresenter().requestPayPalAccountsFetch();
    }

    private void requestPayPalNonce() {
        // The confirm dialog asks whether to save the account. The answer arrives through
        // onConfirmDialogDismissedEvent. Without an activity nothing is shown and the wheel stays.
        mPendingPayPalNonce = true;
        if (TextUtils.isEmpty(mBraintreeToken)) {
            // onBraintreeToken calls back here once the token arrives
            getPresenter().requestBraintreeToken();
        } else {
            final DialogOptions dialogOptions = new DialogOptions.Builder()
                    .title(R.string.save_paypal_account)
                    .message(R.string.save_paypal_account_for_feature_use)
                    .accept(R.string.yes)
                    .reject(R.string.no)
                    .isCancelable(true)
                    .tag(DIALOG_TAG_CONFIRM_PAYPAL_VAULT_OR_ONE_TIME_PAYMENT)
                    .build();

            if (getActivity() != null) {
                DialogUtils.confirm(getActivity(), dialogOptions);
            }
        }
    }

    private void requestOneTimePaymentPayPal(String token) {
        try {
            if (getActivity() != null) {
                // The amount is the validated price as text, for example 12.5 gives "12.5", or "0"
                // when there is no validated cart. The currency is EUR. An invalid argument is
                // only printed.
                PayPal.requestOneTimePayment(BraintreeFragment.newInstance(getActivity(), token),
                        new PayPalRequest(String.valueOf(mValidatedCart != null ? mValidatedCart.getPrice() : 0)).currencyCode("EUR"));
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private void requestBillingAgreementPayPal(String token) {
        try {
            if (getActivity() != null) {
                // A billing agreement carries no amount. If it fails, vault mode is turned off so
                // that a later nonce is not marked as vault.
                PayPal.requestBillingAgreement(BraintreeFragment.newInstance(getActivity(), token),
                        new PayPalRequest());
            }
        } catch (InvalidArgumentException e) {
            mIsPayPalVaultFlow = false;
            e.printStackTrace();
        }
    }

    private void updateCouponTextAndValidateCart(String couponCode, double couponValue, boolean showAlert) {
        // The success alert reuses the invalid-coupon tag.
        if (showAlert && getActivity() instanceof CartActivity) {
            DialogUtils.alert(getActivity(), R.string.empty_text, R.string.popup_coupon_validation_success, DIALOG_TAG_INVALID_COUPON);
        }
        // The coupon is stored as valid, so cart() sends it. The text turns green, and the cart is
        // validated again to refresh the total.
        setCoupon(couponCode, couponValue, true);
        mCouponValidationText.setVisibility(View.VISIBLE);
        mCouponValidationText.setText(getString(R.string.validation_coupon_success));
        mCouponValidationText.append(" ");
        mCouponValidationText.append(CartManager.getInstance().getCouponCode());
        mCouponValidationText.setTextColor(ContextCompat.getColor(mCouponValidationText.getContext(), R.color.primary_green));
        requestOrderValidate();
    }

    private void requestUserStatistics() {
        // Skips the request while statistics are already loading.
        if (getPresenter().isLoadingUserStatistics()) {
            return;
        }
        getPresenter().requestUserStatistics();
    }

    /**
     * Counts come from the stored statistics, and nothing is posted without them. Zero Android
     * orders posts an APP event and zero total orders posts a REAL event. For example, a user with
     * 2 web orders and no Android orders gets only APP, while a first-ever order posts both.
     */
    private void sendAcquisitionEvent() {
        if (mUserStatistics != null) {
            if (mUserStatistics.getAndroidOrders() == 0) {
                cart().subscribe((cart) -> EventBus.getDefault().post(TrackerEvent.AcquisitionEvent
                        .newBuilder(TrackerEvent.AcquisitionEvent.Type.APP)
                        .orderId(mOrderId)
                        .cart(cart)
                        .validatedCart(mValidatedCart)
                        .restaurant(mRestaurant)
                        .build()));
            }
            if (mUserStatistics.getTotalOrders() == 0) {
                cart().subscribe((cart) -> EventBus.getDefault().post(TrackerEvent.AcquisitionEvent
                        .newBuilder(TrackerEvent.AcquisitionEvent.Type.REAL)
                        .orderId(mOrderId)
                        .cart(cart)
                        .validatedCart(mValidatedCart)
                        .restaurant(mRestaurant)
                        .build()));
            }
        }
    }

    /**
     * Posted with the new order id once submission succeeds.
     */
    public static class OrderSubmittedSuccessfullyEvent {

        private long mOrderId;

        public OrderSubmittedSuccessfullyEvent(long orderId) {
            mOrderId = orderId;
        }

        public long getOrderId() {
            return mOrderId;
        }
    }
}

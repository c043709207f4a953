/*
 * Runs the cart flow in one fragment container. It starts on the cart details, then stacks
 * checkout, login, product editing and order completion screens in response to EventBus events
 * posted by its fragments, or starts OfferActivity for a result. Back presses pop that stack and
 * reset the toolbar and bottom navigation icons to match the screen being left. The bottom bar
 * switches between favorites and offers screens, and the cuisines icon uses the doubleBack flag to
 * unwind two levels. Event delivery is active only between onStart and onStop, and the PayPal
 * accounts and cart products are marked for Icepick state saving.
 */
package cyvatix.main.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.Reorder;
import cyvatix.main.api.model.ValidatedCart;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.AuthFragment;
import cyvatix.main.ui.fragment.CartDetailsFragment;
import cyvatix.main.ui.fragment.CheckoutFragment;
import cyvatix.main.ui.fragment.InsertPhoneNumberFragment;
import cyvatix.main.ui.fragment.LoginFragment;
import cyvatix.main.ui.fragment.MenuItemDetailsFragment;
import cyvatix.main.ui.fragment.OrderCompletionFragment;
import cyvatix.main.ui.fragment.PickUpFragment;
import cyvatix.main.ui.fragment.RegisterFragment;
import cyvatix.main.ui.fragment.RestaurantsOffersFragment;
import cyvatix.main.ui.fragment.UserAddCardFragment;
import cyvatix.main.ui.fragment.UserConfirmFragment;
import cyvatix.main.ui.fragment.UserFavoritesFragment;

import icepick.State;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Also receives Braintree payment nonces and forwards them to the checkout fragment.
 */
public class CartActivity extends BaseActivity implements View.OnClickListener, PaymentMethodNonceCreatedListener {

    /**
     * These view fields are filled by ButterKnife in onCreate, so they are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.back_button)
    ImageButton mBackButton;

    @BindView(R.id.header)
    TextView mHeader;

    @BindView(R.id.bottom_navigation_bar)
    ViewGroup mBottomNavigationBar;

    @BindView(R.id.basket_icon)
    ImageView mBasketIcon;

    @BindView(R.id.cuisines_icon)
    ImageView mCuisinesIcon;

    @BindView(R.id.favorites_image)
    ImageView mFavoritesIcon;

    @BindView(R.id.offers_image)
    ImageView mOffersIcon;
    /**
     * Request code for OfferActivity. onActivityResult revalidates the order only when this
     * request comes back with result code 3.
     */
    private static final int OFFER_ACTIVITY_RESULT_CODE = 2001;

    /**
     * Starts as an empty list rather than null, and is returned as is by getPayPalAccounts.
     */
    @State(ParcelerBundler.class)
    List<PayPalAccount> mPayPalAccounts = new ArrayList<>();

    /**
     * Set by the cuisines icon. When onBackPressed leaves a favorites or offers screen while this
     * is set, it clears the flag and presses back once more, so one tap unwinds two levels.
     */
    private boolean doubleBack= false;

    /**
     * Request code passed to startActivityForResult when requestAddress opens AddressActivity.
     */
    public static final int REQUEST_ADDRESS = 103;

    /**
     * Bottom of the cart stack. On recreation it is found again by tag, and onBackPressed
     * re-creates it when the field is null.
     */
    private CartDetailsFragment mCartDetailsFragment;

    /**
     * Cart products keyed by int, saved and restored across recreation through ParcelerBundler.
     */
    @State(ParcelerBundler.class)
    SparseArray<CartProduct> mCartProducts;

    /**
     * Set when checkout opens for a logged-in user, or found by tag after recreation. Payment
     * nonces are passed on to it.
     */
    private CheckoutFragment mCheckoutFragment;


    /**
     * Each tag also names the fragment's back-stack entry, because openFragment passes it to
     * addToBackStack. onCreate uses the tags to find fragments restored after recreation.
     */
    private static final String TAG_CART_DETAILS = "cart_details";
    private static final String TAG_CHECKOUT = "checkout";
    private static final String TAG_ORDER_COMPLETION = "order_completion";
    private static final String TAG_PRODUCT_EDIT = "product_edit";
    private static final String TAG_RESTAURANTS_OFFERS = "restaurants_offers";
    private static final String TAG_USER_FAVORITES = "user_favorites";

    /**
     * The most recent validated cart from the go-to-checkout event; the checkout fragment is built
     * from it.
     */
    private ValidatedCart mValidatedCartFromEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        // Must run before the view fields below are used, since mBackButton and the click
        // listeners read them.
        ButterKnife.bind(this);

        mBackButton.setVisibility(View.VISIBLE);

        // Only on a fresh start: after recreation the fragment manager restores the back stack
        // itself, so adding here would stack a second copy. In that case the fields are looked up
        // from the restored fragments by tag.
        if (savedInstanceState == null) {
            mCartDetailsFragment = CartDetailsFragment.newInstance();
            // Passing false pushes a back-stack entry, so the details screen counts as the first
            // entry, and onBackPressed relies on this when it compares the count with 1.
            openFragment(mCartDetailsFragment, TAG_CART_DETAILS, null, false);
        } else {
            mCartDetailsFragment = (CartDetailsFragment) getSupportFragmentManager().findFragmentByTag(TAG_CART_DETAILS);
            mCheckoutFragment = (CheckoutFragment) getSupportFragmentManager().findFragmentByTag(TAG_CHECKOUT);
        }

        setClickListener();
        trackScreen();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An offer edited in OfferActivity that returns result code 3 makes the cart details
        // fragment validate the order again.
        if (requestCode == OFFER_ACTIVITY_RESULT_CODE && resultCode == 3) {
            mCartDetailsFragment.requestOrderValidate();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Non-sticky events posted while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering mirrors the registration in onStart, before the superclass stops the
        // activity.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;

            case R.id.cuisines_icon:

                // If favorites or offers is on top, onBackPressed sees this flag, clears it and
                // presses back a second time.
                doubleBack=true;
                onBackPressed();
                break;

            case R.id.favorites_image:

                // Favorites opens only when it is not already on top. An offers screen on top is
                // popped first, so the two never sit directly on each other.
                Fragment fragmentF = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if(!(fragmentF instanceof UserFavoritesFragment)) {
                    if (fragmentF != null && fragmentF instanceof RestaurantsOffersFragment) {
                        if (fragmentF.isAdded()) {
                            onBackPressed();
                        }
                    }


                    resetBottomNavigationIcons();
                    toggleBasketIconImage(false);
                    toggleFavoriteIconImage(true);

                    UserFavoritesFragment.newInstance().isVisible();

                    // The toolbar stays hidden while favorites shows. onBackPressed makes it
                    // visible again when that screen is left without doubleBack.
                    mToolbar.setVisibility(View.GONE);
                    openFragment(UserFavoritesFragment.newInstance(UserFavoritesFragment.Page_favorite.FAVORITE_ORDERS), TAG_USER_FAVORITES, null, false);
                }
                break;
            case R.id.offers_image:
                // Follows the same rule as favorites: do nothing if offers is already on top, and
                // pop a favorites screen before adding offers.
                Fragment fragmentO = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if(!(fragmentO instanceof RestaurantsOffersFragment)) {
                    if (fragmentO != null && fragmentO instanceof UserFavoritesFragment) {
                        if (fragmentO.isAdded()) {
                            onBackPressed();
                        }
                    }
                    toggleBasketIconImage(false);
                    resetBottomNavigationIcons();
                    toggleOffersIconImage(true);
                    mToolbar.setVisibility(View.GONE);

                    openFragment(RestaurantsOffersFragment.newInstance(), TAG_RESTAURANTS_OFFERS, null, false);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The top fragment is read before anything is popped, so the branches below restore the UI
        // for the screen being left, not the one revealed.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // More than one entry means a screen sits above the cart details, and popping it keeps the
        // activity open. With only one entry left, the root itself is popped.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            // Set before the press is handed to the superclass, so a resulting exit uses the fade
            // animations.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // An add-card screen at the root is popped without passing the press on, so the
            // activity stays open.
            if (fragment instanceof UserAddCardFragment) {
                Utils.closeKeyboard(this);
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                getSupportFragmentManager().popBackStackImmediate();
                super.onBackPressed();
            }
        }

        // Leaving checkout restores the cart title, toolbar and bottom bar. It re-creates the
        // details fragment if its field is null, and validates again only when CartManager reports
        // it is needed.
        if (fragment instanceof CheckoutFragment) {
            setToolbarTitle(getString(R.string.cart_details));
            toggleBottomNavigationVisibility(true);
            mToolbar.setVisibility(View.VISIBLE);

            if (mCartDetailsFragment == null) {
                mCartDetailsFragment = CartDetailsFragment.newInstance();
                openFragment(mCartDetailsFragment, TAG_CART_DETAILS, null, false);
            }


            if (CartManager.getInstance().needsOrderValidate()) {
                mCartDetailsFragment.requestOrderValidate();
            }
            Utils.closeKeyboard(this);
        } else if(fragment instanceof OrderCompletionFragment){
            // Leaving order completion empties the cart and goes to the dashboard.
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing dashboard in the task forward and
            // finishes the activities above it.
            CartManager.getInstance().reset();

            mToolbar.setVisibility(View.VISIBLE);
            Intent intent = new Intent(this, DashBoardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if(fragment instanceof PickUpFragment){
            // Leaving a pick-up screen switches the back button to the dismiss image and titles
            // the toolbar for order completion.
            setBackButtonImage(R.drawable.dismiss_icon);
            setToolbarTitle(getString(R.string.order_completion));
            mToolbar.setVisibility(View.VISIBLE);
        } else if (fragment instanceof UserFavoritesFragment) {
            // Without doubleBack, leaving favorites returns the bars to the cart state with the
            // basket highlighted.
            if (!doubleBack) {
                mToolbar.setVisibility(View.VISIBLE);
                setToolbarTitle(getString(R.string.cart_details));
                resetBottomNavigationIcons();
                toggleBasketIconImage(true);
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(false);
            } else {
                // Clearing the flag before recursing limits the extra step to one. For example,
                // with the stack details then favorites, the first call pops favorites and the
                // second pops the details root and hands the press to the superclass.
                doubleBack=false;
                onBackPressed();
            }
        } else if (fragment instanceof RestaurantsOffersFragment) {
            if (!doubleBack) {
                mToolbar.setVisibility(View.VISIBLE);
                setToolbarTitle(getString(R.string.cart_details));
                resetBottomNavigationIcons();
                toggleBasketIconImage(true);
                toggleBottomNavigationVisibility(true);
                toggleCuisineIconImage(false);
            } else {
                doubleBack=false;
                onBackPressed();
            }
        } else {
            // Any other screen, such as the auth screens or product editing, returns the bars to
            // the plain cart state.
            resetBottomNavigationIcons();
            toggleBasketIconImage(true);
            toggleCuisineIconImage(false);
            mToolbar.setVisibility(View.VISIBLE);
            setToolbarTitle(getString(R.string.cart_details));
        }
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // mCheckoutFragment is set when checkout opens or is restored; a nonce arriving before that would
        // hit a null field.
        mCheckoutFragment.onPaymentMethodNonceCreated(paymentMethodNonce);
    }

    /**
     * Does nothing when the header view is not bound.
     */
    public void setToolbarTitle(String title) {
        if (mHeader != null) {
            mHeader.setText(title);
        }
    }
    public void toggleBottomNavigationVisibility(boolean show) {
        mBottomNavigationBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void toggleBasketIconImage(boolean mMakeColor) {
        if (mMakeColor) {
            mBasketIcon.setImageResource(R.drawable.ic_basket_icon_active);
        } else {
            mBasketIcon.setImageResource(R.drawable.ic_basket_icon);
        }
    }

    public void toggleCuisinesIconImage(boolean mMakeColor) {
        if (mMakeColor) {
            mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon_active);
        } else {
            mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon);
        }
    }

    /**
     * Puts favorites, cuisines and offers in their inactive images. The basket icon is left alone,
     * so callers set it separately.
     */
    private void resetBottomNavigationIcons() {
        mFavoritesIcon.setImageResource(R.drawable.ic_favorites_icon);
        mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon);
        mOffersIcon.setImageResource(R.drawable.ic_offers_icon);
    }

    public void toggleFavoriteIconImage(boolean mMakeColor) {
        if (mMakeColor) {
            mFavoritesIcon.setImageResource(R.drawable.ic_favorites_icon_active);
        } else {
            mFavoritesIcon.setImageResource(R.drawable.ic_favorites_icon);
        }
    }

    public void toggleOffersIconImage(boolean mMakeColor) {
        if (mMakeColor)
            mOffersIcon.setImageResource(R.drawable.ic_offers_icon_active);
        else
            mOffersIcon.setImageResource(R.drawable.ic_offers_icon);
    }

    public void toggleCuisineIconImage(boolean mMakeColor) {
        if (mMakeColor)
            mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon_active);
        else
            mCuisinesIcon.setImageResource(R.drawable.ic_kouzines_icon);
    }

    /**
     * Lets a fragment show the back button and wire the listeners again. Setting a click listener
     * replaces the previous one, so repeat calls do not stack.
     */
    public void initToolbarElements() {
        mBackButton.setVisibility(View.VISIBLE);

        setClickListener();
    }

    /**
     * Expects a color resource id, not a color value, because the id is resolved through
     * getResources().getColor.
     */
    public void setToolbarColor(int color) {
        mToolbar.setBackgroundColor(getResources().getColor(color));
    }

    /**
     * No reorder is passed, so startDashBoardActivity returns a restaurant result when
     * restaurantId is positive and otherwise starts a fresh dashboard task.
     */
    public void startRestaurantDetailsFlow(long restaurantId, long offersId) {
        startDashBoardActivity(null, null, restaurantId, offersId);
    }

    /**
     * Returns the field itself, so callers see and change the same list that is saved with the
     * state.
     */
    public List<PayPalAccount> getPayPalAccounts() {
        return mPayPalAccounts;
    }

    public void closeKeyBoard() {
        Utils.closeKeyboard(this);
    }

    public void setBackButtonImage(int resId) {
        if (mBackButton != null) {
            mBackButton.setImageResource(resId);
        }
    }

    public void requestAddress() {
        // The selected address is wrapped with Parceler so it can travel as a Parcelable extra.
        Bundle extras = new Bundle(2);
        extras.putInt("action", 3);
        extras.putParcelable("extra_address",
                Parcels.wrap(CartManager.getInstance().getSelectedAddress()));

        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    /**
     * Always adds on top of the container instead of replacing, so earlier fragments stay
     * underneath. With status true nothing is added to the back stack and back cannot remove the
     * fragment; false records an entry named by the tag, and every call in this class passes
     * false.
     */
    public void openFragment(Fragment toAdd, String tag, Bundle bundle, boolean status) {

        if (status)
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, toAdd, tag).commit();
        else
            getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).add(R.id.content_frame, toAdd, tag).addToBackStack(tag).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch, so the check below runs only when an EditText had focus
        // as the touch arrived.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        try {
            if (v instanceof EditText) {
                View w = getCurrentFocus();
                int[] scrcoords = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into the focused view's parent coordinates. For
                // example, a view with left 20 shown at screen x 50 and touched at raw x 200 gives
                // 200 + 20 − 50 = 170, which is then compared with its left and right.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];

                // Only a finger lift outside the field's bounds hides the keyboard and moves focus
                // to the toolbar, so taps inside the field keep typing.
                if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);

                    closeKeyBoard();
                    mToolbar.requestFocus();
                }
            }
        } catch (NullPointerException ne) {
            // getCurrentFocus can return null after dispatch, for example when the touch cleared
            // focus. The exception is logged and the dispatch result is still returned.
            ne.printStackTrace();
        }

        return ret;
    }

    /**
     * Chooses one of three exits. A reorder with its menu items is returned as the result. A
     * positive restaurant id is returned with action 1003 plus the offer id when offerId is
     * positive, or with 1002 otherwise. In all other cases a fresh dashboard task starts.
     */
    private void startDashBoardActivity(Reorder reorder, HashMap<String, MenuItem> menuItems, long restaurantId, long offerId) {
        if (reorder != null && menuItems != null) {
            Intent intent = new Intent();

            intent.putExtra("restaurant_activity_result_action_key", 1001);
            intent.putExtra("reorder_model", Parcels.wrap(reorder));
            intent.putExtra("reorder_menu_items_model", Parcels.wrap(menuItems));

            setResult(RESULT_OK, intent);
            finish();
        } else if (restaurantId > 0) {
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
            Intent intent = new Intent(this, DashBoardActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TASK together with NEW_TASK clears the task before the dashboard starts, so
            // back cannot return to the cart.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            finish();
        }
    }


    private void setClickListener() {
        mBackButton.setOnClickListener(this);
        mCuisinesIcon.setOnClickListener(this);
        mFavoritesIcon.setOnClickListener(this);
        mOffersIcon.setOnClickListener(this);
    }

    /**
     * Makes the viewed restaurant the selected one when none is selected or the two differ, then
     * adds or replaces the product. Only the edit path animates the tapped view.
     */
    private void handleProductSaveButtonTap(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent event) {
        CartManager cartManager = CartManager.getInstance();
        CartProduct cartProduct = event.getCartProduct();
        MenuItemDetailsFragment.Action action = event.getAction();

        // hasSelectedRestaurant is checked first so that getSelectedRestaurant is not called when
        // nothing is selected.
        if (!cartManager.hasSelectedRestaurant() || cartManager.getViewingRestaurant().getId() != cartManager.getSelectedRestaurant().getId()) {
            cartManager.setSelectedRestaurant(cartManager.getViewingRestaurant());
        }

        if (action == MenuItemDetailsFragment.Action.ADD) {

            CartManager.getInstance().addProduct(cartProduct);

        } else if (action == MenuItemDetailsFragment.Action.EDIT) {

            CartManager.getInstance().replaceProduct(event.getPosition(), cartProduct);
            // The cart details asked for its total before the product was replaced, so it asks
            // again.
            mCartDetailsFragment.requestOrderValidate();
            animateAddToCartButton(event.getViewClicked());
        }
    }

    /**
     * Disables the view while the enlarge animation runs. When it ends, the method sets the basket
     * badge, plays the restore animation and enables the view again.
     */
    private void animateAddToCartButton(final View viewClicked) {
    	// Any failure while animating is ignored.
    	try {
	        if (viewClicked != null) {
	            Animation anim = AnimationUtils.loadAnimation(this, R.anim.enlarge_button);
	            viewClicked.startAnimation(anim);            
	            // The listener can be attached after startAnimation because the animation only
	            // begins on the next draw, so onAnimationStart still fires.
	            anim.setAnimationListener(new Animation.AnimationListener() {
	
					@Override
					public void onAnimationEnd(Animation animation) {
	                    setBasketBadgeIcon(true);
	                    Animation anim = AnimationUtils.loadAnimation(CartActivity.this, R.anim.restore_button);
	                    viewClicked.startAnimation(anim);
	                    viewClicked.setEnabled(true);
	                }
	
					@Override
					public void onAnimationRepeat(Animation animation) {
	                    // Empty
	                }
	
					@Override
					public void onAnimationStart(Animation animation) {
	                    viewClicked.setEnabled(false);
	                }            	
	            });
	        }
    	}
    	catch (Exception e) {
    		// Do nothing
    	}
    }

    private void trackScreen() {
        // Track event
        EventBus.getDefault().post(new TrackerEvent.ScreenEvent(ScreenType.CART, ScreenType.CART.toString()));
    }


    // ----------------------------------------------- //
    // BUS
    // ----------------------------------------------- //
    @Subscribe
    public void onGoToCheckoutButtonTappedEvent(CartDetailsFragment.GoToCheckoutButtonTappedEvent event) {
        // Stores the event's validated cart. A logged-in user then gets checkout built from it;
        // otherwise the auth screen opens on its login page with the toolbar hidden.
        mValidatedCartFromEvent = event.getValidatedCart();
        boolean isLoggedIn = UserManager.getInstance().isLoggedIn();

        if (isLoggedIn) {
            mCheckoutFragment = CheckoutFragment.newInstance(mValidatedCartFromEvent);
            openFragment(mCheckoutFragment, TAG_CHECKOUT, null, false);
        } else {
            mToolbar.setVisibility(View.GONE);
            openFragment(AuthFragment.newInstance(AuthFragment.Page.LOGIN), getString(R.string.tag_fragment_auth), null, false);
        }
    }

    @Subscribe
    public void onOrderSubmittedSuccessfullyEvent(CheckoutFragment.OrderSubmittedSuccessfullyEvent event) {
      // Added above checkout, so backing out of it goes through the order-completion branch of
      // onBackPressed, which resets the cart.
      openFragment(OrderCompletionFragment.newInstance(event.getOrderId()), TAG_ORDER_COMPLETION, null, false);
    }

    @Subscribe
    public void onCartItemEditEventEvent(CartDetailsFragment.CartItemEditEvent event) {

        // An offer line opens OfferActivity for a result, handled in onActivityResult. A plain
        // product opens the edit screen with its cart position.
        if (event.getCartOffer() != null) {
            Intent intent = new Intent(this, OfferActivity.class);
            Bundle arguments = new Bundle();

            arguments.putParcelable("extra_cart_offer", Parcels.wrap(event.getCartOffer()));
            arguments.putParcelable("extra_offer_restaurant", Parcels.wrap(event.getRestaurant()));
            arguments.putInt("extra_cart_index", event.getPosition());

            intent.putExtras(arguments);

            startActivityForResult(intent, OFFER_ACTIVITY_RESULT_CODE);
        } else if (event.getCartProduct() != null)
            openFragment(MenuItemDetailsFragment.newInstance(event.getCartProduct(), event.getPosition()), TAG_PRODUCT_EDIT, null, false);
    }

    @Subscribe
    public void onProductSaveButtonTappedEvent(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent event) {
        CartManager cartManager = CartManager.getInstance();

        // A non-empty cart from another restaurant is emptied first. This has to happen before
        // handleProductSaveButtonTap switches the selected restaurant to the viewed one, which
        // would hide the difference.
        if (!cartManager.isEmpty()) {
            if (cartManager.getSelectedRestaurant().getId() != cartManager.getViewingRestaurant().getId()) {
                CartManager.getInstance().empty();
            }
        }
        handleProductSaveButtonTap(event);
    }

    @Subscribe
    public void onUserLoggedIn(LoginFragment.UserLoggedInEvent event) {
        // Pops the auth screen on top. Because that screen falls into the default branch of
        // onBackPressed, the cart toolbar and icons are restored.
        onBackPressed();
    }

    @Subscribe
    public void onPhoneNumberSend(InsertPhoneNumberFragment.onPhoneNumberSend command) {
        // The phone-entry screen is popped before the SMS confirmation is added, so the
        // confirmation takes its place on the stack.
        onBackPressed();
        openFragment(UserConfirmFragment.newInstance(), "sms_confirm_dialog", null, false);
    }

    @Subscribe
    public void onUserRegister(RegisterFragment.UserRegisteredEvent event) {
        // Handled like login: the registration screen is popped and the cart bars are restored.
        onBackPressed();
    }
}

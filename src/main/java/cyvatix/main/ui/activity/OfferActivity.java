/*
 * Hosts the screen where a user fills an offer tier by tier, then adds it to the cart or replaces
 * an existing cart entry. onCreate reads either a fresh Offer, or a CartOffer with its cart index,
 * from the intent extras and shows an OfferFragment. A chosen item arrives over EventBus and opens
 * a MenuItemDetailsFragment, whose save event stores the product at mCurrentOfferIndex. When every
 * tier is filled, the presenter is asked for a price, and onPriceCalculated builds the CartOffer
 * and hands it to CartManager. The activity is registered on EventBus only between onStart and
 * onStop, so events reach it only while it is started.
 */
package cyvatix.main.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.MenuItemDetailsFragment;
import cyvatix.main.ui.fragment.OfferFragment;
import cyvatix.main.ui.mvp.presenter.OfferPresenter;
import cyvatix.main.ui.mvp.view.OfferView;

import icepick.State;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import rx.Observable;

@RequiresPresenter(value = OfferPresenter.class)
public class OfferActivity extends BaseActivity<OfferPresenter> implements View.OnClickListener, OfferView {

    /**
     * Key for a Parcels-wrapped Offer; when present it takes priority over EXTRA_CART_OFFER and
     * starts a new offer rather than an edit.
     */
    public static final String EXTRA_OFFER = "extra_offer";

    /**
     * Key pair for editing: the Parcels-wrapped CartOffer and its position in the cart, read only
     * when EXTRA_OFFER is absent.
     */
    public static final String EXTRA_CART_OFFER = "extra_cart_offer";
    public static final String EXTRA_CART_INDEX = "extra_cart_index";

    public static final String EXTRA_OFFER_RESTAURANT = "extra_offer_restaurant";

    public static final String TAG_MENU_OFFER_DETAILS = "menu_offer_details";

    /**
     * Result codes passed to setResult: added after a successful price, failed when the price
     * request errors, edited when an existing cart entry was replaced.
     */
    public static final int RESULT_OFFER_ADDED_SUCCESSFULLY = 1;
    public static final int RESULT_OFFER_FAILED_TO_BE_ADDED = 2;
    public static final int RESULT_OFFER_EDITED_SUCCESSFULLY = 3;

    private static final String DIALOG_TAG_PRICE_FAILED = "price_failed_dialog";

    private Offer mOffer;

    private CartOffer mCartOffer;

    /**
     * Position of the edited cart entry; it stays -1 until EXTRA_CART_INDEX is read, and the edit
     * path in onCreate runs only for a value of 0 or more.
     */
    private int mCartIndex = -1;

    private Restaurant mRestaurant;

    /**
     * Cached detail fragment, set when an item is chosen or found by its "menu_item_details" tag,
     * so that price progress can be forwarded to it.
     */
    private MenuItemDetailsFragment mMenuItemDetailsFragment;

    /**
     * Chosen products keyed by tier position; ParcelerBundler carries them through recreation, and
     * addToCart reads them in key order with valueAt.
     */
    @State(ParcelerBundler.class)
    SparseArray<CartProduct> mCartProducts;

    /**
     * True when an existing cart entry is being edited, which makes addToCart replace that entry
     * instead of adding a new one.
     */
    @State boolean mIsEditMode = false;

    /**
     * Number of tiers filled so far, which is also the key for the next product; once it equals
     * the tier count, the offer is complete.
     */
    @State int mCurrentOfferIndex = 0;

    @State double mPrice;

    Toolbar mToolbar;

    TextView mHeader;

    ImageButton mBackButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offer);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            if (bundle.containsKey(EXTRA_OFFER)) {
                mOffer = Parcels.unwrap(bundle.getParcelable(EXTRA_OFFER));
            } else if (bundle.containsKey(EXTRA_CART_OFFER)) {
                mCartOffer = Parcels.unwrap(bundle.getParcelable(EXTRA_CART_OFFER));
                // A missing index falls back to 0, so the first cart entry is targeted.
                mCartIndex = bundle.getInt(EXTRA_CART_INDEX, 0);
            }

            if (bundle.containsKey(EXTRA_OFFER_RESTAURANT)) {
                mRestaurant = Parcels.unwrap(bundle.getParcelable(EXTRA_OFFER_RESTAURANT));
            }
        }

        // Fragments already in the manager come back with the activity, so the first fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            if (mOffer != null) {
                if (mRestaurant != null) {
                    openFragment(OfferFragment.newInstance(mOffer, mRestaurant), TAG_MENU_OFFER_DETAILS, null, false);
                } else {
                    openFragment(OfferFragment.newInstance(mOffer), TAG_MENU_OFFER_DETAILS, null, false);
                }
            } else if (mCartOffer != null && mCartIndex >= 0) {
                // Copies the cart entry's products to keys 0..n-1 so that they line up with tier
                // positions; for example, three products land at keys 0, 1 and 2.
                mIsEditMode = true;

                mCartProducts = new SparseArray<>(mCartOffer.getProducts().size());
                for (int i = 0; i < mCartOffer.getProducts().size(); i++) {
                    mCartProducts.put(i, mCartOffer.getProducts().get(i));
                }

                // mOffer is needed later by the save handler's tier check and by the builder in
                // addToCart.
                mOffer = mCartOffer.getOffer();

                openFragment(OfferFragment.newInstance(mCartOffer.getOffer(), mCartProducts, mCartIndex, mRestaurant), TAG_MENU_OFFER_DETAILS, null, false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Ends event delivery while the activity is stopped, pairing with the register call in
        // onStart.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Pops the whole fragment back stack, inclusive of the first entry, before the default
        // back handling runs.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        super.onBackPressed();
    }

    @Override
    public void onPriceProgressChange(boolean inProgress) {
        // The detail fragment is looked up by tag when it is not cached; if none is shown, the
        // progress change is dropped.
        if (mMenuItemDetailsFragment == null) {
            mMenuItemDetailsFragment = (MenuItemDetailsFragment) getSupportFragmentManager().findFragmentByTag("menu_item_details");
        }
        if (mMenuItemDetailsFragment != null) {
            mMenuItemDetailsFragment.onProgressChange(inProgress);
        }
    }

    @Override
    public void onPriceCalculated(double price) {
        // Stored so that addToCart can put the price on the CartOffer; the field is also kept in
        // saved state.
        mPrice = price;

        addToCart();
    }

    @Override
    public void onPriceError(Throwable throwable) {
        // A failed price ends the screen without touching the cart.
        setResult(RESULT_OFFER_FAILED_TO_BE_ADDED);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
        }
    }

    @Subscribe
    public void onOfferItemSelectedEvent(OfferFragment.OfferItemSelectedEvent event) {
        // Each chosen item opens a detail fragment on top of the back stack, built from the
        // event's item, offer line, position and cart product.
        mMenuItemDetailsFragment = MenuItemDetailsFragment.newInstance(event.getOfferItem(), event.getOfferLine(), event.getPosition(), event.getCartProduct());

        openFragment(mMenuItemDetailsFragment, "menu_item_details", null, false);
    }

    @Subscribe
    public void onProductSaveButtonTappedEvent(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent event) {
        handleOfferProductSaveButtonTap(event);
    }

    public int getCurrentOfferIndex() {
        return mCurrentOfferIndex;
    }

    /**
     * Header and back button are looked up inside the given toolbar and skipped when absent; the
     * back button routes clicks to onClick, which runs onBackPressed.
     */
    public void initializeToolbar(Toolbar toolbar, String title) {
        mToolbar = toolbar;

        mHeader = mToolbar.findViewById(R.id.header);
        if (mHeader != null) {
            mHeader.setText(title);
        }

        mBackButton = mToolbar.findViewById(R.id.back_button);
        if (mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.setOnClickListener(this);
        }
    }

    /**
     * Open fragment
     *
     * @param fragment the fragment to be shown
     * @param tag the tag name for the fragment, also used as the back stack entry name
     * @param bundle unused
     * @param shouldReplace if true replaces the old fragment, if false it shows a new one by adding it to backstack
     */
    private void openFragment(Fragment fragment, String tag, Bundle bundle, boolean shouldReplace) {
        // Replacing adds no back-stack entry, so back will not return to the fragment that was
        // replaced.
        if (shouldReplace) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.content_frame, fragment, tag)
                    .commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .add(R.id.content_frame, fragment, tag)
                    .addToBackStack(tag)
                    .commit();
        }
    }

    private void handleOfferProductSaveButtonTap(MenuItemDetailsFragment.OnProductSaveButtonTappedEvent event) {
        CartProduct cartProduct = event.getCartProduct();

        // A product counts only when its offer line is above 0 and the offer has a tier list; a
        // null or 0 line, or missing tiers, leaves the state unchanged.
        if (cartProduct.getOfferLine() != null && cartProduct.getOfferLine() > 0 && (mOffer != null && mOffer.getTiers() != null)) {
            if (mCartProducts == null) {
                mCartProducts = new SparseArray<>();
            }

            // The product fills the current tier slot and the index then moves on; for example,
            // with 3 tiers, the third save sets the index to 3 and completes the offer.
            mCartProducts.put(mCurrentOfferIndex, event.getCartProduct());
            mCurrentOfferIndex++;

            if (isCompleted()) {
                requestOfferPrice();
            } else {
                // While the offer is incomplete, a fresh OfferFragment replaces the content for
                // the next tier and gets an unnamed back-stack entry.
                getSupportFragmentManager()
                        .beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .replace(R.id.content_frame, OfferFragment.newInstance(mOffer, mRestaurant), TAG_MENU_OFFER_DETAILS)
                        .addToBackStack((String) null)
                        .commit();
            }
        }
    }

    private boolean isCompleted() {
        // Precondition: mOffer and its tiers are non-null, which the save handler checks before
        // calling this.
        return mCurrentOfferIndex == mOffer.getTiers().size();
    }

    private void requestOfferPrice() {
        OfferPresenter presenter = getPresenter();

        // A user who is not logged in sends a null session ID.
        String sessionID = null;
        if (UserManager.getInstance().isLoggedIn()) {
            sessionID = UserManager.getInstance().getUser().getSessionId();
        }

        // The price is requested for the restaurant CartManager is currently viewing.
        presenter.requestOfferPrice(sessionID, CartManager.getInstance().getViewingRestaurant().getId(), mCartProducts);
    }

    private void addToCart() {
        // Walks the SparseArray by position with valueAt, so products come out in ascending key
        // order, which is tier order, and are collected into one list before the CartOffer is
        // built.
        Observable.range(0, mCartProducts.size())
                .map(index -> mCartProducts.valueAt(index))
                .toList()
                .subscribe(products -> {

                    CartOffer cartOffer = CartOffer.newBuilder(mOffer)
                            .price(mPrice)
                            .products(products)
                            .build();

                    // Edit mode replaces the entry at mCartIndex, otherwise the offer is added;
                    // both paths set a result code and finish the activity.
                    if (mIsEditMode) {
                        replaceOfferInCart(mCartIndex, cartOffer);
                        onBackPressed();
                    } else {
                        addOfferToCart(cartOffer);
                        onBackPressed();
                    }
                });
    }

    private void addOfferToCart(final CartOffer cartOffer) {
        final CartManager cartManager = CartManager.getInstance();
        // If no restaurant is selected, or the viewed one has a different id, the viewed
        // restaurant becomes the selected one before the offer is added.
        if (!cartManager.hasSelectedRestaurant() || cartManager.getViewingRestaurant().getId() != cartManager.getSelectedRestaurant().getId()) {
            cartManager.setSelectedRestaurant(cartManager.getViewingRestaurant());
        }

        for (CartProduct cartProduct : cartOffer.getProducts()) {
            // One tracking event is posted per product, before the cart changes.
            EventBus.getDefault().post(new TrackerEvent.AddCartProductEvent(cartProduct, false));
        }

        cartManager.addOffer(cartOffer);
        setResult(RESULT_OFFER_ADDED_SUCCESSFULLY);
        finish();
    }

    private void replaceOfferInCart(int index, CartOffer cartOffer) {
        final CartManager cartManager = CartManager.getInstance();

        cartManager.replaceOffer(index, cartOffer);
        setResult(RESULT_OFFER_EDITED_SUCCESSFULLY);
        finish();
    }
}

/*
 * Shows one menu item so the user can add it to the cart or edit a cart entry. Options unwrapped
 * from the arguments drive a presenter load, and onMenuItem then rebuilds the tier views, title
 * and price. Tier choices live in mSelectedTierOptionCodes, a map from tier code to selected
 * option codes that both the tier views and their listeners read and write; each change refreshes
 * the other views and recomputes the price. The price is summed locally from option prices, unless
 * the item needs server calculation, in which case the presenter answers through
 * onPriceCalculated. The add button validates the required spinner tiers and may fetch a server
 * price first. It then posts an OnProductSaveButtonTappedEvent on EventBus, or asks before
 * emptying a cart that holds another restaurant's items.
 */
package cyvatix.main.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.MenuCategory;
import cyvatix.main.api.model.MenuItem;
import cyvatix.main.api.model.MenuItemTier;
import cyvatix.main.api.model.MenuItemTierOption;
import cyvatix.main.api.model.OfferTier;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.manager.CartManager;
import cyvatix.main.manager.UserManager;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.OfferActivity;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.fragment.dialog.ConfirmDialogFragment;
import cyvatix.main.ui.fragment.dialog.DialogOptions;
import cyvatix.main.ui.fragment.options.MenuItemDetailsFragmentOptions;
import cyvatix.main.ui.mvp.presenter.MenuItemDetailsPresenter;
import cyvatix.main.ui.mvp.view.MenuItemDetailsView;
import cyvatix.main.ui.view.MenuItemOptionalTierView;
import cyvatix.main.ui.view.MenuItemRequiredTierView;
import cyvatix.main.ui.view.MenuItemTierView;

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

/**
 * getPresenter() returns the MenuItemDetailsPresenter that Nucleus creates from this annotation;
 * loading state, pending requests and price requests are all read from it.
 */
@RequiresPresenter(value = MenuItemDetailsPresenter.class)
public class MenuItemDetailsFragment extends BaseFragment<MenuItemDetailsPresenter> implements MenuItemDetailsView {

    /**
     * Key for the Parcels-wrapped options object in the fragment arguments; newInstance writes it
     * and onCreate reads it back.
     */
    private static final String ARG_OPTIONS = "arg_options";

    private static final String DIALOG_CLOSED_RESTAURANT = "dialog_closed_restaurant";

    /**
     * onDismissedEvent matches this tag: accepting empties the cart and posts the save event that
     * was held back.
     */
    private static final String DIALOG_TAG_CART_RESET_DUE_TO_ITEMS_FROM_OTHER_SHOP = "cart_reset_due_to_items_from_other_shop_dialog";

    /**
     * onDismissedEvent matches this tag too: accepting the load-failure dialog leaves the screen
     * through onBackPressed.
     */
    private static final String DIALOG_TAG_MENU_ITEM_LOAD_FAILED = "menu_item_load_failed_dialog";

    private static final String DIALOG_TAG_MENU_ITEM_PRICE_FAILED = "menu_item_price_failed_dialog";

    private static final String DIALOG_TAG_MENU_ITEM_RESTAURANT_CLOSED = "menu_item_restaurant_closed_dialog";

    private static final String DIALOG_TAG_MENU_ITEM_REQUIRED_TIER_OPTION_MISSING = "menu_item_required_tier_option_missing_dialog";

    private static final String DIALOG_TAG_MENU_ITEM_REACHED_MAX_SELECTIONS = "menu_item_reached_max_selections_dialog";

    /**
     * Restored by the companion state class through ParcelerBundler; stays null until the
     * presenter delivers the item, and most UI methods return early while it is null.
     */
    @State(ParcelerBundler.class)
    MenuItem mMenuItem;

    @State(ParcelerBundler.class)
    CartProduct mCartProduct;

    /**
     * Tier code to list of selected option codes, in selection order. The map is handed to each
     * tier view on construction and through update(), and reset() replaces it with a fresh
     * instance before views are rebuilt.
     */
    @State(ParcelerBundler.class)
    Map<String, List<String>> mSelectedTierOptionCodes = new HashMap<>();

    /**
     * Changed only by the plus and minus buttons and by reset(); the minus button is disabled at
     * 1, so the buttons never take it below 1.
     */
    @State
    int mQuantity = 1;

    /**
     * Unit price including paid tier options; displays and the cart total multiply it by
     * mQuantity.
     */
    @State
    double mPrice;

    /**
     * The local price path sets it equal to mPrice; only the server path supplies a different
     * undiscounted value.
     */
    @State
    double mPriceWithoutDiscount = 0;

    /**
     * Set when hosted by CartActivity and saved with the state; it picks Action.EDIT over
     * Action.ADD in the posted event.
     */
    @State
    boolean isEditMode = false;

    /**
     * Not part of the saved state; onCreate unwraps it from the arguments again on every creation,
     * and onViewCreated relies on it being non-null.
     */
    private MenuItemDetailsFragmentOptions mOptions;

    @BindView(R.id.toolbar_item_details)
    Toolbar mToolbar;

    @BindView(R.id.description)
    TextView mDescription;

    @BindView(R.id.add_button)
    ViewGroup mAddButton;

    @BindView(R.id.scroll_view)
    ViewGroup mScrollView;

    @BindView(R.id.price)
    TextView mPriceTextView;

    @BindView(R.id.item_quantity_menu_item_fragment)
    TextView mItemQuantityText;

    @BindView(R.id.view_progress)
    ProgressBar mProgress;

    @BindView(R.id.price_loading_quantity)
    ProgressBar mPriceLoadingQuantity;

    @BindView(R.id.minus_button_menu_item_fragment)
    Button mDecreaseQuantityOfItem;

    @BindView(R.id.plus_button_menu_item_fragment)
    Button mIncreaseQuantityOfItem;

    @BindView(R.id.price_loading)
    ProgressBar mPriceLoading;

    @BindView(R.id.additional_info)
    EditText mAdditionalInfo;

    @BindView(R.id.description_layer)
    ViewGroup mDescriptionLayer;

    @BindView(R.id.tiers_divider)
    ImageView mTiersDivider;

    @BindView(R.id.tiers_wrapper)
    ViewGroup mTiersWrapper;

    @BindView(R.id.required_tiers_wrapper)
    LinearLayout mRequiredTiersWrapper;

    @BindView(R.id.optional_tiers_wrapper)
    LinearLayout mOptionalTiersWrapper;

    @BindView(R.id.logo)
    ImageView mLogo;

    /**
     * Tier views in display order. validateSelections walks this list, and each listener uses it
     * to refresh every other view.
     */
    private List<MenuItemTierView> mTierViews = new ArrayList<>();

    /**
     * Add button view from the last tap, passed along in the save event; null until onAddClick
     * runs.
     */
    private View mAddButtonViewClicked;

    public enum Action {
        ADD, EDIT
    }

    /**
     * EventBus payload built from the cart product plus the list and offer positions taken from
     * the options, so a receiver can tell where to insert or replace the entry.
     */
    public static class OnProductSaveButtonTappedEvent {

        private CartProduct mCartProduct;

        /**
         * The -1 defaults are always overwritten by the constructor with the values from the
         * options.
         */
        private int mPosition = -1;

        private int mOfferPosition = -1;

        private Action mAction;

        private View mViewClicked;

        OnProductSaveButtonTappedEvent(CartProduct product, int position, int offerPosition, Action action, View viewClicked) {
            this.mPosition = position;
            this.mOfferPosition = offerPosition;
            this.mCartProduct = product;
            this.mAction = action;
            this.mViewClicked = viewClicked;
        }

        public CartProduct getCartProduct() {
            return mCartProduct;
        }

        public int getPosition() {
            return mPosition;
        }

        public int getOfferPosition() {
            return mOfferPosition;
        }

        public Action getAction() {
            return mAction;
        }

        public View getViewClicked() {
            return mViewClicked;
        }

    }

    public static MenuItemDetailsFragment newInstance(MenuCategory.Item item) {
        return newInstance(item, null);
    }

    /**
     * The menu item's code selects what the presenter loads; a non-null cart product preloads
     * quantity, comment and tier selections.
     */
    public static MenuItemDetailsFragment newInstance(MenuCategory.Item item, CartProduct cartProduct) {
        return newInstance(MenuItemDetailsFragmentOptions.newBuilder(item.getCode()).cartProduct(cartProduct).build());
    }

    /**
     * Editing an existing cart entry: its product id is loaded as the item code and its list
     * position is kept for the EDIT event.
     */
    public static MenuItemDetailsFragment newInstance(CartProduct cartProduct, int position) {
        return newInstance(MenuItemDetailsFragmentOptions.newBuilder(cartProduct.getProductId()).cartProduct(cartProduct).position(position).build());
    }

    /**
     * Offer flow: a non-null offer line hides the quantity buttons, skips price calculation and
     * keeps the screen open after saving.
     */
    public static MenuItemDetailsFragment newInstance(OfferTier.Item item, Long offerLine, int offerPosition, CartProduct cartProduct) {
        return newInstance(MenuItemDetailsFragmentOptions.newBuilder(item.getCode()).offerLine(offerLine).offerPosition(offerPosition).cartProduct(cartProduct).build());
    }

    private static MenuItemDetailsFragment newInstance(MenuItemDetailsFragmentOptions options) {
        // Capacity of one, because the options object is the only argument.
        Bundle args = new Bundle(1);
        args.putParcelable(ARG_OPTIONS, Parcels.wrap(options));

        MenuItemDetailsFragment fragment = new MenuItemDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Screen type and name tag this screen for the base fragment's tracking.
        mScreenType = ScreenType.PRODUCT_DETAILS;
        mScreenName = ScreenType.PRODUCT_DETAILS.toString();

        if (this.getArguments() != null) {
            mOptions = Parcels.unwrap(getArguments().getParcelable(ARG_OPTIONS));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_item_details, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cart product from the options replaces any restored one. The comment text is
        // prefilled only on first creation, so text the EditText restores itself after recreation
        // is not overwritten.
        if (mOptions.getCartProduct() != null) {
            mCartProduct = mOptions.getCartProduct();

            if (savedInstanceState == null) {
                mAdditionalInfo.setText(mCartProduct.getComment());
            }
        }

        // First creation loads the item with the content hidden. A restore while the load is still
        // pending stays hidden until onMenuItem arrives. A restore with an item rebuilds the views
        // from the restored selection map with clear false, without calling reset().
        if (savedInstanceState == null) {
            toggleElementsVisibility(false);
            loadMenuItem(mOptions.getItemCode());

            // Offer items cannot change quantity, so mQuantity stays at its initial value.
            if (mOptions.getOfferLine() != null) {
                mIncreaseQuantityOfItem.setVisibility(View.GONE);
                mDecreaseQuantityOfItem.setVisibility(View.GONE);
            }
        } else if (getPresenter().isLoadingMenuItem()) {
            toggleElementsVisibility(false);
        } else if (mMenuItem != null) {
            toggleElementsVisibility(true);

            setupContent(false);
            setTitle();
            calculatePrice();
        }

        // In CartActivity this is always an edit of an existing entry and the host supplies its
        // own toolbar, so this one is hidden.
        if (getActivity() instanceof RestaurantActivity) {
            ((RestaurantActivity) getActivity()).initToolbarElements(mToolbar, false);
        } else if (getActivity() instanceof CartActivity) {
            isEditMode = true;

            mToolbar.setVisibility(View.GONE);
        }

        // The minus button must reflect a restored quantity; for example, a restored quantity of 3
        // enables it.
        checkAvailabillityOfQuantity();

        // Only the displayed totals are refreshed; mPrice is the unit price, so no new price
        // request is needed.
        mIncreaseQuantityOfItem.setOnClickListener(v -> {
            mQuantity++;
            updatePriceAndQuantityButtons();
        });

        mDecreaseQuantityOfItem.setOnClickListener(v -> {
            mQuantity--;
            updatePriceAndQuantityButtons();
        });

        mAdditionalInfo.setMovementMethod(new ScrollingMovementMethod());
        mAdditionalInfo.setOnTouchListener((v, event) -> {
            // Disallow the touch request for parent scroll on touch of child view
            v.getParent().requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the touch to the EditText itself, so it still scrolls its own
            // text.
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Title and add button are refreshed on each start, because cart and restaurant state may
        // have changed while the fragment was stopped.
        setTitle();

        updateAddButtonVisibility();

        checkAvailabillityOfQuantity();

        // Registration lasts from onStart to onStop, so dialog dismissals are received only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // Checks for null because the view may not be bound when pausing.
        if (mAdditionalInfo != null) {
            Utils.closeKeyboard(mAdditionalInfo);
        }

        super.onPause();
    }

    @Override
    public void onProgressChange(boolean isInProgress) {
        setProgressWheelVisibility(isInProgress);
    }

    @Override
    public void onPriceProgressChange(boolean isInProgress) {
    }

    @Override
    public void onMenuItem(MenuItem item) {
        // Clears the tier views and selections left from any earlier load before building new
        // ones, and resets the quantity from the cart product.
        reset();

        mMenuItem = item;
        // clear is true only when no cart product is being edited; in the edit case setupContent
        // first copies the cart's materials into the selection map.
        setupContent(mCartProduct == null);
        setTitle();
        calculatePrice();
        toggleElementsVisibility(true);

        updateAddButtonVisibility();

        EventBus.getDefault().post(new TrackerEvent.MenuItemLoadedEvent(mMenuItem));
    }

    @Override
    public void onError(Throwable error) {
        reset();

        // Keeps the content hidden; the dialog cannot be cancelled, and accepting it goes back
        // through onDismissedEvent.
        toggleElementsVisibility(false);
        updateAddButtonVisibility();

        DialogOptions options = new DialogOptions.Builder().message(R.string.failed_to_fetch_item_details)
                .accept(R.string.ok)
                .isCancelable(false)
                .tag(DIALOG_TAG_MENU_ITEM_LOAD_FAILED)
                .build();

        DialogUtils.confirm(getActivity(), options);
    }

    @Override
    public void onPriceError(Throwable e) {
        // The price reply can arrive after the fragment has left its activity, so the alert is
        // skipped then.
        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.empty_text, R.string.failed_to_fetch_item_price, DIALOG_TAG_MENU_ITEM_PRICE_FAILED);
        }
    }

    @Override
    public void onPriceCalculated(double price, double priceWithoutDiscount, boolean addToCart) {

        mPrice = price;
        mPriceWithoutDiscount = priceWithoutDiscount;
        updatePriceViews();
        updateAddButtonVisibility();

        if (addToCart) {
            postCartProduct();
        }
    }

    @OnClick(R.id.add_button)
    public void onAddClick(View view) {
        Utils.closeKeyboard(view);
        mAddButtonViewClicked = view;

        if (!CartManager.getInstance().getViewingRestaurant().isOpen()) {
            DialogUtils.alert(getActivity(), "", getString(R.string.closed_restaurant), DIALOG_CLOSED_RESTAURANT);
        } else if (validateSelections(false) && mMenuItem != null) {
            if (mOptions.getOfferLine() == null && mMenuItem.needsServerCalculation()) {
                calculatePrice(true);
            } else {
                postCartProduct();
            }
        }
    }

    private void loadMenuItem(String code) {
        // The offer line may be null; it is passed through with the viewing restaurant's id and
        // the item code.
        getPresenter().requestMenuItem(CartManager.getInstance().getViewingRestaurant().getId(), code, mOptions.getOfferLine());
    }

    /**
     * Does nothing before the item loads. Restaurant and cart hosts own their toolbars,
     * OfferActivity is given this fragment's toolbar, and any other host is left untouched.
     */
    private void setTitle() {
        if (mMenuItem != null) {
            if (getActivity() instanceof RestaurantActivity) {
                ((RestaurantActivity) getActivity()).setToolbarTitle(mMenuItem.getName());
            } else if (getActivity() instanceof CartActivity) {
                ((CartActivity) getActivity()).setToolbarTitle(mMenuItem.getName());
            } else if (getActivity() instanceof OfferActivity) {
                ((OfferActivity) getActivity()).initializeToolbar(mToolbar, mMenuItem.getName());
            }
        }
    }

    /**
     * clear is passed to each tier view. With no item loaded, nothing is built.
     */
    private void setupContent(boolean clear) {
        if (mMenuItem == null) {
            return;
        }

        // An offer item priced at zero shows no price at all rather than a zero amount.
        if (mOptions.getOfferLine() != null && mMenuItem.getPrice() == 0) {
            mPriceTextView.setVisibility(View.GONE);
        } else {
            mPriceTextView.setText(getString(R.string.price_euro, Utils.formatNumber(mMenuItem.getPrice(), "0.00")));
            mPriceTextView.setVisibility(View.VISIBLE);

            checkAvailabillityOfQuantity();
        }

        Restaurant restaurant = CartManager.getInstance().getViewingRestaurant();
        // Without a viewing restaurant or logo URL, the placeholder drawable is shown instead.
        if (restaurant != null && !TextUtils.isEmpty(restaurant.getLogo())) {
            Picasso.with(getContext()).load(restaurant.getLogo()).placeholder(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mLogo);
        } else {
            Picasso.with(getContext()).load(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mLogo);
        }

        if (mMenuItem.allowComments()) {
            mAdditionalInfo.setVisibility(View.VISIBLE);
        } else {
            mAdditionalInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mMenuItem.getDescription())) {
            mDescription.setText(mMenuItem.getDescription());
            mDescriptionLayer.setVisibility(View.VISIBLE);
        } else {
            mDescriptionLayer.setVisibility(View.GONE);
        }

        // Cart materials are mapped back to tiers: a material code found in a tier's options map
        // is added under that tier unless already selected. For example, material "x" in tier A's
        // options gives A -> ["x"], and a code found in two tiers is added to both.
        if (mMenuItem.hasTiers()) {
            if (mCartProduct != null && mCartProduct.hasMaterials()) {
                for (String material : mCartProduct.getMaterials()) {
                    for (MenuItemTier tier : mMenuItem.getTiers()) {
                        if (tier.getOptionsMap().containsKey(material)  && !isTierOptionSelected(tier.getCode(), material)) {
                            addTierOption(tier.getCode(), material);
                        }
                    }
                }
            }

            // Single-element arrays let the lambdas below set flags, since they may capture only
            // effectively final locals.
            boolean[] hasRequiredTiers = {false};
            boolean[] hasOptionalTiers = {false};

            // Tiers are laid out in ascending order value. Observable.from emits synchronously
            // here, so both flags are final by the time the checks below run.
            Observable.from(mMenuItem.getTiers())
                    .sorted((t1, t2) -> t1.getOrder() - t2.getOrder())
                    .doOnNext(t -> {
                        // Spinner tiers fill the required wrapper and checkbox tiers the optional
                        // one; each wrapper is shown only if some tier uses it.
                        hasRequiredTiers[0] = hasRequiredTiers[0] || t.getType() == MenuItemTier.Type.SPINNER;
                        hasOptionalTiers[0] = hasOptionalTiers[0] || t.getType() == MenuItemTier.Type.CHECKBOX;
                    })
                    .subscribe(t -> {
                        mTierViews.add(addTierView(t, clear));
                    });

            if (hasRequiredTiers[0]) {
                mRequiredTiersWrapper.setVisibility(View.VISIBLE);
            } else {
                mRequiredTiersWrapper.setVisibility(View.GONE);
            }

            if (hasOptionalTiers[0]) {
                mOptionalTiersWrapper.setVisibility(View.VISIBLE);
            } else {
                mOptionalTiersWrapper.setVisibility(View.GONE);
            }

            mTiersWrapper.setVisibility(View.VISIBLE);
            mTiersDivider.setVisibility(View.VISIBLE);
        } else {
            mTiersWrapper.setVisibility(View.GONE);
            mTiersDivider.setVisibility(View.GONE);
        }

    }

    /**
     * For example, mPrice 4.5 and quantity 3 put "3" with a 4.50 price in the quantity text and
     * 13.50 in the price view.
     */
    private void updatePriceAndQuantityButtons() {

        mItemQuantityText.setText(getString(R.string.quantity_times_price, String.valueOf(mQuantity), getString(R.string.price_euro, Utils.formatNumber(mPrice, "0.00"))));
        mPriceTextView.setText(getString(R.string.price_euro, Utils.formatNumber(mPrice * mQuantity, "0.00")));

        checkAvailabillityOfQuantity();
    }

    private void checkAvailabillityOfQuantity() {

        // At a quantity of 1 the minus button is faded to 0.3 alpha and disabled, which sets the
        // lower bound for mQuantity.
        if (mQuantity > 1) {
            mDecreaseQuantityOfItem.setAlpha(1.0f);
            mDecreaseQuantityOfItem.setClickable(true);
            mDecreaseQuantityOfItem.setEnabled(true);
        } else {
            mDecreaseQuantityOfItem.setAlpha(0.3f);
            mDecreaseQuantityOfItem.setClickable(false);
            mDecreaseQuantityOfItem.setEnabled(false);
        }

    }

    private void calculatePrice(boolean addToCart) {
        // Offer lines are never priced here, so mPrice keeps its current value for them.
        if (mMenuItem == null || mOptions.getOfferLine() != null) {
            return;
        }

        if (!mMenuItem.needsServerCalculation()) {
            // All selected codes across every tier are gathered first, so an option's dependency
            // can be matched against selections in any tier.
            List<String> selected = new ArrayList<>();

            Observable.from(mSelectedTierOptionCodes.values())
                    .concatMap(Observable::from)
                    .toList()
                    .subscribe(selected::addAll);

            // Per tier, the first freeOptions selections (in selection order) are skipped. Each
            // remaining code is matched to its option, and in checkbox tiers options marked
            // selected by default are excluded, so they add nothing. Each matched option
            // contributes its price plus the price of its first dependency that is selected
            // anywhere, on top of the item's base price. Example: base 5.00, one free option,
            // selections [a, b] at 0.50 and 0.70 gives 5.70; if b depends on a selected c priced
            // 0.20, it gives 5.90. With no selections, reduce emits the base price.
            Observable.from(mMenuItem.getTiers())
                    .filter(tier -> mSelectedTierOptionCodes.containsKey(tier.getCode()))
                    .concatMap(tier -> Observable.from(mSelectedTierOptionCodes.get(tier.getCode()))
                            .skip(tier.getFreeOptions() > 0 ? tier.getFreeOptions() : 0)
                            .concatMap(s -> Observable.from(tier.getOptions())
                                            .filter(o -> tier.getType() == MenuItemTier.Type.SPINNER || !o.isSelected())
                                            .takeFirst(o -> o.getCode().equals(s))
                            ))
                    .concatMap(option -> Observable.from(option.getDependencies())
                                    .takeFirst(d -> selected.contains(d.getCode()))
                                    .map(d -> d.getPrice())
                                    .startWith(option.getPrice())
                    )
                    .reduce(mMenuItem.getPrice(), (tierPrice, dependencyPrice) -> tierPrice + dependencyPrice)
                    .subscribe(price -> {
                        mPrice = price;
                    });

            // The chain above runs synchronously, so mPrice is already updated here.
            mPriceWithoutDiscount = mPrice;
        } else {
            // The server path runs only when every required tier has a choice and never shows a
            // dialog; the result returns through onPriceCalculated, and updatePriceViews shows the
            // loading bars meanwhile.
            if (validateSelections(true)) {
                getPresenter().requestMenuItemPrice(
                    UserManager.getInstance().isLoggedIn() ? UserManager.getInstance().getUser().getSessionId() : null,
                    CartManager.getInstance().getViewingRestaurant().getId(),
                    buildCartProduct(),
                    addToCart);
            }
        }

        updatePriceViews();
    }

    private void toggleElementsVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the layout's space while content is hidden.
        mScrollView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns true when every spinner tier has a selection, including when there are no tier
     * views. Only the first missing tier is named in the dialog, and silent suppresses the dialog.
     */
    private boolean validateSelections(boolean silent) {
        MenuItemTier invalidTier = null;

        for (MenuItemTierView tierView : mTierViews) {
            if (tierView.getTier().getType() == MenuItemTier.Type.SPINNER && !tierView.hasSelectedOptions() && invalidTier == null) {
                invalidTier = tierView.getTier();
            }
        }

        if (!silent && invalidTier != null && getActivity() != null) {
            DialogUtils.alert(getActivity(), getString(R.string.empty_text),
                    getString(R.string.menu_item_missing_required_tier_option, invalidTier.getName()),
                    DIALOG_TAG_MENU_ITEM_REQUIRED_TIER_OPTION_MISSING);
        }

        return invalidTier == null;
    }

    private CartProduct buildCartProduct() {
        // Total is quantity times unit price, for example 3 x 4.50 = 13.50. Comment and
        // description come from the current view text, trimmed.
        CartProduct.Builder cartProductBuilder = CartProduct.newBuilder(mMenuItem)
                .quantity(mQuantity)
                .offerLine(mOptions.getOfferLine())
                .comment(mAdditionalInfo.getText().toString().trim())
                .description(mDescription.getText().toString().trim())
                .price(mPrice)
                .total(mQuantity * mPrice);

        // Materials are every selected option code across all tiers, with duplicates removed and
        // sorted.
        Observable.from(mSelectedTierOptionCodes.values())
                .flatMap(Observable::from)
                .distinct()
                .toSortedList()
                .subscribe(cartProductBuilder::materials);

        mMenuItem.materialNames()
                .subscribe(cartProductBuilder::materialNames);

        return cartProductBuilder.build();
    }

    private void postCartProduct() {
        if (!CartManager.getInstance().getViewingRestaurant().isOpen()) {
            DialogUtils.alert(getActivity(), "Κλειστό εστιατόριο", "Το εστιατόριο αυτή τη στιγμή είναι κλειστό", DIALOG_TAG_MENU_ITEM_RESTAURANT_CLOSED);
        } else {
            CartManager cartManager = CartManager.getInstance();
            // A non-empty cart from a different selected restaurant needs confirmation first;
            // accepting it in onDismissedEvent empties the cart and posts the same event.
            if (cartManager.getViewingRestaurant() != null &&
                    cartManager.getSelectedRestaurant() != null &&
                    cartManager.getViewingRestaurant().getId() != cartManager.getSelectedRestaurant().getId() &&
                    !cartManager.isEmpty() &&
                    getActivity() != null) {

                DialogOptions confirmOptions = new DialogOptions.Builder().message(R.string.reset_cart_due_to_restaurant_change)
                        .accept(R.string.yes)
                        .reject(R.string.no)
                        .isCancelable(false)
                        .tag(DIALOG_TAG_CART_RESET_DUE_TO_ITEMS_FROM_OTHER_SHOP)
                        .build();

                DialogUtils.confirm(getActivity(), confirmOptions);
            } else {
                OnProductSaveButtonTappedEvent evt;
                EventBus.getDefault().post(evt = new OnProductSaveButtonTappedEvent(buildCartProduct(), mOptions.getPosition(), mOptions.getOfferPosition(), isEditMode ? Action.EDIT : Action.ADD, mAddButtonViewClicked));

                // Regular items leave the details screen after saving; offer items stay so the
                // offer flow can continue.
                if (mOptions.getOfferLine() == null && getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        }
    }

    private void updatePriceViews() {

        // While a price request is pending, both price texts are swapped for progress bars, so a
        // stale price is never shown.
        if (getPresenter().isLoadingMenuItemPrice()) {
            mPriceTextView.setVisibility(View.GONE);
            mPriceLoading.setVisibility(View.VISIBLE);

            mItemQuantityText.setVisibility(View.GONE);
            mPriceLoadingQuantity.setVisibility(View.VISIBLE);

        } else {

            updatePriceAndQuantityButtons();

            mPriceTextView.setVisibility(View.VISIBLE);
            mPriceLoading.setVisibility(View.GONE);

            mItemQuantityText.setVisibility(View.VISIBLE);
            mPriceLoadingQuantity.setVisibility(View.GONE);
        }
    }

    private boolean isTierOptionSelected(String tierCode, String optionCode) {
        // Null- and empty-safe lookup, so tiers with no entry yet count as not selected.
        return mSelectedTierOptionCodes != null &&
                !mSelectedTierOptionCodes.isEmpty() &&
                mSelectedTierOptionCodes.get(tierCode) != null &&
                !mSelectedTierOptionCodes.get(tierCode).isEmpty() &&
                mSelectedTierOptionCodes.get(tierCode).contains(optionCode);
    }

    /**
     * Creates the tier's list on first use. Duplicates are not filtered here; callers check
     * isTierOptionSelected first.
     */
    private void addTierOption(String tierCode, String optionCode) {
        if (mSelectedTierOptionCodes.get(tierCode) == null) {
            mSelectedTierOptionCodes.put(tierCode, new ArrayList<>());
        }
        mSelectedTierOptionCodes.get(tierCode).add(optionCode);
    }

    private void removeTierOption(String tierCode, String optionCode) {
        if (mSelectedTierOptionCodes.get(tierCode) != null) {
            mSelectedTierOptionCodes.get(tierCode).remove(optionCode);
        }
    }

    /**
     * Builds the view for one tier, wires its listeners to the shared selection map, seeds the map
     * with the view's initial choices and adds the view to the matching wrapper.
     */
    private MenuItemTierView addTierView(final MenuItemTier tier, boolean clear) {
        MenuItemTierView tierView;

        if (tier.getType() == MenuItemTier.Type.SPINNER) {
            final MenuItemRequiredTierView view = new MenuItemRequiredTierView(getContext(), tier, mSelectedTierOptionCodes, clear);
            // A spinner keeps at most one code per tier, because a new choice replaces the list.
            // Other views are then refreshed from the map, and the price is recomputed only once
            // all required tiers are valid.
            view.setOnChangedListener((option, selected) -> {
                if (selected && !isTierOptionSelected(tier.getCode(), option.getCode())) {
                    // Only one option of a spinner can be selected, so drop the previous selection
                    // before adding this one.
                    if (tier.getType() == MenuItemTier.Type.SPINNER) {
                        mSelectedTierOptionCodes.put(tier.getCode(), new ArrayList<>());
                    }
                    addTierOption(tier.getCode(), option.getCode());
                } else if (!selected && isTierOptionSelected(tier.getCode(), option.getCode())) {
                    removeTierOption(tier.getCode(), option.getCode());
                }

                Observable.from(mTierViews)
                        .subscribe(tv -> {
                            if (!tv.equals(view)) {
                                tv.update(mSelectedTierOptionCodes);
                            }
                        });

                if (validateSelections(false)) {
                    calculatePrice();
                }
            });
            // The option the spinner starts with goes into the map, so the first price includes it.
            if (!mSelectedTierOptionCodes.containsKey(tier.getCode())) {
                // The list is copied, so later edits to the map do not change the view's own list.
                mSelectedTierOptionCodes.put(tier.getCode(), new ArrayList<>(view.getSelectedTierOptionCodes()));
            }

            tierView = view;
        } else {
            final MenuItemOptionalTierView view = new MenuItemOptionalTierView(getContext(), tier, mSelectedTierOptionCodes, clear);
            view.setOnChangedListener((option, newEnabled, limitBeforeToggle) -> {
                // limitBeforeToggle signals that the tier's maximum was already reached; the alert
                // text is chosen as singular when the maximum is 1 and plural otherwise.
                if (limitBeforeToggle && getActivity() != null) {
                    if (tier.getMaximumSelections() == 1) {
                        DialogUtils.alert(getActivity(), getString(R.string.empty_text),
                                getString(R.string.menu_item_maximum_tier_options_reached_singular, tier.getMaximumSelections(), tier.getName()),
                                DIALOG_TAG_MENU_ITEM_REACHED_MAX_SELECTIONS);
                    } else {
                        DialogUtils.alert(getActivity(), getString(R.string.empty_text),
                                getString(R.string.menu_item_maximum_tier_options_reached_plural, tier.getMaximumSelections(), tier.getName()),
                                DIALOG_TAG_MENU_ITEM_REACHED_MAX_SELECTIONS);
                    }
                }
                // Runs before the map edit below; the calculatePrice call at the end of this
                // listener prices the state after the toggle.
                onTierOptionsSelected(tier, option.getCode());

                if (newEnabled && !isTierOptionSelected(tier.getCode(), option.getCode())) {
                    // Only a spinner drops the tier's previous selection; a checkbox tier keeps it.
                    if (tier.getType() == MenuItemTier.Type.SPINNER) {
                        mSelectedTierOptionCodes.put(tier.getCode(), new ArrayList<>());
                    }
                    addTierOption(tier.getCode(), option.getCode());
                } else if (!newEnabled && isTierOptionSelected(tier.getCode(), option.getCode())) {
                    removeTierOption(tier.getCode(), option.getCode());
                }

                Observable.from(mTierViews)
                        .subscribe(tv -> {
                            if (!tv.equals(view)) {
                                tv.update(mSelectedTierOptionCodes);
                            }
                        });

                calculatePrice();
            });
            view.setOnEnabledChangedListener((enabled) -> {
                // Disabling a tier clears its selections without removing the map entry.
                // Re-enabling a tier whose list is missing or empty repopulates it only for
                // checkbox tiers.
                List<String> selectedOptionCodes = mSelectedTierOptionCodes.get(view.getTier().getCode());

                if (!enabled && selectedOptionCodes != null) {
                    mSelectedTierOptionCodes.get(view.getTier().getCode()).clear();
                } else if (enabled && (selectedOptionCodes == null || selectedOptionCodes.isEmpty())) {
                    if (view.getTier().getType() == MenuItemTier.Type.CHECKBOX) {
                        // Re-enabling a checkbox tier restores its preselected options.
                        Observable.from(view.getTier().getOptions())
                                .filter(MenuItemTierOption::isSelected)
                                .map(MenuItemTierOption::getCode)
                                .toList()
                                .doOnNext(selectedOptionCodes1 -> mSelectedTierOptionCodes.put(view.getTier().getCode(), selectedOptionCodes1))
                                .doOnNext(view::setSelectedOptions)
                                .subscribe(selectedOptionCodes1 -> view.update(mSelectedTierOptionCodes));

                    }
                }

                Observable.from(mTierViews)
                        .subscribe(tv -> {
                            if (!tv.equals(view)) {
                                tv.update(mSelectedTierOptionCodes);
                            }
                        });
            });

            // The view's initial selections join the map, skipping codes already present, so the
            // first price includes them.
            Observable.from(view.getSelectedTierOptionCodes())
                    .subscribe(c -> {
                        if (!isTierOptionSelected(tier.getCode(), c)) {
                            addTierOption(tier.getCode(), c);
                        }
                    });

            tierView = view;
        }

        if (tier.getType() == MenuItemTier.Type.SPINNER) {
            // Spinner tiers go in the required section; every other type goes in the optional
            // section.
            mRequiredTiersWrapper.addView(tierView);
        } else {
            mOptionalTiersWrapper.addView(tierView);
        }

        return tierView;
    }

    private void onTierOptionsSelected(MenuItemTier tier, String optionCode) {
        // A tier with no list yet gets one holding just this option; an existing list is kept
        // unchanged. The listener then adds or removes the toggled code itself.
        List<String> selectedOptionCodes = mSelectedTierOptionCodes.get(tier.getCode());

        if (selectedOptionCodes == null) {
            selectedOptionCodes = new ArrayList<>();
            selectedOptionCodes.add(optionCode);
        }

        mSelectedTierOptionCodes.put(tier.getCode(), selectedOptionCodes);

        List<String> tierOptionCodes = selectedOptionCodes;
        Observable.from(mTierViews)
                .subscribe(view -> {
                    if (view.getTier().getCode().equals(tier.getCode())) {
                        view.setSelectedOptions(tierOptionCodes);
                    }

                    // Every view, including the tier's own, gets the updated map; only the
                    // matching tier's view also gets its selected option list.
                    view.update(mSelectedTierOptionCodes);
                });

        calculatePrice();
    }

    private void calculatePrice() {
        calculatePrice(false);
    }

    private void updateAddButtonVisibility() {
        CartManager cartManager = CartManager.getInstance();

        // The button stays hidden until the item is loaded and no presenter request is pending,
        // and an address, a viewing restaurant and a serving restaurant are all present. It is
        // re-evaluated on start, on load, on error and after each server price.
        if (mMenuItem == null ||
                getPresenter().hasPendingRequests() ||
                !cartManager.hasSelectedAddress() ||
                !cartManager.hasViewingRestaurant() ||
                !cartManager.getViewingRestaurant().isServing()) {

            mAddButton.setVisibility(View.GONE);
        } else {
            mAddButton.setVisibility(View.VISIBLE);
        }

    }

    private void reset() {
        // Assigning a new map and list, rather than clearing them, means views built afterwards
        // receive the new map instance.
        mSelectedTierOptionCodes = new HashMap<>();
        mTierViews = new ArrayList<>();

        mOptionalTiersWrapper.removeAllViews();
        mRequiredTiersWrapper.removeAllViews();

        // When editing, the cart entry's quantity is restored; otherwise it starts at 1.
        mQuantity = mCartProduct != null ? mCartProduct.getQuantity() : 1;
    }

    private void setProgressWheelVisibility(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onDismissedEvent(final ConfirmDialogFragment.DismissedEvent event) {
        // Confirm dialogs report back through EventBus, so each case is matched by tag. The
        // accepted reset makes the viewing restaurant the selected one before posting, and unlike
        // postCartProduct this path does not leave the screen.
        if (DIALOG_TAG_CART_RESET_DUE_TO_ITEMS_FROM_OTHER_SHOP.equals(event.getDialogTag()) && event.isAccepted()) {
            CartManager cartManager = CartManager.getInstance();
            cartManager.empty();

            if (cartManager.getViewingRestaurant() != null) {
                cartManager.setSelectedRestaurant(cartManager.getViewingRestaurant());
            }

            OnProductSaveButtonTappedEvent evt;
            EventBus.getDefault().post(evt = new OnProductSaveButtonTappedEvent(buildCartProduct(), mOptions.getPosition(), mOptions.getOfferPosition(), isEditMode ? Action.EDIT : Action.ADD, mAddButtonViewClicked));
        } else if (DIALOG_TAG_MENU_ITEM_LOAD_FAILED.equals(event.getDialogTag()) && event.isAccepted() && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

}

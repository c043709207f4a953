/*
 * Shows one tier of an offer: its title, a logo, that tier's selectable items, a count of the
 * tiers still left and a horizontal breadcrumb strip. The newInstance overloads put the offer, and
 * optionally a restaurant, cart products and a cart index, into the arguments. onCreate unwraps
 * these into fields that are also saved as @State, and sets edit mode from the cart index. The
 * hosting OfferActivity chooses the tier through getCurrentOfferIndex; the item list and
 * breadcrumbs are built only under that host. Picking an item shows the progress bar and posts
 * OfferItemSelectedEvent on the default EventBus.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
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
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.OfferTier;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.activity.OfferActivity;
import cyvatix.main.ui.adapter.MenuOfferTierBreadcrumbsAdapter;
import cyvatix.main.ui.adapter.MenuOfferTierItemsListAdapter;
import cyvatix.main.ui.bundler.ParcelerBundler;

import icepick.State;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class OfferFragment extends BaseFragment
{
    private static final String ARG_MENU_OFFER = "arg_menu_offer";
    private static final String ARG_CART_PRODUCTS = "arg_cart_products";
    private static final String ARG_CART_INDEX = "arg_cart_index";
    private static final String ARG_OFFER_RESTAURANT = "arg_offer_restaurant";

    @BindView(R.id.offer_fragment_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.offer_fragment_view_progress)
    ProgressBar mProgress;

    @BindView(R.id.offer_fragment_logo)
    ImageView mOfferLogo;

    @BindView(R.id.offer_fragment_title)
    TextView mOfferTitle;

    @BindView(R.id.offer_fragment_remaining_tiers_label)
    TextView mOfferRemainingTiersLabel;

    @BindView(R.id.offer_fragment_tier_items_list)
    RecyclerView mMenuOffersList;

    @BindView(R.id.offer_fragment_breadcrumbs)
    RecyclerView mOfferBreadcrumbs;

    @State(ParcelerBundler.class)
    Offer mOffer;

    @State(ParcelerBundler.class)
    Restaurant mRestaurant;

    @State(ParcelerBundler.class)
    SparseArray<CartProduct> mCartProducts;

    @State
    int mCartIndex;

    /**
     * Not part of the saved state; onCreate computes it again from mCartIndex each time.
     */
    boolean mIsEditMode = false;

    /**
     * No cart index is stored, so onCreate reads the default of -1 and mIsEditMode is false.
     */
    public static OfferFragment newInstance(Offer offer)
    {
        OfferFragment fragment = new OfferFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_OFFER, Parcels.wrap(offer));
        fragment.setArguments(bundle);

        return fragment;
    }

    public static OfferFragment newInstance(Offer offer, Restaurant restaurant)
    {
        OfferFragment fragment = new OfferFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_OFFER, Parcels.wrap(offer));
        bundle.putParcelable(ARG_OFFER_RESTAURANT, Parcels.wrap(restaurant));
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * A negative cartIndex is left out, so onCreate falls back to -1. A null cartProducts is also
     * left out, so the containsKey check in onCreate fails and mCartProducts is not filled from
     * the arguments.
     */
    public static OfferFragment newInstance(Offer offer, SparseArray<CartProduct> cartProducts, int cartIndex)
    {
        OfferFragment fragment = new OfferFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_OFFER, Parcels.wrap(offer));

        if (cartIndex >= 0)
        {
            bundle.putInt(ARG_CART_INDEX, cartIndex);
        }

        if (cartProducts != null)
        {
            bundle.putParcelable(ARG_CART_PRODUCTS, Parcels.wrap(cartProducts));
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    public static OfferFragment newInstance(Offer offer, SparseArray<CartProduct> cartProducts, int cartIndex, Restaurant restaurant)
    {
        OfferFragment fragment = new OfferFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_MENU_OFFER, Parcels.wrap(offer));
        bundle.putParcelable(ARG_OFFER_RESTAURANT, Parcels.wrap(restaurant));

        if (cartIndex >= 0)
        {
            bundle.putInt(ARG_CART_INDEX, cartIndex);
        }

        if (cartProducts != null)
        {
            bundle.putParcelable(ARG_CART_PRODUCTS, Parcels.wrap(cartProducts));
        }

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            // mOffer, mCartIndex and mRestaurant are assigned from the arguments on every
            // onCreate. mCartProducts is taken from the arguments only if it is still null at this
            // point.
            mOffer = Parcels.unwrap(getArguments().getParcelable(ARG_MENU_OFFER));
            // The offer returned here replaces the unwrapped one, and every later tier lookup
            // reads that returned offer.
            mOffer = mOffer.flattenOfferTiersUsingQuantity();
            // Falls back to -1 when no index was stored; mIsEditMode below uses that value.
            mCartIndex = getArguments().getInt(ARG_CART_INDEX, -1);
            mRestaurant = Parcels.unwrap(getArguments().getParcelable(ARG_OFFER_RESTAURANT));

            if (getArguments().containsKey(ARG_CART_PRODUCTS))
            {
                if (mCartProducts == null)
                {
                    mCartProducts = Parcels.unwrap(getArguments().getParcelable(ARG_CART_PRODUCTS));
                }
            }
        }

        // Index 0 counts as edit mode; only the -1 default turns it off.
        mIsEditMode = mCartIndex > -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_offer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mOfferTitle.setText(mOffer.getTitle());

        // The restaurant logo takes priority over the offer's own logo. The same placeholder is
        // shown while the image loads and if it fails to load.
        if (mRestaurant != null)
        {
            Picasso.with(getContext()).load(mRestaurant.getLogo()).placeholder(R.drawable.ic_offer_or_discount_placeholder).error(R.drawable.ic_offer_or_discount_placeholder).into(mOfferLogo);
        }
        else
        {
            Picasso.with(getContext()).load(mOffer.getLogo()).placeholder(R.drawable.ic_offer_or_discount_placeholder).error(R.drawable.ic_offer_or_discount_placeholder).into(mOfferLogo);
        }

        mMenuOffersList.setLayoutManager(new LinearLayoutManager(getActivity()));

        final ArrayList<OfferTier> tiers = mOffer.getTiers();

        if (getActivity() instanceof OfferActivity)
        {
            OfferActivity activity = (OfferActivity) getActivity();

            if (activity != null)
            {
                activity.initializeToolbar(mToolbar, this.getString(R.string.restaurant_offers));

                if (!Utils.isEmpty(tiers))
                {
                    final int currentOfferIndex = activity.getCurrentOfferIndex();
                    // Counts the current tier as still remaining. For example, with 3 tiers and
                    // index 1 this gives 2 and the plural string with "2"; with index 2 it gives 1
                    // and the singular string.
                    int remainingTiers = tiers.size() - currentOfferIndex;

                    if (remainingTiers == 1)
                    {
                        mOfferRemainingTiersLabel.setText(R.string.offer_one_item_left);
                    }
                    else
                    {
                        mOfferRemainingTiersLabel.setText(getString(R.string.offer_multiple_items_left, String.valueOf(remainingTiers)));
                    }

                    LinearLayoutManager breadcrumbsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    mOfferBreadcrumbs.setLayoutManager(breadcrumbsLayoutManager);

                    MenuOfferTierBreadcrumbsAdapter breadcrumbsAdapter = new MenuOfferTierBreadcrumbsAdapter(tiers.size(), currentOfferIndex);
                    mOfferBreadcrumbs.setAdapter(breadcrumbsAdapter);
                    // post queues the scroll on the view's message loop, so it runs after this
                    // method returns and the adapter is in place. For index 1 the target position
                    // is (1 * 2) + 2 = 4.
                    mOfferBreadcrumbs.post(() -> mOfferBreadcrumbs.smoothScrollToPosition((currentOfferIndex * 2) + 2));

                    // getCurrentOfferIndex must lie in 0..size-1, otherwise get throws
                    // IndexOutOfBoundsException.
                    OfferTier currentOfferTier = mOffer.getTiers().get(currentOfferIndex);
                    setupOfferTierItemsAdapter(currentOfferTier);
                }
            }
        }
    }

    /**
     * Under CartActivity the toolbar title is set again each time the fragment resumes, not only
     * once in onViewCreated.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        if (getActivity() instanceof CartActivity)
        {
            ((CartActivity) this.getActivity()).setToolbarTitle(this.getString(R.string.restaurant_offers));
        }
    }

    /**
     * The listener captures the tier, so each event carries that tier's offer line. The cart
     * product in the event is always null here.
     */
    private void setupOfferTierItemsAdapter(OfferTier tier)
    {
        MenuOfferTierItemsListAdapter adapter = new MenuOfferTierItemsListAdapter(getContext(), tier.getItems());
        adapter.setOnOfferItemSelectedListener((offerItem, position) ->
        {
            setProgressWheelVisibility(true);
            EventBus.getDefault().post(new OfferItemSelectedEvent(offerItem, null, tier.getOfferLine(), position));
        });

        mMenuOffersList.setAdapter(adapter);
    }

    private void setProgressWheelVisibility(boolean visible)
    {
        // GONE rather than INVISIBLE, so a hidden progress bar takes no layout space.
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Carries the chosen offer item, an optional cart product, the tier's offer line and the
     * item's adapter position to EventBus subscribers. The constructor is package-private, so only
     * classes in this package can create it.
     */
    public static class OfferItemSelectedEvent
    {
        private OfferTier.Item mOfferItem;
        private CartProduct mCartProduct;
        private long mOfferLine;
        private int mPosition;

        OfferItemSelectedEvent(OfferTier.Item offerItem, CartProduct cartProduct, long offerLine, int position)
        {
            mOfferItem = offerItem;
            mCartProduct = cartProduct;
            mOfferLine = offerLine;
            mPosition = position;
        }

        public OfferTier.Item getOfferItem()
        {
            return mOfferItem;
        }

        public CartProduct getCartProduct()
        {
            return mCartProduct;
        }

        public long getOfferLine()
        {
            return mOfferLine;
        }

        public int getPosition()
        {
            return mPosition;
        }
    }
}

/*
 * Shows a restaurant's automatic discounts and menu offers in a vertical list and reacts when the
 * user taps them. The two lists, an optional restaurant and an optional offer id travel in the
 * fragment arguments. onCreate unpacks them into fields, and onViewCreated then builds the adapter
 * from those fields. When an offer id is given and the host is RestaurantActivity, the matching
 * offer goes straight to the activity while the fragment is created. Later taps on offers are
 * posted on the default EventBus as OnMenuOfferSelectedEvent, and taps on discounts only open an
 * information dialog.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.ui.activity.RestaurantActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.adapter.MenuOffersListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

import rx.Observable;

public class OffersListFragment extends BaseFragment {

    private static final String ARG_MENU_AUTO_DISCOUNTS = "arg_menu_auto_discounts";
    private static final String ARG_MENU_OFFERS = "arg_menu_offers";
    private static final String ARG_MENU_OFFER_ID = "arg_menu_offer_id";
    private static final String ARG_MENU_OFFER_RESTAURANT = "arg_menu_offer_restaurant";
    private static final String DIALOG_TAG_AUTO_DISCOUNT_INFO = "auto_discount_info_dialog";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list)
    RecyclerView mMenuOffersList;

    /**
     * Stays -1 unless a positive id reaches newInstance, so zero or below means no offer is
     * preselected.
     */
    private long mOfferId = -1L;
    private List<Discount> mAutoDiscounts;
    private List<Offer> mOffers;
    private Restaurant mRestaurant;

    public static OffersListFragment newInstance(List<Discount> discounts, List<Offer> offers, long offerId) {
        OffersListFragment fragment = new OffersListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_AUTO_DISCOUNTS, Parcels.wrap(discounts));
        args.putParcelable(ARG_MENU_OFFERS, Parcels.wrap(offers));
        // Ids of zero or below are left out of the bundle, so the containsKey check in onCreate
        // fails and nothing is preselected.
        if (offerId > 0)
            args.putLong(ARG_MENU_OFFER_ID, offerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works like the three-argument form but also stores the restaurant, which then rides along in
     * the events this fragment creates.
     */
    public static OffersListFragment newInstance(List<Discount> discounts, List<Offer> offers, long offerId, Restaurant restaurant) {
        OffersListFragment fragment = new OffersListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MENU_AUTO_DISCOUNTS, Parcels.wrap(discounts));
        args.putParcelable(ARG_MENU_OFFERS, Parcels.wrap(offers));
        args.putParcelable(ARG_MENU_OFFER_RESTAURANT, Parcels.wrap(restaurant));
        if (offerId > 0)
            args.putLong(ARG_MENU_OFFER_ID, offerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAutoDiscounts = Parcels.unwrap(getArguments().getParcelable(ARG_MENU_AUTO_DISCOUNTS));
            mOffers = Parcels.unwrap(getArguments().getParcelable(ARG_MENU_OFFERS));
            mRestaurant = Parcels.unwrap(getArguments().getParcelable(ARG_MENU_OFFER_RESTAURANT));
            if (getArguments().containsKey(ARG_MENU_OFFER_ID)) {
                mOfferId = getArguments().getLong(ARG_MENU_OFFER_ID, -1L);

                // Preselects the offer at creation. With offers of ids 7 and 42 and mOfferId 42,
                // only the second passes the filter and reaches selectMenuOffer. Every offer with
                // a matching id is delivered, and the call goes to the activity directly rather
                // than through EventBus.
                if (mOfferId > 0 && getActivity() instanceof RestaurantActivity) {
                    Observable.from(mOffers)
                        .filter(offer -> offer.getId() == mOfferId)
                        .subscribe(offer -> {
                            if (getActivity() instanceof RestaurantActivity) {
                                // Without a restaurant the one-argument event is used, which
                                // leaves its restaurant null.
                                if (mRestaurant != null)
                                    ((RestaurantActivity) getActivity()).selectMenuOffer(new OnMenuOfferSelectedEvent(offer, mRestaurant));
                                else
                                    ((RestaurantActivity) getActivity()).selectMenuOffer(new OnMenuOfferSelectedEvent(offer));
                            }
                        });
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu_offers_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMenuOffersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is only created when at least one list has entries. With both empty, the
        // RecyclerView keeps its layout manager but gets no adapter and shows nothing.
        if (!Utils.isEmpty(mOffers) || !Utils.isEmpty(mAutoDiscounts)) {
            MenuOffersListAdapter adapter = new MenuOffersListAdapter(getContext(), mAutoDiscounts, mOffers);
            adapter.setOnItemSelectedListener(new MenuOffersListAdapter.OnMenuOfferOrDiscountSelectedListener() {
                @Override
                public void onOfferSelected(Offer offer, int position) {
                    // Unlike the preselection in onCreate, a tap is broadcast on the default bus.
                    // mRestaurant is null here when the three-argument newInstance was used.
                    EventBus.getDefault().post(new OnMenuOfferSelectedEvent(offer, mRestaurant));
                }

                @Override
                public void onAutoDiscountSelected(Discount discount, int position) {
                    // The activity can be gone by the time a tap arrives, and in that case no
                    // dialog is shown.
                    if (getActivity() != null) {
                        DialogUtils.alert(getActivity(), R.string.empty_text, R.string.restaurant_details_auto_discount_selected_dialog_text, DIALOG_TAG_AUTO_DISCOUNT_INFO);
                    }
                }
            });
            mMenuOffersList.setAdapter(adapter);
        }

        // Toolbar setup only happens inside RestaurantActivity, and the bottom navigation is
        // hidden while this list is shown.
        if (getActivity() instanceof RestaurantActivity) {
            RestaurantActivity activity = ((RestaurantActivity) getActivity());
            activity.initToolbarElements(mToolbar, false);
            activity.setToolbarTitle(getString(R.string.restaurant_offers));
            activity.toggleBottomNavigationVisibility(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is applied again on every resume, so it returns whenever this fragment comes
        // back to the front.
        if (getActivity() instanceof RestaurantActivity) {
            ((RestaurantActivity) getActivity()).setToolbarTitle(getString(R.string.restaurant_offers));
        }
    }

    /**
     * Carries a tapped or preselected offer and, when known, its restaurant. Both constructors are
     * package-private, so only code in this package can create the event.
     */
    public static final class OnMenuOfferSelectedEvent {
        private Offer mOffer;
        private Restaurant mRestaurant;

        OnMenuOfferSelectedEvent(Offer offer, Restaurant restaurant) {
            mOffer = offer;
            mRestaurant = restaurant;
        }

        OnMenuOfferSelectedEvent(Offer offer) {
            mOffer = offer;
        }

        public Offer getOffer() {
            return mOffer;
        }

        public Restaurant getRestaurant() {
            return mRestaurant;
        }
    }
}

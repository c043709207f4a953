/*
 * Shows the screen after an order is placed: the selected restaurant's title, logo, cover and
 * estimated time from CartManager, the user's loyalty points, and buttons that open web pages or a
 * pick-up screen. onCreate reads the order id and asks the presenter to set the order's favourite
 * state and to load the points. The presenter answers through the OrderCompletionFragmentView
 * callbacks, which toggle the progress bar and write the points. Views are filled once in
 * onViewCreated, so cart state read there is a snapshot from that moment.
 */
package cyvatix.main.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.request.FavoriteRequest;
import cyvatix.main.manager.CartManager;
import cyvatix.main.tracker.event.ScreenType;
import cyvatix.main.ui.activity.CartActivity;
import cyvatix.main.ui.mvp.presenter.OrderCompletionFragmentPresenter;
import cyvatix.main.ui.mvp.view.OrderCompletionFragmentView;

import icepick.State;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(value = OrderCompletionFragmentPresenter.class)
public class OrderCompletionFragment extends BaseFragment<OrderCompletionFragmentPresenter> implements OrderCompletionFragmentView {

    private static final String ARG_ORDER_ID = "arg_order_id";
    private static final String URL_REDEEM_POINTS = "http://www.orderhub.example/loyalty";
    private static final String URL_CONTEST = "http://www.orderhub.example/diagonismos";

    public static final String TAG_FRAGMENT_DIRVE_RESTAURANT = "tag_drive_restaurant";
    /**
     * This is the value mOrderId takes when arguments exist but carry no order id.
     */
    public static final long NO_ORDER_ID = -1L;

    @BindView(R.id.restaurant_title)
    TextView mRestaurantTitle;
    @BindView(R.id.restaurant_eta)
    TextView mRestaurantEta;
    @BindView(R.id.logo)
    ImageView mRestaurantLogo;
    @BindView(R.id.restaurant_cover_complete)
    ImageView mRestaurantCover;
    @BindView(R.id.show_map_info)
    FrameLayout mShowMapInfo;
    @BindView(R.id.map_button)
    Button mShowMap;
    @BindView(R.id.button_show_contest)
    Button mShowContest;
    @BindView(R.id.button_redeem_points)
    Button mRedeemPoints;
    @BindView(R.id.user_loyalty_progress)
    ProgressBar mProgress;
    @BindView(R.id.champions_loyalty)
    TextView mChampionsLoyaltyText;

    /**
     * Kept across state saves by the Icepick helper, but onCreate overwrites it from the arguments
     * whenever they exist.
     */
    @State
    long mOrderId;

    /**
     * Starts at zero and only changes when onUserPointsSuccess reports points.
     */
    private int mChampionsLoyalty = 0;

    public static OrderCompletionFragment newInstance(long orderId) {
        OrderCompletionFragment fragment = new OrderCompletionFragment();
        Bundle args = new Bundle(1);
        args.putLong(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
            mOrderId = getArguments().getLong(ARG_ORDER_ID, NO_ORDER_ID);

        // The favourite flag stored in the cart decides the action: true gives ADD and false gives
        // REMOVE. This runs on every onCreate, including when the fragment is recreated.
        boolean favorite = CartManager.getInstance().getSetAsFavorite();
        FavoriteRequest.Action action = favorite ? FavoriteRequest.Action.ADD : FavoriteRequest.Action.REMOVE;
        // If the arguments are missing, the order id sent here is whatever the field already held.
        getPresenter().setFavoriteOrderRequest(mOrderId, new FavoriteRequest(action));
        getPresenter().reuestUserPoints();

        if (getActivity() instanceof CartActivity) {
            ((CartActivity) getActivity()).setToolbarTitle(getString(R.string.order_completion));
            ((CartActivity) getActivity()).setBackButtonImage(R.drawable.dismiss_icon);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_completion, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mScreenType = ScreenType.CHECKOUT;
        mScreenName = ScreenType.CHECKOUT.toString();

        populateViews();

        // The pick-up screen is added over the content frame. Passing false puts the transaction
        // on the back stack, so pressing back returns here.
        mShowMap.setOnClickListener(v -> {
            replaceFragment(PickUpFragment.newInstance(), TAG_FRAGMENT_DIRVE_RESTAURANT, null, false);
        });
        mRedeemPoints.setOnClickListener(v -> openBrowser(URL_REDEEM_POINTS));
        mShowContest.setOnClickListener(v -> openBrowser(URL_CONTEST));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Populate views
     */
    private void populateViews() {
        Restaurant restaurant = CartManager.getInstance().getSelectedRestaurant();

        // The text shows the value held at this point; onUserPointsSuccess updates it later.
        mChampionsLoyaltyText.setText(String.valueOf(mChampionsLoyalty));

        if (restaurant != null) {
            mRestaurantTitle.setText(restaurant.getTitle());
            mRestaurantEta.setText("Χρόνος παράδοσης " + restaurant.getDeliveryEta() + "' περίπου.");

            // An empty logo URL loads the placeholder drawable directly instead of a download, so
            // the logo view still gets an image.
            if (!TextUtils.isEmpty(restaurant.getLogo()))
                Picasso.with(getContext()).load(restaurant.getLogo()).placeholder(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mRestaurantLogo);
            else
                Picasso.with(getContext()).load(R.drawable.restaurant_logo_placeholder).error(R.drawable.restaurant_logo_placeholder).into(mRestaurantLogo);

            if (!TextUtils.isEmpty(restaurant.getCover()))
                Picasso.with(getContext()).load(restaurant.getCover()).error(R.drawable.all_cuisines_no_title).into(mRestaurantCover);
            else
                Picasso.with(getContext()).load(R.drawable.all_cuisines_no_title).error(R.drawable.all_cuisines_no_title).into(mRestaurantCover);

            // For pick-up orders, the map button and its info block become visible and the ETA
            // text is replaced with pick-up wording. For other order types they stay as the layout
            // defines them.
            if (CartManager.getInstance().getOrderType().equals(CartManager.PICK_UP)) {
                mShowMap.setVisibility(View.VISIBLE);
                mShowMapInfo.setVisibility(View.VISIBLE);
                mRestaurantEta.setText("Μπορείτε να παραλάβετε την παραγγελία σας σε " + restaurant.getDeliveryEta() + "' περίπου.");
            }
        }
    }

    @Override
    public void onSuccessFavoriteOrder() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        // Shows the loyalty progress bar while the presenter is busy and removes it from the
        // layout with GONE when it is done.
        if (inProgress)
            mProgress.setVisibility(View.VISIBLE);
        else
            mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onUserPointsSuccess(int points) {
        // Storing the points keeps the field in step with the text, which populateViews otherwise
        // sets from the earlier value.
        mChampionsLoyalty = points;
        mChampionsLoyaltyText.setText(String.valueOf(points));
    }

    @Override
    public void onUserPointsError(Throwable error) {

    }

    /**
     * Open a url in browser
     * @param url the url to open
     */
    private void openBrowser(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    /**
     * Replace fragment with supplied target, using a fade transition (4099)
     * @param target : the target fragment
     * @param tag : the fragment tag
     * @param bundle : the arguments bundle (if any), can be null
     * @param backStack : when true the transaction is not added to the back stack
     */
    private void replaceFragment(Fragment target, String tag, Bundle bundle, boolean backStack) {
        // Both branches add the fragment on top of content_frame instead of replacing the current
        // one. Only the false branch records it on the back stack under the same tag.
        if (backStack)
            getFragmentManager().beginTransaction().setTransition(4099).add(R.id.content_frame, target, tag).commit();
        else
            getFragmentManager().beginTransaction().setTransition(4099).add(R.id.content_frame, target, tag).addToBackStack(tag).commit();
    }
}

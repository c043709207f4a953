/*
 * Shows one user order's restaurant with three star ratings and a comment, and lets the user add
 * or change the rating through OrderRatingPresenter. The order arrives in the newInstance
 * arguments, is unwrapped in onCreate and is kept across state saves by the @State field. fillView
 * then fills the views from it. Submitting builds a RatingRequest and calls requestSaveRating or
 * requestEditRating depending on isRated. The presenter answers through onProgressChanged,
 * onSuccess or onError, which show dialogs, post tracker events on EventBus and, on success inside
 * DashBoardActivity, navigate back. mUserOrder has to be set before onViewCreated, because
 * fillView and the click handler dereference it.
 */
package cyvatix.main.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.UserOrder;
import cyvatix.main.api.model.request.RatingRequest;
import cyvatix.main.tracker.TrackerEvent;
import cyvatix.main.ui.activity.DashBoardActivity;
import cyvatix.main.ui.activity.global.DialogUtils;
import cyvatix.main.ui.bundler.ParcelerBundler;
import cyvatix.main.ui.mvp.presenter.OrderRatingPresenter;
import cyvatix.main.ui.mvp.view.OrderRatingView;

import icepick.State;

import nucleus.factory.RequiresPresenter;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

@RequiresPresenter(OrderRatingPresenter.class)
public class OrderRatingFragment extends BaseFragment<OrderRatingPresenter> implements OrderRatingView {
    /**
     * Argument key for the Parcels-wrapped UserOrder passed to newInstance.
     */
    private static final String ARG_ORDER_RATING = "arg_order_rating";

    /**
     * Tags handed to DialogUtils.alert for the failure dialog and the success dialog.
     */
    private static final String DIALOG_TAG_SAVE_RATING_FAILED = "save_rating_failed_dialog";
    private static final String DIALOG_TAG_SAVE_RATING_SUCCESS = "save_rating_success_dialog";

    /**
     * Kept across instance-state saves by the Icepick helper class, which serializes it with
     * ParcelerBundler.
     */
    @State(ParcelerBundler.class)
    UserOrder mUserOrder;

    @BindView(R.id.restaurant_logo)
    ImageView mLogo;

    @BindView(R.id.restaurant_rating_cover_image)
    ImageView mCoverImage;

    @BindView(R.id.view_progress)
    ProgressBar mProgress;

    @BindView(R.id.delivery_time_rating_bar)
    RatingBar mRatingBarDeliveryTime;

    @BindView(R.id.services_rating_bar)
    RatingBar mRatingBarService;

    @BindView(R.id.taste_rating_bar)
    RatingBar mRatingBarQuality;

    @BindView(R.id.rating_comment)
    EditText mComment;

    @BindView(R.id.restaurant_top_rating_rules)
    TextView mRatingRules;

    @BindView(R.id.order_review_restaurant_title)
    TextView mTitle;

    @BindView(R.id.add_button)
    Button mAddRate;

    /**
     * A null order leaves the arguments empty, so onCreate does not touch mUserOrder. Parcels.wrap
     * turns the UserOrder into a Parcelable for putParcelable.
     */
    public static OrderRatingFragment newInstance(UserOrder userOrder) {
        Bundle args = new Bundle(2);
        if (userOrder != null) {
            args.putParcelable(ARG_ORDER_RATING, Parcels.wrap(userOrder));
        }

        OrderRatingFragment fragment = new OrderRatingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is absent, mUserOrder is left as it was.
        if (getArguments().containsKey(ARG_ORDER_RATING)) {
            mUserOrder = Parcels.unwrap(getArguments().getParcelable(ARG_ORDER_RATING));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_rating, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        fillView();

        // A click does nothing when the order cannot be rated; fillView also hides the button in
        // that case.
        mAddRate.setOnClickListener(v -> {
            if (mUserOrder.canBeRated()) {
                submitRating();
            }
        });

        // Each bar is clamped to a minimum of one star, so the user cannot clear it. For example,
        // dragging to 0.5 gives rating 0.5, which is below 1, so the bar is reset to 1.
        mRatingBarDeliveryTime.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    if (rating < 1) ratingBar.setRating(1);
                }
        );

        mRatingBarService.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    if (rating < 1) ratingBar.setRating(1);
                }
        );

        mRatingBarQuality.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                    if (rating < 1) ratingBar.setRating(1);
                }
        );

        // The add-rating click is tracked only for unrated orders that have a restaurant, keyed by
        // the restaurant id.
        if (mUserOrder != null && mUserOrder.getRestaurant() != null && !mUserOrder.isRated()) {
            EventBus.getDefault().post(new TrackerEvent.AddUserOrderRatingClickedEvent(mUserOrder.getRestaurant().getId()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The toolbar title reads as "change" or "add" depending on whether the order already has
        // a rating. Outside DashBoardActivity the toolbar is left alone, but the opened event is
        // still posted.
        if (getActivity() instanceof DashBoardActivity) {
            if (mUserOrder.isRated()) {
                ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_order_change_rating_title));
            } else {
                ((DashBoardActivity) getActivity()).setToolbarTitle(getString(R.string.user_order_add_rating_title));
            }
            ((DashBoardActivity) getActivity()).showBackButton();
            ((DashBoardActivity) getActivity()).setToolbarColor(R.color.toolbar_green);
        }

        EventBus.getDefault().post(new TrackerEvent.UserOrderRatingOpened());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Undoes the back button shown in onStart and closes the keyboard the comment field may
        // have opened.
        if (getActivity() instanceof DashBoardActivity) {
            ((DashBoardActivity) getActivity()).hideBackButton();
            ((DashBoardActivity) getActivity()).closeKeyBoard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onProgressChanged(boolean inProgress) {
        setProgressWheelVisibility(inProgress);
    }


    @Override
    public void onSuccess() {
        mRatingBarDeliveryTime.getRating();
        mRatingBarService.getRating();
        mRatingBarService.getRating();

        if (getActivity() != null) {
            DialogUtils.alert(getActivity(), R.string.empty_text, R.string.user_order_rating_success, DIALOG_TAG_SAVE_RATING_SUCCESS);
        }
        // Marks the local order as rated, so a later onStart shows the change-rating title.
        mUserOrder.setIsRated(true);

        // The tracker event carries the restaurant id and the three bar values in the order
        // quality, service, delivery time, the same order used to build the RatingRequest.
        if (mUserOrder != null && mUserOrder.getRestaurant() != null) {
            EventBus.getDefault().post(new TrackerEvent.UserOrderRatingSubmittedEvent(
                    mUserOrder.getRestaurant().getId(),
                    mRatingBarQuality.getRating(),
                    mRatingBarService.getRating(),
                    mRatingBarDeliveryTime.getRating()));
        }

        // Going back happens only inside DashBoardActivity; elsewhere the fragment stays shown
        // after the success alert.
        if (getActivity() instanceof DashBoardActivity) {
            getActivity().onBackPressed();
        }
    }


    @Override
    public void onError(String message, Throwable throwable) {
        // Hides the DialogUtils progress before the failure alert is shown.
        if (getActivity() != null)
            DialogUtils.hideProgress(getActivity());

        int resMessage = R.string.user_order_rating_save_failed;
        // A "rating_exists" message maps to its own text; any other message keeps the generic
        // save-failed text.
        if ("rating_exists".equals(message)) {
            resMessage = R.string.user_order_rating_exists;
        } else if ("rating_exists".equals(message)) {
            resMessage = R.string.user_order_rating_doesnt_exists;
        }
        if (getActivity() != null)
            DialogUtils.alert(getActivity(), R.string.failure, resMessage, DIALOG_TAG_SAVE_RATING_FAILED);
    }

    private void fillView() {
        // An empty logo string is passed to Picasso as null rather than as an empty path.
        Picasso.with(mLogo.getContext()).load(TextUtils.isEmpty(mUserOrder.getRestaurant().getLogo()) ? null : mUserOrder.getRestaurant().getLogo()).into(mLogo);

        mTitle.setText(mUserOrder.getRestaurant().getName());
        // The add button is visible only when canBeRated is true.
        if (mUserOrder.canBeRated()) {
            mAddRate.setVisibility(View.VISIBLE);
        } else {
            mAddRate.setVisibility(View.GONE);
        }

        // For an already rated order, the bars and comment are prefilled from the stored Rating,
        // so editing starts from the previous values. Unrated orders keep the layout's defaults.
        if (mUserOrder.isRated()) {
            Rating rating = mUserOrder.getRating();
            mRatingBarDeliveryTime.setRating(rating.getDeliveryTime());
            mRatingBarQuality.setRating(rating.getQuality());
            mRatingBarService.setRating(rating.getService());
            mComment.setText(rating.getComment());
        }
    }

    private void submitRating() {
        // Action.ADD is used in every case; the same request object goes to whichever presenter
        // call is chosen below. The comment text is trimmed.
        RatingRequest ratingRequest = new RatingRequest(RatingRequest.Action.ADD,
                mRatingBarQuality.getRating(),
                mRatingBarService.getRating(),
                mRatingBarDeliveryTime.getRating(),
                mComment.getText().toString().trim());

        // Returns without calling the presenter if any bar is at or below zero.
        if (mRatingBarQuality.getRating() <= 0 || mRatingBarService.getRating() <= 0 || mRatingBarDeliveryTime.getRating() <= 0) {
            return;
        }

        // isRated selects requestSaveRating for a first rating and requestEditRating for an
        // existing one, both keyed by the order id.
        if (!mUserOrder.isRated()) {
            getPresenter().requestSaveRating(mUserOrder.getId(), ratingRequest);
        } else {
            getPresenter().requestEditRating(mUserOrder.getId(), ratingRequest);
        }
    }

    private void setProgressWheelVisibility(boolean show) {
        mProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}

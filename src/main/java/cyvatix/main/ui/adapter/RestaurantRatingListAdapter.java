/*
 * Shows a summary header of average ratings followed by one row per customer rating. setRatings
 * stores the list and summary together and redraws. getItemViewType sends position 0 to a
 * HeaderHolder and every other position to a BodyHolder. onBindItemViewHolder passes body rows
 * their position less one, so each holder's bind receives an index into its own data.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.api.model.Rating;
import cyvatix.main.api.model.RatingsSummary;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * A single header row at position 0 is followed by body rows, one per rating, each at its
 * rating's index plus one.
 */
public class RestaurantRatingListAdapter extends BaseRecyclerViewAdapter {

    /**
     * TYPE_HEADER doubles as the header's position: getItemViewType compares the position with it
     * directly.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_BODY = 1;
    /**
     * One formatter is shared by all rows. Its locale is the device default at the moment the
     * class loads.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    private List<Rating> mRatings;
    private RatingsSummary mRatingsSummary;
    private Context mContext;

    public RestaurantRatingListAdapter(Context context) {
        mContext = context;
    }

    public void setRatings(List<Rating> ratings, RatingsSummary ratingsSummary) {
        mRatings = ratings;
        mRatingsSummary = ratingsSummary;
        notifyDataSetChanged();
    }

    @Override
    public int getBaseItemCount() {
        // With no ratings, the count stays 1 so the header row still appears.
        if( mRatings == null || mRatings.size() == 0 )
            return 1;
        return mRatings.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than TYPE_HEADER gets a body row.
        return (viewType != TYPE_HEADER) ?
                new BodyHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.review_restaurant_item, parent, false))
                : new HeaderHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_rate, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder h = (ViewHolder)holder;
        // Example: adapter position 3 binds rating index 2. The header keeps its position 0.
        h.bind(h instanceof BodyHolder ? position - 1 : position);
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Always reports a body row. Position 0 is told apart only by getItemViewType below.
        return TYPE_BODY;
    }
    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header and all later positions are body rows.
        return (position == TYPE_HEADER ? TYPE_HEADER : TYPE_BODY);
    }

    /**
     * Binding runs in the base constructor, so each subclass's annotated fields are filled before
     * bind is called.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
        abstract void bind(int pos);
    }

    class HeaderHolder extends ViewHolder {

        @BindView(R.id.services_rating_bar)
        RatingBar mRatingBarService;
        @BindView(R.id.delivery_time_rating_bar)
        RatingBar mRatingBarDeliveryTime;
        @BindView(R.id.taste_rating_bar)
        RatingBar mRatingBarQuality;
        @BindView(R.id.restaurant_top_rating_rules)
        TextView mRestaurantTopRatingRules;
        @BindView(R.id.restaurant_bottom_rating_rules)
        TextView mRestaurantBottomRatingRules;

        HeaderHolder(View view) {
            super(view);
        }

        @Override
        void bind(int pos) {

            // Without a summary the header is left as its layout defines it.
            if (pos < 0 || pos >= getBaseItemCount() || mRatingsSummary == null)
                return;

            // Only the bottom rules text is shown, and it receives the rating_restaurant_rules_top
            // string.
            mRestaurantTopRatingRules.setVisibility(View.GONE);
            mRestaurantBottomRatingRules.setVisibility(View.VISIBLE);

            mRestaurantBottomRatingRules.setText(R.string.rating_restaurant_rules_top);
            // Indicator mode makes the bars display-only, so the user cannot change the averages.
            mRatingBarDeliveryTime.setIsIndicator(true);
            mRatingBarService.setIsIndicator(true);
            mRatingBarQuality.setIsIndicator(true);

            // The summary's averages are cast to float, the type RatingBar.setRating takes.
            mRatingBarDeliveryTime.setRating((float) mRatingsSummary.getAverageDeliveryTime());
            mRatingBarService.setRating((float) mRatingsSummary.getAverageService());
            mRatingBarQuality.setRating((float) mRatingsSummary.getAverageQuality());
        }
    }

    class BodyHolder extends ViewHolder {

        @BindView(R.id.delivery_time_rating_bar)
        RatingBar mRatingBarDeliveryTime;
        @BindView(R.id.services_rating_bar)
        RatingBar mRatingBarService;
        @BindView(R.id.taste_rating_bar)
        RatingBar mRatingBarQuality;
        @BindView(R.id.reviewer_name)
        TextView mReviewerName;
        @BindView(R.id.reviewer_comment)
        TextView mReviewerComment;
        @BindView(R.id.restaurant_review_created_date)
        TextView mRevieweDateCreated;

        BodyHolder(View view) {

            super(view);
        }

        @Override
        void bind(int pos) {

            // A body row gets its position less one for the header, so rating 0 shows right below it.
            if( pos < 0 || pos >= getBaseItemCount() || mRatings == null)
                return;

            // The rating at pos is fetched again for each field.
            mReviewerName.setText(mRatings.get(pos).getFirstName());
            mReviewerComment.setText(mRatings.get(pos).getComment());
            // The creation date is printed in the day-month-year pattern set in DATE_FORMAT.
            mRevieweDateCreated.setText(DATE_FORMAT.format(mRatings.get(pos).getCreated()));
            // Each rating is shown read-only, as in the header.
            mRatingBarDeliveryTime.setIsIndicator(true);
            mRatingBarService.setIsIndicator(true);
            mRatingBarQuality.setIsIndicator(true);

            mRatingBarDeliveryTime.setRating(mRatings.get(pos).getDeliveryTime());
            mRatingBarService.setRating(mRatings.get(pos).getService());
            mRatingBarQuality.setRating(mRatings.get(pos).getQuality());
        }
    }
}

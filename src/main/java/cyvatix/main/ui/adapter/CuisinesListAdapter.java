/*
 * Shows a list of cuisines with an extra "all cuisines" entry in front, loading each cover image
 * with Picasso. Every position past 0 maps to the list index one lower, both in bind and in
 * onClick. The list can be replaced later through setCuisines. A click hands the listener either
 * the cuisine from the list or a new Cuisine built for the front entry, always with the single
 * Action.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import cyvatix.main.R;
import cyvatix.main.api.model.Cuisine;

import java.util.List;

public class CuisinesListAdapter extends BaseRecyclerViewAdapter {

    private OnActionListener mListener;
    private List<Cuisine> mCuisines;
    /**
     * Kept for Picasso.with when the holders load covers.
     */
    private Context mContext;

    public CuisinesListAdapter(List<Cuisine> items, Context context) {
        mCuisines = items;
        mContext = context;
    }

    /**
     * Starts with no list, so the adapter shows no rows, not even the front entry, until
     * setCuisines supplies one.
     */
    public CuisinesListAdapter(Context context) {
        this(null, context);
    }

    @Override
    public int getBaseItemCount() {
        // One extra item for the "all cuisines" entry at position 0
        return mCuisines != null ? mCuisines.size() + 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cuisines, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).bind(position);
    }

    /**
     * Returns the list by reference; changes made through it are not reported to the RecyclerView.
     */
    public List<Cuisine> getCuisines() {
        return mCuisines;
    }

    public void setCuisines(List<Cuisine> cuisines) {
        this.mCuisines = cuisines;
        // notifyDataSetChanged redraws every row, since the count and every index may have
        // changed.
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // A single view type: the front entry and the cuisines share one layout.
        return 0;
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cuisine_name)
        TextView mCuisineName;

        @BindView(R.id.cuisine_cover_image)
        ImageView mCuisineCover;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(final int pos) {
            if (pos < 0 || pos >= getBaseItemCount()) {
                return;
            }
            if (mCuisines == null) {
                return;
            }

            mCuisineName.setBackgroundResource(R.color.transparent);

            // Example: with 3 cuisines there are 4 rows; row 0 is the front entry and row 2 shows
            // mCuisines.get(1).
            if(pos == 0) {
                mCuisineName.setText(R.string.restaurant_all_cuisines);
                Picasso.with(mContext)
                        .load(R.drawable.all_cuisines_no_title)
                        .into(mCuisineCover);
            } else {
                final Cuisine cuisine = mCuisines.get(pos - 1);

                if (cuisine != null) {
                    mCuisineName.setText(cuisine.getName());

                    // A cover URL is loaded with the local drawable as its error image. With no
                    // URL, the drawable itself is loaded, so a row without a cover still replaces
                    // a recycled row's image.
                    if (!TextUtils.isEmpty(cuisine.getCover())) {
                        Picasso.with(mContext)
                                .load(cuisine.getCover())
                                .error(R.drawable.all_cuisines_no_title)
                                .into(mCuisineCover);
                    } else {
                        Picasso.with(mContext)
                                .load(R.drawable.all_cuisines_no_title)
                                .placeholder(R.drawable.all_cuisines_no_title)
                                .error(R.drawable.all_cuisines_no_title)
                                .into(mCuisineCover);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener == null) {
                return;
            }

            final int pos = getAdapterPosition();

            if (pos < 0 || pos >= getBaseItemCount()) {
                return;
            }

            Cuisine cuisine;

            if(pos == 0) {
                // The front entry has no list item, so a new Cuisine is made with the localized
                // label and the key "all".
                cuisine = new Cuisine();
                cuisine.setName(v.getContext().getResources().getString(R.string.restaurant_all_cuisines));
                cuisine.setKey("all");
            } else {
                cuisine = mCuisines.get(pos-1);
            }
            mListener.onClick(Action.GO_TO_RESTAURANTS_LIST_ACTIVITY, cuisine);
        }
    }

    public enum Action {
        GO_TO_RESTAURANTS_LIST_ACTIVITY
    }

    public interface OnActionListener {
        void onClick(Action action, Cuisine cuisine);
    }
}

/*
 * Drives a RecyclerView listing a cart: offer rows first, then product rows, then one trailing
 * favorites row. Item count, view type and binding all derive a row's kind from its adapter
 * position, compared against the sizes of the two lists. Because of this, every list change must
 * be reported at the matching shifted position. On a click, each row holder turns the adapter
 * position back into a list index and passes it, with an Action, to a single OnActionListener. The
 * remove and quantity methods take those same list indexes, change the lists and notify the base
 * adapter.
 */
package cyvatix.main.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cyvatix.main.R;
import cyvatix.main.Utils;
import cyvatix.main.api.model.CartOffer;
import cyvatix.main.api.model.CartProduct;
import cyvatix.main.manager.CartManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class CartDetailsProductsListAdapter extends BaseRecyclerViewAdapter {

    /**
     * View types returned by getBaseItemViewType and switched on in onCreateItemViewHolder;
     * offers, products and the favorites row each get their own layout.
     */
    private static final int OFFER_VIEW_TYPE = 0;
    private static final int PRODUCT_VIEW_TYPE = 1;
    private static final int ADD_TO_FAVORITES_VIEW_TYPE = 2;

    /**
     * Held by reference, not copied, so removals and quantity changes made here also change the
     * lists the caller passed in.
     */
    private List<CartOffer> mCartOffers;
    private List<CartProduct> mCartProducts;
    /**
     * May be null; every holder's onClick returns early until a listener is set.
     */
    private OnActionListener mActionListener;

    public CartDetailsProductsListAdapter(List<CartOffer> offers, List<CartProduct> products) {
        setItems(offers, products);
    }

    @Override
    public int getBaseItemCount() {
        // One row per offer and per product plus the favorites row, so an empty cart still has one
        // row. Example: 2 offers and 3 products give 6 rows.
        return mCartOffers.size() + mCartProducts.size() + 1;
    }

    @Override
    public int getBaseItemViewType(int position) {
        // Offers take the positions below the offer count, and products take the next block.
        // Example: with 2 offers and 3 products, positions 0 and 1 are offers, 2 to 4 are
        // products, and 5 is the favorites row.
        if (position < mCartOffers.size()) {
            return OFFER_VIEW_TYPE;
        } else if (position < mCartProducts.size() + mCartOffers.size()) {
            return PRODUCT_VIEW_TYPE;
        } else {
            return ADD_TO_FAVORITES_VIEW_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == OFFER_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart_offer, parent, false);
            return new OfferHolder(v);
        } else if (viewType == PRODUCT_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cart_product, parent, false);
            return new ProductHolder(v);
        } else {
            //ADD_TO_FAVORITES_VIEW_TYPE
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_to_favorites, parent, false);
            return new AddToFavoritesHolder(v);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Repeats the position split of getBaseItemViewType, so each cast matches the holder
        // created for that type. Products are indexed by subtracting the offer count, so position
        // 3 with 2 offers binds product 1.
        if (position < mCartOffers.size()) {
            ((OfferHolder) holder).bind(mCartOffers.get(position), position);
        } else if (position < mCartProducts.size() + mCartOffers.size()) {
            ((ProductHolder) holder).bind(mCartProducts.get(position - mCartOffers.size()), position);
        } else {
            //ADD_TO_FAVORITES_VIEW_TYPE
            ((AddToFavoritesHolder) holder).bind(position);
        }
    }

    public void setActionListener(OnActionListener listener) {
        this.mActionListener = listener;
    }

    /**
     * Offers come first, so an offer index equals its adapter position and needs no shift, unlike
     * removeProduct.
     */
    public void removeOffer(int position) {
        mCartOffers.remove(position);
        notifyDataRemoved(position);
    }

    /**
     * The position is an index into mCartProducts; the adapter position is shifted forward by the
     * offer count ahead of the products.
     */
    public void removeProduct(int position) {
        mCartProducts.remove(position);
        notifyDataRemoved(position + mCartOffers.size());
    }

    public void increaseProductQuantity(int position) {
        // position is a product index, as ProductHolder passes it to the listener; the
        // notification is shifted by the offer count, so product 1 with 2 offers refreshes row 3.
        CartProduct product = mCartProducts.get(position);
        product.setQuantity(product.getQuantity() + 1);
        notifyDataChanged(position + mCartOffers.size());
    }

    public void decreaseProductQuantity(int position) {
        CartProduct product = mCartProducts.get(position);
        int quantity = product.getQuantity();
        // A quantity of 1 is never lowered to 0; the product is removed instead, and removeProduct
        // notifies the removal at its shifted row.
        if (quantity > 1) {
            product.setQuantity(quantity - 1);
            notifyDataChanged(position + mCartOffers.size());
        } else {
            removeProduct(position);
        }
    }

    /**
     * Null lists become new empty lists, so getBaseItemCount and the position checks never
     * dereference null.
     */
    private void setItems(List<CartOffer> offers, List<CartProduct> products) {
        mCartOffers = offers;
        mCartProducts = products;

        if (mCartOffers == null) {
            mCartOffers = new ArrayList<>();
        }

        if (mCartProducts == null) {
            mCartProducts = new ArrayList<>();
        }
    }

    class ProductHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.product_name)
        TextView mProductName;

        @BindView(R.id.product_options)
        TextView mProductOptions;

        @BindView(R.id.product_comment)
        TextView mProductComment;

        @BindView(R.id.product_price)
        TextView mProductPrice;

        @BindView(R.id.product_quantity)
        TextView mProductQuantity;

        @BindView(R.id.remove_item_button)
        Button mRemoveItemButton;

        @BindView(R.id.plus_button)
        Button mPlusButton;

        @BindView(R.id.minus_button)
        Button mMinusButton;

        @BindView(R.id.modify_button)
        TextView mModifyButton;

        ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row also forwards its clicks to onClick, where a view id that matches none
            // of the cases reports nothing.
            itemView.setOnClickListener(this);
        }

        void bind(final CartProduct item, int position) {
            // The check is against all rows, not only the product block.
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            mProductName.setText(item.getName());
            // The shown price is unit price times quantity, passed to the formatter with pattern
            // 0.00 and put into the price_euro string; price 2.5 and quantity 3 pass 7.5.
            mProductPrice.setText(mProductPrice.getContext().getString(
                    R.string.price_euro, Utils.formatNumber(item.getPrice() * item.getQuantity(), "0.00")));
            mProductQuantity.setText(mProductQuantity.getContext().getString(
                    R.string.items_quantity, String.valueOf(item.getQuantity())));

            // An empty or null comment hides the comment view instead of showing blank text.
            if (TextUtils.isEmpty(item.getComment())) {
                mProductComment.setVisibility(View.GONE);
            } else {
                mProductComment.setText(item.getComment());
                mProductComment.setVisibility(View.VISIBLE);
            }

            if (item.hasMaterials()) {
                // Each material id is looked up in the item's name map, and ids without a name are
                // dropped before the names are joined with ", ". With no scheduler given, the
                // chain sets the text during this call. If no id has a name, the options view is
                // still shown, with empty text.
                Observable.from(item.getMaterials())
                        .map(materialId -> (String) item.getMaterialNames().get(materialId))
                        .filter(materialName -> materialName != null)
                        .toList()
                        .subscribe(materialNames -> mProductOptions.setText(TextUtils.join(", ", materialNames)));
                mProductOptions.setVisibility(View.VISIBLE);
            } else {
                mProductOptions.setVisibility(View.GONE);
            }

            mRemoveItemButton.setOnClickListener(this);
            mPlusButton.setOnClickListener(this);
            mMinusButton.setOnClickListener(this);
            mModifyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            if (mActionListener == null) {
                return;
            }

            // Can be RecyclerView.NO_POSITION (-1) when the holder has no current position, which
            // the range check rejects.
            final int position = getAdapterPosition();

            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            // Converts the adapter position to the product index that removeProduct and the
            // quantity methods expect; row 4 with 2 offers is product 2.
            final int productPos = position - mCartOffers.size();
            final CartProduct product = mCartProducts.get(productPos);

            switch (v.getId()) {
                case R.id.remove_item_button:
                    // Product actions pass the product, a null offer and false for the favorite
                    // flag.
                    mActionListener.onClick(productPos, product, null, false, Action.REMOVE);
                    break;

                case R.id.plus_button:
                    mActionListener.onClick(productPos, product, null, false, Action.INCREASE_QUANTITY);
                    break;

                case R.id.minus_button:
                    mActionListener.onClick(productPos, product, null, false, Action.DECREASE_QUANTITY);
                    break;

                case R.id.modify_button:
                    mActionListener.onClick(productPos, product, null, false, Action.MODIFY);
                    break;
            }
        }
    }

    class OfferHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.offer_title)
        TextView mOfferTitle;

        @BindView(R.id.offer_description)
        TextView mOfferDescription;

        @BindView(R.id.product_options)
        TextView mProductOptions;

        @BindView(R.id.offer_price)
        TextView mOfferPrice;

        @BindView(R.id.remove_item_button)
        Button mRemoveItemButton;

        @BindView(R.id.modify_button)
        TextView mModifyButton;

        OfferHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(final CartOffer item, int position) {
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            mOfferTitle.setText(item.getOffer().getTitle());
            // Unlike a product, an offer shows its price as is, with no quantity factor.
            mOfferPrice.setText(mOfferPrice.getContext().getString(
                    R.string.price_euro, Utils.formatNumber(item.getPrice(), "0.00")));

            if (TextUtils.isEmpty(item.getOffer().getDescription())) {
                mOfferDescription.setVisibility(View.GONE);
            } else {
                mOfferDescription.setText(item.getOffer().getDescription());
                mOfferDescription.setVisibility(View.VISIBLE);
            }

            // Lists the names of the products inside the offer, joined with ", "; Utils.isEmpty
            // decides whether the options view is shown at all.
            if (!Utils.isEmpty(item.getProducts())) {
                Observable.from(item.getProducts())
                        .map(CartProduct::getName)
                        .toList()
                        .subscribe(productNames -> mProductOptions.setText(TextUtils.join(", ", productNames)));
                mProductOptions.setVisibility(View.VISIBLE);
            } else {
                mProductOptions.setVisibility(View.GONE);
            }

            mRemoveItemButton.setOnClickListener(this);
            mModifyButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mActionListener == null) {
                return;
            }

            final int position = getAdapterPosition();

            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            // No shift is needed because offers start at row 0, so this index matches
            // removeOffer's parameter.
            final CartOffer offer = mCartOffers.get(position);

            switch (v.getId()) {
                case R.id.remove_item_button:
                    mActionListener.onClick(position, null, offer, false, Action.REMOVE);
                    break;

                case R.id.modify_button:
                    mActionListener.onClick(position, null, offer, false, Action.MODIFY);
                    break;
            }
        }
    }

    /**
     * Holder for the trailing row, which shows and toggles the favorite flag held by CartManager.
     */
    class AddToFavoritesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.layout_favorites)
        LinearLayout mAddFavorites;

        @BindView(R.id.fav_image)
        ImageView mFavoriteIcon;

        @BindView(R.id.text_favorites)
        TextView mFavoriteText;

        AddToFavoritesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(final int position) {
            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }
            // The look is read from CartManager's flag on every bind: green text and the selected
            // icon when the flag is set, black text and the plain icon otherwise.
            boolean favorite = CartManager.getInstance().getSetAsFavorite();
            mFavoriteText.setTextColor(ContextCompat.getColor(mFavoriteText.getContext(), favorite ? R.color.toolbar_green : R.color.black));
            mFavoriteIcon.setBackground(ContextCompat.getDrawable(mFavoriteIcon.getContext(), favorite ? R.drawable.set_default_icon_selected : R.drawable.set_default_icon));
            mAddFavorites.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mActionListener == null) {
                return;
            }

            final int position = getAdapterPosition();

            if (position < 0 || position >= getBaseItemCount()) {
                return;
            }

            boolean state;
            switch (v.getId()) {

                case R.id.layout_favorites:
                    // Flips the row's look at once, based on the current CartManager flag, and
                    // sends the new value as isFavorite. The row does not write the flag itself,
                    // so a later bind shows whatever CartManager holds at that time.
                    if (!CartManager.getInstance().getSetAsFavorite()) {
                        mFavoriteText.setTextColor(ContextCompat.getColor(mFavoriteText.getContext(), R.color.toolbar_green));
                        mFavoriteIcon.setBackground(ContextCompat.getDrawable(mFavoriteIcon.getContext(), R.drawable.set_default_icon_selected));
                        state = true;
                    } else {
                        mFavoriteText.setTextColor(ContextCompat.getColor(mFavoriteText.getContext(), R.color.black));
                        mFavoriteIcon.setBackground(ContextCompat.getDrawable(mFavoriteIcon.getContext(), R.drawable.set_default_icon));
                        state = false;
                    }
                    // SET_FAVORITE passes neither a product nor an offer; position is this last
                    // row's adapter position.
                    mActionListener.onClick(position, null, null, state, Action.SET_FAVORITE);
                    break;
            }
        }
    }

    /**
     * Product rows send INCREASE_QUANTITY, DECREASE_QUANTITY, MODIFY and REMOVE; offer rows send
     * MODIFY and REMOVE; the favorites row sends SET_FAVORITE.
     */
    public enum Action {
        INCREASE_QUANTITY,
        DECREASE_QUANTITY,
        MODIFY,
        REMOVE,
        SET_FAVORITE
    }

    public interface OnActionListener {
        /**
         * position is a product index for product actions, an offer index for offer actions, and
         * the adapter position for SET_FAVORITE. Only the matching one of cartProduct and
         * cartOffer is non-null, and both are null for SET_FAVORITE.
         */
        void onClick(int position, CartProduct cartProduct, CartOffer cartOffer, boolean isFavorite, Action action);
    }
}

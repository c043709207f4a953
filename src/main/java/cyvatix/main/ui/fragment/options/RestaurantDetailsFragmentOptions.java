/*
 * Holds the arguments for opening a restaurant details screen. These are the restaurant, given by
 * numeric id or by slug, an optional payment method, optional reorder offer bundles, five flags
 * and an optional offer id. Callers start with a newBuilder overload for the id or the slug, chain
 * the Builder setters and call build, which copies the builder's values into a new instance. The
 * class has only getters. The package-private fields and the all-fields constructor let the
 * Parcelable wrapper read each field and rebuild the object.
 */
package cyvatix.main.ui.fragment.options;

import android.text.TextUtils;

import cyvatix.main.api.model.Cart;
import cyvatix.main.api.model.ReorderOfferBundle;
import cyvatix.main.api.model.Restaurant;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestaurantDetailsFragmentOptions {

    /**
     * Through newBuilder only one of id or slug is set and the other stays null; the Builder has
     * no setter for the other one.
     */
    Long mRestaurantId;
    String mRestaurantSlug;
    Cart.PaymentMethod mPaymentMethod;
    /**
     * The list reference is kept as passed to the builder, so later changes to that list show
     * through here.
     */
    List<ReorderOfferBundle> mOfferBundles;
    boolean mMarkAsSelected;
    boolean mOpenCart;
    boolean mIsChainModel;
    boolean mIsReorderFlow;
    boolean mIsRestaurantOfferFlow;
    Long mOfferId;

    /**
     * Copies each builder value field by field; the builder's mRestaurant is not carried over.
     */
    private RestaurantDetailsFragmentOptions(Builder builder) {
        mRestaurantId = builder.mRestaurantId;
        mRestaurantSlug = builder.mRestaurantSlug;
        mPaymentMethod = builder.mPaymentMethod;
        mOfferBundles = builder.mOfferBundles;
        mMarkAsSelected = builder.mMarkAsSelected;
        mOpenCart = builder.mOpenCart;
        mIsChainModel = builder.mIsChainModel;
        mIsReorderFlow = builder.mIsReorderFlow;
        mIsRestaurantOfferFlow = builder.mIsRestaurantOfferFlow;
        mOfferId = builder.mOfferId;
    }

    /**
     * Used by the Parcelable wrapper's read; the parameter order must match the order in which
     * read pulls the fields.
     */
    RestaurantDetailsFragmentOptions(Long restaurantId,
                                     String restaurantSlug,
                                     Cart.PaymentMethod paymentMethod,
                                     List<ReorderOfferBundle> offerBundles,
                                     boolean markAsSelected,
                                     boolean openCart,
                                     boolean isChainModel,
                                     boolean isReorderFlow,
                                     boolean isRestaurantOfferFlow,
                                     Long offerId) {
        mRestaurantId = restaurantId;
        mRestaurantSlug = restaurantSlug;
        mPaymentMethod = paymentMethod;
        mOfferBundles = offerBundles;
        mMarkAsSelected = markAsSelected;
        mOpenCart = openCart;
        mIsChainModel =  isChainModel;
        mIsReorderFlow = isReorderFlow;
        mIsRestaurantOfferFlow = isRestaurantOfferFlow;
        mOfferId = offerId;
    }

    public static Builder newBuilder(Long restaurantId) {
        return new Builder(restaurantId);
    }

    public static Builder newBuilder(String restaurantSlug) {
        return new Builder(restaurantSlug);
    }

    public Long getRestaurantId() {
        return mRestaurantId;
    }

    /**
     * False for null and for zero or negative ids, so 0L gives false and 42L gives true.
     */
    public boolean hasRestaurantId() {
        return mRestaurantId != null && mRestaurantId > 0;
    }

    public String getRestaurantSlug() {
        return mRestaurantSlug;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so either gives false.
     */
    public boolean hasRestaurantSlug() {
        return !TextUtils.isEmpty(mRestaurantSlug);
    }

    public Cart.PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }

    public boolean hasPaymentMethod() {
        return mPaymentMethod != null;
    }

    /**
     * Null when the builder's offerBundles was never called, so callers must check before
     * iterating.
     */
    public List<ReorderOfferBundle> getOfferBundles() {
        return mOfferBundles;
    }

    public boolean isMarkAsSelected() {
        return mMarkAsSelected;
    }

    public boolean isOpenCart() {
        return mOpenCart;
    }

    public boolean isChainModel() {
        return mIsChainModel;
    }

    public boolean isReorderFlow() {
        return mIsReorderFlow;
    }

    public boolean isRestaurantOfferFlow() {
        return mIsRestaurantOfferFlow;
    }

    public Long getOfferId() {
        return mOfferId;
    }

    public static class Builder {
        Restaurant mRestaurant = null;

        Long mRestaurantId = null;
        String mRestaurantSlug = null;
        Cart.PaymentMethod mPaymentMethod = null;
        /**
         * Unset values default to null for the list and the Longs and to false for every flag.
         */
        List<ReorderOfferBundle> mOfferBundles;
        boolean mMarkAsSelected;
        boolean mOpenCart;
        boolean mIsChainModel = false;
        boolean mIsReorderFlow = false;
        boolean mIsRestaurantOfferFlow = false;
        Long mOfferId = null;

        private Builder(Restaurant restaurant) {
            mRestaurant = restaurant;
        }

        private Builder(Long restaurantId) {
            mRestaurantId = restaurantId;
        }

        private Builder(String restaurantSlug) {
            mRestaurantSlug = restaurantSlug;
        }

        /**
         * Each setter returns the same builder, so calls can be chained before build.
         */
        public Builder paymentMethod(Cart.PaymentMethod paymentMethod) {
            mPaymentMethod = paymentMethod;
            return this;
        }

        public Builder offerBundles(List<ReorderOfferBundle> offerBundles) {
            mOfferBundles = offerBundles;
            return this;
        }

        public Builder markAsSelected(boolean markAsSelected) {
            mMarkAsSelected = markAsSelected;
            return this;
        }

        public Builder openCart(boolean openCart) {
            mOpenCart = openCart;
            return this;
        }

        public Builder isChainModel(boolean isChainModel) {
            mIsChainModel =  isChainModel;
            return this;
        }

        public Builder isReorderFlow(boolean isReorderFlow) {
            mIsReorderFlow = isReorderFlow;
            return this;
        }

        public Builder isRestaurantOfferFlow(boolean val){
            mIsRestaurantOfferFlow = val;
            return this;
        }

        public Builder offerId (Long id ) {
            mOfferId = id;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values; instances built from
         * one builder share the same offer bundle list.
         */
        public RestaurantDetailsFragmentOptions build() {
            return new RestaurantDetailsFragmentOptions(this);
        }
    }
}

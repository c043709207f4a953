/*
 * Bundles an item code with an optional cart product, list position, offer line and offer
 * position. Instances are built through newBuilder, which takes the item code up front, followed
 * by optional chained setters and build. The package-private constructor is the one
 * MenuItemDetailsFragmentOptions$$Parcelable uses when restoring an instance from a Parcel, and
 * the package-private fields let that wrapper read the values directly.
 */
package cyvatix.main.ui.fragment.options;

import cyvatix.main.api.model.CartProduct;

import org.parceler.Parcel;

@Parcel
public class MenuItemDetailsFragmentOptions {

    public static final class Builder {

        private String              mItemCode;
        /**
         * Unset optional values default to null for references and -1 for positions, so a reader
         * can tell an unset position from position 0.
         */
        private CartProduct         mCartProduct   = null;
        private Long                mOfferLine     = null;
        private int                 mOfferPosition = -1;
        private int                 mPosition      = -1;


        /**
         * The constructor is private so builders come only from newBuilder, which makes the item
         * code the one value every builder is given, though it may still be null.
         */
        private Builder (String itemCode) {
            mItemCode = itemCode;
        }

        public Builder cartProduct (CartProduct cartProduct) {
            mCartProduct = cartProduct;
            return this;
        }

        /**
         * The type is Long rather than long so null can mean there is no offer line; the parcel
         * wrapper writes that null as a separate marker.
         */
        public Builder offerLine (Long offerLine) {
            mOfferLine = offerLine;
            return this;
        }

        public Builder offerPosition(int offerPosition) {
            mOfferPosition = offerPosition;
            return this;
        }

        public Builder position (int position) {
            mPosition = position;
            return this;
        }

        public MenuItemDetailsFragmentOptions build() {
            return new MenuItemDetailsFragmentOptions(this);
        }
    }



    String mItemCode;
    CartProduct mCartProduct;
    Long mOfferLine;
    int mOfferPosition;
    int mPosition;


    /**
     * The parameters run item code, product, position, offer line, offer position, which differs
     * from the field order; position and offerPosition are both ints, so swapping them still
     * compiles.
     */
    MenuItemDetailsFragmentOptions(String itemCode, CartProduct cartProduct, int position, Long offerLine, int offerPosition) {
        mItemCode = itemCode;
        mCartProduct = cartProduct;
        mOfferLine = offerLine;
        mOfferPosition = offerPosition;
        mPosition = position;
    }

    public static Builder newBuilder (String itemCode) {
        return new Builder(itemCode);
    }

    private MenuItemDetailsFragmentOptions (Builder builder) {
        mItemCode = builder.mItemCode;
        mCartProduct = builder.mCartProduct;
        mOfferLine = builder.mOfferLine;
        mOfferPosition = builder.mOfferPosition;
        mPosition = builder.mPosition;
    }

    public String getItemCode() {
        return mItemCode;
    }

    public CartProduct getCartProduct() {
        return mCartProduct;
    }

    public Long getOfferLine() {
        return mOfferLine;
    }


    public int getOfferPosition() {
        return mOfferPosition;
    }

    public int getPosition() {
        return mPosition;
    }
}

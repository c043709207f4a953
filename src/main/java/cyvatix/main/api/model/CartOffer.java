/*
 * Holds one cart line that pairs an Offer with a price and the products chosen for it. Instances
 * come either from the public constructor, which CartOffer$$Parcelable.read calls, or from a
 * Builder seeded with the offer.
 */
package cyvatix.main.api.model;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class CartOffer {

    Offer mOffer;
    double mPrice;
    List<CartProduct> mProducts;


    /**
     * CartOffer$$Parcelable.read passes its arguments in this order: offer, then price, then
     * products.
     */
    public CartOffer(Offer offer, double price, List<CartProduct> products) {
        mOffer = offer;
        mPrice = price;
        mProducts = products;
    }

    private CartOffer(Builder builder) {
        this.mOffer = builder.mOffer;
        this.mPrice = builder.mPrice;
        this.mProducts = builder.mProducts;
    }


    public static Builder newBuilder(Offer mOffer) {
        return new Builder(mOffer);
    }

    public Offer getOffer() {
        return mOffer;
    }

    public double getPrice() {
        return mPrice;
    }

    public List<CartProduct> getProducts() {
        return mProducts;
    }

    /**
     * Fields that are never set keep their defaults: a price of 0.0 and a null product list.
     */
    public static final class Builder {
        private Offer mOffer;
        private double mPrice;
        private List<CartProduct> mProducts;

        private Builder(Offer offer) {
            mOffer = offer;
        }

        public Builder price(double val) {
            mPrice = val;
            return this;
        }

        public Builder products(List<CartProduct> val) {
            mProducts = val;
            return this;
        }

        public CartOffer build() {
            return new CartOffer(this);
        }
    }
}

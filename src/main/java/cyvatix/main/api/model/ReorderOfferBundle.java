/*
 * Holds an offer bundle's id, the offer id and the cart products chosen for it. With the public
 * constructor the product list starts as null and addProduct creates it on first use, so
 * getProducts may return null; the package-private constructor lets the parcel reader supply the
 * list.
 */
package cyvatix.main.api.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ReorderOfferBundle {

    int mBundleId;
    long mOfferId;
    List<CartProduct> mProducts;

    ReorderOfferBundle(int bundleId, long offerId, List<CartProduct> products) {
        this.mBundleId = bundleId;
        this.mOfferId = offerId;
        this.mProducts = products;
    }

    public ReorderOfferBundle(int bundleId, long offerId) {
        this.mBundleId = bundleId;
        this.mOfferId = offerId;
    }

    public int getBundleId() {
        return mBundleId;
    }

    public long getOfferId() {
        return mOfferId;
    }

    public List<CartProduct> getProducts() {
        return mProducts;
    }

    public void addProduct(CartProduct product) {
        if (mProducts == null) {
            mProducts = new ArrayList<>();
        }
        mProducts.add(product);
    }
}

/*
 * Holds a priced cart as Gson fills it from JSON keys such as price, discount and items, with
 * nested static classes for the cart discount and each line item. Fields are package-private, so
 * the Parcelable wrappers in this package can read and assign them directly. The classes keep the
 * implicit no-argument constructor that those readers call.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * Parceler pairs this class with ValidatedCart$$Parcelable, so adding or reordering a field needs
 * matching changes in that wrapper's write and read.
 */
@Parcel
public class ValidatedCart {

    @SerializedName(value = "price")
    double mPrice;

    @SerializedName(value = "price_without_discount")
    double mPriceWithoutDiscount;

    /**
     * Stays null when the JSON has no discount key, because Gson leaves unmatched fields at their
     * defaults.
     */
    @SerializedName(value = "discount")
    Discount mDiscount;

    @SerializedName(value = "coupon_discount")
    double mCouponDiscount;

    @SerializedName(value = "delivery_cost")
    double mDeliveryCost;

    @SerializedName(value = "minimum_charge")
    double mMinimumCharge;

    @SerializedName(value = "items")
    List<Item> mItems;

    public double getPrice() {
        return mPrice;
    }

    public double getPriceWithoutDiscount() {
        return mPriceWithoutDiscount;
    }

    public double getCouponDiscount() {
        return mCouponDiscount;
    }

    public Discount getDiscount() {
        return mDiscount;
    }

    public double getDeliveryCost() {
        return mDeliveryCost;
    }

    public double getMinimumCharge() {
        return mMinimumCharge;
    }

    public List<Item> getItems() {
        return mItems;
    }

    /**
     * Returns the same stored value as getMinimumCharge and computes nothing.
     */
    public double getAmountForMinimum() {
        return mMinimumCharge;
    }

    @Parcel
    public static class Discount {

        @SerializedName(value = "price")
        double mPrice;

        @SerializedName(value = "description")
        String mDescription;

        public double getPrice() {
            return mPrice;
        }

        public String getDescription() {
            return mDescription;
        }

    }

    /**
     * Static nested, so ValidatedCart$Item$$Parcelable can create one with new and no outer cart.
     */
    @Parcel
    public static class Item {

        @SerializedName(value = "product_id")
        String mProductId;

        @SerializedName(value = "description")
        String mDescription;

        @SerializedName(value = "price")
        double mPrice;

        @SerializedName(value = "discount")
        double mDiscount;

        @SerializedName(value = "quantity")
        int mQuantity;

        public double getPrice() {
            return mPrice;
        }

        public double getDiscount() {
            return mDiscount;
        }

        public int getQuantity() {
            return mQuantity;
        }

        public String getProductId() {
            return mProductId;
        }

        public String getDescription() {
            return mDescription;
        }

    }

}

/*
 * Holds the coupon check result from the response's data field and exposes its discount value.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ValidateCouponResponse extends BasicResponse {

    @SerializedName(value = "data")
    Data mData;

    /**
     * Reads through mData, so it throws NullPointerException when the data field was absent.
     */
    public double getDiscount() {
        return mData.getDiscount();
    }

    @Parcel
    static class Data {

        @SerializedName(value = "discount")
        double mDiscount;

        public double getDiscount() {
            return mDiscount;
        }
    }
}

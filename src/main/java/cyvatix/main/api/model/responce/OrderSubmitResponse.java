/*
 * Gson-mapped submit reply whose "data" object carries the order id and the validated cart. The
 * outer getters forward to Data and need mData to be non-null.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.ValidatedCart;

import org.parceler.Parcel;

@Parcel
public class OrderSubmitResponse extends BasicResponse {
    @SerializedName(value = "data") Data mData;

    public Long getOrderId() {
        return mData.getOrderId();
    }

    public ValidatedCart getInformation(){
        return mData.getInformation();
    }

    @Parcel
    static class Data{
        /**
         * A boxed Long lets a missing "order_id" stay null, and the parcel form keeps that null
         * with its -1 flag.
         */
        @SerializedName(value = "order_id") Long mOrderId;
        @SerializedName(value = "information") ValidatedCart mInformation;

        public Long getOrderId(){
            return mOrderId;
        }

        public ValidatedCart getInformation(){
            return mInformation;
        }
    }
}

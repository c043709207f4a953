/*
 * Gson-mapped reply whose "data" field is read as one ValidatedCart and returned unchanged by its
 * getter.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.ValidatedCart;

public class OrderValidateResponse extends BasicResponse {
    @SerializedName(value = "data") ValidatedCart mValidatedCart;

    public ValidatedCart getValidatedCart(){
        return mValidatedCart;
    }
}

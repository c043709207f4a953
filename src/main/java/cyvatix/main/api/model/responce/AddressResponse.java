/*
 * Gson model for a reply whose data field holds one address, plus the shared status and error
 * fields.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Address;

public class AddressResponse extends BasicResponse {

    @SerializedName(value = "data")
    Address mAddress;

    public Address getAddress() {
        return mAddress;
    }
}

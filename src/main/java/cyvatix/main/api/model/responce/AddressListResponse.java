/*
 * Gson model, marked for Parceler, for a reply whose data field is the address list itself.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Address;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class AddressListResponse extends BasicResponse {

    @SerializedName(value = "data")
    protected ArrayList<Address> mAddresses;

    /**
     * Null when the reply had no data field, since Gson then leaves the field unset.
     */
    public ArrayList<Address> getAddresses() {
        return mAddresses;
    }
}

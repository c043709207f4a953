/*
 * Gson model for a reply whose addresses sit one level down, under data.addresses, next to the
 * status and error fields from BasicResponse.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Address;

import java.util.ArrayList;

import org.parceler.Parcel;

public class AddressEncapsulatedListResponse extends BasicResponse {

    @SerializedName(value = "data")
    Data mData;

    /**
     * Reaches through the nested Data to the list Gson read from the addresses key.
     */
    public ArrayList<Address> getAddresses() {
        return mData.mAddresses;
    }

    @Parcel
    static class Data {
        @SerializedName(value = "addresses")
        ArrayList<Address> mAddresses;
    }
}

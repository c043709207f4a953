/*
 * Gson-mapped reply whose "data" array becomes a list of PayPalAccount. Parceler support lets it
 * travel in a Parcel with a null list kept as null.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.PayPalAccount;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PayPalAccountFetchResponse extends BasicResponse {
    @SerializedName(value = "data") List<PayPalAccount> mPayPalAccounts;

    public List<PayPalAccount> getPayPalAccounts(){
        return mPayPalAccounts;
    }
}

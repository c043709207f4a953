/*
 * Gson model, marked for Parceler, for a reply whose data object carries a token string.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class BraintreeTokenResponse extends BasicResponse {

    @SerializedName(value = "data")
    Data mData;

    /**
     * Delegates to the nested Data, which Gson fills from data.token.
     */
    public String getToken() {
        return mData.getToken();
    }

    @Parcel
    static class Data {

        @SerializedName(value = "token")
        String mToken;

        public String getToken() {
            return mToken;
        }
    }
}

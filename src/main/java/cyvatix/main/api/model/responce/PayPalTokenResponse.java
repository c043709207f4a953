/*
 * Maps a response's JSON "data" object, holding a token, onto a Gson and Parceler model.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PayPalTokenResponse extends BasicResponse {

  @SerializedName("data")
  Data mData;

  /**
   * Throws NullPointerException when the JSON had no "data" object.
   */
  public String getToken() {
    return mData.getToken();
  }

  @Parcel
  static class Data {
    @SerializedName("token")
    String mToken;

    public String getToken() {
      return mToken;
    }
  }
}

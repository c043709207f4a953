/*
 * Maps a response's JSON "data" object, holding a ticket URL, onto a Gson and Parceler model.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PiraeusTicketResponse extends BasicResponse {

  @SerializedName("data")
  Data mData;

  /**
   * Throws NullPointerException when the JSON had no "data" object.
   */
  public String getTicketUrl() {
    return mData.getTicketUrl();
  }

  @Parcel
  static class Data {
    @SerializedName("ticketUrl")
    String mTicketUrl;

    public String getTicketUrl() {
      return mTicketUrl;
    }
  }
}

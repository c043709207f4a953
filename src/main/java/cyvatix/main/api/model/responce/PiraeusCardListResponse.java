/*
 * Maps a response whose JSON "data" is a list of credit cards; getCreditCards returns that stored
 * list itself.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.CreditCard;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class PiraeusCardListResponse extends BasicResponse {

  @SerializedName("data")
  List<CreditCard> mCreditCards;

  public List<CreditCard> getCreditCards() {
    return mCreditCards;
  }
}

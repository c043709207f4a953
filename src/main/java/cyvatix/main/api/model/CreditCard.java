/*
 * Holds saved card details mapped by Gson from the JSON keys named on each field. No constructor
 * is declared, so CreditCard$$Parcelable creates an empty card and fills these package-private
 * fields directly.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class CreditCard {
    @SerializedName("id")
    String mId;

    @SerializedName("card_number")
    String mCardNumber;

    @SerializedName("card_type")
    String mCardType;

    @SerializedName("is_default")
    boolean mIsDefault;

    @SerializedName("expiration_date")
    String mExpirationDate;

    public String getId() {
        return mId;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public String getCardType() {
        return mCardType;
    }

    public boolean isDefault() {
        return mIsDefault;
    }
}

package cyvatix.main.payment;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.CreditCard;

public class JavascriptEvent {

    /**
     * The serialized names must match the action strings the payment page sends; an action not
     * listed here is read as null, not UNKNOWN.
     */
    public enum Action {
        @SerializedName(a = "SUCCESS") SUCCESS,
        @SerializedName(a = "FAIL") FAIL,
        @SerializedName(a = "CANCEL") CANCEL,
        @SerializedName(a = "EXPIRE") EXPIRE,
        @SerializedName(a = "UNKNOWN") UNKNOWN
    }

    @SerializedName(a = "message")
    String mMessage;
    @SerializedName(a = "action")
    Action mAction;
    @SerializedName(a = "code")
    String mCode;
    @SerializedName(a = "data")
    CreditCard mCard;

    public String getMessage() {
        return mMessage;
    }

    public Action getAction() {
        return mAction;
    }

    public String getCode() {
        return mCode;
    }

    public CreditCard getCard() {
        return mCard;
    }

}

/*
 * Gson-mapped payload carrying an outcome action, a message, a code and, under the JSON key
 * "data", a CreditCard. Deserialization fills the fields, and getters read them.
 */
package cyvatix.main.payment;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.CreditCard;

public class JavascriptEvent {

    /**
     * Each constant maps to the identical upper-case JSON string. Under Gson's default enum
     * handling, a value matching none of them leaves mAction null.
     */
    public enum Action {
        @SerializedName(value = "SUCCESS") SUCCESS,
        @SerializedName(value = "FAIL") FAIL,
        @SerializedName(value = "CANCEL") CANCEL,
        @SerializedName(value = "EXPIRE") EXPIRE,
        @SerializedName(value = "UNKNOWN") UNKNOWN
    }

    @SerializedName(value = "message")
    String mMessage;
    @SerializedName(value = "action")
    Action mAction;
    @SerializedName(value = "code")
    String mCode;
    @SerializedName(value = "data")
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

/*
 * Holds the fields shared by the reply models: status, error code, error data, provisioning and
 * message, each mapped by Gson from its JSON key. It adds checks that read the status and the
 * error code.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Provisioning;

public class BasicResponse {

    private static final String AUTHENTICATION_ERROR = "authentication_error";

    @Expose
    @SerializedName(value = "status")
    protected String mStatus;

    @Expose
    @SerializedName(value = "error_code")
    protected String mErrorCode;

    @Expose
    @SerializedName(value = "error_data")
    protected JsonObject mErrorData;

    @Expose
    @SerializedName(value = "provisioning")
    protected Provisioning mProvisioning;

    @Expose
    @SerializedName(value = "message")
    protected String mMessage;


    public String getStatus() {
        return mStatus;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public JsonObject getErrorData() {
        return mErrorData;
    }

    public Provisioning getProvisioning() {
        return mProvisioning;
    }

    /**
     * Case-insensitive: "OK", "Ok" and "ok" all count as success, and any other status does not.
     */
    public boolean isSuccess() {
        return mStatus.toLowerCase().equals("ok");
    }

    /**
     * Matches "error" in any case. A status that is neither "ok" nor "error" makes both isSuccess
     * and isError false.
     */
    public boolean isError() {
        return mStatus.toLowerCase().equals("error");
    }

    /**
     * Putting the constant first makes this return false, not throw, when the reply carried no
     * error code.
     */
    public boolean isAuthError() {
        return AUTHENTICATION_ERROR.equals(mErrorCode);
    }
}

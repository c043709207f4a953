/*
 * Represents a PayPal account whose id, hashcode, email and active flag come from JSON keys
 * through Gson. A vault flag, marked by Expose for neither serialization nor deserialization, is
 * set in code through setIsVault. Parceler copies all five fields, so the vault flag survives
 * passing the account between components.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class PayPalAccount {
    @SerializedName(value = "id")
    String mId;
    @SerializedName(value = "hashcode")
    String mHashcode;
    @SerializedName(value = "email")
    String mEmail;
    @Expose(serialize = false, deserialize = false)
    boolean mIsVault = false;
    @SerializedName(value = "is_active")
    boolean mIsActive;

    public String getId() {
        return mId;
    }

    public String getHashcode() {
        return mHashcode;
    }

    public String getEmail() {
        return mEmail;
    }

    public boolean isActive() {
        return mIsActive;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setEmail(String email) {
        this.mEmail = email;
    }

    public void setActive(boolean value) {
        mIsActive = value;
    }

    public boolean isVault() {
        return mIsVault;
    }

    public void setIsVault(boolean value) {
        mIsVault = value;
    }
}

/*
 * Holds account fields behind getters. The id and email have no setters, while names, cellphone,
 * session, verification and the ban deletion flag can be changed in place on the stored object.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The signed-in user as the login and register responses send it, filled by Gson and kept by
 * UserManager as JSON in Storage. Fields are package-private so User$$Parcelable can read and
 * write them directly.
 */
@Parcel
public class User {

    /**
     * Boxed, so a response without an id leaves it null instead of 0.
     */
    @SerializedName("id")
    Integer mId;

    @SerializedName("first_name")
    String mFirstName;

    @SerializedName("last_name")
    String mLastName;

    @SerializedName("email")
    String mEmail;

    @SerializedName("cellphone")
    String mCellphone;

    @SerializedName("session_id")
    String mSessionId;

    /**
     * Primitive, so it reads as false when the JSON lacks the key.
     */
    @SerializedName("is_verified")
    boolean mVerified;

    /**
     * No SerializedName: set by the app from the privacy data response, and kept with the stored
     * user.
     */
    boolean mHasBanDeletion;

    public Integer getId() {
        return mId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getCellphone() {
        return mCellphone;
    }

    public void setCellphone(String cellphone) {
        mCellphone = cellphone;
    }

    /**
     * ApiClient reads this through UserManager on every request to fill the session header.
     */
    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public boolean isVerified() {
        return mVerified;
    }

    public void setVerified(boolean verified) {
        mVerified = verified;
    }

    public boolean hasBanDeletion() {
        return mHasBanDeletion;
    }

    public void setHasBanDeletion(boolean hasBanDeletion) {
        mHasBanDeletion = hasBanDeletion;
    }
}

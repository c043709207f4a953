/*
 * Gson-mapped login reply whose "data" object holds the user and the session id. getUser copies
 * that session id into the user when the user has none.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.User;

import org.parceler.Parcel;

@Parcel
public class LoginResponse extends BasicResponse {
    @SerializedName(value = "data") protected Data mData;

    public User getUser(){
        return mData.getUser();
    }

    @Parcel
    static class Data {
        @SerializedName(value = "user") @Expose
        protected User mUser;
        @SerializedName(value = "session_id") @Expose protected String mSessionId;
        public User getUser(){
            // Fills the user's session id only when it is null, so a value already on the user
            // wins. mUser must not be null here.
            if(mUser.getSessionId()==null) {
                mUser.setSessionId(mSessionId);
            }
            return mUser;
        }
    }
}

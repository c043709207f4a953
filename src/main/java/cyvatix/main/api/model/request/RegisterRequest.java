/*
 * Sign-up request body that can only be made through its Builder, because the constructor is
 * private. Each Builder setter stores one string and returns the same Builder for chaining, and
 * build() copies the current values into a new request. Only the email and password can be read
 * back through getters.
 */
package cyvatix.main.api.model.request;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Body of the sign-up call, serialised by Gson. It carries no phone; the phone is sent with a
 * separate update once the sign-up succeeds. The presenter keeps it across recreation through
 * Parceler, so the fields are package-private for RegisterRequest$$Parcelable.
 */
@Parcel
public class RegisterRequest {

    @SerializedName("email")
    String mEmail;
    @SerializedName("email_repeat")
    String mEmailRepeat;
    @SerializedName("password")
    String mPassword;
    @SerializedName("password_repeat")
    String mPasswordRepeat;
    @SerializedName("first_name")
    String mFirstName;
    @SerializedName("last_name")
    String mLastName;

    /**
     * Copies every builder field one to one with no validation; the server checks the repeats.
     */
    private RegisterRequest(Builder builder) {
        // Only references are copied, and strings are immutable, so later Builder calls cannot
        // change a request that is already built.
        mEmail = builder.mEmail;
        mEmailRepeat = builder.mEmailRepeat;
        mPassword = builder.mPassword;
        mPasswordRepeat = builder.mPasswordRepeat;
        mFirstName = builder.mFirstName;
        mLastName = builder.mLastName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getPassword() {
        return mPassword;
    }


    /**
     * Every field starts as null, and a setter that is never called leaves its field null in the
     * built request.
     */
    public static final class Builder {
        private String mEmail;
        private String mEmailRepeat;
        private String mPassword;
        private String mPasswordRepeat;
        private String mFirstName;
        private String mLastName;

        public Builder email(String val) {
            mEmail = val;
            return this;
        }

        public Builder emailRepeat(String val) {
            mEmailRepeat = val;
            return this;
        }

        public Builder password(String val) {
            mPassword = val;
            return this;
        }

        public Builder passwordRepeat(String val) {
            mPasswordRepeat = val;
            return this;
        }

        public Builder firstName(String val) {
            mFirstName = val;
            return this;
        }

        public Builder lastName(String val) {
            mLastName = val;
            return this;
        }

        /**
         * Can be called more than once; each call makes a separate request from the values set so
         * far.
         */
        public RegisterRequest build() {
            return new RegisterRequest(this);
        }
    }
}

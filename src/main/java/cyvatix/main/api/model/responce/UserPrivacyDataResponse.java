/*
 * Holds the user privacy settings from a response's data field and answers three yes/no questions
 * about them, each returning false when the data is absent.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class UserPrivacyDataResponse extends BasicResponse {

    /**
     * Maps the JSON data object; the three checks below test it for null before reading any flag.
     */
    @SerializedName(value = "data")
    UserPrivacyData mUserPrivacyData;

    /**
     * True only when the data, its ban-deletion record and that record's submitted flag are all
     * present and true; a record that exists but is not submitted gives false.
     */
    public boolean hasBanDeletion(){
        return mUserPrivacyData != null &&
                mUserPrivacyData.mBanDeletionModel != null &&
                mUserPrivacyData.mBanDeletionModel.isSubmitted();
    }

    /**
     * False when the data is missing, otherwise the parsed marketing flag.
     */
    public boolean hasMarketingOptin(){
        return  mUserPrivacyData != null && mUserPrivacyData.mMarketingOptin;
    }

    public boolean hasNewsletterOptin() {
        return mUserPrivacyData != null && mUserPrivacyData.mNewsletterOptin;
    }

    @Parcel
    static class UserPrivacyData {

        @SerializedName(value = "marketing_optin")
        protected boolean mMarketingOptin;

        @SerializedName(value = "newsletter_optin")
        protected boolean mNewsletterOptin;

        /**
         * Nested object under ban_deletion; null when absent, which hasBanDeletion checks before
         * calling isSubmitted.
         */
        @SerializedName(value = "ban_deletion")
        protected BanDeletion mBanDeletionModel;

        @Parcel
        static class BanDeletion {

            @Expose
            @SerializedName(value = "submitted")
            protected boolean mSubmitted;

            @Expose
            @SerializedName(value = "ticket_reference")
            protected String mTicketReference;

            public boolean isSubmitted() {
                return mSubmitted;
            }

            public String getTicketReference() {
                return mTicketReference;
            }
        }
    }
}

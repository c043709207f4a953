/*
 * Request body holding the three privacy choices, set once in the constructor; the fields are
 * private and have no getters, so Gson's reflection is their only reader.
 */
package cyvatix.main.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the call that saves the user's privacy settings, serialised by Gson with the same keys
 * the privacy data response uses.
 */
public class UserPrivacyDataRequest {

    @SerializedName("marketing_optin")
    private boolean mMarketingOptin;

    @SerializedName("newsletter_optin")
    private boolean mNewsletterOptin;

    @SerializedName("ban_deletion")
    private boolean mBanDeletion;

    public UserPrivacyDataRequest(boolean marketingOptin, boolean newsletterOptin, boolean banDeletion) {
        mMarketingOptin = marketingOptin;
        mNewsletterOptin = newsletterOptin;
        mBanDeletion = banDeletion;
    }
}

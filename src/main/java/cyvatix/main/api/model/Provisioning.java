package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

/**
 * Model filled by Gson from the provisioning response and passed between Android components
 * through the generated Provisioning$$Parcelable wrapper.
 */
@Parcel
public class Provisioning {

    /**
     * Used as the field initializer for mReviewDaysThreshold, so it stays in effect when the
     * object is built without an explicit value.
     */
    public static final int REVIEW_DAYS_DEFAULT_THRESHOLD = 30;

    @SerializedName(a = "id")
    String mId;

    @SerializedName(a = "images")
    Map<String, String> mImages;

    @SerializedName(a = "facebook")
    boolean mIsFacebookEnabled;

    @SerializedName(a = "credit_card")
    boolean mIsCreditCardEnabled;

    @SerializedName(a = "paypal")
    boolean mIsPaypalEnabled;

    @SerializedName(a = "google")
    boolean mIsGoogleEnabled;

    @SerializedName(a = "chat")
    boolean mChatEnabled = false;

    @SerializedName(a = "joker")
    boolean mIsJokerEnabled;

    @SerializedName(a = "reminders")
    List<Reminder> mReminders;

    @SerializedName(a = "review_days")
    int mReviewDaysThreshold = REVIEW_DAYS_DEFAULT_THRESHOLD;

    public String getId() {
        return mId;
    }

    public Map<String, String> getImages() {
        return mImages;
    }

    /**
     * Picks an image by screen density: above 3 gives "large", above 1.5 up to 3 gives "medium",
     * otherwise "small". Returns null when there are no images or the chosen key is missing; there
     * is no fallback to another size.
     */
    public String getImageForDensity(float density) {
        if (mImages == null || mImages.isEmpty()) return null;
        String key = "small";

        if (density > 3f) {
            key = "large";
        } else if (density > 1.5) {
            key = "medium";
        }

        return mImages.get(key);
    }

    public boolean isJokerEnabled() {
        return mIsJokerEnabled;
    }

    public boolean isFacebookEnabled() {
        return mIsFacebookEnabled;
    }

    public boolean isGoogleEnabled() {
        return mIsGoogleEnabled;
    }

    public boolean isPaypalEnabled() {
        return mIsPaypalEnabled;
    }

    public boolean isCreditCardEnabled() {
        return mIsCreditCardEnabled;
    }

    public boolean isChatEnabled() {
        return mChatEnabled;
    }

    public List<Reminder> getReminders() {
        return mReminders;
    }

    public int getReviewDaysThreshold() {
        return mReviewDaysThreshold;
    }

    /**
     * True only for a non-null, non-empty list, so callers can skip their own null check.
     */
    public boolean hasReminders() {
        return mReminders != null && !mReminders.isEmpty();
    }

    @Parcel
    public static class Reminder {

        @SerializedName(a = "logo")
        String mLogo;

        @SerializedName(a = "tag")
        String mTag;

        @SerializedName(a = "items_title")
        String mItemsTitle;

        @SerializedName(a = "subtitle")
        String mSubtitle;

        @SerializedName(a = "title")
        String mTitle;

        public String getSubtitle() {
            return mSubtitle;
        }

        public String getTag() {
            return mTag;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getItemsTitle() {
            return mItemsTitle;
        }

        public String getLogo() {
            return mLogo;
        }
    }
}

/*
 * Holds feature switches that Gson decodes from the JSON keys named in @SerializedName: login and
 * payment flags, chat and joker flags, image strings keyed by size name, a review-days threshold
 * and a list of reminders. @Parcel lets Parceler carry it between Android components through
 * Provisioning$$Parcelable, which sets the package-private fields directly. There are no setters,
 * so code outside this package only reads values through the getters.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class Provisioning {

    public static final int REVIEW_DAYS_DEFAULT_THRESHOLD = 30;

    @SerializedName(value = "id")
    String mId;

    @SerializedName(value = "images")
    Map<String, String> mImages;

    @SerializedName(value = "facebook")
    boolean mIsFacebookEnabled;

    @SerializedName(value = "credit_card")
    boolean mIsCreditCardEnabled;

    @SerializedName(value = "paypal")
    boolean mIsPaypalEnabled;

    @SerializedName(value = "google")
    boolean mIsGoogleEnabled;

    @SerializedName(value = "chat")
    boolean mChatEnabled = false;

    @SerializedName(value = "joker")
    boolean mIsJokerEnabled;

    @SerializedName(value = "reminders")
    List<Reminder> mReminders;

    /**
     * Starts at the 30-day default; the parcel reader overwrites it with whatever value was
     * stored.
     */
    @SerializedName(value = "review_days")
    int mReviewDaysThreshold = REVIEW_DAYS_DEFAULT_THRESHOLD;

    public String getId() {
        return mId;
    }

    public Map<String, String> getImages() {
        return mImages;
    }

    /**
     * Chooses the key by screen density: above 3 gives "large", above 1.5 up to 3 gives "medium",
     * anything else "small"; for example 2.0 and exactly 3.0 both give medium, and 1.5 gives
     * small. It returns null when the map is null or empty, or when the chosen key is absent.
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

    /**
     * May be null; check hasReminders before iterating.
     */
    public List<Reminder> getReminders() {
        return mReminders;
    }

    public int getReviewDaysThreshold() {
        return mReviewDaysThreshold;
    }

    /**
     * True only for a non-null, non-empty list.
     */
    public boolean hasReminders() {
        return mReminders != null && !mReminders.isEmpty();
    }

    /**
     * Five strings from JSON, moved across parcels by Provisioning$Reminder$$Parcelable through
     * the implicit no-arg constructor.
     */
    @Parcel
    public static class Reminder {

        @SerializedName(value = "logo")
        String mLogo;

        @SerializedName(value = "tag")
        String mTag;

        @SerializedName(value = "items_title")
        String mItemsTitle;

        @SerializedName(value = "subtitle")
        String mSubtitle;

        @SerializedName(value = "title")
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

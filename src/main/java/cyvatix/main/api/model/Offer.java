/*
 * Models an offer received in JSON, with Gson names binding each field, and the annotation makes
 * it parcelable. Its tiers can be replaced wholesale. flattenOfferTiersUsingQuantity rewrites the
 * tiers so that each one has quantity 1.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@org.parceler.Parcel
public class Offer {
    @SerializedName(value = "id")
    long mId;
    @SerializedName(value = "title")
    String mTitle;
    @SerializedName(value = "description")
    String mDescription;
    @SerializedName(value = "price")
    double mPrice;
    @SerializedName(value = "tag")
    String mTag;
    @SerializedName(value = "logo")
    String mLogo;
    @SerializedName(value = "tiers")
    ArrayList<OfferTier> mTiers;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public double getPrice() {
        return mPrice;
    }

    public String getTag() {
        return mTag;
    }

    public String getLogo() {
        return mLogo;
    }

    public ArrayList<OfferTier> getTiers() {
        return mTiers;
    }

    public void setTiers(ArrayList<OfferTier> mTiers) {
        this.mTiers = mTiers;
    }

    /**
     * Reformats this offer by splitting every offer tier of quantity n
     * into n offer tiers of quantity 1. Replaces this offer's tiers with the reformatted ones
     * and returns the offer.
     * @return this
     */
    public Offer flattenOfferTiersUsingQuantity() {
        // Results go into a new list so the current tiers stay untouched while they are iterated.
        ArrayList<OfferTier> flattenedOfferTiers = new ArrayList<>();
        // The tiers must be non-null here; a null list makes the loop throw NullPointerException.
        for (OfferTier t :
                getTiers()) {
            // A tier with quantity 3 yields three copies, and a quantity of 0 or less yields none,
            // so that tier disappears. For example, quantities 2 and 1 give three tiers of
            // quantity 1, and the first two copy the first tier's offer line, title and items.
            for (int i = 0; i < t.getQuantity(); i++) {
                OfferTier flat = new OfferTier();
                flat.setOfferLine(t.getOfferLine());
                flat.setQuantity(1);
                flat.setTitle(t.getTitle());
                flat.setItems(t.getItems());
                flattenedOfferTiers.add(flat);
            }
        }
        // The old list is dropped in favour of the new one, and returning this lets calls be
        // chained.
        setTiers(flattenedOfferTiers);
        return this;
    }
}

/*
 * Models one product line of a reorder as mapped from JSON by Gson, with each field bound to the
 * key in its SerializedName, and carried between components through ReorderProduct$$Parcelable.
 * The fields are package-private so that reader can set them directly. The class declares no
 * constructor, which leaves the implicit no-argument one that the reader calls. Boxed fields stay
 * null when Gson finds no value, while mIsValid defaults to false.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class ReorderProduct {

    @SerializedName(value = "price")
    Double mPrice;
    @SerializedName(value = "total")
    Double mTotal;
    @SerializedName(value = "product_id")
    String mProductId;
    @SerializedName(value = "offer_id")
    Long mOfferId;
    @SerializedName(value = "quantity")
    Integer mQuantity;
    @SerializedName(value = "name")
    String mName;
    @SerializedName(value = "is_valid")
    boolean mIsValid;
    @SerializedName(value = "offer")
    Long mOffer;
    @SerializedName(value = "offer_bundle")
    Integer mOfferBundle;
    @SerializedName(value = "materials")
    List<String> mMaterials;
    @SerializedName(value = "comment")
    String mComment;

    public String getProductId() {
        return mProductId;
    }

    public List<String> getMaterials() {
        return mMaterials;
    }

    /**
     * Returns true only for a non-null list with at least one entry, so callers need not check for
     * null first.
     */
    public boolean hasMaterials() {
        return mMaterials != null && !mMaterials.isEmpty();
    }

    public Integer getQuantity() {
        return mQuantity;
    }

    public Long getOffer() {
        return mOffer;
    }

    public Long getOfferId() {
        return mOfferId;
    }

    public Integer getOfferBundle() {
        return mOfferBundle;
    }

    public String getName() {
        return mName;
    }

    public String getComment() { return mComment; }

    public Double getPrice() {
        return this.mPrice;
    }

    public Double getTotal() {
        return this.mTotal;
    }

    public boolean isValid() {
        return this.mIsValid;
    }



}

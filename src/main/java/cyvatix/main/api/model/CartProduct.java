/*
 * Describes one cart item: the product id, chosen material ids, description, comment, quantity,
 * offer line, price and total, which Gson maps to the JSON keys named here. It also holds a name,
 * image, tags and a material-name map that are excluded from JSON. A Builder starts from a
 * MenuItem plus an optional image path. CartProduct$$Parcelable rebuilds instances through the
 * protected all-fields constructor. Material ids are edited in place, and addMaterial keeps ids
 * added through it unique.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.parceler.Parcel;

@Parcel
public class CartProduct {

    @SerializedName("product_id")
    @Expose
    String mProductId;

    @SerializedName("materials")
    @Expose
    List<String> mMaterials;

    @SerializedName("description")
    @Expose
    String mDescription;

    @SerializedName("comment")
    @Expose
    String mComment;

    @SerializedName("quantity")
    @Expose
    int mQuantity;

    /**
     * Both constructors assign this field from their argument, so the -1 initializer is replaced
     * by whatever they pass, including null.
     */
    @SerializedName("offer")
    @Expose
    Long mOfferLine = -1l;

    @SerializedName("price")
    @Expose
    double mPrice;

    @SerializedName("total")
    @Expose
    double mTotal;

    @Expose(serialize = false, deserialize = false)
    String mName;

    @Expose(serialize = false, deserialize = false)
    List<String> mTags;

    @Expose(serialize = false, deserialize = false)
    Map<String, String> mMaterialNames;

    @Expose(serialize = false, deserialize = false)
    String mImage;

    private CartProduct(Builder builder) {
        this.mProductId = builder.mProductId;
        this.mMaterials = builder.mMaterials;
        this.mDescription = builder.mDescription;
        this.mComment = builder.mComment;
        this.mQuantity = builder.mQuantity;
        this.mOfferLine = builder.mOfferLine;
        this.mPrice = builder.mPrice;
        this.mTotal = builder.mTotal;
        this.mMaterialNames = builder.mMaterialNames;
        this.mName = builder.mName;
        this.mImage = builder.mImage;
        this.mTags = builder.mTags;
    }

    /**
     * CartProduct$$Parcelable.read calls this constructor, so its parameter order must keep
     * matching the order that class reads values from the parcel.
     */
    protected CartProduct(String productId,
                       List<String> materials,
                       String description,
                       String comment,
                       int quantity,
                       Long offerLine,
                       double price,
                       double total,
                       Map<String, String> materialNames,
                       String name,
                       String image,
                       List<String> tags) {
        mProductId = productId;
        mMaterials = materials;
        mDescription = description;
        mComment = comment;
        mQuantity = quantity;
        mOfferLine = offerLine;
        mPrice = price;
        mTotal = total;
        mName = name;
        mMaterialNames = materialNames;
        mImage = image;
        mTags = tags;
    }

    /**
     * Passes a null image path, so the built product has no image unless the Builder is given one
     * some other way.
     */
    public static Builder newBuilder(MenuItem menuItem) {
        return newBuilder(menuItem, null);
    }

    public static Builder newBuilder(MenuItem menuItem, String imagePath) {
        return new Builder(menuItem, imagePath);
    }

    public String getName() {
        return mName;
    }

    public String getProductId() {
        return mProductId;
    }

    public List<String> getMaterials() {
        return mMaterials;
    }

    /**
     * Returns false both when the list is null and when it is empty.
     */
    public boolean hasMaterials() {
        return null != mMaterials && !mMaterials.isEmpty();
    }

    /**
     * Matching uses List.contains, which compares by equals; a null list gives false.
     */
    public boolean hasMaterial(String materialId) {
        return null != mMaterials && mMaterials.contains(materialId);
    }

    /**
     * Example: with a null list, adding "a" creates the list ["a"], and adding "a" again leaves it
     * unchanged.
     */
    public void addMaterial(String materialId) {
        if (hasMaterial(materialId)) {
            return;
        }

        if (null == mMaterials) {
            mMaterials = new ArrayList<>();
        }

        mMaterials.add(materialId);
    }

    /**
     * Removes the first element equal to the id. When the list is null or lacks the id, nothing
     * happens.
     */
    public void removeMaterial(String materialId) {
        if (!hasMaterial(materialId)) {
            return;
        }

        mMaterials.remove(materialId);
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getComment() {
        return mComment;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public Long getOfferLine() {
        return mOfferLine;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public double getTotal() {
        return mTotal;
    }

    public void setTotal(double total) {
        mTotal = total;
    }

    public Map<String, String> getMaterialNames() {
        return mMaterialNames;
    }

    public String getImage() {
        return mImage;
    }

    public List<String> getTags() {
        return mTags;
    }

    /**
     * Compares by equals and returns false when there are no tags.
     */
    public boolean hasTag(String tag) {
        return null != mTags && mTags.contains(tag);
    }

    public void setQuantity(int quntity) {
        mQuantity = quntity;
    }

    /**
     * Values that are not set keep their defaults: quantity 0, price and total 0.0, a null offer
     * line, and null materials and material names.
     */
    public static final class Builder {
        private String mProductId;
        private List<String> mMaterials;
        private String mDescription;
        private String mComment;
        private int mQuantity;
        private String mName;
        private Long mOfferLine;
        private double mPrice;
        private double mTotal;
        private Map<String, String> mMaterialNames;
        private String mImage;
        public List<String> mTags;

        /**
         * Copies the name, code and tags from the MenuItem as they are returned, so the tag list
         * reference is shared rather than duplicated.
         */
        private Builder(MenuItem menuItem, String imagePath) {
            mName = menuItem.getName();
            mProductId = menuItem.getCode();
            mTags = menuItem.getTags();
            mImage = imagePath;
        }

        public Builder materials(List<String> val) {
            mMaterials = val;
            return this;
        }

        public Builder description(String val) {
            mDescription = val;
            return this;
        }

        public Builder comment(String val) {
            mComment = val;
            return this;
        }

        public Builder quantity(int val) {
            mQuantity = val;
            return this;
        }

        public Builder offerLine(Long val) {
            mOfferLine = val;
            return this;
        }

        public Builder price(double val) {
            mPrice = val;
            return this;
        }

        public Builder total(double val) {
            mTotal = val;
            return this;
        }

        public Builder materialNames(Map<String, String> val) {
            mMaterialNames = val;
            return this;
        }



        public CartProduct build() {
            return new CartProduct(this);
        }
    }
}

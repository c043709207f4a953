/*
 * Flattens a ReorderProduct into an Android Parcel and rebuilds it, so the product can pass
 * through Parcelable-based APIs. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection and call the static write or read, and a product met again in the same pass
 * is written as its handle only. Each nullable boxed field is preceded by a presence int, and the
 * material strings by their count or -1. read must therefore take the fields in exactly the order
 * write emits them, which differs from the field declaration order in ReorderProduct.
 */
package cyvatix.main.api.model;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ReorderProduct$$Parcelable
        implements Parcelable, ParcelWrapper<cyvatix.main.api.model.ReorderProduct> {

    private cyvatix.main.api.model.ReorderProduct reorderProduct;

    public ReorderProduct$$Parcelable(cyvatix.main.api.model.ReorderProduct product) {
        reorderProduct = product;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        write(reorderProduct, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.ReorderProduct product, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        int handle = identityCollection.getKey(product);
        if (handle != -1) {
            // Already written: only its handle is stored
            parcel.writeInt(handle);
        } else {
            // The first int is the key the identity collection assigns to this product; read uses
            // it to resolve repeated references.
            parcel.writeInt(identityCollection.put(product));
            // Nullable values are preceded by -1 when null and 1 (or the list size) otherwise
            if (product.mPrice == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(product.mPrice);
            }
            if (product.mTotal == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(product.mTotal);
            }
            if (product.mOffer == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(product.mOffer);
            }
            parcel.writeString(product.mProductId);
            // The primitive flag is always written as 1 or 0 and read back by comparing it to 1,
            // so it needs no null marker.
            parcel.writeInt(product.mIsValid ? 1 : 0);
            parcel.writeString(product.mName);
            parcel.writeString(product.mComment);
            if (product.mOfferId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(product.mOfferId);
            }
            if (product.mQuantity == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(product.mQuantity);
            }
            if (product.mOfferBundle == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(product.mOfferBundle);
            }
            // Materials use their size as the marker; for example, ["a","b"] is written as 2, "a",
            // "b", while an empty list writes 0 and comes back empty rather than null.
            if (product.mMaterials == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(product.mMaterials.size());
                for (java.lang.String string : product.mMaterials) {
                    parcel.writeString(string);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public cyvatix.main.api.model.ReorderProduct getParcel() {
        return reorderProduct;
    }

    public static final Parcelable.Creator<ReorderProduct$$Parcelable> CREATOR
            = new Parcelable.Creator<ReorderProduct$$Parcelable>() {
        @Override
        public ReorderProduct$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new ReorderProduct$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ReorderProduct$$Parcelable[] newArray(int size) {
            return new ReorderProduct$$Parcelable[size];
        }
    };

    /**
     * Reads one product record in this order: the handle, then price, total, offer, product id,
     * validity, name, comment, offer id, quantity, offer bundle and materials, matching write.
     */
    public static cyvatix.main.api.model.ReorderProduct read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        int handle = parcel.readInt();
        if (identityCollection.containsKey(handle)) {
            if (identityCollection.isReserved(handle)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.ReorderProduct) identityCollection.get(handle);
        }
        // The product is created with its no-argument constructor and stored under the reservation
        // before any field is read, then filled in field by field.
        int reservation = identityCollection.reserve();
        cyvatix.main.api.model.ReorderProduct product = new cyvatix.main.api.model.ReorderProduct();
        identityCollection.put(reservation, product);
        int priceFlag = parcel.readInt();
        java.lang.Double price;
        // Any negative marker means null; write only emits -1 or 1, so a non-negative value means
        // a double follows.
        if (priceFlag < 0) {
            price = null;
        } else {
            price = parcel.readDouble();
        }
        product.mPrice = price;
        int totalFlag = parcel.readInt();
        java.lang.Double total;
        if (totalFlag < 0) {
            total = null;
        } else {
            total = parcel.readDouble();
        }
        product.mTotal = total;
        int offerFlag = parcel.readInt();
        java.lang.Long offer;
        if (offerFlag < 0) {
            offer = null;
        } else {
            offer = parcel.readLong();
        }
        product.mOffer = offer;
        product.mProductId = parcel.readString();
        int isValidFlag = parcel.readInt();
        product.mIsValid = isValidFlag == 1;
        product.mName = parcel.readString();
        product.mComment = parcel.readString();
        int offerIdFlag = parcel.readInt();
        java.lang.Long offerId;
        if (offerIdFlag < 0) {
            offerId = null;
        } else {
            offerId = parcel.readLong();
        }
        product.mOfferId = offerId;
        int quantityFlag = parcel.readInt();
        java.lang.Integer quantity;
        if (quantityFlag < 0) {
            quantity = null;
        } else {
            quantity = parcel.readInt();
        }
        product.mQuantity = quantity;
        int offerBundleFlag = parcel.readInt();
        java.lang.Integer offerBundle;
        if (offerBundleFlag < 0) {
            offerBundle = null;
        } else {
            offerBundle = parcel.readInt();
        }
        product.mOfferBundle = offerBundle;
        int materialCount = parcel.readInt();
        java.util.ArrayList<java.lang.String> materials;
        // A negative count restores null; otherwise the list is presized to the count and filled
        // with that many strings.
        if (materialCount < 0) {
            materials = null;
        } else {
            materials = new java.util.ArrayList<java.lang.String>(materialCount);
            for (int i = 0; i < materialCount; i++) {
                materials.add(parcel.readString());
            }
        }
        product.mMaterials = materials;
        // The finished product is also stored under the handle from the parcel, so a later record
        // carrying that handle returns this same instance.
        identityCollection.put(handle, product);
        return product;
    }

}

/*
 * Wraps a CartProduct for Android Parcels, writing every field in a fixed sequence, including the
 * name, image, tags and material-name map. Lists and the map are stored as a count followed by
 * their elements. The boxed offer line is stored as a flag followed by the value. A shared
 * IdentityCollection writes an instance seen earlier in the same pass as its key only, and read
 * returns the object it already built for that key. read must mirror write step for step and then
 * hand the values to CartProduct's protected all-fields constructor.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartProduct$$Parcelable
    implements Parcelable, ParcelWrapper<CartProduct>
{

    private CartProduct cartProduct$$0;
    public static final Parcelable.Creator<CartProduct$$Parcelable> CREATOR = new Parcelable.Creator<CartProduct$$Parcelable>() {


        public CartProduct$$Parcelable createFromParcel(Parcel parcel$$7) {
            return new CartProduct$$Parcelable(CartProduct$$Parcelable.read(parcel$$7, new IdentityCollection()));
        }

        public CartProduct$$Parcelable[] newArray(int size) {
            return new CartProduct$$Parcelable[size] ;
        }

    };

    public CartProduct$$Parcelable(CartProduct cartProduct$$2) {
        cartProduct$$0 = cartProduct$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(cartProduct$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CartProduct cartProduct$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 means this product has not been written yet in this pass. Any other key is written
        // alone, and the reader maps it back to the same CartProduct object.
        int identity$$0 = identityMap$$0 .getKey(cartProduct$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(cartProduct$$1));
            parcel$$1 .writeString(cartProduct$$1 .mProductId);
            // Each collection uses -1 for null and its size otherwise. For example, materials
            // ["a","b"] are written as 2, "a", "b", while a null list is written as just -1.
            if ((cartProduct$$1 .mMaterials) == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt((cartProduct$$1 .mMaterials.size()));
                Iterator iterator$$9 = cartProduct$$1 .mMaterials.iterator();
                while (iterator$$9 .hasNext()) {
                    String string$$3 = ((String) iterator$$9 .next());
                    parcel$$1 .writeString(string$$3);
                }
            }
            parcel$$1 .writeString(cartProduct$$1 .mDescription);
            parcel$$1 .writeString(cartProduct$$1 .mComment);
            parcel$$1 .writeInt(cartProduct$$1 .mQuantity);
            // mOfferLine is a boxed Long, so it gets a presence flag. Null is written as -1 alone,
            // and 7L is written as 1 followed by 7. read treats any negative flag as null.
            if ((cartProduct$$1 .mOfferLine) == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(cartProduct$$1 .mOfferLine);
            }
            parcel$$1 .writeDouble(cartProduct$$1 .mPrice);
            parcel$$1 .writeDouble(cartProduct$$1 .mTotal);
            if ((cartProduct$$1 .mMaterialNames) == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt((cartProduct$$1 .mMaterialNames.size()));
                // Each map entry is written as its key followed by its value, and a null entry is
                // written as two null strings. Example: {"m1":"Oak"} is written as 1, "m1", "Oak".
                Iterator iterator$$10 = cartProduct$$1 .mMaterialNames.entrySet().iterator();
                while (iterator$$10 .hasNext()) {
                    Map.Entry entry$$3 = ((Map.Entry) iterator$$10 .next());
                    parcel$$1 .writeString(((String)(entry$$3 == null? null : entry$$3 .getKey())));
                    parcel$$1 .writeString(((String)(entry$$3 == null? null : entry$$3 .getValue())));
                }
            }
            // The name, image and tags are written even though Gson skips them, so they survive
            // being passed through a Parcel.
            parcel$$1 .writeString(cartProduct$$1 .mName);
            parcel$$1 .writeString(cartProduct$$1 .mImage);
            if ((cartProduct$$1 .mTags) == null) {
                parcel$$1 .writeInt((-1));
            } else {
                parcel$$1 .writeInt((cartProduct$$1 .mTags.size()));
                Iterator iterator$$12 = cartProduct$$1 .mTags.iterator();
                while (iterator$$12 .hasNext()) {
                    String string$$4 = ((String) iterator$$12 .next());
                    parcel$$1 .writeString(string$$4);
                }
            }
        }
    }

    public CartProduct getParcel() {
        return cartProduct$$0;
    }

    public static CartProduct read(Parcel parcel$$8, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$8 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((CartProduct) identityMap$$1 .get(identity$$1));
            }
        } else {
            // The slot stays reserved for the whole field read. A back-reference to this product
            // appearing before the constructor runs makes a later lookup throw.
            int key$$0 = identityMap$$1 .reserve();
            String mProductId$$1 = parcel$$8 .readString();
            List<String> mMaterials$$1;
            int count$$6 = parcel$$8 .readInt();
            if (count$$6 < 0) {
                mMaterials$$1 = null;
            } else {
                mMaterials$$1 = new ArrayList<String>(count$$6);
                for (int i$$6 = 0; i$$6 < count$$6; i$$6++) {
                    String string$$5 = parcel$$8 .readString();
                    mMaterials$$1 .add(string$$5);
                }
            }
            String mDescription$$1 = parcel$$8 .readString();
            String mComment$$1 = parcel$$8 .readString();
            int mQuantity$$1 = parcel$$8 .readInt();
            Long mOfferLine$$1;
            // This flag must be read before the long. Reading the long straight away would shift
            // every later value when the writer stored a null.
            int int$$1 = parcel$$8 .readInt();
            if ((int$$1) < 0) {
                mOfferLine$$1 = null;
            } else {
                mOfferLine$$1 = parcel$$8 .readLong();
            }
            double mPrice$$1 = parcel$$8 .readDouble();
            double mTotal$$1 = parcel$$8 .readDouble();
            Map<String, String> mMaterialNames$$1;
            int count$$7 = parcel$$8 .readInt();
            if (count$$7 < 0) {
                mMaterialNames$$1 = null;
            } else {
                // The HashMap capacity is derived from the entry count, and entries are then read
                // as key and value pairs in the order they were written.
                mMaterialNames$$1 = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(count$$7));
                for (int i$$7 = 0; i$$7 < count$$7; i$$7++) {
                    String key$$1 = parcel$$8 .readString();
                    mMaterialNames$$1 .put(key$$1, ((String) parcel$$8 .readString()));
                }
            }
            String mName$$1 = parcel$$8 .readString();
            String mImage$$1 = parcel$$8 .readString();
            List<String> mTags$$1;
            int count$$8 = parcel$$8 .readInt();
            if (count$$8 < 0) {
                mTags$$1 = null;
            } else {
                mTags$$1 = new ArrayList<String>(count$$8);
                for (int i$$8 = 0; i$$8 < count$$8; i$$8++) {
                    String string$$6 = parcel$$8 .readString();
                    mTags$$1 .add(string$$6);
                }
            }
            // The values go to the protected constructor in parcel order. Adding a field means
            // changing write, read and that constructor together.
            CartProduct cartProduct$$3 = new CartProduct(mProductId$$1, mMaterials$$1, mDescription$$1, mComment$$1, mQuantity$$1, mOfferLine$$1, mPrice$$1, mTotal$$1, mMaterialNames$$1, mName$$1, mImage$$1, mTags$$1);
            identityMap$$1 .put(key$$0, cartProduct$$3);
            // Storing the object under the key read from the parcel lets a later back-reference to
            // this product resolve to this same object.
            identityMap$$1 .put(identity$$1, cartProduct$$3);
            return cartProduct$$3;
        }
    }

}

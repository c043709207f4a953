/*
 * Wraps a Reorder for an Android Parcel, writing its scalars, two string lists, a payment-method
 * enum and a list of ReorderProduct in one fixed order that read repeats. Each list goes as a size
 * followed by its elements, with -1 marking null. Products are handed to
 * ReorderProduct$$Parcelable with the same IdentityCollection, so a product instance repeated in
 * the list is written once and read back as one object. writeToParcel and CREATOR start a fresh
 * collection per parcel.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Reorder$$Parcelable
    implements Parcelable, ParcelWrapper<Reorder>
{

    /**
     * Reorder written by writeToParcel and returned by getParcel.
     */
    private Reorder reorder$$0;
    /**
     * Public static creator Android uses to rebuild the wrapper from a parcel, starting with an
     * empty IdentityCollection.
     */
    public static final Parcelable.Creator<Reorder$$Parcelable> CREATOR = new Parcelable.Creator<Reorder$$Parcelable>() {


        public Reorder$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new Reorder$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public Reorder$$Parcelable[] newArray(int size) {
            return new Reorder$$Parcelable[size] ;
        }

    }
    ;

    public Reorder$$Parcelable(Reorder reorder$$2) {
        reorder$$0 = reorder$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(reorder$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Reorder reorder$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // A non-negative key from getKey means this Reorder was already written under this
        // collection, so only that key goes out.
        int identity$$1 = identityMap$$1 .getKey(reorder$$1);
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            int identity$$1$$1 = identityMap$$1 .put(reorder$$1);
            parcel$$1 .writeInt(identity$$1$$1);
            // Null and empty lists stay distinct: null writes -1, empty writes 0, and a list of
            // "A" and "B" writes 2 followed by both strings.
            if (reorder$$1 .mCoupons == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(reorder$$1 .mCoupons.size());
                Iterator elt$$5 = reorder$$1 .mCoupons.iterator();
                while (elt$$5 .hasNext()) {
                    String elt$$3 = ((String) elt$$5 .next());
                    parcel$$1 .writeString(elt$$3);
                }
            }
            parcel$$1 .writeString(reorder$$1 .mDeliveryType);
            parcel$$1 .writeLong(reorder$$1 .mCreatedTime);
            parcel$$1 .writeDouble(reorder$$1 .mAmount);
            parcel$$1 .writeLong(reorder$$1 .mUserId);
            parcel$$1 .writeInt(reorder$$1 .mIsFromHome ? 1 : 0);
            parcel$$1 .writeLong(reorder$$1 .mAddressId);
            // The enum travels as its constant name, or as a null string when there is no payment
            // method.
            Cart.PaymentMethod paymentMethod$$0 = reorder$$1 .mPaymentMethod;
            parcel$$1 .writeString(paymentMethod$$0 == null ? null : paymentMethod$$0 .name());
            if (reorder$$1 .mProducts == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(reorder$$1 .mProducts.size());
                Iterator elt$$7 = reorder$$1 .mProducts.iterator();
                while (elt$$7 .hasNext()) {
                    ReorderProduct elt$$7$$1 = ((ReorderProduct) elt$$7 .next());
                    // Shares identityMap$$1 with this write, so repeated products become
                    // back-references.
                    ReorderProduct$$Parcelable.write(elt$$7$$1, parcel$$1, flags, identityMap$$1);
                }
            }
            if (reorder$$1 .mDiscount == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(reorder$$1 .mDiscount.size());
                Iterator elt$$9 = reorder$$1 .mDiscount.iterator();
                while (elt$$9 .hasNext()) {
                    String elt$$9$$1 = ((String) elt$$9 .next());
                    parcel$$1 .writeString(elt$$9$$1);
                }
            }
            parcel$$1 .writeString(reorder$$1 .mPaymentToken);
            parcel$$1 .writeLong(reorder$$1 .mRestaurantId);
        }
    }

    @Override
    public Reorder getParcel() {
        return reorder$$0;
    }

    /**
     * Must read the same items in the same order and types as write; a list, enum or string read
     * out of place misaligns everything after it.
     */
    public static Reorder read(Parcel parcel$$2, IdentityCollection identityMap$$0) {
        Reorder reorder$$0;
        int identity$$0 = parcel$$2 .readInt();
        if (identityMap$$0 .containsKey(identity$$0)) {
            // A reserved identity is an instance still under construction, which read cannot hand
            // back, so it throws.
            if (identityMap$$0 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Reorder) identityMap$$0 .get(identity$$0);
        }
        // The empty Reorder is registered before its products are read, and stored under the
        // parcel's identity at the end.
        int callbackId$$0 = identityMap$$0 .reserve();
        reorder$$0 = new Reorder();
        identityMap$$0 .put(callbackId$$0, reorder$$0);
        int size$$2 = parcel$$2 .readInt();
        ArrayList list$$4;
        // A negative size restores null; 0 gives an empty list, and 2 reads two strings into a
        // list sized for two.
        if (size$$2 < 0) {
            list$$4 = null;
        } else {
            list$$4 = new ArrayList(size$$2);
            for (int i$$2 = 0; (i$$2 < size$$2); i$$2 ++) {
                String elt$$1 = parcel$$2 .readString();
                list$$4 .add(elt$$1);
            }
        }
        reorder$$0 .mCoupons = list$$4;
        reorder$$0 .mDeliveryType = parcel$$2 .readString();
        reorder$$0 .mCreatedTime = parcel$$2 .readLong();
        reorder$$0 .mAmount = parcel$$2 .readDouble();
        reorder$$0 .mUserId = parcel$$2 .readLong();
        reorder$$0 .mIsFromHome = parcel$$2 .readInt() == 1;
        reorder$$0 .mAddressId = parcel$$2 .readLong();
        String string$$0 = parcel$$2 .readString();
        // Enum.valueOf throws IllegalArgumentException for a name with no matching constant, so
        // the string must be a name of a Cart.PaymentMethod constant.
        reorder$$0 .mPaymentMethod = string$$0 == null ? null : ((Cart.PaymentMethod) Enum.valueOf(Cart.PaymentMethod.class, string$$0));
        int size$$4 = parcel$$2 .readInt();
        ArrayList list$$6;
        if (size$$4 < 0) {
            list$$6 = null;
        } else {
            list$$6 = new ArrayList(size$$4);
            for (int i$$4 = 0; (i$$4 < size$$4); i$$4 ++) {
                // Each product is read with the same identityMap, so a key repeated in the parcel
                // yields the same ReorderProduct instance.
                ReorderProduct elt$$3 = ReorderProduct$$Parcelable.read(parcel$$2, identityMap$$0);
                list$$6 .add(elt$$3);
            }
        }
        reorder$$0 .mProducts = list$$6;
        int size$$6 = parcel$$2 .readInt();
        ArrayList list$$8;
        if (size$$6 < 0) {
            list$$8 = null;
        } else {
            list$$8 = new ArrayList(size$$6);
            for (int i$$6 = 0; (i$$6 < size$$6); i$$6 ++) {
                String elt$$5 = parcel$$2 .readString();
                list$$8 .add(elt$$5);
            }
        }
        // Discount uses the same size-then-elements layout as coupons, with -1 for null.
        reorder$$0 .mDiscount = list$$8;
        reorder$$0 .mPaymentToken = parcel$$2 .readString();
        reorder$$0 .mRestaurantId = parcel$$2 .readLong();
        identityMap$$0 .put(identity$$0, reorder$$0);
        return reorder$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because nothing in this parcel is a file descriptor.
        return 0;
    }

}

/*
 * Wraps a CreditCard for Android Parcels, writing the default flag, then the type, id, number and
 * expiration date in a fixed order. As with the other wrappers, an IdentityCollection shared
 * through one pass stores an instance seen earlier as its key only. read follows the same order
 * but creates an empty card first and then fills its fields.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CreditCard$$Parcelable
    implements Parcelable, ParcelWrapper<CreditCard>
{

    private CreditCard creditCard$$0;
    public static final Parcelable.Creator<CreditCard$$Parcelable> CREATOR = new Parcelable.Creator<CreditCard$$Parcelable>() {


        public CreditCard$$Parcelable createFromParcel(Parcel parcel$$5) {
            return new CreditCard$$Parcelable(CreditCard$$Parcelable.read(parcel$$5, new IdentityCollection()));
        }

        public CreditCard$$Parcelable[] newArray(int size) {
            return new CreditCard$$Parcelable[size] ;
        }

    };

    public CreditCard$$Parcelable(CreditCard creditCard$$2) {
        creditCard$$0 = creditCard$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(creditCard$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(CreditCard creditCard$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // -1 marks a card that has not been written in this pass. Any other value is written alone
        // as a reference to the card already stored.
        int identity$$0 = identityMap$$0 .getKey(creditCard$$1);
        if (identity$$0 != (-1)) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            parcel$$1 .writeInt(identityMap$$0 .put(creditCard$$1));
            // Parcel has no boolean writer here, so the flag is encoded as 1 for true and 0 for
            // false.
            parcel$$1 .writeInt(creditCard$$1 .mIsDefault ?1:0);
            parcel$$1 .writeString(creditCard$$1 .mCardType);
            parcel$$1 .writeString(creditCard$$1 .mId);
            parcel$$1 .writeString(creditCard$$1 .mCardNumber);
            parcel$$1 .writeString(creditCard$$1 .mExpirationDate);
        }
    }

    public CreditCard getParcel() {
        return creditCard$$0;
    }

    public static CreditCard read(Parcel parcel$$6, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$6 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((CreditCard) identityMap$$1 .get(identity$$1));
            }
        } else {
            int key$$0 = identityMap$$1 .reserve();
            // The card is built with its no-arg constructor and stored under the reserved key
            // before any field is read. Its package-private fields are then assigned directly.
            CreditCard creditCard$$3 = new CreditCard();
            identityMap$$1 .put(key$$0, creditCard$$3);
            // Only the value 1 restores true; any other int gives false.
            creditCard$$3.mIsDefault = (parcel$$6 .readInt()==1?true:false);
            creditCard$$3.mCardType = parcel$$6 .readString();
            creditCard$$3.mId = parcel$$6 .readString();
            creditCard$$3.mCardNumber = parcel$$6 .readString();
            creditCard$$3.mExpirationDate = parcel$$6 .readString();
            // Storing the card under the key read from the parcel lets a later back-reference to
            // it resolve to this same object.
            identityMap$$1 .put(identity$$1, creditCard$$3);
            return creditCard$$3;
        }
    }

}

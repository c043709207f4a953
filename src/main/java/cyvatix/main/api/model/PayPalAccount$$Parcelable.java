/*
 * Moves a PayPalAccount into a Parcel and back through Parceler's identity map. The account is
 * written in full the first time it is met in a pass and as its id afterwards. Booleans travel as
 * ints, 1 for true and 0 for false. write and read keep the same order: id, email, hashcode, vault
 * flag, active flag, account id.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayPalAccount$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<cyvatix.main.api.model.PayPalAccount> {

    public static final Creator<PayPalAccount$$Parcelable> CREATOR = new Creator<PayPalAccount$$Parcelable>() {
        @Override
        public PayPalAccount$$Parcelable createFromParcel(Parcel parcel) {
            return new PayPalAccount$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public PayPalAccount$$Parcelable[] newArray(int size) {
            return new PayPalAccount$$Parcelable[size];
        }
    };

    private cyvatix.main.api.model.PayPalAccount payPalAccount$$0;

    public PayPalAccount$$Parcelable(cyvatix.main.api.model.PayPalAccount payPalAccount$$0) {
        this.payPalAccount$$0 = payPalAccount$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(payPalAccount$$0, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.PayPalAccount payPalAccount$$2, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identityMap$$0) {
        // A value other than -1 means the account was already written in this pass, so only its id
        // is added.
        int identity$$0 = identityMap$$0.getKey(payPalAccount$$2);
        if (identity$$0 != -1) {
            parcel$$1.writeInt(identity$$0);
            return;
        }
        parcel$$1.writeInt(identityMap$$0.put(payPalAccount$$2));
        parcel$$1.writeString(payPalAccount$$2.mEmail);
        parcel$$1.writeString(payPalAccount$$2.mHashcode);
        // Each flag is written as 1 or 0, and read treats only 1 as true.
        parcel$$1.writeInt(payPalAccount$$2.mIsVault ? 1 : 0);
        parcel$$1.writeInt(payPalAccount$$2.mIsActive ? 1 : 0);
        // mId is written last even though it is declared first, so read must also take it last.
        parcel$$1.writeString(payPalAccount$$2.mId);
    }

    @Override
    public cyvatix.main.api.model.PayPalAccount getParcel() {
        return payPalAccount$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static cyvatix.main.api.model.PayPalAccount read(Parcel parcel$$2, org.parceler.IdentityCollection identityMap$$3) {
        int identity$$4 = parcel$$2.readInt();
        // A still-reserved id is an account whose fields are still being read, which only a cycle
        // can reach, so reading stops with an exception; any other known id returns the account
        // already built.
        if (identityMap$$3.containsKey(identity$$4)) {
            if (identityMap$$3.isReserved(identity$$4)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.PayPalAccount) identityMap$$3.get(identity$$4);
        }
        // The account is registered under a reserved slot before its fields are read, and again
        // under the parcel's id once it is complete.
        int identity$$1 = identityMap$$3.reserve();
        cyvatix.main.api.model.PayPalAccount payPalAccount$$3 = new cyvatix.main.api.model.PayPalAccount();
        identityMap$$3.put(identity$$1, payPalAccount$$3);
        payPalAccount$$3.mEmail = parcel$$2.readString();
        payPalAccount$$3.mHashcode = parcel$$2.readString();
        payPalAccount$$3.mIsVault = parcel$$2.readInt() == 1;
        payPalAccount$$3.mIsActive = parcel$$2.readInt() == 1;
        payPalAccount$$3.mId = parcel$$2.readString();
        identityMap$$3.put(identity$$4, payPalAccount$$3);
        return payPalAccount$$3;
    }
}

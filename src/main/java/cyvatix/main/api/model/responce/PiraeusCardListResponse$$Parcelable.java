/*
 * Turns a PiraeusCardListResponse, whose data is a list of credit cards, into Parcel data and
 * back. write emits an identity id, a card count followed by each card, then the inherited error
 * data, status, provisioning, message and error code; read consumes them in that order. One
 * IdentityCollection is shared by every nested call of a pass, so an object reached twice is
 * written once and restored as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.CreditCard;
import cyvatix.main.api.model.CreditCard$$Parcelable;
import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PiraeusCardListResponse$$Parcelable implements Parcelable, ParcelWrapper<PiraeusCardListResponse> {
    /**
     * Each restore through this creator starts with an empty IdentityCollection, so ids only hold
     * within one parcel.
     */
    public static final Parcelable.Creator<PiraeusCardListResponse$$Parcelable> CREATOR = new Parcelable.Creator<PiraeusCardListResponse$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PiraeusCardListResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new PiraeusCardListResponse$$Parcelable(PiraeusCardListResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PiraeusCardListResponse$$Parcelable[] newArray(int i) {
            return new PiraeusCardListResponse$$Parcelable[i];
        }
    };
    private PiraeusCardListResponse piraeusCardListResponse$$0;

    public PiraeusCardListResponse$$Parcelable(PiraeusCardListResponse piraeusCardListResponse$$2) {
        this.piraeusCardListResponse$$0 = piraeusCardListResponse$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        write(this.piraeusCardListResponse$$0, parcel, i, new IdentityCollection());
    }

    /**
     * The write order is the parcel layout that read depends on, so any field change must be made
     * in both methods at the same position.
     */
    public static void write(PiraeusCardListResponse piraeusCardListResponse, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(piraeusCardListResponse);
        // An already written response is emitted as its id alone, and read returns the earlier
        // instance for it.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(piraeusCardListResponse));
        // A null list is written as count -1, which read turns back into null; an empty list
        // writes 0 and comes back as an empty ArrayList, so null and empty stay distinct.
        if (piraeusCardListResponse.mCreditCards == null) {
            parcel.writeInt(-1);
        } else {
            // The count comes first so read knows how many card records to take; for two cards the
            // parcel holds 2 followed by both card records.
            parcel.writeInt(piraeusCardListResponse.mCreditCards.size());
            for (CreditCard creditCard : piraeusCardListResponse.mCreditCards) {
                // Each card is written with this pass's flags and identity collection.
                CreditCard$$Parcelable.write(creditCard, parcel, i, identityCollection);
            }
        }
        // The inherited fields follow the last card, in the order read expects them.
        new JsonObjectParcelConverter().toParcel(piraeusCardListResponse.mErrorData, parcel);
        parcel.writeString(piraeusCardListResponse.mStatus);
        Provisioning$$Parcelable.write(piraeusCardListResponse.mProvisioning, parcel, i, identityCollection);
        parcel.writeString(piraeusCardListResponse.mMessage);
        parcel.writeString(piraeusCardListResponse.mErrorCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PiraeusCardListResponse getParcel() {
        return this.piraeusCardListResponse$$0;
    }

    public static PiraeusCardListResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id is an instance still being built, which cannot be returned yet, so
            // deserialization aborts.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PiraeusCardListResponse) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PiraeusCardListResponse piraeusCardListResponse = new PiraeusCardListResponse();
        // The empty response is registered before its cards are read, so a nested reference back
        // to it gets this same object.
        identityCollection.put(reservation, piraeusCardListResponse);
        int cardCount = parcel.readInt();
        ArrayList<CreditCard> arrayList = null;
        // Any negative count leaves the list null; a count of 0 gives an empty list.
        if (cardCount >= 0) {
            // The restored list is always an ArrayList sized to the count, whatever List type was
            // written.
            arrayList = new ArrayList<>(cardCount);
            for (int i = 0; i < cardCount; i++) {
                arrayList.add(CreditCard$$Parcelable.read(parcel, identityCollection));
            }
        }
        // If the count does not match the number of card records that follow, every later field is
        // read from the wrong position.
        piraeusCardListResponse.mCreditCards = arrayList;
        piraeusCardListResponse.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
        piraeusCardListResponse.mStatus = parcel.readString();
        piraeusCardListResponse.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        piraeusCardListResponse.mMessage = parcel.readString();
        piraeusCardListResponse.mErrorCode = parcel.readString();
        // Storing under the id from the parcel lets later references to that id in the same pass
        // resolve here.
        identityCollection.put(readInt, piraeusCardListResponse);
        return piraeusCardListResponse;
    }
}

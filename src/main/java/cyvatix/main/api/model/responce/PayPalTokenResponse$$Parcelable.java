/*
 * Turns a PayPalTokenResponse into Parcel data and back. The static write emits an identity id,
 * then the nested Data record holding the token, the inherited error data, status, provisioning,
 * message and error code. The static read takes those values in the same order to fill a new
 * response. All nested calls of one pass share a single IdentityCollection, so an object met twice
 * is written once and restored as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayPalTokenResponse$$Parcelable implements Parcelable, ParcelWrapper<PayPalTokenResponse> {
    /**
     * Each restore through this creator begins with an empty IdentityCollection, so ids are scoped
     * to one parcel.
     */
    public static final Parcelable.Creator<PayPalTokenResponse$$Parcelable> CREATOR = new Parcelable.Creator<PayPalTokenResponse$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PayPalTokenResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new PayPalTokenResponse$$Parcelable(PayPalTokenResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PayPalTokenResponse$$Parcelable[] newArray(int i) {
            return new PayPalTokenResponse$$Parcelable[i];
        }
    };
    private PayPalTokenResponse payPalTokenResponse$$0;

    public PayPalTokenResponse$$Parcelable(PayPalTokenResponse payPalTokenResponse$$2) {
        this.payPalTokenResponse$$0 = payPalTokenResponse$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        write(this.payPalTokenResponse$$0, parcel, i, new IdentityCollection());
    }

    /**
     * The write order below defines the parcel layout; read mirrors it step for step, so a field
     * added or moved here must be added or moved there too.
     */
    public static void write(PayPalTokenResponse payPalTokenResponse, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(payPalTokenResponse);
        // For an object already written in this pass only its id goes out; read recognises the id
        // and hands back the earlier instance without reading fields.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(payPalTokenResponse));
        // Passing the same flags and identity collection to nested writers keeps one id sequence
        // across the whole graph.
        PayPalTokenResponse$Data$$Parcelable.write(payPalTokenResponse.mData, parcel, i, identityCollection);
        new JsonObjectParcelConverter().toParcel(payPalTokenResponse.mErrorData, parcel);
        parcel.writeString(payPalTokenResponse.mStatus);
        Provisioning$$Parcelable.write(payPalTokenResponse.mProvisioning, parcel, i, identityCollection);
        parcel.writeString(payPalTokenResponse.mMessage);
        parcel.writeString(payPalTokenResponse.mErrorCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PayPalTokenResponse getParcel() {
        return this.payPalTokenResponse$$0;
    }

    public static PayPalTokenResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id belongs to an instance still being built, which cannot be handed out
            // yet, so deserialization aborts.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PayPalTokenResponse) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PayPalTokenResponse payPalTokenResponse = new PayPalTokenResponse();
        // The empty response is registered before its fields are read, so any nested reference
        // back to it gets this object.
        identityCollection.put(reservation, payPalTokenResponse);
        payPalTokenResponse.mData = PayPalTokenResponse$Data$$Parcelable.read(parcel, identityCollection);
        payPalTokenResponse.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
        payPalTokenResponse.mStatus = parcel.readString();
        payPalTokenResponse.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        payPalTokenResponse.mMessage = parcel.readString();
        payPalTokenResponse.mErrorCode = parcel.readString();
        identityCollection.put(readInt, payPalTokenResponse);
        return payPalTokenResponse;
    }
}

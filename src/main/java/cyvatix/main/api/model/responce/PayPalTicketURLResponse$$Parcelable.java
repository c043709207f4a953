/*
 * Turns a PayPalTicketURLResponse into Parcel data and back. The static write emits an identity
 * id, then the nested Data record, the inherited error data, status, provisioning, message and
 * error code. The static read consumes the same values in the same order to fill a new response.
 * One IdentityCollection is shared by every nested call of a single pass, so an object reached
 * twice is written once and read back as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayPalTicketURLResponse$$Parcelable implements Parcelable, ParcelWrapper<PayPalTicketURLResponse> {
    /**
     * Android restores the wrapper through this creator; each restore starts an empty
     * IdentityCollection, so ids only mean something within one parcel.
     */
    public static final Parcelable.Creator<PayPalTicketURLResponse$$Parcelable> CREATOR = new Parcelable.Creator<PayPalTicketURLResponse$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PayPalTicketURLResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new PayPalTicketURLResponse$$Parcelable(PayPalTicketURLResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PayPalTicketURLResponse$$Parcelable[] newArray(int i) {
            return new PayPalTicketURLResponse$$Parcelable[i];
        }
    };
    private PayPalTicketURLResponse payPalTicketURLResponse$$0;

    public PayPalTicketURLResponse$$Parcelable(PayPalTicketURLResponse payPalTicketURLResponse$$2) {
        this.payPalTicketURLResponse$$0 = payPalTicketURLResponse$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        write(this.payPalTicketURLResponse$$0, parcel, i, new IdentityCollection());
    }

    /**
     * The sequence of writes below is the wire format: read must take the same fields in the same
     * order, so adding or moving a field means changing both methods together.
     */
    public static void write(PayPalTicketURLResponse payPalTicketURLResponse, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(payPalTicketURLResponse);
        // An object already written in this pass is sent as its id alone; read then finds the
        // known id and returns the earlier instance without reading any fields.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(payPalTicketURLResponse));
        // Nested writers receive the same flags and identity collection, so the whole object graph
        // shares one id sequence.
        PayPalTicketURLResponse$Data$$Parcelable.write(payPalTicketURLResponse.mData, parcel, i, identityCollection);
        new JsonObjectParcelConverter().toParcel(payPalTicketURLResponse.mErrorData, parcel);
        parcel.writeString(payPalTicketURLResponse.mStatus);
        Provisioning$$Parcelable.write(payPalTicketURLResponse.mProvisioning, parcel, i, identityCollection);
        parcel.writeString(payPalTicketURLResponse.mMessage);
        parcel.writeString(payPalTicketURLResponse.mErrorCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PayPalTicketURLResponse getParcel() {
        return this.payPalTicketURLResponse$$0;
    }

    public static PayPalTicketURLResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id marks an instance still under construction; a reference to it cannot
            // be resolved here, so deserialization stops with an exception.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PayPalTicketURLResponse) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PayPalTicketURLResponse payPalTicketURLResponse = new PayPalTicketURLResponse();
        // Registering the empty response before its fields are read lets nested reads that refer
        // back to it receive this same object.
        identityCollection.put(reservation, payPalTicketURLResponse);
        payPalTicketURLResponse.mData = PayPalTicketURLResponse$Data$$Parcelable.read(parcel, identityCollection);
        payPalTicketURLResponse.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
        payPalTicketURLResponse.mStatus = parcel.readString();
        payPalTicketURLResponse.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        payPalTicketURLResponse.mMessage = parcel.readString();
        payPalTicketURLResponse.mErrorCode = parcel.readString();
        identityCollection.put(readInt, payPalTicketURLResponse);
        return payPalTicketURLResponse;
    }
}

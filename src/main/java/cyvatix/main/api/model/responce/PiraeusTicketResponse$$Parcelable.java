/*
 * Turns a PiraeusTicketResponse into Parcel data and back. The static write emits an identity id,
 * then the nested Data record with the ticket URL, the inherited error data, status, provisioning,
 * message and error code. The static read takes them in the same order to fill a new response. A
 * single IdentityCollection is shared by every nested call of a pass, so an object reached twice
 * is written once and read back as one instance.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PiraeusTicketResponse$$Parcelable implements Parcelable, ParcelWrapper<PiraeusTicketResponse> {
    /**
     * Each restore through this creator starts an empty IdentityCollection, so ids only mean
     * something within one parcel.
     */
    public static final Parcelable.Creator<PiraeusTicketResponse$$Parcelable> CREATOR = new Parcelable.Creator<PiraeusTicketResponse$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PiraeusTicketResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new PiraeusTicketResponse$$Parcelable(PiraeusTicketResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PiraeusTicketResponse$$Parcelable[] newArray(int i) {
            return new PiraeusTicketResponse$$Parcelable[i];
        }
    };
    private PiraeusTicketResponse piraeusTicketResponse$$0;

    public PiraeusTicketResponse$$Parcelable(PiraeusTicketResponse piraeusTicketResponse$$2) {
        this.piraeusTicketResponse$$0 = piraeusTicketResponse$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        write(this.piraeusTicketResponse$$0, parcel, i, new IdentityCollection());
    }

    /**
     * These writes fix the parcel layout; read consumes the same fields in the same order, so both
     * methods must change together.
     */
    public static void write(PiraeusTicketResponse piraeusTicketResponse, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(piraeusTicketResponse);
        // An object already written in this pass goes out as its id only, and read resolves that
        // id to the earlier instance without reading fields.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(piraeusTicketResponse));
        // Nested writers share these flags and this identity collection, giving the graph one id
        // sequence.
        PiraeusTicketResponse$Data$$Parcelable.write(piraeusTicketResponse.mData, parcel, i, identityCollection);
        new JsonObjectParcelConverter().toParcel(piraeusTicketResponse.mErrorData, parcel);
        parcel.writeString(piraeusTicketResponse.mStatus);
        Provisioning$$Parcelable.write(piraeusTicketResponse.mProvisioning, parcel, i, identityCollection);
        parcel.writeString(piraeusTicketResponse.mMessage);
        parcel.writeString(piraeusTicketResponse.mErrorCode);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PiraeusTicketResponse getParcel() {
        return this.piraeusTicketResponse$$0;
    }

    public static PiraeusTicketResponse read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id points at an instance still being built, which cannot be returned, so
            // deserialization stops with an exception.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PiraeusTicketResponse) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PiraeusTicketResponse piraeusTicketResponse = new PiraeusTicketResponse();
        // Registering the empty response before its fields are read lets nested reads that refer
        // back to it get this same object.
        identityCollection.put(reservation, piraeusTicketResponse);
        piraeusTicketResponse.mData = PiraeusTicketResponse$Data$$Parcelable.read(parcel, identityCollection);
        piraeusTicketResponse.mErrorData = new JsonObjectParcelConverter().fromParcel(parcel);
        piraeusTicketResponse.mStatus = parcel.readString();
        piraeusTicketResponse.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        piraeusTicketResponse.mMessage = parcel.readString();
        piraeusTicketResponse.mErrorCode = parcel.readString();
        // Storing under the id read from the parcel lets later references to that id resolve to
        // this response.
        identityCollection.put(readInt, piraeusTicketResponse);
        return piraeusTicketResponse;
    }
}

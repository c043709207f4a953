/*
 * Puts the Data part of a ticket response, a single ticket URL string, into a Parcel and restores
 * it. write emits an identity id and then the URL; read takes the id, returns the known instance
 * if there is one, and otherwise builds a new Data and reads the URL. The response's parceler
 * calls the static methods with its identity collection, while CREATOR and writeToParcel handle a
 * Data parcelled by itself.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PiraeusTicketResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<PiraeusTicketResponse.Data> {
    public static final Parcelable.Creator<PiraeusTicketResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<PiraeusTicketResponse$Data$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PiraeusTicketResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new PiraeusTicketResponse$Data$$Parcelable(PiraeusTicketResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PiraeusTicketResponse$Data$$Parcelable[] newArray(int i) {
            return new PiraeusTicketResponse$Data$$Parcelable[i];
        }
    };
    private PiraeusTicketResponse.Data data$$0;

    public PiraeusTicketResponse$Data$$Parcelable(PiraeusTicketResponse.Data data$$2) {
        this.data$$0 = data$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // A new collection per top-level write means ids restart for every parcel.
        write(this.data$$0, parcel, i, new IdentityCollection());
    }

    public static void write(PiraeusTicketResponse.Data data, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(data);
        // A Data already written in this pass is emitted as its id only, and read maps the id back
        // to that earlier instance.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(data));
        // writeString and readString both carry null, so a missing ticket URL comes back as null.
        parcel.writeString(data.mTicketUrl);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PiraeusTicketResponse.Data getParcel() {
        return this.data$$0;
    }

    public static PiraeusTicketResponse.Data read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved id that is not yet filled means this Data was needed before it was built,
            // so reading stops with ParcelerRuntimeException.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PiraeusTicketResponse.Data) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PiraeusTicketResponse.Data data = new PiraeusTicketResponse.Data();
        identityCollection.put(reservation, data);
        data.mTicketUrl = parcel.readString();
        // Saving the object under the id from the parcel lets later references with that id in
        // this pass return it.
        identityCollection.put(readInt, data);
        return data;
    }
}

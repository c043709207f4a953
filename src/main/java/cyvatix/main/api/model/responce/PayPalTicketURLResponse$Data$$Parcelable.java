/*
 * Puts the Data part of a ticket URL response, a single ticket URL string, into a Parcel and
 * restores it. write emits an identity id and then the URL; read takes the id, returns the already
 * restored instance when that id is known, and otherwise builds a new Data and reads the URL. The
 * response's parceler calls these static methods with its own identity collection, while CREATOR
 * and writeToParcel serve a Data parcelled on its own.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayPalTicketURLResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<PayPalTicketURLResponse.Data> {
    public static final Parcelable.Creator<PayPalTicketURLResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<PayPalTicketURLResponse$Data$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PayPalTicketURLResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new PayPalTicketURLResponse$Data$$Parcelable(PayPalTicketURLResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PayPalTicketURLResponse$Data$$Parcelable[] newArray(int i) {
            return new PayPalTicketURLResponse$Data$$Parcelable[i];
        }
    };
    private PayPalTicketURLResponse.Data data$$0;

    public PayPalTicketURLResponse$Data$$Parcelable(PayPalTicketURLResponse.Data data$$2) {
        this.data$$0 = data$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // A fresh collection per top-level write means ids start over for each parcel.
        write(this.data$$0, parcel, i, new IdentityCollection());
    }

    public static void write(PayPalTicketURLResponse.Data data, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(data);
        // A Data already written in this pass is emitted as its id only, and read maps that id
        // back to the earlier instance.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(data));
        // writeString accepts null and readString returns it as null, so a missing ticket URL
        // survives the round trip.
        parcel.writeString(data.mTicketUrl);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PayPalTicketURLResponse.Data getParcel() {
        return this.data$$0;
    }

    public static PayPalTicketURLResponse.Data read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved but unfilled id means this Data was needed before it was built, so
            // reading stops with ParcelerRuntimeException.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PayPalTicketURLResponse.Data) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PayPalTicketURLResponse.Data data = new PayPalTicketURLResponse.Data();
        identityCollection.put(reservation, data);
        data.mTicketUrl = parcel.readString();
        // Storing under the id read from the parcel lets later occurrences of that id in the same
        // pass resolve to this object.
        identityCollection.put(readInt, data);
        return data;
    }
}

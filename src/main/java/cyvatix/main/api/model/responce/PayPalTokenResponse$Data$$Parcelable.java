/*
 * Puts the Data part of a token response, a single token string, into a Parcel and restores it.
 * write emits an identity id and then the token; read takes the id, returns the earlier instance
 * if that id is known, and otherwise builds a new Data and reads the token. The response's
 * parceler calls the static methods with its identity collection; CREATOR and writeToParcel cover
 * a Data parcelled alone.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayPalTokenResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<PayPalTokenResponse.Data> {
    public static final Parcelable.Creator<PayPalTokenResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<PayPalTokenResponse$Data$$Parcelable>() {
        @Override // android.os.Parcelable.Creator
        public PayPalTokenResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
            return new PayPalTokenResponse$Data$$Parcelable(PayPalTokenResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override // android.os.Parcelable.Creator
        public PayPalTokenResponse$Data$$Parcelable[] newArray(int i) {
            return new PayPalTokenResponse$Data$$Parcelable[i];
        }
    };
    private PayPalTokenResponse.Data data$$0;

    public PayPalTokenResponse$Data$$Parcelable(PayPalTokenResponse.Data data$$2) {
        this.data$$0 = data$$2;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Each top-level write uses a new collection, so ids restart for every parcel.
        write(this.data$$0, parcel, i, new IdentityCollection());
    }

    public static void write(PayPalTokenResponse.Data data, Parcel parcel, int i, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(data);
        // A Data seen earlier in this pass is written as its id only, which read resolves to the
        // same instance.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityCollection.put(data));
        // A null token is kept as null, since writeString and readString both handle null.
        parcel.writeString(data.mToken);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // org.parceler.ParcelWrapper
    public PayPalTokenResponse.Data getParcel() {
        return this.data$$0;
    }

    public static PayPalTokenResponse.Data read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved, unfilled id means the instance was requested before it was built, so
            // reading stops with ParcelerRuntimeException.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PayPalTokenResponse.Data) identityCollection.get(readInt);
        }
        int reservation = identityCollection.reserve();
        PayPalTokenResponse.Data data = new PayPalTokenResponse.Data();
        identityCollection.put(reservation, data);
        data.mToken = parcel.readString();
        // Recording the object under the id from the parcel lets later references with that id in
        // this pass return it.
        identityCollection.put(readInt, data);
        return data;
    }
}

/*
 * Parcels PayPalAccountFetchResponse for Android with the Parceler key-then-fields scheme: within
 * one IdentityCollection each object is written once, and later meetings write only its integer
 * key. writeToParcel and the CREATOR start a new collection. The static write and read pass it to
 * the PayPalAccount and Provisioning helpers, so an account or provisioning object shared between
 * places is rebuilt as one instance. Read must consume the fields in the order write emits them.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.PayPalAccount;
import cyvatix.main.api.model.PayPalAccount$$Parcelable;
import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PayPalAccountFetchResponse$$Parcelable
    implements Parcelable, ParcelWrapper<PayPalAccountFetchResponse>
{

  private PayPalAccountFetchResponse payPalAccountFetchResponse$$0;

  public PayPalAccountFetchResponse$$Parcelable(PayPalAccountFetchResponse payPalAccountFetchResponse$$2) {
    payPalAccountFetchResponse$$0 = payPalAccountFetchResponse$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(payPalAccountFetchResponse$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(PayPalAccountFetchResponse payPalAccountFetchResponse$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(payPalAccountFetchResponse$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      parcel$$1.writeInt(identityMap$$0.put(payPalAccountFetchResponse$$1));
      // The list is encoded as a count followed by that many accounts, with -1 standing for a null
      // list. Example: two accounts write 2 and then each account. An empty list writes 0 and
      // reads back as an empty ArrayList, not null.
      if (payPalAccountFetchResponse$$1.mPayPalAccounts == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(payPalAccountFetchResponse$$1.mPayPalAccounts.size());
        for (PayPalAccount payPalAccount$$1 : payPalAccountFetchResponse$$1.mPayPalAccounts) {
          PayPalAccount$$Parcelable.write(payPalAccount$$1, parcel$$1, flags, identityMap$$0);
        }
      }
      // The remaining fields follow the list in this order, which read relies on: error data,
      // status, provisioning, message, error code.
      new JsonObjectParcelConverter().toParcel(payPalAccountFetchResponse$$1.mErrorData, parcel$$1);
      parcel$$1.writeString(payPalAccountFetchResponse$$1.mStatus);
      Provisioning$$Parcelable.write(payPalAccountFetchResponse$$1.mProvisioning, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(payPalAccountFetchResponse$$1.mMessage);
      parcel$$1.writeString(payPalAccountFetchResponse$$1.mErrorCode);
    }
  }

  @Override
  public PayPalAccountFetchResponse getParcel() {
    return payPalAccountFetchResponse$$0;
  }

  public static final Parcelable.Creator<PayPalAccountFetchResponse$$Parcelable> CREATOR = new Parcelable.Creator<PayPalAccountFetchResponse$$Parcelable>() {
    public PayPalAccountFetchResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new PayPalAccountFetchResponse$$Parcelable(PayPalAccountFetchResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    public PayPalAccountFetchResponse$$Parcelable[] newArray(int size) {
      return new PayPalAccountFetchResponse$$Parcelable[size];
    }
  };

  /**
   * A finished key returns the stored response, and a reserved one throws because that object is
   * still under construction. A new key registers the empty response before the list and nested
   * objects are read, then files it under the parcel's key at the end.
   */
  public static PayPalAccountFetchResponse read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (PayPalAccountFetchResponse) identityMap$$1.get(identity$$1);
      }
    } else {
      int key$$0 = identityMap$$1.reserve();
      PayPalAccountFetchResponse payPalAccountFetchResponse$$3 = new PayPalAccountFetchResponse();
      identityMap$$1.put(key$$0, payPalAccountFetchResponse$$3);
      int int$$0 = parcel$$3.readInt();
      ArrayList<PayPalAccount> list$$0;
      // A negative count restores null. Otherwise the list is presized to the count and filled by
      // reading exactly that many accounts, each of which may resolve to an instance already built
      // in this pass.
      if (int$$0 < 0) {
        list$$0 = null;
      } else {
        list$$0 = new ArrayList<>(int$$0);
        for (int int$$1 = 0;int$$1 < int$$0; int$$1++) {
          list$$0.add(PayPalAccount$$Parcelable.read(parcel$$3, identityMap$$1));
        }
      }
      payPalAccountFetchResponse$$3.mPayPalAccounts = list$$0;
      (payPalAccountFetchResponse$$3).mErrorData = new JsonObjectParcelConverter().fromParcel(parcel$$3);
      payPalAccountFetchResponse$$3.mStatus = parcel$$3.readString();
      payPalAccountFetchResponse$$3.mProvisioning = Provisioning$$Parcelable.read(parcel$$3, identityMap$$1);
      payPalAccountFetchResponse$$3.mMessage = parcel$$3.readString();
      payPalAccountFetchResponse$$3.mErrorCode = parcel$$3.readString();
      identityMap$$1.put(identity$$1, payPalAccountFetchResponse$$3);
      return payPalAccountFetchResponse$$3;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }
}

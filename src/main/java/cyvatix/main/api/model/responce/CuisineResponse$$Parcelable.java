/*
 * Flattens a CuisineResponse into an Android Parcel and rebuilds it. It covers the cuisine list
 * and the status, message, error code, error data and provisioning fields inherited from
 * BasicResponse. writeToParcel and CREATOR each open a new IdentityCollection and pass it through
 * the static write or read into the Cuisine and Provisioning helpers. JsonObjectParcelConverter
 * handles the error object. The two sides must consume values in the same sequence.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CuisineResponse$$Parcelable implements Parcelable, ParcelWrapper<CuisineResponse> {

  private CuisineResponse cuisineResponse$$0;

  public CuisineResponse$$Parcelable(CuisineResponse cuisineResponse$$1) {
    cuisineResponse$$0 = cuisineResponse$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    write(cuisineResponse$$0, parcel$$2, flags, new IdentityCollection());
  }

  /**
   * A first-seen response is written as identity, cuisine count or -1, each cuisine, error data,
   * status, provisioning, message and error code. Example: two cuisines and status "ok" give id,
   * 2, two cuisine records, the encoded error data, "ok", the provisioning record, message, then
   * error code.
   */
  public static void write(CuisineResponse cuisineResponse$$2, Parcel parcel$$3, int flags, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(cuisineResponse$$2);
    // Already written in this pass: only the identity is emitted so read returns the same object.
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(cuisineResponse$$2));
      // -1 keeps a null list distinct from an empty one, which is written as 0.
      if (cuisineResponse$$2.mCuisines == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(cuisineResponse$$2.mCuisines.size());
        for (cyvatix.main.api.model.Cuisine object$$2 : cuisineResponse$$2.mCuisines) {
          cyvatix.main.api.model.Cuisine$$Parcelable.write(object$$2, parcel$$3, flags, identityMap$$1);
        }
      }
      // The inherited fields follow the list in a fixed order that read repeats. The Gson
      // JsonObject needs the converter because Parcel cannot write it directly.
      new JsonObjectParcelConverter().toParcel(cuisineResponse$$2.mErrorData, parcel$$3);
      parcel$$3.writeString(cuisineResponse$$2.mStatus);
      // Sharing identityMap$$1 with Provisioning keeps identity numbers consistent over the whole
      // pass.
      cyvatix.main.api.model.Provisioning$$Parcelable.write(cuisineResponse$$2.mProvisioning, parcel$$3, flags, identityMap$$1);
      parcel$$3.writeString(cuisineResponse$$2.mMessage);
      parcel$$3.writeString(cuisineResponse$$2.mErrorCode);
    }
  }

  @Override
  public CuisineResponse getParcel() {
    return cuisineResponse$$0;
  }

  /**
   * Mirrors write in the same order. Any change to one side must be copied to the other or later
   * fields are misread.
   */
  public static CuisineResponse read(Parcel parcel$$5, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$5.readInt();
    // A repeated identity resolves to the object rebuilt earlier. If it is still only reserved,
    // ParcelerRuntimeException stops the read instead of recursing.
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CuisineResponse) identityMap$$4.get(identity$$4);
    }
    // The response is registered before its cuisines and provisioning are read, so nested
    // references back to it find this instance.
    int key$$2 = identityMap$$4.reserve();
    CuisineResponse cuisineResponse$$3 = new CuisineResponse();
    identityMap$$4.put(key$$2, cuisineResponse$$3);
    ArrayList<cyvatix.main.api.model.Cuisine> arrayList$$0;
    int length$$0 = parcel$$5.readInt();
    // A negative count means the list was null when written.
    if (length$$0 < 0) {
      arrayList$$0 = null;
    } else {
      arrayList$$0 = new ArrayList<cyvatix.main.api.model.Cuisine>(length$$0);
      for (int i$$0 = 0; i$$0 < length$$0; i$$0++) {
        arrayList$$0.add(cyvatix.main.api.model.Cuisine$$Parcelable.read(parcel$$5, identityMap$$4));
      }
    }
    cuisineResponse$$3.mCuisines = arrayList$$0;
    com.google.gson.JsonObject mErrorData$$1;
    mErrorData$$1 = new JsonObjectParcelConverter().fromParcel(parcel$$5);
    cuisineResponse$$3.mErrorData = mErrorData$$1;
    cuisineResponse$$3.mStatus = parcel$$5.readString();
    cyvatix.main.api.model.Provisioning mProvisioning$$1;
    mProvisioning$$1 = cyvatix.main.api.model.Provisioning$$Parcelable.read(parcel$$5, identityMap$$4);
    cuisineResponse$$3.mProvisioning = mProvisioning$$1;
    cuisineResponse$$3.mMessage = parcel$$5.readString();
    cuisineResponse$$3.mErrorCode = parcel$$5.readString();
    // Stores the completed object under the identity from the parcel for later references in this
    // read.
    identityMap$$4.put(identity$$4, cuisineResponse$$3);
    return cuisineResponse$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android's required public static CREATOR; each rebuild starts a fresh IdentityCollection.
   */
  public static final Parcelable.Creator<CuisineResponse$$Parcelable> CREATOR = new Parcelable.Creator<CuisineResponse$$Parcelable>() {
    @Override
    public CuisineResponse$$Parcelable createFromParcel(Parcel parcel$$11) {
      return new CuisineResponse$$Parcelable(read(parcel$$11, new IdentityCollection()));
    }

    @Override
    public CuisineResponse$$Parcelable[] newArray(int size$$2) {
      return new CuisineResponse$$Parcelable[size$$2];
    }
  };
}

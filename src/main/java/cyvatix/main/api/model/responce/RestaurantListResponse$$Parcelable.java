/*
 * Wraps a RestaurantListResponse so it can be passed through an Android Parcel, and exposes static
 * write and read methods that other wrappers call when they nest it. writeToParcel and CREATOR
 * each start a fresh IdentityCollection; write and read then handle the fields in one fixed
 * sequence: the nested Data, the error data through JsonObjectParcelConverter, status,
 * provisioning, message and error code. If an instance was already written in the same pass, only
 * its identity number is written. As a result, two references to one response still point to one
 * object after reading.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantListResponse$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.RestaurantListResponse>
{

    /**
     * The wrapped response. The constructor sets it, and getParcel returns it as is; it is null
     * only if null was passed in.
     */
    private cyvatix.main.api.model.responce.RestaurantListResponse restaurantListResponse$$0;

    public RestaurantListResponse$$Parcelable(cyvatix.main.api.model.responce.RestaurantListResponse response)
    {
        restaurantListResponse$$0 = response;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(restaurantListResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.responce.RestaurantListResponse response, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // getKey returns -1 for an instance not yet in this collection. Any other value means this
        // pass already wrote the instance, so only that number is written and the fields are
        // skipped.
        int identity = identityCollection.getKey(response);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // put files the response under the next identity. That number is written ahead of the
            // fields because read takes it first to decide whether any fields follow.
            int newIdentity = identityCollection.put(response);
            parcel.writeInt(newIdentity);
            // read must consume these writes in exactly this order. Swapping or dropping one
            // shifts every later value in the parcel onto the wrong field.
            RestaurantListResponse$Data$$Parcelable.write(response.mData, parcel, flags, identityCollection);
            (new JsonObjectParcelConverter()).toParcel(response.mErrorData, parcel);
            parcel.writeString(response.mStatus);
            Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, identityCollection);
            parcel.writeString(response.mMessage);
            parcel.writeString(response.mErrorCode);
        }
    }

    public cyvatix.main.api.model.responce.RestaurantListResponse getParcel()
    {
        return restaurantListResponse$$0;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<RestaurantListResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RestaurantListResponse$$Parcelable>()
    {
        public RestaurantListResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RestaurantListResponse$$Parcelable(RestaurantListResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RestaurantListResponse$$Parcelable[] newArray(int size)
        {
            return new RestaurantListResponse$$Parcelable[size];
        }
    };


    /**
     * Rebuilds a response from the same field sequence that write produces. It shares
     * identityCollection with the nested Data and provisioning reads, so repeated identities
     * resolve to one instance.
     */
    public static cyvatix.main.api.model.responce.RestaurantListResponse read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        // A known identity that is still reserved belongs to an instance whose fields are still
        // being read, so the code throws. A known identity that is finished returns the existing
        // object and reads nothing more.
        if(identityCollection.containsKey(identity))
        {
            if(identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (cyvatix.main.api.model.responce.RestaurantListResponse)identityCollection.get(identity);
        }
        // Stores the empty response in a reserved slot before any nested read runs, so the
        // collection already holds it during those reads. The final put binds it to the identity
        // read from the parcel.
        int reservation = identityCollection.reserve();
        cyvatix.main.api.model.responce.RestaurantListResponse response = new cyvatix.main.api.model.responce.RestaurantListResponse();
        identityCollection.put(reservation, response);
        response.mData = RestaurantListResponse$Data$$Parcelable.read(parcel, identityCollection);
        response.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel);
        response.mStatus = parcel.readString();
        response.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        response.mMessage = parcel.readString();
        response.mErrorCode = parcel.readString();
        identityCollection.put(identity, response);
        return response;
    }

}

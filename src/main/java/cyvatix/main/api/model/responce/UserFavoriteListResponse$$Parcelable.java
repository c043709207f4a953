/*
 * Wraps a UserFavoriteListResponse so it can be passed through an Android Parcel, and provides
 * static write and read methods for nesting. The fields go in one fixed sequence: the favorite
 * orders list, the error data through JsonObjectParcelConverter, status, provisioning, message and
 * error code. The list is written as a count followed by one UserFavoriteOrder record per element.
 * An IdentityCollection is shared with the nested calls, so an instance already seen in the pass
 * is written only as its identity number. writeToParcel and CREATOR each start a fresh collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Provisioning$$Parcelable;
import cyvatix.main.api.model.UserFavoriteOrder;
import cyvatix.main.api.model.UserFavoriteOrder$$Parcelable;
import cyvatix.main.api.model.parcel.JsonObjectParcelConverter;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class UserFavoriteListResponse$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.UserFavoriteListResponse>
{

    /**
     * The response this wrapper holds; getParcel returns it as is.
     */
    private cyvatix.main.api.model.responce.UserFavoriteListResponse userFavoriteListResponse$$0;

    public UserFavoriteListResponse$$Parcelable(cyvatix.main.api.model.responce.UserFavoriteListResponse response)
    {
        userFavoriteListResponse$$0 = response;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(userFavoriteListResponse$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.responce.UserFavoriteListResponse response, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // -1 means the response is new to this pass. Any other value is its earlier identity,
        // which is written alone with no field block after it.
        int identity = identityCollection.getKey(response);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The identity goes into the parcel before any field, because read uses it to decide
            // whether fields follow.
            int newIdentity = identityCollection.put(response);
            parcel.writeInt(newIdentity);
            // A null list writes -1. Otherwise the size is written and then each order; for
            // example, four favorites write 4 and four records. An empty list writes 0 and reads
            // back empty, not null.
            if(response.mFavoriteOrders == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(response.mFavoriteOrders.size());
                Iterator iterator = response.mFavoriteOrders.iterator();
                // The loop breaks as soon as the iterator is exhausted, so exactly size records
                // follow the count.
                do
                {
                    if(!iterator.hasNext())
                        break;
                    UserFavoriteOrder favoriteOrder = (UserFavoriteOrder)iterator.next();
                    UserFavoriteOrder$$Parcelable.write(favoriteOrder, parcel, flags, identityCollection);
                } while(true);
            }
            (new JsonObjectParcelConverter()).toParcel(response.mErrorData, parcel);
            // The inherited BasicResponse fields follow the list. read must take them in this same
            // order, or each would land on the wrong field.
            parcel.writeString(response.mStatus);
            Provisioning$$Parcelable.write(response.mProvisioning, parcel, flags, identityCollection);
            parcel.writeString(response.mMessage);
            parcel.writeString(response.mErrorCode);
        }
    }

    public cyvatix.main.api.model.responce.UserFavoriteListResponse getParcel()
    {
        return userFavoriteListResponse$$0;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<UserFavoriteListResponse$$Parcelable> CREATOR = new android.os.Parcelable.Creator<UserFavoriteListResponse$$Parcelable>()
    {
        public UserFavoriteListResponse$$Parcelable createFromParcel(Parcel parcel)
        {
            return new UserFavoriteListResponse$$Parcelable(UserFavoriteListResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public UserFavoriteListResponse$$Parcelable[] newArray(int size)
        {
            return new UserFavoriteListResponse$$Parcelable[size];
        }
    };


    /**
     * Rebuilds the response by reading the same sequence that write produced, sharing
     * identityCollection with the nested order and provisioning reads.
     */
    public static cyvatix.main.api.model.responce.UserFavoriteListResponse read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        // A finished known identity returns the cached response at once. One that is still
        // reserved means an instance loop was hit, and a ParcelerRuntimeException is thrown.
        if(identityCollection.containsKey(identity))
        {
            if(identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (cyvatix.main.api.model.responce.UserFavoriteListResponse)identityCollection.get(identity);
        }
        // Stores the empty response in a reserved slot before nested reads. The final put also
        // files it under the identity taken from the parcel.
        int reservation = identityCollection.reserve();
        cyvatix.main.api.model.responce.UserFavoriteListResponse response = new cyvatix.main.api.model.responce.UserFavoriteListResponse();
        identityCollection.put(reservation, response);
        int size = parcel.readInt();
        ArrayList<UserFavoriteOrder> favoriteOrders = null;
        // A negative count yields a null list, zero an empty list, and n reads n UserFavoriteOrder
        // records.
        if(size < 0)
        {
            favoriteOrders = null;
        } else
        {
            favoriteOrders = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                favoriteOrders.add(UserFavoriteOrder$$Parcelable.read(parcel, identityCollection));

        }
        response.mFavoriteOrders = favoriteOrders;
        // Error data is read right after the list, in the same place write put it.
        response.mErrorData = (new JsonObjectParcelConverter()).fromParcel(parcel);
        response.mStatus = parcel.readString();
        response.mProvisioning = Provisioning$$Parcelable.read(parcel, identityCollection);
        response.mMessage = parcel.readString();
        response.mErrorCode = parcel.readString();
        // Binds the finished response to its parcel identity, so later references to that number
        // in this pass resolve to it.
        identityCollection.put(identity, response);
        return response;
    }

}

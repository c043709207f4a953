/*
 * Turns a RestaurantResponse.Data into Parcel data and back. The fields go in one fixed sequence:
 * restaurant, offers, menu, discounts, the serving flag, popular items, chain restaurants and
 * suggested restaurants. Single objects go through their type's static write or read. Each list is
 * a count followed by its elements, with -1 marking null. All of these calls share one
 * IdentityCollection, so an object met twice in a pass is stored once and comes back as a single
 * instance. writeToParcel and CREATOR each start a new collection for a top-level transfer.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.ChainRestaurant;
import cyvatix.main.api.model.ChainRestaurant$$Parcelable;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.Discount$$Parcelable;
import cyvatix.main.api.model.Menu$$Parcelable;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.Offer$$Parcelable;
import cyvatix.main.api.model.PopularItem;
import cyvatix.main.api.model.PopularItem$$Parcelable;
import cyvatix.main.api.model.Restaurant$$Parcelable;
import cyvatix.main.api.model.SuggestedRestaurant;
import cyvatix.main.api.model.SuggestedRestaurant$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantResponse$Data$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.responce.RestaurantResponse.Data>
{

    /**
     * The Data held by this wrapper; getParcel returns it as is.
     */
    private cyvatix.main.api.model.responce.RestaurantResponse.Data data$$0;

    public RestaurantResponse$Data$$Parcelable(cyvatix.main.api.model.responce.RestaurantResponse.Data data)
    {
        data$$0 = data;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(data$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.responce.RestaurantResponse.Data data, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // -1 means this Data has not been written in this pass yet. Any other value is its
        // identity, written alone so that read returns the already built instance.
        int identity = identityCollection.getKey(data);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The identity is assigned and written before any field, because read takes this
            // number first to decide whether a field block follows.
            int newIdentity = identityCollection.put(data);
            parcel.writeInt(newIdentity);
            // From here on, the order of writes defines the parcel layout. read repeats it
            // exactly, and changing one side alone misaligns every later field.
            Restaurant$$Parcelable.write(data.mRestaurant, parcel, flags, identityCollection);
            // A null list writes -1. Otherwise the size is written, then one Offer record per
            // element; for example, two offers write 2 and two records. An empty list writes 0 and
            // reads back as an empty list.
            if(data.mOffers == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(data.mOffers.size());
                Iterator iterator = data.mOffers.iterator();
                // The do-while with an early break visits each element once, like a plain hasNext
                // loop. For an empty list it writes nothing after the 0.
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Offer offer = (Offer)iterator.next();
                    Offer$$Parcelable.write(offer, parcel, flags, identityCollection);
                } while(true);
            }
            // The menu sits between offers and discounts. read takes it at that point so the
            // discount count is not read from menu data.
            Menu$$Parcelable.write(data.mMenu, parcel, flags, identityCollection);
            if(data.mDiscounts == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(data.mDiscounts.size());
                Iterator iterator1 = data.mDiscounts.iterator();
                do
                {
                    if(!iterator1.hasNext())
                        break;
                    Discount discount = (Discount)iterator1.next();
                    Discount$$Parcelable.write(discount, parcel, flags, identityCollection);
                } while(true);
            }
            // The flag is stored as an int, 1 for true and 0 for false. read treats only 1 as
            // true.
            parcel.writeInt(data.mIsServing ? 1 : 0);
            if(data.mPopularItems == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(data.mPopularItems.size());
                Iterator iterator2 = data.mPopularItems.iterator();
                do
                {
                    if(!iterator2.hasNext())
                        break;
                    PopularItem popularItem = (PopularItem)iterator2.next();
                    PopularItem$$Parcelable.write(popularItem, parcel, flags, identityCollection);
                } while(true);
            }
            // Chain restaurants and suggested restaurants use the same count-then-elements rule,
            // with -1 for null.
            if(data.mChainRestaurants == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(data.mChainRestaurants.size());
                Iterator iterator3 = data.mChainRestaurants.iterator();
                do
                {
                    if(!iterator3.hasNext())
                        break;
                    ChainRestaurant chainRestaurant = (ChainRestaurant)iterator3.next();
                    ChainRestaurant$$Parcelable.write(chainRestaurant, parcel, flags, identityCollection);
                } while(true);
            }
            if(data.mSuggestedRestaurants == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(data.mSuggestedRestaurants.size());
                Iterator iterator4 = data.mSuggestedRestaurants.iterator();
                do
                {
                    if(!iterator4.hasNext())
                        break;
                    SuggestedRestaurant suggestedRestaurant = (SuggestedRestaurant)iterator4.next();
                    SuggestedRestaurant$$Parcelable.write(suggestedRestaurant, parcel, flags, identityCollection);
                } while(true);
            }
        }
    }

    public cyvatix.main.api.model.responce.RestaurantResponse.Data getParcel()
    {
        return data$$0;
    }

    public int describeContents()
    {
        return 0;
    }

    public static final android.os.Parcelable.Creator<RestaurantResponse$Data$$Parcelable> CREATOR = new android.os.Parcelable.Creator<RestaurantResponse$Data$$Parcelable>()
    {
        public RestaurantResponse$Data$$Parcelable createFromParcel(Parcel parcel)
        {
            return new RestaurantResponse$Data$$Parcelable(RestaurantResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public RestaurantResponse$Data$$Parcelable[] newArray(int size)
        {
            return new RestaurantResponse$Data$$Parcelable[size];
        }
    };


    /**
     * Rebuilds a Data by reading the same sequence that write produced, passing identityCollection
     * to every nested read.
     */
    public static cyvatix.main.api.model.responce.RestaurantResponse.Data read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        // A finished known identity returns the cached Data without reading more. A known identity
        // that is still reserved means the instance is still being built, and the code throws.
        if(identityCollection.containsKey(identity))
        {
            if(identityCollection.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (cyvatix.main.api.model.responce.RestaurantResponse.Data)identityCollection.get(identity);
        }
        // Stores the empty Data in a reserved slot before any nested read. At the end, it is also
        // filed under the identity read from the parcel.
        int reservation = identityCollection.reserve();
        cyvatix.main.api.model.responce.RestaurantResponse.Data data = new cyvatix.main.api.model.responce.RestaurantResponse.Data();
        identityCollection.put(reservation, data);
        data.mRestaurant = Restaurant$$Parcelable.read(parcel, identityCollection);
        // A negative count yields null, matching the -1 written for null. Zero yields an empty
        // list, and n reads n Offer records.
        int size = parcel.readInt();
        ArrayList<Offer> offers = null;
        if(size < 0)
        {
            offers = null;
        } else
        {
            offers = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                offers.add(Offer$$Parcelable.read(parcel, identityCollection));

        }
        data.mOffers = offers;
        // The menu is read right after the offers, in the same place write put it.
        data.mMenu = Menu$$Parcelable.read(parcel, identityCollection);
        size = parcel.readInt();
        ArrayList<Discount> discounts = null;
        if(size < 0)
        {
            discounts = null;
        } else
        {
            discounts = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                discounts.add(Discount$$Parcelable.read(parcel, identityCollection));

        }
        data.mDiscounts = discounts;
        // Only an int equal to 1 gives true, so any other value read here becomes false.
        data.mIsServing = parcel.readInt() == 1;
        size = parcel.readInt();
        ArrayList<PopularItem> popularItems = null;
        if(size < 0)
        {
            popularItems = null;
        } else
        {
            popularItems = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                popularItems.add(PopularItem$$Parcelable.read(parcel, identityCollection));

        }
        data.mPopularItems = popularItems;
        // Chain restaurants follow popular items. As with every list here, size is reused and
        // holds only the count of the list that comes next.
        size = parcel.readInt();
        ArrayList<ChainRestaurant> chainRestaurants = null;
        if(size < 0)
        {
            chainRestaurants = null;
        } else
        {
            chainRestaurants = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                chainRestaurants.add(ChainRestaurant$$Parcelable.read(parcel, identityCollection));

        }
        data.mChainRestaurants = chainRestaurants;
        // The suggested restaurants list comes last. Once it is read, the parcel sits just past
        // this Data's block.
        size = parcel.readInt();
        ArrayList<SuggestedRestaurant> suggestedRestaurants;
        if(size < 0)
        {
            suggestedRestaurants = null;
        } else
        {
            suggestedRestaurants = new ArrayList<>(size);
            for(int index = 0; index < size; index++)
                suggestedRestaurants.add(SuggestedRestaurant$$Parcelable.read(parcel, identityCollection));

        }
        data.mSuggestedRestaurants = suggestedRestaurants;
        // Binds the finished Data to the identity read from the parcel, so later references to
        // that number in this pass return this object.
        identityCollection.put(identity, data);
        return data;
    }

}

/*
 * Turns a RestaurantListResponse.Data into Parcel data and back, for use on its own or nested
 * inside RestaurantListResponse$$Parcelable. write and read walk the fields in the same fixed
 * sequence: the restaurants list, the area, the filters list and the sorting filters list. Each
 * list is written as a count followed by its elements. Each element goes through its own type's
 * static write or read, passing along the shared IdentityCollection. Because of that, one
 * Restaurant or filter referenced twice is stored once and comes back as one object. CREATOR and
 * writeToParcel each begin a new collection.
 */
package cyvatix.main.api.model.responce;

import android.os.Parcel;
import android.os.Parcelable;

import cyvatix.main.api.model.Area$$Parcelable;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.Restaurant$$Parcelable;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantFilter$$Parcelable;
import cyvatix.main.api.model.RestaurantSortingFilter;
import cyvatix.main.api.model.RestaurantSortingFilter$$Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RestaurantListResponse$Data$$Parcelable implements Parcelable, ParcelWrapper<RestaurantListResponse.Data> {
   public static final Parcelable.Creator<RestaurantListResponse$Data$$Parcelable> CREATOR = new Parcelable.Creator<RestaurantListResponse$Data$$Parcelable>() {
      public RestaurantListResponse$Data$$Parcelable createFromParcel(Parcel parcel) {
         return new RestaurantListResponse$Data$$Parcelable(RestaurantListResponse$Data$$Parcelable.read(parcel, new IdentityCollection()));
      }

      public RestaurantListResponse$Data$$Parcelable[] newArray(int size) {
         return new RestaurantListResponse$Data$$Parcelable[size];
      }
   };

   /**
    * The Data instance this wrapper holds; getParcel returns it as is.
    */
   private RestaurantListResponse.Data data$$0;

   public RestaurantListResponse$Data$$Parcelable(RestaurantListResponse.Data data) {
      this.data$$0 = data;
   }

   public void writeToParcel(Parcel parcel, int flags) {
      write(this.data$$0, parcel, flags, new IdentityCollection());
   }

   public static void write(RestaurantListResponse.Data data, Parcel parcel, int flags, IdentityCollection identityCollection) {
      // A result other than -1 means this Data was already written in this pass. In that case only
      // its number is written and the whole field block is skipped, which read matches by
      // returning the cached instance.
      int identity = identityCollection.getKey(data);
      if(identity != -1) {
         parcel.writeInt(identity);
      } else {
         identity = identityCollection.put(data);
         parcel.writeInt(identity);
         // Each list is encoded as a length prefix. A null list writes -1; otherwise the size is
         // written and then one record per element. For example, three restaurants write 3
         // followed by three Restaurant records, and an empty list writes 0. On reading, the empty
         // list comes back as an empty list, not as null.
         if(data.mRestaurants == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(data.mRestaurants.size());
            Iterator restaurantIterator = data.mRestaurants.iterator();

            while(restaurantIterator.hasNext()) {
               Restaurant restaurant = (Restaurant)restaurantIterator.next();
               Restaurant$$Parcelable.write(restaurant, parcel, flags, identityCollection);
            }
         }

         // The area sits between the restaurants and the filters. read must take it at the same
         // point, or the filter count would be read from area data.
         Area$$Parcelable.write(data.mArea, parcel, flags, identityCollection);
         if(data.mFilters == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(data.mFilters.size());
            Iterator filterIterator = data.mFilters.iterator();

            while(filterIterator.hasNext()) {
               RestaurantFilter filter = (RestaurantFilter)filterIterator.next();
               RestaurantFilter$$Parcelable.write(filter, parcel, flags, identityCollection);
            }
         }

         if(data.mSortingFilters == null) {
            parcel.writeInt(-1);
         } else {
            parcel.writeInt(data.mSortingFilters.size());
            Iterator sortingFilterIterator = data.mSortingFilters.iterator();

            while(sortingFilterIterator.hasNext()) {
               RestaurantSortingFilter sortingFilter = (RestaurantSortingFilter)sortingFilterIterator.next();
               RestaurantSortingFilter$$Parcelable.write(sortingFilter, parcel, flags, identityCollection);
            }
         }
      }

   }

   public RestaurantListResponse.Data getParcel() {
      return this.data$$0;
   }

   public int describeContents() {
      return 0;
   }

   /**
    * Mirrors write step for step. Each nested read consumes exactly the bytes that the matching
    * write produced, so the order of these calls cannot change independently of write.
    */
   public static RestaurantListResponse.Data read(Parcel parcel, IdentityCollection identityCollection) {
      int identity = parcel.readInt();
      RestaurantListResponse.Data result;
      // If the identity is already known and finished, the existing Data is returned. If it is
      // still only reserved, an instance loop was hit and a ParcelerRuntimeException stops the
      // read.
      if(identityCollection.containsKey(identity)) {
         if(!identityCollection.isReserved(identity)) {
            result = (RestaurantListResponse.Data)identityCollection.get(identity);
            return result;
         }

         throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
         // Stores the new, empty Data in a reserved slot before the lists are read. At the end,
         // the instance is also filed under the identity taken from the parcel.
         int reservation = identityCollection.reserve();
         RestaurantListResponse.Data data = new RestaurantListResponse.Data();
         identityCollection.put(reservation, data);
         int size = parcel.readInt();
         ArrayList<Restaurant> restaurants;
         // Any negative count stands for a null list, matching the -1 that write emits. A count of
         // 0 gives an empty list.
         if(size < 0) {
            restaurants = null;
         } else {
            // The list is created with the read count as its initial capacity. The loop then reads
            // exactly that many Restaurant records, leaving the parcel positioned at the area.
            restaurants = new ArrayList<>(size);

            for(int index = 0; index < size; ++index) {
               restaurants.add(Restaurant$$Parcelable.read(parcel, identityCollection));
            }
         }

         data.mRestaurants = restaurants;
         data.mArea = Area$$Parcelable.read(parcel, identityCollection);
         // size is reused for each list. Each read count applies only to the list that directly
         // follows it.
         size = parcel.readInt();
         ArrayList<RestaurantFilter> filters;
         if(size < 0) {
            filters = null;
         } else {
            filters = new ArrayList<>(size);

            for(int index = 0; index < size; ++index) {
               filters.add(RestaurantFilter$$Parcelable.read(parcel, identityCollection));
            }
         }

         data.mFilters = filters;
         size = parcel.readInt();
         ArrayList<RestaurantSortingFilter> sortingFilters = null;
         // This is the same null and empty rule as the other lists, written as a non-negative test
         // with null as the default.
         if(size >= 0) {
            sortingFilters = new ArrayList<>(size);

            for(int index = 0; index < size; ++index) {
               sortingFilters.add(RestaurantSortingFilter$$Parcelable.read(parcel, identityCollection));
            }
         }

         data.mSortingFilters = sortingFilters;
         // Binds the finished Data to its parcel identity, so later references to that number in
         // the same pass return this object.
         identityCollection.put(identity, data);
         result = data;
         return result;
      }
   }
}

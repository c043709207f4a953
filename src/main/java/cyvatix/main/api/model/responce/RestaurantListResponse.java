/*
 * Holds the parsed restaurant list reply. Gson fills mData from the "data" key, and the getters
 * read the filters, sort options, restaurants and region from it.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Area;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.RestaurantFilter;
import cyvatix.main.api.model.RestaurantSortingFilter;

import java.util.ArrayList;

import org.parceler.Parcel;

/**
 * Response to get list of restaurants
 */
@Parcel
public class RestaurantListResponse extends BasicResponse {

    /**
     * Mirrors the JSON "data" object; each field name comes from its SerializedName.
     */
    @Parcel
    static class Data{

        @SerializedName(value = "filters")
        ArrayList<RestaurantFilter> mFilters;

        @SerializedName(value = "sort")
        ArrayList<RestaurantSortingFilter> mSortingFilters;

        @SerializedName(value = "restaurants")
        ArrayList<Restaurant> mRestaurants;

        @SerializedName(value = "region")
        Area mArea;
    }
    @SerializedName(value = "data")
    Data mData;

    /**
     * Every getter dereferences mData. A reply with no "data" object therefore makes these calls
     * throw NullPointerException.
     */
    public ArrayList<RestaurantFilter> getFilters() {
        return mData.mFilters;
    }

    public ArrayList<RestaurantSortingFilter> getSortingFilters() {
        return mData.mSortingFilters;
    }

    public ArrayList<Restaurant> getRestaurants() {
        return mData.mRestaurants;
    }

    public Area getArea() {
        return mData.mArea;
    }
}

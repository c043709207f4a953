/*
 * Holds the parsed reply for a single restaurant. Gson fills the private mData from the "data"
 * key, and the public getters pass on its fields: restaurant information, offers, menu, discounts,
 * serving state, popular items, chain shops and suggested restaurants.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.ChainRestaurant;
import cyvatix.main.api.model.Discount;
import cyvatix.main.api.model.Menu;
import cyvatix.main.api.model.Offer;
import cyvatix.main.api.model.PopularItem;
import cyvatix.main.api.model.Restaurant;
import cyvatix.main.api.model.SuggestedRestaurant;

import java.util.List;

import org.parceler.Parcel;

public class RestaurantResponse extends BasicResponse {
    /**
     * Maps the JSON "data" object. Each field takes its value from the key in its SerializedName.
     */
    @Parcel
    static class Data{
        @SerializedName(value = "information")
        Restaurant mRestaurant;

        @SerializedName(value = "offers")
        List<Offer> mOffers;

        @SerializedName(value = "menu")
        Menu mMenu;

        @SerializedName(value = "discounts")
        List<Discount> mDiscounts;

        /**
         * This is a primitive, so it holds false whenever the "is_serving" key sets nothing.
         */
        @SerializedName(value = "is_serving")
        boolean mIsServing;

        @SerializedName(value = "popular_items")
        List<PopularItem> mPopularItems;

        @SerializedName(value = "chain_shops")
        List<ChainRestaurant> mChainRestaurants;

        @SerializedName(value = "suggested_restaurants")
        List<SuggestedRestaurant> mSuggestedRestaurants;
    }

    /**
     * Private, so these getters are the only way outside this class to reach the parsed fields.
     */
    @SerializedName(value = "data")
    private Data mData;

    /**
     * Like the other getters, this dereferences mData, so a reply with no "data" object throws
     * NullPointerException here.
     */
    public boolean isServing(){
        return mData.mIsServing;
    }

    public Restaurant getRestaurant() {
        return mData.mRestaurant;
    }

    public Menu getMenu() {
        return mData.mMenu;
    }

    public List<Offer> getOffers() {
        return mData.mOffers;
    }

    public List<Discount> getDiscounts() {
        return mData.mDiscounts;
    }

    public List<ChainRestaurant> getChainRestaurants() {
        return mData.mChainRestaurants;
    }

    public List<SuggestedRestaurant> getSuggestedRestaurants() {
        return mData.mSuggestedRestaurants;
    }

    public List<PopularItem> getPopularItems(){
        return mData.mPopularItems;
    }

}

/*
 * Response model whose JSON "data" member fills the restaurant list; @Parcel lets its generated
 * wrapper read and write these fields directly.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Restaurant;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserFavoriteRestaurantListResponse extends BasicResponse {
    @SerializedName(value = "data")
    List<Restaurant> mRestaurants;

    public List<Restaurant> getRestaurants() {
        return mRestaurants;
    }
}

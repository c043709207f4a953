/*
 * Holds the favorites reply. Gson fills the list of favorite orders from the "data" key, and the
 * getter returns that same list.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.UserFavoriteOrder;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserFavoriteListResponse extends BasicResponse {

    @SerializedName(value = "data")
    List<UserFavoriteOrder> mFavoriteOrders;

    public List<UserFavoriteOrder> getFavoriteOrders() {
        return mFavoriteOrders;
    }
}

/*
 * Gson fills the single order field from the "order" key. getOrder returns that field, which is
 * null when the key was absent.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One entry of the user's favorite orders list, wrapping the order it marks. The field is
 * package-private so UserFavoriteOrder$$Parcelable can read and write it directly.
 */
@Parcel
public class UserFavoriteOrder {

    @SerializedName("order")
    UserOrder mOrder;

    public UserOrder getOrder() {
        return mOrder;
    }
}

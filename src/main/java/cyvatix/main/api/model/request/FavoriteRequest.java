/*
 * Request body with a single field, the favorite action; Gson writes it as "add" or "remove"
 * through the constant annotations, and Parceler keeps it by constant name.
 */
package cyvatix.main.api.model.request;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Body of the calls that add an order or a restaurant to the user's favorites or remove it,
 * serialised by Gson. Presenters keep it across recreation through Parceler, so the field is
 * package-private for FavoriteRequest$$Parcelable.
 */
@Parcel
public class FavoriteRequest {

    public enum Action {
        @SerializedName("add")
        ADD,
        @SerializedName("remove")
        REMOVE
    }

    @SerializedName("action")
    Action mAction;

    public FavoriteRequest(Action action) {
        mAction = action;
    }
}

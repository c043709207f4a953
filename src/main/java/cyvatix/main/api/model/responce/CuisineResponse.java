/*
 * Gson model, marked for Parceler, for a reply whose data field is the cuisine list itself.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Cuisine;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class CuisineResponse extends BasicResponse {

    @SerializedName(value = "data")
    protected ArrayList<Cuisine> mCuisines;

    /**
     * Null when the reply had no data field, since Gson then leaves the field unset.
     */
    public ArrayList<Cuisine> getCuisines() {
        return mCuisines;
    }
}

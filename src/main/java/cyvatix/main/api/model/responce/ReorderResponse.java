/*
 * Reorder reply: Gson maps JSON "data" straight to a Reorder, with no Data wrapper; it is null if
 * absent.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.Reorder;

import org.parceler.Parcel;

@Parcel
public class ReorderResponse extends BasicResponse {
    @SerializedName(value = "data")
    Reorder mReorder;

    public Reorder getReorder() {
        return mReorder;
    }
}

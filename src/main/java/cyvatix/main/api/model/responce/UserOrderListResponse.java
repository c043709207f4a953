/*
 * Response model that maps JSON "data" to the list of user orders; @Parcel lets its generated
 * wrapper access the fields.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.UserOrder;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class UserOrderListResponse extends BasicResponse {
    @SerializedName(value = "data")
    List<UserOrder> mOrders;

    public List<UserOrder> getOrders() {
        return mOrders;
    }
}

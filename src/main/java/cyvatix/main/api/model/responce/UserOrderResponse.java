/*
 * Response model whose JSON "data" member maps to a single order; @Parcel lets its generated
 * wrapper use the field directly.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.UserOrder;

import org.parceler.Parcel;

@Parcel
public class UserOrderResponse extends BasicResponse {
    @SerializedName(value = "data")
    UserOrder mOrder;

    public UserOrder getOrder() {
        return mOrder;
    }
}

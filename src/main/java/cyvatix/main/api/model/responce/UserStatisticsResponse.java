/*
 * Carries a UserStatistics object parsed from the response's data field, alongside the common
 * response fields from its superclass.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.UserStatistics;

import org.parceler.Parcel;

@Parcel
public class UserStatisticsResponse extends BasicResponse {

    @SerializedName(value = "data")
    UserStatistics mUserStatistics;

    public UserStatistics getUserStatistics() {
        return mUserStatistics;
    }
}

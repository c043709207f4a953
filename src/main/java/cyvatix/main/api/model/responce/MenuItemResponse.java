/*
 * Gson-mapped reply whose "data" field is read as one MenuItem and returned as is.
 */
package cyvatix.main.api.model.responce;

import com.google.gson.annotations.SerializedName;

import cyvatix.main.api.model.MenuItem;

public class MenuItemResponse extends BasicResponse {
    @SerializedName(value = "data") MenuItem mMenuItem;

    public MenuItem getMenuItem(){
        return mMenuItem;
    }
}

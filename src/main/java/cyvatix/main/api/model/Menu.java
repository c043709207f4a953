/*
 * Holds a menu's category list, filled by Gson from the categories key and copied by
 * Menu$$Parcelable.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@SuppressWarnings("unused")
@Parcel
public class Menu {

    @SerializedName(value = "categories")
    List<MenuCategory> mCategories;

    public List<MenuCategory> getCategories() {
        return mCategories;
    }
}

/*
 * Holds data with no behaviour: Gson fills the three fields by their JSON names, and the matching
 * wrapper copies them to and from a Parcel.
 */
package cyvatix.main.api.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One shop of a restaurant chain, as listed under "chain_shops" in the restaurant response. The
 * app only keeps the list with the loaded restaurant; fields are package-private so
 * ChainRestaurant$$Parcelable can read and write them directly.
 */
@Parcel
public class ChainRestaurant {

    @SerializedName("id")
    long mId;

    @SerializedName("title")
    String mTitle;

    @SerializedName("slug")
    String mSlug;
}

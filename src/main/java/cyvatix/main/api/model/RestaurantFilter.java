/*
 * Describes one restaurant filter option as Gson reads it from JSON: a key, a display name,
 * optional values, a Type, a multiselect flag, an operator and an image. Parceler copies these
 * fields into a Parcel. The has-methods let callers test for values or an image without their own
 * null checks.
 */
package cyvatix.main.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class RestaurantFilter {
    @SerializedName(value = "key")
    String mKey;
    @SerializedName(value = "name")
    String mName;
    @SerializedName(value = "values")
    List<String> mValues = new ArrayList<>();
    @SerializedName(value = "type")
    Type mType;
    @SerializedName(value = "multiselect")
    boolean mIsMultiSelect;
    @SerializedName(value = "operator")
    String mOperator;
    @SerializedName(value = "image")
    String mImage;

    public String getKey() {
        return mKey;
    }

    public String getName() {
        return mName;
    }

    public List<String> getValues() {
        return mValues;
    }

    public Type getType() {
        return mType;
    }

    public boolean isMultiSelect() {
        return mIsMultiSelect;
    }

    public String getOperator() {
        return mOperator;
    }

    public boolean hasValues(){
        return ( mValues != null &&  !mValues.isEmpty());
    }

    public String getImage() {
        return mImage;
    }

    public boolean hasImage(){
        return !TextUtils.isEmpty(mImage);
    }

    @Parcel
    public enum Type {
        /**
         * Gson maps the JSON strings "boolean" and "string" to these constants.
         */
        @SerializedName(value = "boolean")
        BOOLEAN,
        @SerializedName(value = "string")
        STRING
    }
}

/*
 * Lets Parceler carry a Gson JsonObject: toParcel writes the object as its JSON text in one string
 * slot, and fromParcel parses that text back into a new object.
 */
package cyvatix.main.api.model.parcel;

import android.os.Parcel;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.parceler.ParcelConverter;

/**
 * Parceler converter for Gson's JsonObject, which is not parcelable itself: the object travels as
 * its JSON text and is parsed back on read. A null object is written as a null string and read
 * back as null.
 */
public class JsonObjectParcelConverter implements ParcelConverter<JsonObject> {

    @Override
    public void toParcel(JsonObject jsonObject, Parcel parcel) {
        parcel.writeString(jsonObject == null ? null : jsonObject.toString());
    }

    @Override
    public JsonObject fromParcel(Parcel parcel) {
        String json = parcel.readString();
        // toParcel only ever writes the text of an object, so getAsJsonObject gets an object here
        // when the two are used as a pair.
        return json == null ? null : JsonParser.parseString(json).getAsJsonObject();
    }
}

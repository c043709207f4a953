/*
 * Lets Parceler store CharSequence fields by writing them with TextUtils.writeToParcel and reading
 * them back through the matching TextUtils.CHAR_SEQUENCE_CREATOR.
 */
package cyvatix.main.parcel;

import android.os.Parcel;
import android.text.TextUtils;

import org.parceler.ParcelConverter;

public class CharSequenceParcelConverter implements ParcelConverter<CharSequence> {

    @Override
    public void toParcel(CharSequence charSequence, Parcel parcel) {
        TextUtils.writeToParcel(charSequence, parcel, 0);
    }

    @Override
    public CharSequence fromParcel(Parcel parcel) {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

}

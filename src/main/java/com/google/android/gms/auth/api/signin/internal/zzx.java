/*
 * Rebuilds a SignInConfiguration from a Parcel by reading entries until the parcel position
 * reaches the bound returned by SafeParcelReader.b at the start. The key from each header picks
 * the field: key 2 gives the string, key 5 gives the GoogleSignInOptions, and any other key is
 * handed back to SafeParcelReader.b. newArray supplies correctly typed SignInConfiguration arrays.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzx implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = SafeParcelReader.b(parcel);
        // Both fields stay null when the parcel has no entry for their key, and the configuration
        // is then built with null.
        String configName = null;
        GoogleSignInOptions googleSignInOptions = null;

        while (parcel.dataPosition() < validate) {
            int header = SafeParcelReader.a(parcel);
            switch (SafeParcelReader.a(header)) {
                case 2:
                    configName = SafeParcelReader.n(parcel, header);
                    break;
                case 5:
                    googleSignInOptions = SafeParcelReader.a(parcel, header, GoogleSignInOptions.CREATOR);
                    break;
                default:
                    SafeParcelReader.b(parcel, header);
                    break;
            }
        }
        SafeParcelReader.s(parcel, validate);
        return new SignInConfiguration(configName, googleSignInOptions);
    }
}

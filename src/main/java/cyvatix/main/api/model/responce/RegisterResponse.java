/*
 * A registration reply with the same fields as LoginResponse; @Parcel makes it parcelable.
 */
package cyvatix.main.api.model.responce;

import org.parceler.Parcel;

@Parcel
public class RegisterResponse extends LoginResponse {
}

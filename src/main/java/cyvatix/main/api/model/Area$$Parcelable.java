/*
 * Packs an Area into a Parcel and rebuilds it with the same identity-key scheme as
 * Address$$Parcelable. An instance already seen in the pass is written as its key alone; a new one
 * is written as its key followed by its fields. Fields are accessed directly in a fixed order:
 * latitude, served flag, longitude, city, slug, name. read must consume them in that same order.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Area$$Parcelable
		implements Parcelable, ParcelWrapper<Area> {

	private Area area$$0;

	public Area$$Parcelable(Area area$$2) {
		area$$0 = area$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(area$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(Area area$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(area$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			parcel$$1.writeInt(identityMap$$0.put(area$$1));
			parcel$$1.writeDouble(area$$1.mLatitude);
			// Primitive fields need no null flag; the boolean is stored as 1 or 0.
			parcel$$1.writeInt(area$$1.mIsServed ? 1 : 0);
			parcel$$1.writeDouble(area$$1.mLongitude);
			parcel$$1.writeString(area$$1.mCity);
			parcel$$1.writeString(area$$1.mAreaSlug);
			parcel$$1.writeString(area$$1.mName);
		}
	}

	@Override
	public Area getParcel() {
		return area$$0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Area$$Parcelable> CREATOR = new Creator<Area$$Parcelable>() {
		@Override
		public Area$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new Area$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public Area$$Parcelable[] newArray(int size) {
			return new Area$$Parcelable[size];
		}
	};

	public static Area read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Area) identityMap$$1.get(identity$$1);
		} else {
			int reservation$$0 = identityMap$$1.reserve();
			// The empty Area is registered under the reservation before any field is read, then
			// filled in place.
			Area area$$3 = new Area();
			identityMap$$1.put(reservation$$0, area$$3);
			area$$3.mLatitude = parcel$$4.readDouble();
			// Any value other than 1 reads as false.
			area$$3.mIsServed = parcel$$4.readInt() == 1;
			area$$3.mLongitude = parcel$$4.readDouble();
			area$$3.mCity = parcel$$4.readString();
			area$$3.mAreaSlug = parcel$$4.readString();
			area$$3.mName = parcel$$4.readString();
			// Registering under the parcel key lets later back-references in the same pass resolve
			// to this instance.
			identityMap$$1.put(identity$$1, area$$3);
			return area$$3;
		}
	}

}

/*
 * Packs an Address into an Android Parcel and rebuilds it from one. writeToParcel and CREATOR each
 * start a fresh IdentityCollection and pass it to the static write and read methods. Those methods
 * hand the same map to Area$$Parcelable, so an Area shared within one parcel is encoded once and
 * referenced by its key afterwards. Each record starts with an int identity key. Each nullable
 * wrapper field is preceded by an int flag: -1 for null, 1 for present.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Address$$Parcelable
		implements Parcelable, ParcelWrapper<Address> {

	private Address address$$0;

	public Address$$Parcelable(Address address$$2) {
		address$$0 = address$$2;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(address$$0, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(Address address$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		// getKey returns -1 when this Address has not been written in the current pass; any other
		// key is written alone, as a back-reference.
		int identity$$0 = identityMap$$0.getKey(address$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
		} else {
			// put registers the instance and returns its new key, which goes first so read can
			// register the rebuilt object under the same number.
			parcel$$1.writeInt(identityMap$$0.put(address$$1));
			if (address$$1.getId() == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeLong(address$$1.getId().longValue());
			}
			parcel$$1.writeString(address$$1.getFriendlyName());
			parcel$$1.writeString(address$$1.getAlias());
			parcel$$1.writeString(address$$1.getStreet());
			parcel$$1.writeString(address$$1.getStreetNumber());
			parcel$$1.writeString(address$$1.getZip());
			// Shares the identity map so the Area gets its own key in the same numbering.
			Area$$Parcelable.write(address$$1.getAreaObj(), parcel$$1, flags, identityMap$$0);
			if (address$$1.getLongitude() == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeDouble(address$$1.getLongitude().doubleValue());
			}
			if (address$$1.getLatitude() == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeDouble(address$$1.getLatitude().doubleValue());
			}
			parcel$$1.writeString(address$$1.getDescription());
			parcel$$1.writeString(address$$1.getFloor());
			parcel$$1.writeString(address$$1.getDoorbellName());
			parcel$$1.writeString(address$$1.getPhone());
			parcel$$1.writeString(address$$1.getDetails());
			// A Boolean takes two ints, the presence flag and then 1 or 0; true is written as 1, 1
			// and null as just -1.
			if (address$$1.isDefault() == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeInt(address$$1.isDefault().booleanValue() ? 1 : 0);
			}
			if (address$$1.isServed() == null) {
				parcel$$1.writeInt(-1);
			} else {
				parcel$$1.writeInt(1);
				parcel$$1.writeInt(address$$1.isServed().booleanValue() ? 1 : 0);
			}
		}
	}

	@Override
	public Address getParcel() {
		return address$$0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Creator<Address$$Parcelable>() {
		@Override
		public Address$$Parcelable createFromParcel(Parcel parcel$$3) {
			return new Address$$Parcelable(read(parcel$$3, new IdentityCollection()));
		}

		@Override
		public Address$$Parcelable[] newArray(int size) {
			return new Address$$Parcelable[size];
		}
	};

	public static Address read(Parcel parcel$$4, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$4.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved key belongs to an Address still under construction, so meeting it again
			// is a cycle that cannot be resolved, and reading stops with an exception.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (Address) identityMap$$1.get(identity$$1);
		} else {
			// The slot is reserved before the constructor call because the Area read inside the
			// argument list uses the same map.
			int reservation$$0 = identityMap$$1.reserve();
            // Java evaluates arguments left to right, so each flag is read just before the value
            // it guards, matching the order write uses; a flag below zero yields null and skips
            // the value.
            Address address$$3 = new Address(parcel$$4.readInt() < 0 ? null : Long.valueOf(parcel$$4.readLong()),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    Area$$Parcelable.read(parcel$$4, identityMap$$1),
                    parcel$$4.readInt() < 0 ? null : Double.valueOf(parcel$$4.readDouble()),
                    parcel$$4.readInt() < 0 ? null : Double.valueOf(parcel$$4.readDouble()),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readString(),
                    parcel$$4.readInt() < 0
                    ? null : parcel$$4.readInt() == 1,
                    parcel$$4.readInt() < 0
                    ? null : parcel$$4.readInt() == 1);
			// The reserved slot and the parcel key both point to the finished Address, so later
			// back-references return this instance.
			identityMap$$1.put(reservation$$0, address$$3);
			identityMap$$1.put(identity$$1, address$$3);
			return address$$3;
		}
	}

}

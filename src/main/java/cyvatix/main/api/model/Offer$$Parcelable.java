/*
 * Parcels an Offer. The write method emits the identity id, then price, tiers, id, title, logo,
 * description and tag, and read takes them back in the same order into a new Offer. Tiers go
 * through OfferTier$$Parcelable with the same IdentityCollection, so a tier object repeated in the
 * list is written once and restored as one shared instance. Ids are scoped to one parcel, since
 * every top-level write and read starts with a new IdentityCollection.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Offer$$Parcelable
    implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Offer>
{

  private Offer offer$$0;

  public Offer$$Parcelable(cyvatix.main.api.model.Offer offer$$2) {
    offer$$0 = offer$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(offer$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(cyvatix.main.api.model.Offer offer$$2, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    int identity$$0 = identityMap$$0.getKey(offer$$2);
    // An offer already written in this pass goes out as its id alone.
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      parcel$$0.writeInt(identityMap$$0.put(offer$$2));
      parcel$$0.writeDouble(offer$$2.mPrice);
      // -1 marks a null tier list. For example, after flattenOfferTiersUsingQuantity on two tiers
      // of quantity 2 and 1, the count written is 3, followed by three tier records. Each record
      // is written in full because each flattened tier is a distinct object.
      if (offer$$2.mTiers == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(offer$$2.mTiers.size());
        for (cyvatix.main.api.model.OfferTier offertier$$0 : offer$$2.mTiers) {
          OfferTier$$Parcelable.write(offertier$$0, parcel$$0, flags, identityMap$$0);
        }
      }
      // The id is written as a long so all 64 bits survive.
      parcel$$0.writeLong(offer$$2.mId);
      parcel$$0.writeString(offer$$2.mTitle);
      parcel$$0.writeString(offer$$2.mLogo);
      parcel$$0.writeString(offer$$2.mDescription);
      parcel$$0.writeString(offer$$2.mTag);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public cyvatix.main.api.model.Offer getParcel() {
    return offer$$0;
  }

  public static cyvatix.main.api.model.Offer read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
    int identity$$1 = parcel$$0.readInt();
    if (identityMap$$0.containsKey(identity$$1)) {
      // A reserved id means the offer is referred to from inside itself while it is still being
      // read, which this reader cannot resolve.
      if (identityMap$$0.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (cyvatix.main.api.model.Offer) identityMap$$0.get(identity$$1);
    }
    // The blank offer takes a reserved slot before its tiers are read, matching the order in which
    // write gave out ids.
    int reservation$$0 = identityMap$$0.reserve();
    cyvatix.main.api.model.Offer offer$$1;
    identityMap$$0.put(reservation$$0, offer$$1 = new cyvatix.main.api.model.Offer());
    offer$$1.mPrice = parcel$$0.readDouble();
    int count$$0 = parcel$$0.readInt();
    java.util.ArrayList<cyvatix.main.api.model.OfferTier> arraylist$$0;
    // A negative count restores null, and 0 restores an empty list.
    if (count$$0 < 0) {
      arraylist$$0 = null;
    } else {
      arraylist$$0 = new java.util.ArrayList<cyvatix.main.api.model.OfferTier>(count$$0);
      for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
        cyvatix.main.api.model.OfferTier offertier$$1;
        offertier$$1 = OfferTier$$Parcelable.read(parcel$$0, identityMap$$0);
        arraylist$$0.add(offertier$$1);
      }
    }
    offer$$1.mTiers = arraylist$$0;
    offer$$1.mId = parcel$$0.readLong();
    offer$$1.mTitle = parcel$$0.readString();
    offer$$1.mLogo = parcel$$0.readString();
    offer$$1.mDescription = parcel$$0.readString();
    offer$$1.mTag = parcel$$0.readString();
    // The finished offer replaces the reservation under the parcel id.
    identityMap$$0.put(identity$$1, offer$$1);
    return offer$$1;
  }

  public static final Parcelable.Creator<Offer$$Parcelable> CREATOR = new Parcelable.Creator<Offer$$Parcelable>() {
    @Override
    public Offer$$Parcelable createFromParcel(Parcel parcel$$0) {
      // Each incoming parcel is read with its own empty identity map.
      return new Offer$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public Offer$$Parcelable[] newArray(int size) {
      return new Offer$$Parcelable[size];
    }
  };
}

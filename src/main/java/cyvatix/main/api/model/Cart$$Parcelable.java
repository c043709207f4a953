/*
 * Turns a Cart into Android Parcel data and rebuilds it, serving as the Parcelable form of a Cart.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand it to the static write
 * and read methods. Those methods pass it on to the CartProduct and Coordinates wrappers, so
 * nested objects share one key space. Every object is preceded by an int key, and an object met
 * again in the same pass is written as that key alone. read must consume fields in exactly the
 * order write emits them.
 */
package cyvatix.main.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Cart$$Parcelable implements Parcelable, ParcelWrapper<cyvatix.main.api.model.Cart> {

    /**
     * The wrapped cart; for a received parcel it is the instance rebuilt by read.
     */
    private cyvatix.main.api.model.Cart cart$$0;

    public Cart$$Parcelable(cyvatix.main.api.model.Cart cart) {
        cart$$0 = cart;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated objects are shared only within this one
        // write, never across separate parcels.
        write(cart$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(cyvatix.main.api.model.Cart cart, Parcel parcel, int flags, IdentityCollection identity) {
        // getKey returns -1 for an object not yet written in this pass.
        int existingKey = identity.getKey(cart);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            // put assigns the key before any field is written, so any later occurrence of the same
            // cart in this pass, including one reached through nested objects, is written as that
            // key.
            parcel.writeInt(identity.put(cart));
            parcel.writeString(cart.mSessionId);
            parcel.writeLong(cart.mRestaurantId);
            parcel.writeLong(cart.mAddressId);
            parcel.writeString(cart.mCreated);
            // Lists carry a count prefix where -1 marks null and 0 an empty list, so null and
            // empty stay distinct after the round trip; for example coupons ["A","B"] is written
            // as 2, "A", "B".
            if (cart.mProducts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(cart.mProducts.size());
                for (cyvatix.main.api.model.CartProduct cartProduct : cart.mProducts) {
                    cyvatix.main.api.model.CartProduct$$Parcelable.write(cartProduct, parcel, flags, identity);
                }
            }
            if (cart.mCoupons == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(cart.mCoupons.size());
                for (String coupon : cart.mCoupons) {
                    parcel.writeString(coupon);
                }
            }
            if (cart.mDiscounts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(cart.mDiscounts.size());
                for (String discount : cart.mDiscounts) {
                    parcel.writeString(discount);
                }
            }
            parcel.writeDouble(cart.mAmount);
            cyvatix.main.api.model.Cart.PaymentMethod paymentMethod = cart.mPaymentMethod;
            // Enums go out as their constant name, or a null string when unset; read turns the
            // name back with Enum.valueOf.
            parcel.writeString(paymentMethod == null ? null : paymentMethod.name());
            parcel.writeString(cart.mPaymentToken);
            cyvatix.main.api.model.Cart.DeliveryType deliveryType = cart.mDeliveryType;
            parcel.writeString(deliveryType == null ? null : deliveryType.name());
            cyvatix.main.api.model.Cart$Coordinates$$Parcelable.write(cart.mCoordinates, parcel, flags, identity);
        }
    }

    @Override
    public cyvatix.main.api.model.Cart getParcel() {
        return cart$$0;
    }

    public static final Parcelable.Creator<cyvatix.main.api.model.Cart$$Parcelable> CREATOR = new Parcelable.Creator<cyvatix.main.api.model.Cart$$Parcelable>() {
        @Override
        public cyvatix.main.api.model.Cart$$Parcelable createFromParcel(Parcel parcel) {
            return new cyvatix.main.api.model.Cart$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public cyvatix.main.api.model.Cart$$Parcelable[] newArray(int size) {
            return new cyvatix.main.api.model.Cart$$Parcelable[size];
        }
    };

    public static cyvatix.main.api.model.Cart read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        // An already known key refers to an instance read earlier in this parcel
        if (identity.containsKey(identityKey)) {
            // A key that is still only reserved belongs to an object whose own read has not
            // finished, so returning it would hand back an unbuilt instance.
            if (identity.isReserved(identityKey)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (cyvatix.main.api.model.Cart) identity.get(identityKey);
        } else {
            // Reserving a slot before the nested reads keeps this cart marked as under
            // construction until every field is read.
            int reservedKey = identity.reserve();
            String sessionId = parcel.readString();
            long restaurantId = parcel.readLong();
            long addressId = parcel.readLong();
            String created = parcel.readString();
            int productCount = parcel.readInt();
            ArrayList<cyvatix.main.api.model.CartProduct> products;
            if (productCount < 0) {
                products = null;
            } else {
                // The count read above sizes the list; a count of 0 yields an empty list, not
                // null.
                products = new ArrayList<>(productCount);
                int index = 0;
                for (; index < productCount; index++) {
                    products.add(cyvatix.main.api.model.CartProduct$$Parcelable.read(parcel, identity));
                }
            }
            int couponCount = parcel.readInt();
            ArrayList<String> coupons;
            if (couponCount < 0) {
                coupons = null;
            } else {
                coupons = new ArrayList<>(couponCount);
                int index = 0;
                for (; index < couponCount; index++) {
                    coupons.add(parcel.readString());
                }
            }
            int discountCount = parcel.readInt();
            ArrayList<String> discounts;
            if (discountCount < 0) {
                discounts = null;
            } else {
                discounts = new ArrayList<>(discountCount);
                int index = 0;
                for (; index < discountCount; index++) {
                    discounts.add(parcel.readString());
                }
            }
            double amount = parcel.readDouble();
            String paymentMethodName = parcel.readString();
            // valueOf throws IllegalArgumentException when the name matches no PaymentMethod
            // constant.
            cyvatix.main.api.model.Cart.PaymentMethod paymentMethod = paymentMethodName == null ? null : java.lang.Enum.valueOf(cyvatix.main.api.model.Cart.PaymentMethod.class, paymentMethodName);
            String paymentToken = parcel.readString();
            String deliveryTypeName = parcel.readString();
            cyvatix.main.api.model.Cart.DeliveryType deliveryType = deliveryTypeName == null ? null : java.lang.Enum.valueOf(cyvatix.main.api.model.Cart.DeliveryType.class, deliveryTypeName);
            cyvatix.main.api.model.Cart.Coordinates coordinates = cyvatix.main.api.model.Cart$Coordinates$$Parcelable.read(parcel, identity);
            // The cart is created only after all fields, nested ones included, are read, because
            // they all go to the constructor in this order.
            cyvatix.main.api.model.Cart cart = new cyvatix.main.api.model.Cart(sessionId, restaurantId, addressId, created, products, coupons, discounts, amount, paymentMethod, paymentToken, deliveryType, coordinates);
            // Both the reserved slot and the key from the parcel now point at the finished cart,
            // so later keys that refer back to it resolve to this instance.
            identity.put(reservedKey, cart);
            identity.put(identityKey, cart);
            return cart;
        }
    }
}

/*
 * Holds an address record that Gson fills from JSON through the @SerializedName keys and that
 * Parceler carries through the annotated constructor. New instances come from the Builder, either
 * blank or seeded from an existing Address. Existing instances are changed through setters.
 * Several getters derive values rather than return the raw field: the alias falls back to street
 * and number, and city and area name come from the nested Area with an empty-string fallback.
 * Details are never returned as null.
 */
package cyvatix.main.api.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * Fields are protected, and the two constructors are the only ways to create an instance: one used
 * by Parceler, the other by the Builder.
 */
@Parcel
public class Address {

    /**
     * isNew treats null, zero or a negative value here as a new address.
     */
    @SerializedName("id")
    protected Long mId;
    @SerializedName("friendly_name")
    protected String mFriendlyName;
    @SerializedName("alias")
    protected String mAlias;
    @SerializedName("street")
    protected String mStreet;
    @SerializedName("street_number")
    protected String mStreetNumber;
    @SerializedName("zip")
    protected String mZip;
    /**
     * The JSON key region maps to a nested Area, which supplies getCity and getArea.
     */
    @SerializedName("region")
    protected Area mArea;
    @SerializedName("longitude")
    protected Double mLongitude;
    @SerializedName("latitude")
    protected Double mLatitude;
    @SerializedName("description")
    protected String mDescription;
    @SerializedName("floor")
    protected String mFloor;
    @SerializedName("doorbell_name")
    protected String mDoorbellName;
    /**
     * Filled from the JSON key landphone; the matching Builder method is also named landphone, not
     * phone.
     */
    @SerializedName("landphone")
    protected String mPhone;
    @SerializedName("details")
    protected String mDetails;
    /**
     * Boxed so an absent value stays null; the parcel wrapper writes a separate flag to keep null
     * distinct from false.
     */
    @SerializedName("is_default")
    protected Boolean mIsDefault;
    @SerializedName("is_served")
    protected Boolean mIsServed;

    /**
     * Address$$Parcelable.read passes values in exactly this parameter order, so any change to the
     * order or the types must be matched there.
     */
    @ParcelConstructor
    protected Address(Long id, String friendlyName, String alias, String street, String streetNumber,
                      String zip, Area area, Double longitude, Double latitude, String description,
                      String floor, String doorbellName, String phone, String details, Boolean isDefault, Boolean isServed) {
        mId = id;
        mFriendlyName = friendlyName;
        mAlias = alias;
        mStreet = street;
        mStreetNumber = streetNumber;
        mZip = zip;
        mArea = area;
        mLongitude = longitude;
        mLatitude = latitude;
        mDescription = description;
        mFloor = floor;
        mDoorbellName = doorbellName;
        mPhone = phone;
        mDetails = details;
        mIsDefault = isDefault;
        mIsServed = isServed;
    }

    /**
     * Copies each builder field as is without checks, so any field never set on the builder stays
     * null.
     */
    private Address(Builder builder) {
        mId = builder.mId;
        mFriendlyName = builder.mFriendlyName;
        mAlias = builder.mAlias;
        mStreet = builder.mStreet;
        mStreetNumber = builder.mStreetNumber;
        mZip = builder.mZip;
        mArea = builder.mArea;
        mLongitude = builder.mLongitude;
        mLatitude = builder.mLatitude;
        mDescription = builder.mDescription;
        mFloor = builder.mFloor;
        mDoorbellName = builder.mDoorbellName;
        mPhone = builder.mPhone;
        mDetails = builder.mDetails;
        mIsDefault = builder.mIsDefault;
        mIsServed = builder.mIsServed;
    }

    /**
     * Every field in the returned builder starts as null.
     */
    public static Builder newBuilder() {
        return new Builder(null);
    }

    public static Builder newBuilder(Address address) {
        return new Builder(address);
    }

    /**
     * True when floor or doorbell name is null or empty; floor "2" with a null doorbell name gives
     * true.
     */
    public Boolean isPartial() {
        return TextUtils.isEmpty(mFloor) || TextUtils.isEmpty(mDoorbellName);
    }

    /**
     * Null, 0 and any negative id count as new; 42 does not.
     */
    public Boolean isNew() {
        return mId == null || mId <= 0;
    }

    public Long getId() {
        return mId;
    }

    public void setId(Long id) {
        mId = id;
    }

    public String getFriendlyName() {
        return mFriendlyName;
    }

    public String getAlias() {
        // Used only when the stored alias is null or empty: street "Main" with number "5" gives
        // "Main 5".
        return TextUtils.isEmpty(mAlias) ? getStreet() + " " + getStreetNumber() : mAlias;
    }

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getStreetNumber() {
        return mStreetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        mStreetNumber = streetNumber;
    }

    public String getZip() {
        return mZip;
    }

    public void setZip(String zip) {
        mZip = zip;
    }

    public String getCity() {
        // With no Area this gives an empty string; otherwise it gives whatever the Area holds,
        // which may itself be null.
        if (mArea == null) return "";
        return mArea.getCity();
    }

    public String getArea() {
        if (mArea == null) return "";
        return mArea.getName();
    }

    public Area getAreaObj() {
        return mArea;
    }

    public void setAreaObj(Area area) {
        mArea = area;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getFloor() {
        return mFloor;
    }

    public void setFloor(String floor) {
        mFloor = floor;
    }

    public String getDoorbellName() {
        return mDoorbellName;
    }

    public void setDoorbellName(String doorbellName) {
        mDoorbellName = doorbellName;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    /**
     * Null and empty both come back as an empty string.
     */
    public String getDetails() {
        return TextUtils.isEmpty(mDetails) ? "" : mDetails;
    }

    public void setDetails(String details) {
        mDetails = details;
    }

    public Boolean isDefault() {
        return mIsDefault;
    }

    public void setDefault(Boolean isDefault) {
        mIsDefault = isDefault;
    }

    public Boolean isServed() {
        return mIsServed;
    }

    public void setServed(Boolean isServed) {
        mIsServed = isServed;
    }


    public static final class Builder {
        private Long mId;
        private String mFriendlyName;
        private String mAlias;
        private String mStreet;
        private String mStreetNumber;
        private String mZip;
        private Area mArea;
        private Double mLongitude;
        private Double mLatitude;
        private String mDescription;
        private String mFloor;
        private String mDoorbellName;
        private String mPhone;
        private String mDetails;
        private Boolean mIsDefault;
        private Boolean mIsServed;

        /**
         * A null address leaves all fields null. Copying goes through the getters, so an empty
         * alias is stored as street plus number and null details as an empty string, not the raw
         * values.
         */
        private Builder(Address address) {
            if (address != null) {
                mId = address.getId();
                mFriendlyName = address.getFriendlyName();
                mAlias = address.getAlias();
                mStreet = address.getStreet();
                mStreetNumber = address.getStreetNumber();
                mZip = address.getZip();
                mArea = address.getAreaObj();
                mLongitude = address.getLongitude();
                mLatitude = address.getLatitude();
                mDescription = address.getDescription();
                mFloor = address.getFloor();
                mDoorbellName = address.getDoorbellName();
                mPhone = address.getPhone();
                mDetails = address.getDetails();
                mIsDefault = address.isDefault();
                mIsServed = address.isServed();
            }
        }

        public Builder id(Long val) {
            mId = val;
            return this;
        }

        public Builder friendlyName(String val) {
            mFriendlyName = val;
            return this;
        }

        public Builder alias(String val) {
            mAlias = val;
            return this;
        }

        public Builder street(String val) {
            mStreet = val;
            return this;
        }

        public Builder streetNumber(String val) {
            mStreetNumber = val;
            return this;
        }

        public Builder zip(String val) {
            mZip = val;
            return this;
        }

        public Builder area(Area val) {
            mArea = val;
            return this;
        }

        public Builder longitude(Double val) {
            mLongitude = val;
            return this;
        }

        public Builder latitude(Double val) {
            mLatitude = val;
            return this;
        }

        public Builder description(String val) {
            mDescription = val;
            return this;
        }

        public Builder floor(String val) {
            mFloor = val;
            return this;
        }

        public Builder doorbellName(String val) {
            mDoorbellName = val;
            return this;
        }

        public Builder landphone(String val) {
            mPhone = val;
            return this;
        }

        public Builder details(String val) {
            mDetails = val;
            return this;
        }

        public Builder isDefault(Boolean val) {
            mIsDefault = val;
            return this;
        }

        public Builder isServed(Boolean val) {
            mIsServed = val;
            return this;
        }

        /**
         * Each call makes a new Address from the current values; the builder is not cleared, so it
         * can be changed and built again.
         */
        public Address build() {
            return new Address(this);
        }
    }
}

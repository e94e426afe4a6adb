/*
 * Holds location details that Gson maps from JSON: an IP address, city, three country values and
 * an org string. The object can also travel between Android components as a Parcelable. The
 * CREATOR rebuilds it through the Parcel constructor, which reads the six strings in the order
 * writeToParcel writes them. Callers read the values only through the getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationInfo implements Serializable, Parcelable {

    @SerializedName("ip")
    private String ip;
    @SerializedName("city")
    private String city;
    /**
     * The three country fields start as empty strings, not null, so an object built with these
     * initializers gives getters that return "" when nothing else is set.
     */
    @SerializedName("country")
    private String country               = "";
    @SerializedName("country_name")
    private String country_name          = "";
    @SerializedName("country_code")
    private String country_code          = "";
    @SerializedName("org")
    private String org;

    public static final Creator<LocationInfo> CREATOR = new Creator<LocationInfo>() {
        @Override
        public LocationInfo createFromParcel(Parcel source) {
            return new LocationInfo(source);
        }

        @Override
        public LocationInfo[] newArray(int size) {
            return new LocationInfo[size];
        }
    };

    /**
     * Overwrites every field, the country defaults included, with the parcel's strings in write
     * order, so a null written for a field comes back as null here.
     */
    public LocationInfo(Parcel in) {
        ip = in.readString();
        city = in.readString();
        country = in.readString();
        country_name = in.readString();
        country_code = in.readString();
        org = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order ip, city, country, country_name, country_code, org must stay in step with the
     * Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(country_name);
        dest.writeString(country_code);
        dest.writeString(org);
    }

    public String getIp() {
        return ip;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getCountryName() {
        return country_name;
    }

    public String getOrg() {
        return org;
    }
}

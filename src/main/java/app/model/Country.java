/*
 * Describes a selectable country: a display name, a drawable resource id for its image, and
 * whether it is free. The no-arg constructor builds a default entry with the ic_auto drawable.
 * PrefsHelper.getCountry returns that same default when reading a stored country throws.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.swift.uaevpn.R;

import com.google.gson.annotations.SerializedName;

import app.util.UserStatus;

import java.io.Serializable;

public class Country implements Serializable, Parcelable {
    @SerializedName("countryName")
    private String countryName = "";
    @SerializedName("countryImageId")
    private int countryImageId = 0;
    @SerializedName("isFree")
    private boolean isFree = true;

    /**
     * Sets all three fields explicitly, so this default is also what Gson starts from before it
     * fills in the keys present in the JSON.
     */
    public Country() {
        countryName = UserStatus.decode(new byte[]{}, new byte[]{});
        countryImageId = R.drawable.ic_auto;
        isFree = true;
    }

    /**
     * The free flag travels as a single byte, and any non-zero value reads as true.
     */
    public Country(Parcel in) {
        countryName = in.readString();
        countryImageId = in.readInt();
        isFree = in.readByte() != 0;
    }

    public Country(String countryName, int countryImageId, boolean isFree) {
        this.countryName = countryName;
        this.countryImageId = countryImageId;
        this.isFree = isFree;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public int getImageId() {
        return countryImageId;
    }

    public String getName() {
        return countryName;
    }

    public boolean isFree() {
        return isFree;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(countryName);
        parcel.writeInt(countryImageId);
        // Written as 1 or 0 because the read side turns the byte back into a boolean.
        parcel.writeByte((byte) (isFree ? 1 : 0));
    }
}

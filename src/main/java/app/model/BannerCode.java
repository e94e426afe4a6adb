/*
 * Holds one banner code string, read by Gson from the bc_code key and passed between Android
 * components as a Parcelable or Serializable object; AdConfig keeps a list of these.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerCode implements Serializable, Parcelable {

    @SerializedName("bc_code")
    private String bc_code = "";

    public BannerCode() {
    }

    /**
     * The Parcel must be positioned at the one string writeToParcel writes, as it is when AdConfig
     * rebuilds its typed list.
     */
    public BannerCode(Parcel in) {
        bc_code = in.readString();
    }

    public static final Creator<BannerCode> CREATOR = new Creator<BannerCode>() {
        @Override
        public BannerCode createFromParcel(Parcel in) {
            return new BannerCode(in);
        }

        @Override
        public BannerCode[] newArray(int size) {
            return new BannerCode[size];
        }
    };

    public String getBannerCode() {
        return bc_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bc_code);
    }
}

/*
 * Holds one ad code string, read by Gson from the ac_code key and passed between Android
 * components as a Parcelable or Serializable object; AdConfig keeps a list of these.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdCode implements Serializable, Parcelable {

    @SerializedName("ac_code")
    private String ac_code = "";

    public AdCode() {
    }

    /**
     * Reads back the single string that writeToParcel writes; if null was written there, null
     * comes back and replaces the empty default.
     */
    public AdCode(Parcel in) {
        ac_code = in.readString();
    }

    public static final Creator<AdCode> CREATOR = new Creator<AdCode>() {
        @Override
        public AdCode createFromParcel(Parcel in) {
            return new AdCode(in);
        }

        @Override
        public AdCode[] newArray(int size) {
            return new AdCode[size];
        }
    };

    public String getAcCode() {
        return ac_code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ac_code);
    }
}

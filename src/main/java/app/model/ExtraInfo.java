/*
 * Holds three strings that Gson maps from the JSON keys e_s, d_s and o_s, and lets Android pass
 * them between components as a Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExtraInfo implements Serializable, Parcelable {

    @SerializedName("e_s")
    public String e_s;
    @SerializedName("d_s")
    public String d_s;
    @SerializedName("o_s")
    public String o_s;

    public static final Creator<ExtraInfo> CREATOR = new Creator<ExtraInfo>() {
        @Override
        public ExtraInfo createFromParcel(Parcel source) {
            return new ExtraInfo(source);
        }

        @Override
        public ExtraInfo[] newArray(int size) {
            return new ExtraInfo[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either method alone
     * would move values into the wrong fields.
     */
    public ExtraInfo(Parcel in) {
        e_s = in.readString();
        d_s = in.readString();
        o_s = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as a string, so a null field is read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(e_s);
        dest.writeString(d_s);
        dest.writeString(o_s);
    }
}

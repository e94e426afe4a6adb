/*
 * Holds four strings that Gson maps from the JSON keys vk, s_data, c_data and s_info. The object
 * can travel between Android components as a Parcelable and exposes the values through getters.
 * The class has no Parcel constructor. Its CREATOR builds an empty object and fills the fields in
 * the same order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceInfo implements Serializable, Parcelable {

    @SerializedName("vk")
    private String vk;
    @SerializedName("s_data")
    private String s_data;
    @SerializedName("c_data")
    private String c_data;
    @SerializedName("s_info")
    private String s_info;

    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            // Uses the implicit no-argument constructor and then assigns the private fields
            // directly. The anonymous class is nested in ServiceInfo, which gives it access to
            // those fields.
            ServiceInfo info = new ServiceInfo();
            info.vk = source.readString();
            info.s_data = source.readString();
            info.c_data = source.readString();
            info.s_info = source.readString();
            return info;
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the reads in createFromParcel; a null field is read back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vk);
        dest.writeString(s_data);
        dest.writeString(c_data);
        dest.writeString(s_info);
    }

    public String getCData() {
        return c_data;
    }

    public String getSData() {
        return s_data;
    }

    public String getSInfo() {
        return s_info;
    }

    public String getVk() {
        return vk;
    }
}

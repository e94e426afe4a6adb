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

    // Nothing is written to the parcel, so an empty instance is restored.
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo();
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {}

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

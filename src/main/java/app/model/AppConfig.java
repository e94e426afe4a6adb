/*
 * Top-level configuration that combines a label, a notice, ad settings and client settings, read
 * by Gson from short keys. Each nested part is itself Parcelable, so the whole tree travels
 * through one Parcel in a single writeToParcel call.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppConfig implements Serializable, Parcelable {

    @SerializedName("t_l")
    private String label;
    @SerializedName("n_i")
    private NoticeInfo notice;
    @SerializedName("a_s")
    private AdConfig adConfig;
    @SerializedName("a_i")
    private ClientInfo clientInfo;

    /**
     * Reads the label, then the three nested objects, in the order writeToParcel writes them; each
     * nested object comes back null if null was written.
     */
    public AppConfig(Parcel in) {
        label = in.readString();
        notice = in.readParcelable(NoticeInfo.class.getClassLoader());
        adConfig = in.readParcelable(AdConfig.class.getClassLoader());
        clientInfo = in.readParcelable(ClientInfo.class.getClassLoader());
    }

    public static final Creator<AppConfig> CREATOR = new Creator<AppConfig>() {
        @Override
        public AppConfig createFromParcel(Parcel in) {
            return new AppConfig(in);
        }

        @Override
        public AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    };

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public NoticeInfo getNotice() {
        return notice;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(label);
        // writeParcelable also records each nested object's class name, which readParcelable uses
        // with the given class loader to find that class's CREATOR.
        parcel.writeParcelable(notice, i);
        parcel.writeParcelable(adConfig, i);
        parcel.writeParcelable(clientInfo, i);
    }
}

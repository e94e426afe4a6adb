/*
 * Client-side settings read by Gson from short JSON keys, including a version code, an update
 * mode, a retry interval and an init key. The field initializers supply defaults when an instance
 * is built with the no-arg constructor, and Gson overwrites only the keys the JSON supplies. The
 * Parcel constructor and writeToParcel share one field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.UserStatus;

import java.io.Serializable;

public class ClientInfo implements Serializable, Parcelable {

    @SerializedName("u_m")
    private String userMark = UserStatus.decode(new byte[]{}, new byte[]{});
    @SerializedName("v_c")
    private int versionCode;
    @SerializedName("u_p")
    private String userPackage = "";
    /**
     * Public, unlike the other fields, so callers read it directly rather than through a getter;
     * it defaults to 1 when u_d is absent.
     */
    @SerializedName("u_d")
    public int updateMode = 1;
    /**
     * Defaults to 6 when r_i is absent from the JSON.
     */
    @SerializedName("r_i")
    private int retryInterval = 6;
    @SerializedName("ik")
    private String initKey = UserStatus.decode(new byte[]{}, new byte[]{});

    public ClientInfo() {
    }

    /**
     * updateMode is read before userPackage, which matches writeToParcel rather than the order the
     * fields are declared in; both sides must change together.
     */
    public ClientInfo(Parcel in) {
        userMark = in.readString();
        versionCode = in.readInt();
        updateMode = in.readInt();
        userPackage = in.readString();
        retryInterval = in.readInt();
        initKey = in.readString();
    }

    public static final Creator<ClientInfo> CREATOR = new Creator<ClientInfo>() {
        @Override
        public ClientInfo createFromParcel(Parcel in) {
            return new ClientInfo(in);
        }

        @Override
        public ClientInfo[] newArray(int size) {
            return new ClientInfo[size];
        }
    };

    public String getInitKey() {
        return initKey;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public String getUserMark() {
        return userMark;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userMark);
        parcel.writeInt(versionCode);
        parcel.writeInt(updateMode);
        parcel.writeString(userPackage);
        parcel.writeInt(retryInterval);
        parcel.writeString(initKey);
    }
}

package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.UserStatus;

import java.io.Serializable;

public class NetworkInfo2 implements Serializable, Parcelable {

    @SerializedName("n_t")
    private int    n_t = 0;
    @SerializedName("n_c")
    private String n_c = "";
    @SerializedName("n_m")
    private String n_m = "";
    @SerializedName("n_l")
    private String n_l = "";

    public static final Creator<NetworkInfo2> CREATOR = new Creator<NetworkInfo2>() {
        @Override
        public NetworkInfo2 createFromParcel( Parcel in ) {
            return new NetworkInfo2( in );
        }

        @Override
        public NetworkInfo2[] newArray( int size ) {
            return new NetworkInfo2[size];
        }
    };

    public NetworkInfo2( Parcel in ) {
        n_t = in.readInt();
        n_c = in.readString();
        n_m = in.readString();
        n_l = in.readString();
    }

    public NetworkInfo2() {
        n_t = 0;
        n_c = UserStatus.decode(new byte [] {}, new byte [] {});
        n_m = "";
        n_l = "";
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeInt(n_t);
        dest.writeString(n_c);
        dest.writeString(n_m);
        dest.writeString(n_l);
    }

    public String getNetworkLabel() {
        return n_l;
    }

    public String getNetworkMode() {
        return n_m;
    }

    public String getNetworkName() {
        return n_c;
    }

    public int getNetworkType() {
        return n_t;
    }
}

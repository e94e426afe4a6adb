/*
 * Notice model that Gson fills from the JSON keys n_t, n_c, n_m and n_l, and that can pass between
 * Android components as a Parcelable or a Serializable. The getters hand out n_c as the title, n_m
 * as the message, n_l as the link and n_t as the type. The Parcel constructor and writeToParcel
 * are a matched pair and must keep the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import app.util.UserStatus;

import java.io.Serializable;

public class NoticeInfo implements Serializable, Parcelable {

    @SerializedName("n_t")
    private int    n_t = 0;
    @SerializedName("n_c")
    private String n_c = "";
    @SerializedName("n_m")
    private String n_m = "";
    @SerializedName("n_l")
    private String n_l = "";

    public static final Creator<NoticeInfo> CREATOR = new Creator<NoticeInfo>() {
        @Override
        public NoticeInfo createFromParcel( Parcel in ) {
            return new NoticeInfo( in );
        }

        @Override
        public NoticeInfo[] newArray( int size ) {
            return new NoticeInfo[size];
        }
    };

    /**
     * Reads the int first and then the three strings, exactly as writeToParcel writes them.
     * Reordering either side shifts every later value into the wrong field.
     */
    public NoticeInfo( Parcel in ) {
        n_t = in.readInt();
        n_c = in.readString();
        n_m = in.readString();
        n_l = in.readString();
    }

    public NoticeInfo() {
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

    public String getLink() {
        return n_l;
    }

    public String getMessage() {
        return n_m;
    }

    public String getTitle() {
        return n_c;
    }

    public int getType() {
        return n_t;
    }
}

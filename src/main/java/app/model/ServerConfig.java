/*
 * Holds one server entry that Gson maps from JSON: an id, an ip, a port, the strings d_n and c_d,
 * and the ints d_f and b_f. The object can also travel between Android components as a Parcelable.
 * toEncodedConfig turns c_d into a fuller config. It treats c_d as Base64 text, decodes it,
 * appends lines built from d_n, d_f and port, and returns the result as Base64 again.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import app.util.UserStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class ServerConfig implements Serializable, Parcelable {

    @SerializedName("id")
    private int    id;
    @SerializedName("ip")
    private String ip;
    @SerializedName("port")
    private int    port;
    @SerializedName("d_n")
    private String d_n;
    @SerializedName("d_f")
    private int    d_f;
    @SerializedName("c_d")
    private String c_d;
    @SerializedName("b_f")
    private int b_f;
    @SerializedName("browser")
    private String browser;

    public static final Creator<ServerConfig> CREATOR = new Creator<ServerConfig>() {
        @Override
        public ServerConfig createFromParcel(Parcel source) {
            return new ServerConfig(source);
        }

        @Override
        public ServerConfig[] newArray(int size) {
            return new ServerConfig[size];
        }
    };

    /**
     * Sets port to 443, c_d to an empty string and both flags to 0. It leaves id at 0 and browser
     * null; an empty c_d lets toEncodedConfig decode it to nothing.
     */
    public ServerConfig() {
        ip = UserStatus.decode(new byte [] {}, new byte [] {});
        port = 443;
        d_n = UserStatus.decode(new byte [] {}, new byte [] {});
        c_d = "";
        d_f = 0;
        b_f = 0;
    }

    /**
     * browser is read before b_f. That differs from the field declaration order but matches
     * writeToParcel, and the two methods must keep the same order.
     */
    public ServerConfig(Parcel in) {
        id = in.readInt();
        ip = in.readString();
        port = in.readInt();
        d_n = in.readString();
        d_f = in.readInt();
        c_d = in.readString();
        browser = in.readString();
        b_f = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeString(d_n);
        dest.writeInt(d_f);
        dest.writeString(c_d);
        dest.writeString(browser);
        dest.writeInt(b_f);
    }

    // Decodes the stored config, appends the name, flag and port lines and encodes it again.
    public String toEncodedConfig() {
        // c_d must be valid Base64, or Base64.decode throws IllegalArgumentException. Each
        // appended value ends with "\n", so with d_f 0 and port 443 the text ends with a prefix
        // and "0\n", then a prefix and "443\n". NO_WRAP keeps the returned Base64 on a single
        // line.
        return Base64.encodeToString(new StringBuilder()
                .append(new String(Base64.decode(c_d, Base64.DEFAULT), StandardCharsets.UTF_8)).append(UserStatus.decode(new byte [] {}, new byte [] {}))
                .append(d_n).append("\n")
                .append(UserStatus.decode(new byte [] {}, new byte [] {})).append(d_f).append("\n")
                .append(UserStatus.decode(new byte [] {}, new byte [] {})).append(port).append("\n").toString().getBytes(), Base64.NO_WRAP);
    }

    /**
     * Returns 0 for an object built with the no-argument constructor, since that constructor never
     * sets id.
     */
    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

}

/*
 * Ad settings parsed by Gson from short JSON keys: banner and interstitial unit ids, plus two
 * colon-separated priority strings. getPriority picks one of the priority strings based on
 * AppUtils.isServerListed, then reads the entry for an ad slot index. getBannerId maps the same
 * slot indexes to one of three banner ids. The slot constants serve as indexes for both methods.
 * The Parcel constructor and writeToParcel must keep the same field order so an instance survives
 * being passed between components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.AppUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdConfig implements Serializable, Parcelable {

    /**
     * Ad slot indexes 0 to 7; getPriority uses them as positions in an eight-entry priority list,
     * and getBannerId maps three of them to their own banner ids.
     */
    public static final int HOME_BANNER = 0;
    public static final int CONN_INT = 1;
    public static final int DISCONN_INT = 2;
    public static final int COUNTRY_INT = 3;
    public static final int APPOPEN_INT = 4;
    public static final int SPEED_INT = 5;
    public static final int COUNTRY_BANNER = 6;
    public static final int OTHER_BANNER = 7;


    @SerializedName("a_s")
    private String adSource = "admob";

    @SerializedName("i_ae")
    private String adPlacement = "";

    @SerializedName("i_at")
    private int adType = 1;

    @SerializedName("ad_appid")
    private String ad_appid = "";

    @SerializedName("banner1_id")
    private String banner1_id = "";
    @SerializedName("banner2_id")
    private String banner2_id = "";
    @SerializedName("banner3_id")
    private String banner3_id = "";

    @SerializedName("int1_id")
    private String int1Id = "";

    @SerializedName("int2_id")
    private String int2Id = "";

    @SerializedName("fa_p")
    private String facebookPriority = "";
    @SerializedName("o_p")
    private String otherPriority = "";

    // serialized by field name
    private List<BannerCode> b_c = new ArrayList<>();

    /**
     * Also has no SerializedName, so Gson matches the ad_c key; Gson keeps the seeded list from
     * the no-arg constructor unless the JSON carries that key.
     */
    private List<AdCode> ad_c = new ArrayList<>();

    /**
     * Seeds each list with one empty-code entry, so getBannerCodes and getAdCodes are non-empty
     * for a config built without JSON.
     */
    public AdConfig() {
        b_c.add(new BannerCode());
        ad_c.add(new AdCode());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side without the other shifts every later value.
     */
    public AdConfig(Parcel parcel) {
        adSource = parcel.readString();
        adPlacement = parcel.readString();
        adType = parcel.readInt();
        ad_appid = parcel.readString();
        banner1_id = parcel.readString();
        banner2_id = parcel.readString();
        banner3_id = parcel.readString();
        int1Id = parcel.readString();
        int2Id = parcel.readString();
        facebookPriority = parcel.readString();
        otherPriority = parcel.readString();
        b_c = parcel.createTypedArrayList(BannerCode.CREATOR);
        ad_c = parcel.createTypedArrayList(AdCode.CREATOR);
    }

    public static final Creator<AdConfig> CREATOR = new Creator<AdConfig>() {
        @Override
        public AdConfig createFromParcel(Parcel in) {
            return new AdConfig(in);
        }

        @Override
        public AdConfig[] newArray(int size) {
            return new AdConfig[size];
        }
    };


    /**
     * Splits the chosen string on ':' and returns the integer at adIndex; for example
     * "2:1:3:1:1:4:1:1" with SPEED_INT (5) gives 4. A list whose length is not exactly 8, a
     * non-numeric entry, a null string or an index outside 0..7 all yield the default 1.
     */
    public int getPriority(int adIndex) {
        try {
            ArrayList<String> list = null;
            // The server-listed flag decides which of the two priority strings applies.
            if (AppUtils.isServerListed()) {
                list = new ArrayList<String>(Arrays.asList(TextUtils.split(facebookPriority, ":")));
            } else {
                list = new ArrayList<String>(Arrays.asList(TextUtils.split(otherPriority, ":")));
            }

            // An empty string splits into zero entries, so it fails this length check and returns
            // 1.
            if (list.size() == 8) {
                return Integer.parseInt(list.get(adIndex));
            }
            return 1;
        } catch (Exception ex) {
            return 1;
        }

    }

    public String getInt1Id() {
        return int1Id;
    }

    public String getInt2Id() {
        return int2Id;
    }

    public String getAdPlacement() {
        return adPlacement;
    }

    public int getAdType() {
        return adType;
    }


    /**
     * Only HOME_BANNER, COUNTRY_BANNER and OTHER_BANNER have their own id; every other index,
     * including the interstitial slots, falls back to banner1_id.
     */
    public String getBannerId(int adIndex) {
        switch (adIndex) {
            case HOME_BANNER:
                return banner1_id;

            case COUNTRY_BANNER:
                return banner2_id;

            case OTHER_BANNER:
                return banner3_id;
        }
        return banner1_id;
    }

    public List<BannerCode> getBannerCodes() {
        return b_c;
    }

    public List<AdCode> getAdCodes() {
        return ad_c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the Parcel constructor; the lists go last as typed lists so
        // BannerCode.CREATOR and AdCode.CREATOR can rebuild them.
        parcel.writeString(adSource);
        parcel.writeString(adPlacement);
        parcel.writeInt(adType);
        parcel.writeString(ad_appid);
        parcel.writeString(banner1_id);
        parcel.writeString(banner2_id);
        parcel.writeString(banner3_id);
        parcel.writeString(int1Id);
        parcel.writeString(int2Id);
        parcel.writeString(facebookPriority);
        parcel.writeString(otherPriority);
        parcel.writeTypedList(b_c);
        parcel.writeTypedList(ad_c);
    }
}

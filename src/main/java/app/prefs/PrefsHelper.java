package app.prefs;

import android.text.TextUtils;

import app.model.AdConfig;
import app.model.ClientInfo;
import app.model.Country;
import app.model.NetworkInfo2;
import app.model.ServerConfig;
import app.swift.uaevpn.MyApp;
import app.util.AppUtils;
import app.util.PrefsStore;

import com.google.gson.Gson;

import app.util.UserStatus;

import java.util.ArrayList;
import java.util.Arrays;

public class PrefsHelper {
    public static PrefsStore instance;

    public static void removeKey(String key) {
        try {
            PrefsHelper.getPrefs().prefs.edit().remove(key).apply();
        } catch (Exception ex) {
        }
    }

    public static PrefsStore getPrefs() {
        if (instance == null) {
            instance = new PrefsStore(MyApp.instance);
        }
        return instance;
    }

    public static String getStoredString() {
        String result = "";
        try {
            String i = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            result = i;
        } catch (Exception e) {

        }
        return result;
    }

    public static void saveStringList(ArrayList<String> dan) {
        try {
            getPrefs().prefs.edit().putString(UserStatus.decode(new byte[]{}, new byte[]{}), TextUtils.join("", dan.toArray(new String[dan.size()]))).apply();
        } catch (Exception e) {
        }
    }

    public static ArrayList<String> getDanPpList() {
        ArrayList<String> danList = new ArrayList<>();
        try {
            String data = getPrefs().prefs.getString("DANPP", "");
            danList = new ArrayList<String>(Arrays.asList(TextUtils.split(data, "")));
        } catch (Exception e) {
        }
        return danList;
    }

    public static void saveDanPpList(ArrayList<String> dan) {
        try {
            getPrefs().putString2("DANPP", TextUtils.join("", dan.toArray(new String[dan.size()])));
        } catch (Exception e) {
        }
    }

    public static void saveAdConfig(AdConfig adConfig) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static void saveCountry(Country adConfig) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static void saveClientInfo(ClientInfo adConfig) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static void saveServerInfo(NetworkInfo2 adConfig) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static void saveAppSettings(ServerConfig adConfig) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static byte[] getByteArray() {
        try {
            String privateKey = getPrefs().getString(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", "");
            if (!TextUtils.isEmpty(privateKey)) {
                // stored as comma-separated byte values
                String[] privateKeyBytes = privateKey.split(",");
                byte[] private_key_bytes = new byte[privateKeyBytes.length];
                for (int i = 0; i < privateKeyBytes.length; i++) {
                    private_key_bytes[i] = (byte) Integer.parseInt(privateKeyBytes[i]);
                }
                return private_key_bytes;
            }
        } catch (Exception e) {
        }
        return new byte[]{};
    }

    public static String getStoredData() {
        String result = "";
        try {
            String i = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            result = i;
        } catch (Exception e) {

        }
        return result;
    }

    public static String getStoredText() {
        String result = "";
        try {
            String i = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            result = i;
        } catch (Exception e) {

        }
        return result;
    }

    public static String getStoredValue() {
        String result = "";
        try {
            String i = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            result = i;
        } catch (Exception e) {

        }
        return result;
    }

    public static AdConfig getAdConfig() {
        try {
            AdConfig adConfig = (AdConfig) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}), AdConfig.class);
            return adConfig;
        } catch (Exception e) {
            return new AdConfig();
        }
    }

    public static Country getCountry() {
        try {
            Country adConfig = (Country) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", Country.class);
            return adConfig;
        } catch (Exception e) {
            return new Country();
        }
    }

    public static ClientInfo getClientInfo() {
        try {
            ClientInfo adConfig = (ClientInfo) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}), ClientInfo.class);
            return adConfig;
        } catch (Exception e) {
            return new ClientInfo();
        }
    }

    public static String getTextOrEmpty() {
        String result = "";
        try {
            String s = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            if (s != null) {
                result = s;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static String getValueOrEmpty() {
        String result = "";
        try {
            String s = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            if (s != null) {
                result = s;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static String getDataOrEmpty() {
        String result = "";
        try {
            String s = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            if (s != null) {
                result = s;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public static String getOrCreateToken() {
        try {
            String token = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            if (TextUtils.isEmpty(token)) {
                token = AppUtils.getDeviceId();
                putDeviceId(token);
            }
            return token;
        } catch (Exception e) {
            return "";
        }
    }

    public static void putVersionedValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", value);
        } catch (Exception e) {
        }
    }

    public static void putSecondaryValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putFallbackValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putPrimaryValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putTertiaryValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putDeviceId(String token) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), token);
        } catch (Exception e) {
        }
    }

    public static void putExtraValue(String value) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putAuxValue(String serverList) {
        try {
            getPrefs().putString2(UserStatus.decode(new byte[]{}, new byte[]{}), serverList);
        } catch (Exception e) {
        }
    }
}

/*
 * Static helper over one lazily created PrefsStore that saves and loads app state: model objects
 * as Gson JSON, plain strings, a joined app list and a comma-separated byte list. Every method
 * catches its own exceptions. Setters then skip the write, and getters fall back to an empty
 * string, an empty list, an empty array or a freshly constructed model. Keys come from
 * UserStatus.decode, some with "1.2.8" appended, so a getter reads what a setter wrote only when
 * both build the same key.
 */
package app.prefs;

import android.text.TextUtils;

import app.model.AdConfig;
import app.model.ClientInfo;
import app.model.Country;
import app.model.NoticeInfo;
import app.model.ServerConfig;
import app.swift.uaevpn.MyApp;
import app.util.AppUtils;
import app.util.PrefsStore;

import com.google.gson.Gson;

import app.util.UserStatus;

import java.util.ArrayList;
import java.util.Arrays;

public class PrefsHelper {
    /**
     * Starts null and is created on first use by getPrefs; callers should go through getPrefs
     * rather than read this field directly.
     */
    public static PrefsStore instance;

    /**
     * Uses the store's SharedPreferences editor directly; apply writes asynchronously, and any
     * failure is ignored.
     */
    public static void removeKey(String key) {
        try {
            PrefsHelper.getPrefs().prefs.edit().remove(key).apply();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the store from MyApp.instance, so the first call must happen after that application
     * instance is set.
     */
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

    /**
     * Joins the list into one string before storing it; a null list throws inside the try, and
     * nothing is written.
     */
    public static void saveServerList(ArrayList<String> servers) {
        try {
            getPrefs().prefs.edit().putString(UserStatus.decode(new byte[]{}, new byte[]{}), TextUtils.join("", servers.toArray(new String[servers.size()]))).apply();
        } catch (Exception e) {
        }
    }

    /**
     * Reads back what saveDisallowedApps stored under DANPP, returning an empty list when the read
     * or the split fails.
     */
    public static ArrayList<String> getDisallowedApps() {
        ArrayList<String> apps = new ArrayList<>();
        try {
            String data = getPrefs().prefs.getString("DANPP", "");
            apps = new ArrayList<String>(Arrays.asList(TextUtils.split(data, "")));
        } catch (Exception e) {
        }
        return apps;
    }

    public static void saveDisallowedApps(ArrayList<String> apps) {
        try {
            getPrefs().putString("DANPP", TextUtils.join("", apps.toArray(new String[apps.size()])));
        } catch (Exception e) {
        }
    }

    /**
     * Stores the whole AdConfig as JSON; getAdConfig parses it back through the store's getObject.
     */
    public static void saveAdConfig(AdConfig adConfig) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(adConfig));
        } catch (Exception e) {
        }
    }

    public static void saveCountry(Country country) {
        try {
            // The country is kept under the key with the suffix appended, the same form that
            // getCountry reads.
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", new Gson().toJson(country));
        } catch (Exception e) {
        }
    }

    public static void saveClientInfo(ClientInfo clientInfo) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(clientInfo));
        } catch (Exception e) {
        }
    }

    public static void saveNotice(NoticeInfo notice) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(notice));
        } catch (Exception e) {
        }
    }

    public static void saveServerConfig(ServerConfig serverConfig) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), new Gson().toJson(serverConfig));
        } catch (Exception e) {
        }
    }

    /**
     * Parses a string such as "12,-3,255" into bytes: Integer.parseInt gives 12, -3 and 255, and
     * the (byte) cast keeps only the low eight bits, so 255 becomes -1. Any entry that is not a
     * number makes the whole parse fail.
     */
    public static byte[] getPrivateKeyBytes() {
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
        // Also reached when nothing is stored, so callers must handle a zero-length array.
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

    /**
     * Only a thrown exception yields the fresh AdConfig; whatever getObject returns otherwise,
     * including null, reaches the caller unchanged.
     */
    public static AdConfig getAdConfig() {
        try {
            return (AdConfig) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}), AdConfig.class);
        } catch (Exception e) {
            return new AdConfig();
        }
    }

    /**
     * Falls back to the default Country from its no-arg constructor when reading or parsing
     * throws.
     */
    public static Country getCountry() {
        try {
            return (Country) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", Country.class);
        } catch (Exception e) {
            return new Country();
        }
    }

    public static ClientInfo getClientInfo() {
        try {
            return (ClientInfo) getPrefs().getObject(UserStatus.decode(new byte[]{}, new byte[]{}), ClientInfo.class);
        } catch (Exception e) {
            return new ClientInfo();
        }
    }

    public static String getTextOrEmpty() {
        String result = "";
        try {
            String s = getPrefs().prefs.getString(UserStatus.decode(new byte[]{}, new byte[]{}), "");
            // Guards against null, so callers always receive a non-null string.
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

    /**
     * Returns the stored token. When that token is empty or missing, it takes one from
     * AppUtils.getDeviceId and saves it through putDeviceId so later calls can reuse it. Any
     * failure returns an empty string.
     */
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

    /**
     * Stores the value under a key with the "1.2.8" suffix, the same key form that saveCountry and
     * getPrivateKeyBytes build.
     */
    public static void putVersionedValue(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}) + "1.2.8", value);
        } catch (Exception e) {
        }
    }

    public static void putCountry(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putFallbackValue(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putLabel(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putCountryCode(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    public static void putDeviceId(String token) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), token);
        } catch (Exception e) {
        }
    }

    public static void putExtraValue(String value) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), value);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the given string unchanged; like the other put methods, it drops any failure
     * silently.
     */
    public static void putAuxValue(String serverList) {
        try {
            getPrefs().putString(UserStatus.decode(new byte[]{}, new byte[]{}), serverList);
        } catch (Exception e) {
        }
    }
}

/*
 * Thin wrapper over the default SharedPreferences that stores strings and reads Gson-serialized
 * objects back by key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Objects;

public class PrefsStore {
    public SharedPreferences prefs;

    public Object getObject(String key, Class<?> type) {
        String str = this.prefs.getString(key, "");
        Object value = new Gson().fromJson(str, type);
        // JSON that Gson parses to null makes this throw a NullPointerException rather than return
        // null.
        Objects.requireNonNull(value);
        return value;
    }

    public PrefsStore(Context context) {
        try {
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public String getString(String key, String defaultValue) {
        return this.prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        // apply makes the value visible to later reads at once but writes it to disk
        // asynchronously.
        this.prefs.edit().putString(key, value).apply();
    }
}

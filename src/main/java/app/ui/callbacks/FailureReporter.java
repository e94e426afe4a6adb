/*
 * Failure listener for the splash screen that logs one Firebase Analytics event, whose bundle
 * holds a "failed" status, the token from PrefsHelper.getOrCreateToken, the device model, the SDK
 * level, a fixed "128" value and three stored preference values, each under a key from
 * UserStatus.decode.
 */
package app.ui.callbacks;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.callback.FailureListener;
import app.prefs.PrefsHelper;
import app.swift.uaevpn.MyApp;
import app.swift.uaevpn.ui.SplashActivity;

import app.util.UserStatus;

public class FailureReporter implements FailureListener {
    public final SplashActivity activity;

    public FailureReporter(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String reason) {
        Bundle bundle = new Bundle();
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), "failed");
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), PrefsHelper.getOrCreateToken());
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), Build.MODEL);
        // String concatenation turns the int SDK level into the text that putString requires.
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), "" + Build.VERSION.SDK_INT);
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), "128");
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), PrefsHelper.getStoredValue());
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), PrefsHelper.getStoredString());
        bundle.putString(UserStatus.decode(new byte[0], new byte[0]), PrefsHelper.getStoredData());
        // If MyApp.firebaseAnalytics is still null when a failure arrives, this call throws a
        // NullPointerException out of onFailure.
        MyApp.firebaseAnalytics.logEvent(UserStatus.decode(new byte[0], new byte[0]), bundle);
        Log.w("-->", UserStatus.decode(new byte[0], new byte[0]));
    }
}

/*
 * Application subclass whose onCreate publishes the app and a FirebaseAnalytics instance through
 * static fields, then sets initialized. Code such as UserStatus reads these statics, so they only
 * hold values once onCreate has run.
 */
package app.swift.uaevpn;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApp extends Application {
    public static MyApp instance;
    public static FirebaseAnalytics firebaseAnalytics;
    // true once onCreate has set the app up
    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initialized = true;
    }
}

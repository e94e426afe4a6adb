// Stand-in for Firebase Analytics (not served): logEvent records the events' names in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public final List<String> eventNames = new ArrayList<>();

    /**
     * The context is ignored, so null works, and one instance serves the whole process; the public
     * getInstance requires a non-null context.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /**
     * The params are dropped and nothing is sent anywhere.
     */
    public synchronized void logEvent(String name, Bundle params) {
        eventNames.add(name);
    }
}

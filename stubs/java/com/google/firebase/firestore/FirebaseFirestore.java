// Stand-in for Cloud Firestore (not served): a document store in memory, filled through set.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    /**
     * Shared by every reference made from the one instance and keyed by full path; nothing here
     * ever clears it.
     */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    // An in-memory store has nothing to persist: the settings change nothing.
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }
}

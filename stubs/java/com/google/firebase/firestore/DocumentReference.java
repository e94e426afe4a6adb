// Stand-in for Cloud Firestore's document reference (not served): reads and writes the
// in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore store;
    private final String path;

    DocumentReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Returns a task already complete with a copy of the stored map, or a snapshot whose exists is
     * false; Cloud Firestore's get completes later, after a cache or server read.
     */
    public Task<DocumentSnapshot> get() {
        Map<String, Object> data;
        synchronized (store.documents) {
            data = store.documents.get(path);
        }
        return Tasks.forResult(new DocumentSnapshot(data == null ? null : new HashMap<>(data)));
    }

    /**
     * The returned task is already complete; Cloud Firestore's completes once the write is
     * acknowledged.
     */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (store.documents) {
            store.documents.put(path, new HashMap<>(data));
        }
        return Tasks.forResult(null);
    }
}

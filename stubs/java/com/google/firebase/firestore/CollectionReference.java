// Stand-in for Cloud Firestore's collection reference (not served).
package com.google.firebase.firestore;

public class CollectionReference {
    final FirebaseFirestore store;
    final String path;

    CollectionReference(FirebaseFirestore store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Any id, even empty or containing slashes, is joined to the path unchecked, unlike Firestore,
     * which rejects invalid document paths.
     */
    public DocumentReference document(String id) {
        return new DocumentReference(store, path + "/" + id);
    }
}

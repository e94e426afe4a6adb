// Stand-in for Cloud Firestore's settings (not served): an in-memory store has nothing to
// persist, so the settings hold nothing.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {
    public static class Builder {
        /**
         * The flag is dropped; the public builder records it, and the built settings turn the
         * local cache on or off.
         */
        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}

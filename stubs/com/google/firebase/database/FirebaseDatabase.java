// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served):
// a small working in-memory database. The tree lives in this process only; a test or the start
// seeds it with DatabaseReference.setValue. Listeners are called on the main looper.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, MemoryTree.split(""));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, MemoryTree.split(path));
    }

    /** A reference from a database url ("https://host/path"); a bare path is taken as it is. */
    public DatabaseReference getReferenceFromUrl(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) return getReference(url);
        int path = url.indexOf('/', scheme + 3);
        return getReference(path < 0 ? "" : url.substring(path));
    }
}

// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database is not served):
// the listener for a location's whole value.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

// Stand-in for Firebase Realtime Database (not served): a location with an optional ordering
// and filter. Listeners get the filtered children in the query's order.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final String orderByChild;
    final Object equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderByChild, Object equalTo) {
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value);
    }

    public Query equalTo(double value) {
        return new Query(database, path, orderByChild, value);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderByChild, value);
    }

    /** Calls the listener now with the current value, and again each time the value changes. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.tree.listen(this, listener, false);
        return listener;
    }

    /** Calls the listener once, with the current value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.tree.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.tree.unlisten(listener);
    }
}

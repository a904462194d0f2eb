package com.google.firebase.database;

import java.util.List;

/** Stand-in for a Firebase Realtime Database query: a location, or the children there that match. */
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

    /**
     * A second ordering replaces the first here, whereas Firebase throws when orderBy calls are
     * combined.
     */
    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    /** With orderByChild: only the children whose child at that key equals value, in key order. */
    public Query equalTo(String value) {
        return new Query(database, path, orderByChild, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener);
    }
}

package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a Firebase Realtime Database location. */
public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /**
     * Firebase rejects . # $ [ ] in keys; this doesn't.
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(database, childPath);
    }

    /** Replaces the value here; null removes it. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}

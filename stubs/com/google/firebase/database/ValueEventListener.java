package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database's listener of a location's value. */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

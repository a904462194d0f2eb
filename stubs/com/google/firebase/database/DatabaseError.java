package com.google.firebase.database;

/**
 * Stand-in for the Firebase Realtime Database's read error. The in-process database has no access
 * rules and no connection to lose, so it never cancels a listener with one.
 */
public final class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}

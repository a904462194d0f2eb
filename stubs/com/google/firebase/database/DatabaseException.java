package com.google.firebase.database;

/** Stand-in for the Firebase Realtime Database's error for data it can't store or convert. */
public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}

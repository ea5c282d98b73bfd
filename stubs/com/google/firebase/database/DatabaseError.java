/* Stand-in for the Firebase Realtime Database, not served here: it reads its tree from remote-database.json beside it. */
package com.google.firebase.database;

public class DatabaseError extends Exception {
    public DatabaseError(String message) {
        super(message);
    }
}

/* Stand-in for the Firebase Realtime Database, not served here: it reads its tree from remote-database.json beside it. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}

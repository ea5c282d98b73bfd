/* Stand-in for the Firebase Realtime Database, not served here: it reads its tree from remote-database.json beside it. */
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.Arrays;

/** A path in the remote database. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(database, childPath);
    }

    /** Hands the listener the node at this path (empty when absent), or the failure to read it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object value;
        try {
            value = database.read();
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError(e.getMessage()));
            return listener;
        }
        for (String name : path) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        }
        listener.onDataChange(new DataSnapshot(value));
        return listener;
    }
}

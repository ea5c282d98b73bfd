/* Stand-in for the Firebase Realtime Database, not served here: it reads its tree from remote-database.json beside it. */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirebaseDatabase {
    private static final FirebaseDatabase DEFAULT = new FirebaseDatabase("remote-database.json");

    private final String resource;

    FirebaseDatabase(String resource) {
        this.resource = resource;
    }

    public static FirebaseDatabase getInstance() {
        return DEFAULT;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new String[0]);
    }

    /** The whole tree, read anew on each call. */
    JSONObject read() throws IOException, JSONException {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException("missing " + resource);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        }
    }
}

/* Stand-in for the remote database, out of reach here: it reads its tree from remote-database.json beside it. */
package shared.lib.core.support.common.app.compat.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RemoteDatabase {
    private static final RemoteDatabase DEFAULT = new RemoteDatabase("remote-database.json");

    private final String resource;

    RemoteDatabase(String resource) {
        this.resource = resource;
    }

    public static RemoteDatabase getDefault() {
        return DEFAULT;
    }

    public NodeReference getRoot() {
        return new NodeReference(this, new String[0]);
    }

    /** The whole tree, read anew on each call. */
    JSONObject read() throws IOException, JSONException {
        try (InputStream in = RemoteDatabase.class.getResourceAsStream(resource)) {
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

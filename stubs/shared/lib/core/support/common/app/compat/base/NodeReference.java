/* Stand-in for the remote database, out of reach here: it reads its tree from remote-database.json beside it. */
package shared.lib.core.support.common.app.compat.base;

import org.json.JSONObject;

import java.util.Arrays;

/** A path in the remote database. */
public class NodeReference {
    private final RemoteDatabase database;
    private final String[] path;

    NodeReference(RemoteDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public NodeReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new NodeReference(database, childPath);
    }

    /** Hands the observer the node at this path (empty when absent), or the failure to read it. */
    public void observe(ValueObserver observer) {
        Object value;
        try {
            value = database.read();
        } catch (Exception e) {
            observer.onFailure(new SyncError(e.getMessage()));
            return;
        }
        for (String name : path) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        }
        observer.onData(new DataNode(value));
    }
}

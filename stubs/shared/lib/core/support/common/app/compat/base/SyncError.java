/* Stand-in for the remote database, out of reach here: it reads its tree from remote-database.json beside it. */
package shared.lib.core.support.common.app.compat.base;

public class SyncError extends Exception {
    public SyncError(String message) {
        super(message);
    }
}

/* Stand-in for the remote database, out of reach here: it reads its tree from remote-database.json beside it. */
package shared.lib.core.support.common.app.compat.base;

public interface ValueObserver {
    void onData(DataNode node);

    void onFailure(SyncError error);
}

/*
 * Calls ensureDocReplicator for the captured docId on the ReplicatorManager held in the field,
 * ignoring the manager argument, and emits the result.
 */
package app.sync.replicator.manager;

import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class EnsureDocReplicatorWithIdMapper implements Function<ReplicatorManager, Object> {
    public final ReplicatorManager manager;
    public final String docId;

    public EnsureDocReplicatorWithIdMapper(ReplicatorManager manager, String docId) {
        this.manager = manager;
        this.docId = docId;
    }

    /**
     * Any exception thrown by ensureDocReplicator propagates, since apply declares throws
     * Exception.
     */
    @Override
    public final Object apply(ReplicatorManager replicatorManager) throws Exception {
        return manager.ensureDocReplicator(docId);
    }

}

/*
 * For each upstream ReplicatorManager, calls ensureDocReplicator with the captured docId on the
 * manager stored in the field rather than the one passed in, then emits whatever that call
 * returns.
 */
package app.sync.replicator.manager;

import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.functions.Function;

public final class EnsureDocReplicatorMapper implements Function<ReplicatorManager, Object> {
    public final ReplicatorManager manager;
    public final String docId;

    public EnsureDocReplicatorMapper(ReplicatorManager manager, String docId) {
        this.manager = manager;
        this.docId = docId;
    }

    @Override
    public final Object apply(ReplicatorManager target) throws Exception {
        return manager.ensureDocReplicator(docId);
    }

}

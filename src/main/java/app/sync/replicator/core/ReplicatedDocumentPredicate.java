/*
 * Runs as an RxJava filter purely for its side effect: each ReplicatedDocument is handed to the
 * replicator's filterErrorDocument.
 */
package app.sync.replicator.core;

import com.couchbase.lite.ReplicatedDocument;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.functions.Predicate;

public final class ReplicatedDocumentPredicate implements Predicate<ReplicatedDocument> {
    public final BaseReplicator replicator;

    public ReplicatedDocumentPredicate(BaseReplicator replicator) {
        this.replicator = replicator;
    }

    /**
     * Returns true whenever filterErrorDocument comes back normally, so the filter never drops a
     * document.
     */
    @Override
    public final boolean test(ReplicatedDocument replicatedDocument) {
        replicator.filterErrorDocument(replicatedDocument);
        return true;
    }
    
}

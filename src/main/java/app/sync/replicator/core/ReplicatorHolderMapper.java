/*
 * Swaps each CouchHolder emission for the BaseReplicator given at construction, typed as Object,
 * so the following RxJava step continues with the replicator; the holder is never read.
 */
package app.sync.replicator.core;

import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.functions.Function;

public final class ReplicatorHolderMapper implements Function<CouchHolder, Object> {
    public final BaseReplicator replicator;

    public ReplicatorHolderMapper(BaseReplicator replicator) {
        this.replicator = replicator;
    }

    @Override
    public final Object apply(CouchHolder couchHolder) {
        return replicator;
    }
    
}

/*
 * Map step that takes an emitted commit-point action and passes it, together with the replicator
 * info captured at construction, to ReaderReplicatorManager.passThroughInfo. It then emits that
 * same info object.
 */
package app.reader.replicator;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.reader.library.action.AddReaderDocCommitPointAction;
import com.vallezo.android.boox.reader.manager.ReaderReplicatorManager;

import io.reactivex.functions.Function;

public final class ReplicatorInfoCommitFunction implements Function {
    public final ReplicatorInfo replicatorInfo;

    public ReplicatorInfoCommitFunction(ReplicatorInfo replicatorInfo) {
        this.replicatorInfo = replicatorInfo;
    }

    @Override
    public final Object apply(Object result) throws Exception {
        // The emitted value must be an AddReaderDocCommitPointAction; otherwise the cast throws
        // ClassCastException before passThroughInfo runs.
        ReaderReplicatorManager.passThroughInfo(replicatorInfo, (AddReaderDocCommitPointAction) result);
        // The commit action is consumed here, and only the replicator info continues down the
        // chain.
        return replicatorInfo;
    }
}

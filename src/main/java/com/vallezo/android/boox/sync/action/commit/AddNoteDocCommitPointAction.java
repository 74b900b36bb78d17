/*
 * Records a commit point for one note document after replication, but only when the replicator's
 * sync status says data was pushed.
 */
package com.vallezo.android.boox.sync.action.commit;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.boox.sync.request.commit.AddNoteDocCommitPointRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.utils.Debug;

import io.reactivex.Observable;

public class AddNoteDocCommitPointAction extends RxBaseAction<AddNoteDocCommitPointAction> {

    private final BaseReplicator replicator;
    private final ReplicatorInfo replicatorInfo;

    public AddNoteDocCommitPointAction(BaseReplicator replicator, ReplicatorInfo replicatorInfo) {
        this.replicator = replicator;
        this.replicatorInfo = replicatorInfo;
    }

    private AddNoteDocCommitPointAction addCommitPointFor(BaseReplicator baseReplicator) throws Exception {
        return addNoteDocCommitPoint();
    }

    /**
     * Returns this without a request when nothing was pushed. Otherwise the request runs
     * synchronously on whatever thread the replicator's observable emits on, and any exception it
     * throws ends the chain with an error.
     */
    private AddNoteDocCommitPointAction addNoteDocCommitPoint() throws Exception {
        if (!replicatorInfo.getSyncStatus().hasPushedData()) {
            return this;
        }
        Debug.d(getClass(), new StringBuilder("add note commit point:").append(replicatorInfo.getDocumentId()).toString());
        new AddNoteDocCommitPointRequest(replicator, replicatorInfo.getDocumentId()).execute();
        return this;
    }

    @Override
    public Observable<AddNoteDocCommitPointAction> create() {
        // Emits this action once for each item from the replicator's base observable.
        return replicator.createBaseObservable().map(baseReplicator -> addCommitPointFor(baseReplicator));
    }
}

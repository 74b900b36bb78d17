/*
 * Note-specific ReplicatorManager that creates a NoteDocReplicator for each ReplicatorInfo,
 * returns the tree replicator owned by KNoteSyncManager, and adds commit points through
 * AddNoteDocCommitPointAction. It is configured with a new GlobalEventBus of its own.
 */
package com.vallezo.android.boox.note.couch;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.action.commit.AddNoteDocCommitPointAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManagerConfig;

import io.reactivex.Observable;

public class NoteReplicatorManager extends ReplicatorManager {
    private final KNoteSyncManager syncManager;

    public NoteReplicatorManager(KNoteSyncManager syncManager) {
        super(new ReplicatorManagerConfig().setGlobalEventBus(new GlobalEventBus()));
        this.syncManager = syncManager;
    }

    @Override
    public Observable<ReplicatorInfo> addCommitPoint(ReplicatorInfo replicatorInfo) throws Exception {
        AddNoteDocCommitPointAction addNoteDocCommitPointAction = new AddNoteDocCommitPointAction(syncManager.getTreeReplicator(), replicatorInfo);
        // Each value the action emits is mapped back to the ReplicatorInfo passed in, so
        // subscribers receive that same info once the commit point is added.
        return addNoteDocCommitPointAction.create().map(action -> onCommitPointAdded(replicatorInfo, action));
    }

    @Override
    public DocReplicator createDocReplicator(ReplicatorInfo replicatorInfo) {
        return new NoteDocReplicator(replicatorInfo);
    }

    @Override
    public BaseReplicator getTreeReplicator() {
        return syncManager.getTreeReplicator();
    }

    /**
     * Returns the info unchanged; the action argument is not read.
     */
    public static ReplicatorInfo onCommitPointAdded(ReplicatorInfo info, AddNoteDocCommitPointAction action) throws Exception {
        return info;
    }
}

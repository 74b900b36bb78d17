/*
 * Resumes the note tree replicator once the tree observable supplies it, passing forceWhenIdle to
 * resumeReplicator and emitting what that call returns.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;

public class ResumeNoteTreeReplicatorAction extends BaseNoteSyncAction<BaseReplicator> {

    /**
     * False unless setForceWhenIdle is called before subscribing.
     */
    private boolean forceWhenIdle;

    @Override
    public Observable<BaseReplicator> create() {
        return createTreeObservable()
                .map(replicator -> replicator.resumeReplicator(forceWhenIdle));
    }

    public ResumeNoteTreeReplicatorAction setForceWhenIdle(boolean forceWhenIdle) {
        this.forceWhenIdle = forceWhenIdle;
        return this;
    }
}

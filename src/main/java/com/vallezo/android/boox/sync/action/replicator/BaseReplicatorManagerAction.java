/*
 * Base for note sync actions that work on one replicator manager, fixed at construction.
 * Subclasses start their chains from createObservable, which delegates to the manager's own
 * observable.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;

public abstract class BaseReplicatorManagerAction<T> extends BaseNoteSyncAction<T> {

    private final ReplicatorManager replicatorManager;

    public BaseReplicatorManagerAction(ReplicatorManager replicatorManager) {
        this.replicatorManager = replicatorManager;
    }

    public Observable<ReplicatorManager> createObservable() {
        return getReplicatorManager().createObservable();
    }

    public ReplicatorManager getReplicatorManager() {
        return replicatorManager;
    }
}

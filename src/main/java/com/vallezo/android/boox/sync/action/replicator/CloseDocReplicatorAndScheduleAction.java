/*
 * Finishes one document replicator and then asks the manager to schedule the next one. Each stage
 * builds a nested action and maps its result back to the manager, so the next flatMap receives the
 * manager again. Scheduling subscribes only after the close action emits, which fixes the order as
 * close first, then schedule.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;

import io.reactivex.Observable;

import java.util.Collections;

public class CloseDocReplicatorAndScheduleAction extends BaseReplicatorManagerAction<CloseDocReplicatorAndScheduleAction> {

    private ReplicatorInfo replicatorInfo;
    private boolean success = true;

    public CloseDocReplicatorAndScheduleAction(ReplicatorManager replicatorManager, ReplicatorInfo replicatorInfo) {
        super(replicatorManager);
        setReplicatorInfo(replicatorInfo);
    }

    /**
     * success is forwarded to the close action. It stays true unless setSuccess(false) is called
     * before build.
     */
    private Observable<ReplicatorManager> closeFinishedReplicator(ReplicatorManager manager) {
        // The nested action gets the manager held by this action and a one-element list containing
        // replicatorInfo. setReplicatorInfo can still replace that info until the chain runs.
        return new CloseFinishedDocReplicatorAction(getReplicatorManager(), Collections.singletonList(replicatorInfo))
                .setSuccess(success).build().map(action -> onCloseFinished(manager, action));
    }

    private Observable<ReplicatorManager> scheduleNextReplicator(ReplicatorManager manager) {
        return new ScheduleNextDocReplicatorAction(manager).build().map(action -> onScheduleNext(manager, action));
    }

    @Override
    public Observable<CloseDocReplicatorAndScheduleAction> create() {
        // If the close stage completes without emitting, scheduling is skipped and onScheduleDone
        // never runs; an error in either stage ends the chain.
        return createObservable().flatMap(this::closeFinishedReplicator)
                .flatMap(this::scheduleNextReplicator).map(this::onScheduleDone);
    }

    public CloseDocReplicatorAndScheduleAction setReplicatorInfo(ReplicatorInfo replicatorInfo) {
        this.replicatorInfo = replicatorInfo;
        return this;
    }

    public CloseDocReplicatorAndScheduleAction setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    private CloseDocReplicatorAndScheduleAction onCloseAndScheduleDone(ReplicatorManager replicatorManager) throws Exception {
        return this;
    }

    public CloseDocReplicatorAndScheduleAction onScheduleDone(ReplicatorManager replicatorManager) {
        return this;
    }

    /**
     * Both static helpers discard the nested action and return the manager, so the chain can carry
     * on with it.
     */
    public static ReplicatorManager onScheduleNext(ReplicatorManager manager, ScheduleNextDocReplicatorAction action) throws Exception {
        return manager;
    }

    public static ReplicatorManager onCloseFinished(ReplicatorManager manager, CloseFinishedDocReplicatorAction action) throws Exception {
        return manager;
    }


}

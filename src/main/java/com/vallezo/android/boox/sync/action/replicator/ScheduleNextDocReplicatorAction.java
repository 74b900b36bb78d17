/*
 * Closes replicators that are waiting to close, then starts pending replicators into free
 * concurrency slots. create gathers waiting-close infos from the manager's waiting map and runs a
 * CloseFinishedDocReplicatorAction on them with its default success flag. It then calls
 * scheduleDocs on the manager's observe-on scheduler. scheduleDocs does nothing without WiFi.
 * Otherwise it derives a slot limit from a memory ratio, notifies the manager when nothing is
 * running or pending, and starts pending replicators. When no slot is free, it lets the manager
 * move finished running replicators back to pending and then tries again.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.data.replicate.PendingDocReplicators;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.MemoryUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScheduleNextDocReplicatorAction extends BaseReplicatorManagerAction<ScheduleNextDocReplicatorAction> {

    public ScheduleNextDocReplicatorAction(ReplicatorManager replicatorManager) {
        super(replicatorManager);
    }

    @Override
    public Observable<ScheduleNextDocReplicatorAction> create() {
        return this.createObservable().map(this::listNextReplicators)
                .flatMap(this::closeFinishedReplicators)
                .observeOn(getReplicatorManager().getObserveOn())
                .map(this::scheduleAfterClose);
    }

    private List listNextReplicators(ReplicatorManager manager) throws Exception {
        return findWaitingCloseInfos();
    }

    private ObservableSource<CloseFinishedDocReplicatorAction> closeFinishedReplicators(List replicators) throws Exception {
        // Even with an empty list the close action still emits once, so scheduling always follows.
        return new CloseFinishedDocReplicatorAction(getReplicatorManager(), replicators).create();
    }

    private ScheduleNextDocReplicatorAction scheduleAfterClose(CloseFinishedDocReplicatorAction action) throws Exception {
        return scheduleDocs();
    }

    /**
     * Only the waiting map is scanned; its keys are unused, and each entry whose info reports
     * waiting-close is added once.
     */
    private List<ReplicatorInfo> findWaitingCloseInfos() {
        List<ReplicatorInfo> replicators = new ArrayList<>();
        for (Map.Entry<String, DocReplicator> entry : getReplicatorManager().getWaitingDocReplicatorMap().entrySet()) {
            if (!entry.getValue().getReplicatorInfo().isWaitingClose()) {
                continue;
            }
            replicators.add(entry.getValue().getReplicatorInfo());
        }
        return replicators;
    }

    private void notifyAllDocsFinished() {
        Logger.d(getClass(), getReplicatorManager().getClass().getSimpleName() + " all doc sync finish");
        getReplicatorManager().onAllDocsSyncFinished();
    }

    private ScheduleNextDocReplicatorAction scheduleDocs() throws Exception {
        // Without WiFi it returns before the all-finished notification and before starting
        // anything, so pending replicators stay queued.
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            return this;
        }

        final PendingDocReplicators pendingDocReplicators = getReplicatorManager().getPendingDocReplicators();

        final int runningDocCount = getReplicatorManager().getRunningDocReplicatorMap().size();
        final int pendingCount = pendingDocReplicators.getSize();
        // Example: ratio 0.5 gives ceil(1.5) = 2 slots; ratio 0.2 gives ceil(0.6) = 1; ratio 0
        // gives 0, raised to 1 by max. With 3 running and 2 slots, scheduleCount is -1.
        final int threadPoolSize = Math.max(1, (int) Math.ceil(MemoryUtils.getTraceMemoryRatio() * 3.0F));
        final int scheduleCount = threadPoolSize - runningDocCount;
        // The notification does not stop scheduling; with nothing running the slot count is
        // positive, but the start loop finds nothing to start.
        if (pendingCount <= 0 && runningDocCount <= 0) {
            notifyAllDocsFinished();
        }

        Logger.d(
                getClass(),
                "runningCount: " + runningDocCount +
                        ", pendingCount: " + pendingCount +
                        ", scheduleCount:" + scheduleCount +
                        ", maxSyncCount:" + threadPoolSize +
                        ",isAutoSync:" + getSyncManager().isAutoSync()
        );
        if (runningDocCount > 0 && Debug.getDebug()) {
            getReplicatorManager().logRunningDocReplicatorStatus();
        }

        // If the manager reports a move from running to pending, scheduleDocs runs again with
        // freshly read counts; its result is ignored and this is returned.
        if (scheduleCount <= 0) {
            if (getReplicatorManager().addRunningFinishedToPendingDocReplicators()) {
                scheduleDocs();
            }
            return this;
        }

        startPendingReplicators(pendingDocReplicators, scheduleCount);
        return this;
    }

    private void startPendingReplicators(PendingDocReplicators pendingDocReplicators, int scheduleCount) throws Exception {
        // The loop runs scheduleCount times, but an empty queue or a null info skips that slot.
        // Example: 3 slots, 1 running and 5 pending starts 2.
        for (int i = 0; i < scheduleCount; i++) {
            if (pendingDocReplicators.isEmpty()) {
                continue;
            }
            final ReplicatorInfo replicatorInfo = pendingDocReplicators.nextReplicator(0);
            if (replicatorInfo == null) {
                continue;
            }
            // The info is reset before its replicator is obtained and started.
            replicatorInfo.forceReset();
            final DocReplicator docReplicator = getReplicatorManager().ensureDocReplicator(replicatorInfo);
            Debug.w(getClass(), "schedulePendingReplicator:" + replicatorInfo + ",docReplicator:" + docReplicator.getClass().getName());
            docReplicator.start();
        }
    }
}

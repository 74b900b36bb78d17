/*
 * Drives the replicator queue: it finds waiting replicators flagged for closing, closes them
 * through CloseFinishedDocReplicatorAction, and then, on the manager's observe-on scheduler,
 * starts pending replicators up to a memory-based parallel limit. Starting happens only on Wi-Fi,
 * and an AllSyncFinishEvent is posted when nothing is pending or running. Closing always completes
 * before scheduling, as the second step is mapped from the close action's result.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.base.BaseNoteReplicatorManagerAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.couch.NoteDocReplicatorManager;
import com.vallezo.android.boox.note.data.replicate.PendingDocReplicators;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.event.sync.AllSyncFinishEvent;
import com.vallezo.android.sdk.api.utils.NetworkUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.MemoryUtils;
import com.vallezo.android.sdk.utils.ResManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * close the replicators waiting to close, then start the next pending replicators.
 */

public class ScheduleNextDocReplicatorAction extends BaseNoteReplicatorManagerAction<ScheduleNextDocReplicatorAction> {

    @Override
    public Observable<ScheduleNextDocReplicatorAction> create() {
        return createObservable().map(this::loadWaitingInfos).flatMap(this::closeNoteDocReplicators).
                observeOn(getNoteReplicatorManager().getObserveOn()).map(this::scheduleAfterClose);
    }

    /**
     * Raw List because the method reference feeds closeNoteDocReplicators; each element is a
     * ReplicatorInfo.
     */
    private List loadWaitingInfos(NoteDocReplicatorManager manager) throws Exception {
        return collectWaitingCloseInfos();
    }

    private ScheduleNextDocReplicatorAction scheduleAfterClose(CloseFinishedDocReplicatorAction closeSyncReplicatorAction) throws Exception {
        return scheduleNextReplicators();
    }

    private List<ReplicatorInfo> collectWaitingCloseInfos() {
        List<ReplicatorInfo> waitingCloseInfos = new ArrayList<>();
        for (Map.Entry<String, NoteDocReplicator> entry : getNoteReplicatorManager().getWaitingDocReplicatorMap().entrySet()) {
            // Only infos marked waiting-close are collected; other waiting replicators stay in the
            // map untouched.
            if (entry.getValue().getReplicatorInfo().isWaitingClose()) {
                waitingCloseInfos.add(entry.getValue().getReplicatorInfo());
            }
        }
        return waitingCloseInfos;
    }

    private Observable<CloseFinishedDocReplicatorAction> closeNoteDocReplicators(final List<ReplicatorInfo> closeInfos) {
        return new CloseFinishedDocReplicatorAction(closeInfos).create();
    }

    private void postAllSyncFinished() {
        Logger.d(getClass(), "all note doc sync finish");
        GlobalEventBus.getInstance().post(new AllSyncFinishEvent());
    }

    private ScheduleNextDocReplicatorAction scheduleNextReplicators() {
        // Without Wi-Fi no replicator starts and the finish event is not posted either.
        if (!NetworkUtil.isWiFiConnected(ResManager.getAppContext())) {
            return this;
        }
        PendingDocReplicators pendingDocReplicators = getNoteReplicatorManager().getPendingDocReplicators();
        int runningSize = getNoteReplicatorManager().getRunningDocReplicatorMap().size();
        int remainSize = pendingDocReplicators.getSize();
        int maxRunningLimited = getMaxParalleledNumber();
        // Free slots; for example a limit of 2 with 1 running gives 1, while 3 running gives -1,
        // meaning none to start.
        int startInstanceCount = maxRunningLimited - runningSize;
        // The finish event is posted here, yet the method still continues to the start step
        // afterwards.
        if (remainSize <= 0 && runningSize <= 0) {
            postAllSyncFinished();
        }
        Logger.d(getClass(), "runningCount: " + runningSize + ", pendingCount: " +
                remainSize + ", maxSyncCount:" + maxRunningLimited + ",isAutoSync:" + getSyncManager().isAutoSync());
        if (runningSize > 0 && Debug.getDebug()) {
            getNoteReplicatorManager().logRunningDocReplicatorStatus();
        }
        if (startInstanceCount <= 0) {
            // When every slot is taken, a true result from the manager makes this recompute counts
            // by recursing; a false result stops, so recursion ends once the manager reports
            // nothing more.
            if (getNoteReplicatorManager().addRunningFinishedToPendingDocReplicators()) {
                scheduleNextReplicators();
            }
            return this;
        }
        startReplicators(pendingDocReplicators, startInstanceCount);
        return this;
    }

    private int getMaxParalleledNumber() {
        // Scales the trace memory ratio by three and rounds up, never below one; a ratio of 0.5
        // gives ceil(1.5) = 2, and 0 gives 1.
        return Math.max(1, (int) Math.ceil(MemoryUtils.getTraceMemoryRatio() * 3.0F));
    }

    private void startReplicators(PendingDocReplicators pendingDocReplicators, int instanceCount) {
        // Tries instanceCount times; an empty queue or a null next info just skips that turn, so
        // fewer replicators may start than the slot count.
        for (int i = 0; i < instanceCount; i++) {
            if (pendingDocReplicators.isEmpty()) {
                continue;
            }
            final ReplicatorInfo nextReplicatorInfo = pendingDocReplicators.nextReplicator(0);
            if (nextReplicatorInfo == null) {
                continue;
            }
            // The info is reset before its replicator is fetched or created and started, so the
            // run begins from a fresh state.
            nextReplicatorInfo.forceReset();
            getNoteReplicatorManager().ensureDocReplicator(nextReplicatorInfo).start();
        }
    }
}

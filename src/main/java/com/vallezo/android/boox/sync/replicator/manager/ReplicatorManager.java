/*
 * Tracks per-document replicators in three stages (a pending queue, a running map and a waiting
 * map), plus a set of finished document ids used for progress and a set of ids marked as closing.
 * Document ids enter through addPendingDoc. ensureDocReplicator puts a replicator in the running
 * map, either by promoting a waiting one or by building one through the subclass's
 * createDocReplicator. finishReplicator drops it from running and records it as finished, while
 * addWaitingDocReplicator parks a running one. The Observable helpers emit the manager on its own
 * scheduler so that the lookups run there. Picking the next replicator is delegated to
 * ScheduleNextDocReplicatorAction, either right away or after a timer.
 */
package com.vallezo.android.boox.sync.replicator.manager;

import androidx.annotation.WorkerThread;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.data.replicate.PendingDocReplicators;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.event.sync.AllSyncFinishEvent;
import com.vallezo.android.boox.sync.action.replicator.ScheduleNextDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.rx.RxScheduler;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.RxTimerUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ReplicatorManager {

    private final ReplicatorManagerConfig managerConfig;
    /**
     * Replicators currently active, keyed by document id. Insertion order is kept, so
     * getRunningDocIdStr and the status log list ids in the order they started running.
     */
    private final Map<String, DocReplicator> runningDocReplicatorMap = new LinkedHashMap<>();
    /**
     * Holds replicators parked by addWaitingDocReplicator. ensureDocReplicator takes them back out
     * and reuses them instead of creating new ones.
     */
    private final Map<String, DocReplicator> waitingDocReplicatorMap = new LinkedHashMap<>();
    private final PendingDocReplicators pendingDocReplicators = new PendingDocReplicators();
    /**
     * Ids recorded by finishReplicator. They count toward getProgress and are dropped only when
     * checkClearFinishMapDocId finds nothing pending, running or waiting.
     */
    private final Set<String> finishedDocIds = new LinkedHashSet<>();
    private final Set<String> closingDocIds = new LinkedHashSet<>();
    private final RxScheduler singleThreadScheduler = RxScheduler.newSingleThreadManager();

    public ReplicatorManager(ReplicatorManagerConfig managerConfig) {
        this.managerConfig = managerConfig;
    }

    private Set<String> getFinishedDocIds() {
        return finishedDocIds;
    }

    private RxScheduler getSingleThreadScheduler() {
        return singleThreadScheduler;
    }

    public DocReplicator ensureDocReplicator(String docId) throws Exception {
        return ensureDocReplicator(ReplicatorInfo.create(docId));
    }

    /**
     * Moves one replicator between maps by document id. It does nothing when the destination
     * already holds that id (the source entry then stays put) or when the source has none, so a
     * repeated call is harmless.
     */
    private void moveReplicator(Map<String, DocReplicator> fromMap,
                                Map<String, DocReplicator> toMap,
                                ReplicatorInfo replicatorInfo) {
        String docId = replicatorInfo.getDocumentId();
        if (toMap.containsKey(docId)) {
            return;
        }
        final DocReplicator docReplicator = fromMap.remove(docId);
        if (docReplicator == null) {
            return;
        }
        toMap.put(replicatorInfo.getDocumentId(), docReplicator);
    }

    /**
     * Counts everything not yet finished. Finished ids are kept separately and are not part of
     * this total.
     */
    private int getTotalReplicatorCount() {
        return pendingDocReplicators.getSize() + runningDocReplicatorMap.size() + waitingDocReplicatorMap.size();
    }

    @WorkerThread
    private void verifyWorkerThread() throws Exception {
    }

    public void addClosingDocId(String docId) {
        this.closingDocIds.add(docId);
    }

    public Observable<ReplicatorInfo> addCommitPoint(ReplicatorInfo replicatorInfo) throws Exception {
        return Observable.just(replicatorInfo);
    }

    /**
     * Uses triggered source 1 and appends to the end of the pending queue.
     */
    public ReplicatorManager addPendingDoc(final List<String> docIds) {
        return addPendingDoc(docIds, 1);
    }

    public boolean addRunningFinishedToPendingDocReplicators() throws Exception {
        boolean added = false;
        // Copies the keys first because entries are removed from the running map inside the loop.
        // Iterating its keySet directly would throw ConcurrentModificationException.
        final Set<String> all = new LinkedHashSet<>(runningDocReplicatorMap.keySet());
        for (String docId : all) {
            DocReplicator replicator = getRunningDocReplicator(docId);
            if (replicator == null) {
                continue;
            }
            ReplicatorInfo replicatorInfo = replicator.getReplicatorInfo();
            // Finished replicators are re-queued as pending by document id only and taken out of
            // running; unfinished ones stay. The method returns true if at least one moved.
            if (replicatorInfo.getSyncStatus().isFinished()) {
                pendingDocReplicators.addReplicator(docId);
                runningDocReplicatorMap.remove(docId);
                added = true;
            }
        }
        return added;
    }

    public ReplicatorManager addWaitingDocReplicator(ReplicatorInfo replicatorInfo) {
        moveReplicator(runningDocReplicatorMap, waitingDocReplicatorMap, replicatorInfo);
        return this;
    }

    /**
     * Clears the finished set only once nothing is pending, running or waiting, so a new batch
     * starts its progress from zero.
     */
    public void checkClearFinishMapDocId() {
        if (getTotalReplicatorCount() == 0) {
            getFinishedDocIds().clear();
        }
    }

    /**
     * Calls clear on every running replicator before emptying the map. Waiting and pending
     * replicators are left untouched.
     */
    public ReplicatorManager clearDocReplicator() throws Exception {
        verifyWorkerThread();
        Set<Map.Entry<String, DocReplicator>> runningSet = runningDocReplicatorMap.entrySet();
        for (Map.Entry<String, DocReplicator> entry : runningSet) {
            entry.getValue().clear();
        }
        runningDocReplicatorMap.clear();
        return this;
    }

    /**
     * Empties all three stage collections without calling clear on the replicators. The finished
     * and closing id sets are kept.
     */
    public ReplicatorManager clearQueue() throws Exception {
        verifyWorkerThread();
        waitingDocReplicatorMap.clear();
        pendingDocReplicators.clear();
        runningDocReplicatorMap.clear();
        return this;
    }

    public ReplicatorManager clearSyncReplicators() {
        pendingDocReplicators.clear();
        runningDocReplicatorMap.clear();
        return this;
    }

    /**
     * Emits this manager after switching to the manager's scheduler, so operators chained after it
     * run there rather than on the subscribing thread.
     */
    public Observable<ReplicatorManager> createObservable() {
        return Observable.just(this).observeOn(getObserveOn());
    }

    public abstract DocReplicator createDocReplicator(ReplicatorInfo replicatorInfo);

    /**
     * A running replicator is returned as is, without reset. Otherwise a waiting one is moved back
     * to running, or a new one is built by the subclass. Only moved or newly built replicators are
     * reset before being returned.
     */
    public DocReplicator ensureDocReplicator(ReplicatorInfo replicatorInfo) {
        final String docId = replicatorInfo.getDocumentId();
        DocReplicator docReplicator = runningDocReplicatorMap.get(docId);
        if (docReplicator != null) {
            return docReplicator;
        }
        docReplicator = waitingDocReplicatorMap.remove(docId);
        if (docReplicator == null) {
            docReplicator = createDocReplicator(replicatorInfo);
        }
        runningDocReplicatorMap.put(replicatorInfo.getDocumentId(), docReplicator);
        docReplicator.reset();
        return docReplicator;
    }

    /**
     * The lookup runs on the manager's scheduler, then the stream continues with the replicator's
     * own observable. The WithoutPost variant below differs only in using
     * createObservableWithoutPost.
     */
    public Observable<DocReplicator> ensureReplicatorObservable(final String replicatorId) {
        return createObservable().map(replicatorManager -> ensureDocReplicator(replicatorId)).flatMap(replicator -> replicator.createObservable());
    }

    public Observable<DocReplicator> ensureReplicatorObservableWithoutPost(final String replicatorId) {
        return Observable.just(this).observeOn(getObserveOn()).map(replicatorManager -> ensureDocReplicator(replicatorId)).flatMap(replicator -> replicator.createObservableWithoutPost());
    }

    /**
     * Removing the id from running and adding it to finished raises getProgress by one step. The
     * id is recorded even if it was not running.
     */
    public void finishReplicator(ReplicatorInfo replicatorInfo) throws Exception {
        verifyWorkerThread();
        final String docId = replicatorInfo.getDocumentId();
        runningDocReplicatorMap.remove(docId);
        finishedDocIds.add(docId);
    }

    public ReplicatorManagerConfig getManagerConfig() {
        return managerConfig;
    }

    public Scheduler getObserveOn() {
        return getSingleThreadScheduler().getObserveOn();
    }

    /**
     * Returns a new list holding the running replicators first, then the waiting ones.
     */
    @NonNull
    public Collection<DocReplicator> getOpenDocReplicatorList() throws Exception {
        verifyWorkerThread();
        List<DocReplicator> all = new ArrayList<>();
        all.addAll(runningDocReplicatorMap.values());
        all.addAll(waitingDocReplicatorMap.values());
        return all;
    }

    public PendingDocReplicators getPendingDocReplicators() {
        return pendingDocReplicators;
    }

    /**
     * Returns -1 when nothing is pending, running or waiting. Otherwise it returns the finished
     * share of all known ids, rounded down: with 3 unfinished and 1 finished, 1 / (3 + 1) * 100 =
     * 25.
     */
    public int getProgress() {
        int totalCount = getTotalReplicatorCount();
        if (totalCount == 0) {
            return -1;
        }
        final int finishCount = getFinishedDocIds().size();
        return (int) Math.floor(finishCount * 1.0f / (totalCount + finishCount) * 100);
    }

    /**
     * Joins the running ids with a space after each, so ids a and b give "a b ". With no running
     * replicators it returns an empty string.
     */
    public String getRunningDocIdStr() {
        if (CollectionUtils.isNullOrEmpty(runningDocReplicatorMap)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, DocReplicator>> entries = runningDocReplicatorMap.entrySet();
        for (Map.Entry<String, DocReplicator> entry : entries) {
            builder.append(entry.getKey());
            builder.append(" ");
        }
        return builder.toString();
    }

    @Nullable
    public DocReplicator getRunningDocReplicator(String docId) throws Exception {
        verifyWorkerThread();
        return runningDocReplicatorMap.get(docId);
    }

    public abstract BaseReplicator getTreeReplicator();

    /**
     * Returns the map's live values view, so later changes to the running map show through it.
     */
    @NonNull
    public Collection<DocReplicator> getRunningDocReplicatorList() throws Exception {
        verifyWorkerThread();
        return runningDocReplicatorMap.values();
    }

    /**
     * Returns the internal map itself, so changes made by callers alter the manager's state
     * directly.
     */
    public Map<String, DocReplicator> getRunningDocReplicatorMap() {
        return runningDocReplicatorMap;
    }

    public GlobalEventBus getSyncGlobalEventBus() {
        return managerConfig.getGlobalEventBus();
    }

    public Map<String, DocReplicator> getWaitingDocReplicatorMap() {
        return waitingDocReplicatorMap;
    }

    public boolean isClosingDocId(String docId) {
        return closingDocIds.contains(docId);
    }

    public boolean isRunningDocReplicator(String docId) {
        return runningDocReplicatorMap.containsKey(docId);
    }

    public boolean isRunningOrWaitingDocReplicator(String docId) {
        return runningDocReplicatorMap.containsKey(docId) || waitingDocReplicatorMap.containsKey(docId);
    }

    public boolean isSyncEnabled() {
        return true;
    }

    /**
     * Logs one debug line per running replicator, showing its sync status and whether that status
     * counts as finished.
     */
    public void logRunningDocReplicatorStatus() {
        final Collection<DocReplicator> replicatorCollection = runningDocReplicatorMap.values();
        for (DocReplicator replicator : replicatorCollection) {
            ReplicatorInfo replicatorInfo = replicator.getReplicatorInfo();
            String runningInfo = replicator.getDocumentId() + " " + "doc replicator running status:" + replicatorInfo.getSyncStatus()
                    + "," + "isSyncFinished:" + replicatorInfo.getSyncStatus().isFinished();
            Debug.d(getClass(), runningInfo);
        }
    }

    public void onAllDocsSyncFinished() {
        getSyncGlobalEventBus().post(new AllSyncFinishEvent());
    }

    /**
     * Hands the failure to the pending queue, keyed by the replicator's document id.
     */
    public void onReplicateFail(ReplicatorInfo replicatorInfo) throws Exception {
        verifyWorkerThread();
        pendingDocReplicators.onReplicateFail(replicatorInfo.getDocumentId(), replicatorInfo);
    }

    public ReplicatorManager postProgress() {
        return this;
    }

    public void removeClosingDocId(String docId) {
        this.closingDocIds.remove(docId);
    }

    public ReplicatorManager resumeDocReplicator() throws Exception {
        final Set<Map.Entry<String, DocReplicator>> runningSet = runningDocReplicatorMap.entrySet();
        for (Map.Entry<String, DocReplicator> entry : runningSet) {
            entry.getValue().resumeReplicator();
        }
        return this;
    }

    public void scheduleNextReplicator() {
        new ScheduleNextDocReplicatorAction(this).execute();
    }

    /**
     * Registers this manager on the configured event bus; onAllDocsSyncFinished posts to the same
     * bus.
     */
    public void start() {
        getSyncGlobalEventBus().register(this);
    }

    /**
     * Defers scheduleNextReplicator to the timer's onNext, which runs once RxTimerUtil fires the
     * 1000 timer.
     */
    public void timerScheduleWaitingReplicator() {
        RxTimerUtil.timer(1000, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(Long aLong) {
                scheduleNextReplicator();
            }
        });
    }

    /**
     * Defaults addingFirst to false, so ids are appended.
     */
    public ReplicatorManager addPendingDoc(List<String> docIds, int triggeredSource) {
        return addPendingDoc(docIds, triggeredSource, false);
    }

    public ReplicatorManager addPendingDoc(List<String> docIds, int triggeredSource, boolean addingFirst) {
        // A null or empty list leaves both the queue and the finished set unchanged.
        if (CollectionUtils.isNullOrEmpty(docIds)) {
            return this;
        }
        // Runs before the new ids are queued. Once they are added the total is no longer zero, and
        // the previous batch's finished ids would stay in the progress count.
        checkClearFinishMapDocId();
        for (String docId : docIds) {
            pendingDocReplicators.addReplicator(docId, triggeredSource, addingFirst);
        }
        return this;
    }
}

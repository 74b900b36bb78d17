/*
 * Tracks per-document replicators keyed by document id. A replicator is running or waiting, and a
 * pending queue holds ids waiting to start; each document also gets its own single-thread
 * scheduler. ensureDocReplicator moves a document into the running map and reuses a waiting
 * replicator when one exists. finishReplicator removes it again, and
 * addRunningFinishedToPendingDocReplicators sends finished replicators back to the queue.
 * createObservable runs work on a lazily created single-thread scheduler for the manager itself.
 */
package com.vallezo.android.boox.note.couch;

import com.vallezo.android.boox.note.action.replicator.ScheduleNextDocReplicatorAction;
import com.vallezo.android.boox.note.data.replicate.PendingDocReplicators;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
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

public class NoteDocReplicatorManager {

    /**
     * Insertion-ordered, so iteration and getOpenDocReplicatorList follow the order in which
     * documents were added; the getters hand out these live maps.
     */
    private final Map<String, NoteDocReplicator> runningReplicators = new LinkedHashMap<>();
    private final Map<String, NoteDocReplicator> waitingReplicators = new LinkedHashMap<>();
    /**
     * Holds one scheduler per document id; getReplicatorScheduler creates it on demand, and
     * finishReplicator shuts it down and removes it.
     */
    private final Map<String, RxScheduler> replicatorSchedulers = new LinkedHashMap<>();
    private final PendingDocReplicators pendingDocReplicators = new PendingDocReplicators();
    private RxScheduler scheduler;

    /**
     * Created on first use and never replaced, so all createObservable chains share one thread.
     */
    private RxScheduler ensureScheduler() {
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
        }
        return scheduler;
    }

    private NoteDocReplicator ensureDocReplicatorFor(String documentId, NoteDocReplicatorManager replicatorManager) throws Exception {
        return ensureDocReplicator(documentId);
    }

    /**
     * Does nothing when the target already holds the id, which leaves the source entry in place,
     * or when the source lacks it; otherwise the same replicator object moves between maps.
     */
    private void moveReplicator(Map<String, NoteDocReplicator> from,
                                Map<String, NoteDocReplicator> to,
                                ReplicatorInfo replicatorInfo) {
        final String docId = replicatorInfo.getDocumentId();
        if (to.containsKey(docId)) {
            return;
        }
        final NoteDocReplicator replicator = from.remove(docId);
        if (replicator == null) {
            return;
        }
        to.put(replicatorInfo.getDocumentId(), replicator);
    }

    private void shutdownScheduler(String docId) {
        final RxScheduler scheduler = this.replicatorSchedulers.remove(docId);
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    public NoteDocReplicatorManager addPendingDoc(final List<String> docIdList, int priority, boolean fromTop) {
        if (CollectionUtils.isNullOrEmpty(docIdList)) {
            return this;
        }
        for (String documentId : docIdList) {
            this.pendingDocReplicators.addReplicator(documentId, priority, fromTop);
        }
        return this;
    }

    public boolean addRunningFinishedToPendingDocReplicators() {
        // Iterates a copy of the keys because entries are removed from runningReplicators inside
        // the loop; removing while iterating the live key set would throw
        // ConcurrentModificationException.
        final Set<String> runningSet = new LinkedHashSet<>(this.runningReplicators.keySet());
        boolean added = false;
        for (String documentId : runningSet) {
            final NoteDocReplicator replicator = getRunningDocReplicator(documentId);
            if (replicator == null) {
                continue;
            }
            // Finished replicators go back to the pending queue but keep their scheduler, since
            // only finishReplicator shuts schedulers down.
            if (replicator.getReplicatorInfo().getSyncStatus().isFinished()) {
                this.pendingDocReplicators.addReplicator(documentId);
                this.runningReplicators.remove(documentId);
                added = true;
            }
        }
        return added;
    }

    /**
     * Moves only a replicator that is currently running; a document missing from
     * runningReplicators is left as it is.
     */
    public NoteDocReplicatorManager addWaitingDocReplicator(ReplicatorInfo replicatorInfo) {
        moveReplicator(this.runningReplicators, this.waitingReplicators, replicatorInfo);
        return this;
    }

    public NoteDocReplicator ensureReplicator(String documentId, NoteDocReplicatorManager manager) {
        return ensureDocReplicator(documentId);
    }

    /**
     * Clears each running replicator before dropping the map; waiting replicators, the pending
     * queue and the per-document schedulers are kept.
     */
    public NoteDocReplicatorManager clearDocReplicator() {
        for (Map.Entry<String, NoteDocReplicator> entry : this.runningReplicators.entrySet()) {
            entry.getValue().clearReplicator();
        }
        this.runningReplicators.clear();
        return this;
    }

    /**
     * Unlike clearDocReplicator, this drops the running entries without calling clearReplicator on
     * them, and the schedulers stay registered.
     */
    public NoteDocReplicatorManager clearQueue() {
        this.waitingReplicators.clear();
        this.pendingDocReplicators.clear();
        this.runningReplicators.clear();
        return this;
    }

    public Observable<NoteDocReplicatorManager> createObservable() {
        return Observable.just(this).observeOn(this.getObserveOn());
    }

    public NoteDocReplicator ensureDocReplicator(String documentId) {
        return ensureDocReplicator(ReplicatorInfo.create(documentId));
    }

    /**
     * The replicator is ensured on the manager's thread, and the chain then continues on the
     * replicator's own observable.
     */
    public Observable<NoteDocReplicator> ensureReplicatorObservable(String documentId) {
        return createObservable().map(manager -> ensureReplicator(documentId, manager))
                .flatMap(replicator -> replicator.createObservable());
    }

    /**
     * Afterwards the document has no scheduler, so a later ensureDocReplicator for the same id
     * gets a new one from getReplicatorScheduler.
     */
    public void finishReplicator(ReplicatorInfo replicatorInfo) {
        final String docId = replicatorInfo.getDocumentId();
        this.runningReplicators.remove(docId);
        shutdownScheduler(docId);
    }

    public Scheduler getObserveOn() {
        return ensureScheduler().getObserveOn();
    }

    /**
     * Running replicators come first, then waiting ones; the pending queue holds only ids and is
     * not included.
     */
    @NonNull
    public Collection<NoteDocReplicator> getOpenDocReplicatorList() throws Exception {
        final ArrayList<NoteDocReplicator> openedList = new ArrayList<>();
        openedList.addAll(this.runningReplicators.values());
        openedList.addAll(this.waitingReplicators.values());
        return openedList;
    }

    public PendingDocReplicators getPendingDocReplicators() {
        return pendingDocReplicators;
    }

    @NonNull
    public RxScheduler getReplicatorScheduler(String documentId) {
        RxScheduler scheduler = this.replicatorSchedulers.get(documentId);
        if (scheduler == null) {
            scheduler = RxScheduler.newSingleThreadManager();
            this.replicatorSchedulers.put(documentId, scheduler);
        }
        return scheduler;
    }

    @Nullable
    public NoteDocReplicator getRunningDocReplicator(String documentId) {
        return this.runningReplicators.get(documentId);
    }

    public Map<String, NoteDocReplicator> getRunningDocReplicatorMap() {
        return runningReplicators;
    }

    public Map<String, NoteDocReplicator> getWaitingDocReplicatorMap() {
        return waitingReplicators;
    }

    public void logRunningDocReplicatorStatus() {
        for (NoteDocReplicator replicator : this.runningReplicators.values()) {
            Debug.d(getClass(), replicator.getDocumentId() + " doc replicator running status:" + replicator.getReplicatorInfo().getSyncStatus() + ",isSyncFinished:"
                    + replicator.getReplicatorInfo().getSyncStatus().isFinished());
        }
    }

    public void onReplicateFail(ReplicatorInfo replicatorInfo) {
        this.pendingDocReplicators.onReplicateFail(replicatorInfo.getDocumentId(), replicatorInfo);
    }

    public NoteDocReplicatorManager resumeDocReplicator() {
        for (Map.Entry<String, NoteDocReplicator> entry : this.runningReplicators.entrySet()) {
            entry.getValue().resumeReplicator();
        }
        return this;
    }

    public NoteDocReplicatorManager stopDocReplicator() {
        for (Map.Entry<String, NoteDocReplicator> entry : this.runningReplicators.entrySet()) {
            // Each stop is subscribed separately and its result discarded, so it proceeds on that
            // replicator's own observable and may finish after this method returns; the running
            // map itself is not emptied.
            entry.getValue().createObservable()
                    .map(noteDocReplicator -> noteDocReplicator.stopReplicator())
                    .subscribe();
        }
        this.pendingDocReplicators.clear();
        return this;
    }

    /**
     * After a 1000 ms delay, starts a ScheduleNextDocReplicatorAction to pick the next replicator.
     */
    public void timerScheduleWaitingReplicator() {
        RxTimerUtil.timer(1000L, new RxTimerUtil.TimerObserver() {
            @Override
            public void onNext(Long aLong) {
                new ScheduleNextDocReplicatorAction().execute();
            }
        });
    }

    /**
     * Example: if doc "a" is waiting, this removes it from waiting, puts it in running, attaches a
     * scheduler and resets it. A second call then finds "a" running and returns it with no further
     * reset.
     */
    public NoteDocReplicator ensureDocReplicator(ReplicatorInfo replicatorInfo) {
        String documentId = replicatorInfo.getDocumentId();
        NoteDocReplicator docReplicator = this.runningReplicators.get(documentId);
        if (docReplicator != null) {
            // already running
            return docReplicator;
        }
        // check if in waiting queue
        docReplicator = this.waitingReplicators.remove(documentId);
        if (docReplicator == null) {
            docReplicator = new NoteDocReplicator(replicatorInfo);
        }
        // add to running
        this.runningReplicators.put(replicatorInfo.getDocumentId(), docReplicator);
        // Each move into running attaches the document's scheduler and resets the replicator,
        // whether it is new or came from the waiting map.
        docReplicator.setScheduler(getReplicatorScheduler(documentId));
        docReplicator.reset();
        return docReplicator;
    }
}

/*
 * Specialises the shared replicator manager for reader documents. It supplies the reader's
 * commit-point step, its per-document replicator and its library-tree replicator, and it reacts to
 * two bus events. A start event queues the given document ids as pending and then asks the base
 * class to schedule the next replicator. A finish event either puts the replicator back as waiting
 * with a timed schedule, or closes it and schedules onward. Both handlers run on the main thread,
 * and a single shared instance is created eagerly and exposed through getInstance.
 */
package com.vallezo.android.boox.reader.manager;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.reader.couch.ReaderDocReplicator;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.boox.reader.event.ReaderDocSyncFinishEvent;
import com.vallezo.android.boox.reader.event.StartReaderDocReplicatorEvent;
import com.vallezo.android.boox.reader.library.action.AddReaderDocCommitPointAction;
import com.vallezo.android.boox.sync.action.replicator.AddPendingDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.AddWaitingDocReplicatorAction;
import com.vallezo.android.boox.sync.action.replicator.CloseDocReplicatorAndScheduleAction;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManagerConfig;

import app.reader.replicator.ReplicatorInfoCommitFunction;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReaderReplicatorManager extends ReplicatorManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ReaderReplicatorManager instance = new ReaderReplicatorManager();

    /**
     * Each construction hands the base class a config holding a fresh GlobalEventBus.
     */
    public ReaderReplicatorManager() {
        super(new ReplicatorManagerConfig().
                setGlobalEventBus(new GlobalEventBus()));
    }

    public static ReaderReplicatorManager getInstance() {
        return instance;
    }

    @Override
    public Observable<ReplicatorInfo> addCommitPoint(ReplicatorInfo info) throws Exception {
        // Builds the reader commit-point action's stream and maps each emission through a
        // ReplicatorInfoCommitFunction bound to the same info, so subscribers receive
        // ReplicatorInfo values. Any exception from building the action propagates to the caller.
        return new AddReaderDocCommitPointAction(info).build().map(new ReplicatorInfoCommitFunction(info));
    }

    @Override
    public DocReplicator createDocReplicator(ReplicatorInfo info) {
        return new ReaderDocReplicator(info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderDocSyncFinishEvent(ReaderDocSyncFinishEvent event) {
        // A replicator still flagged as waiting is not closed. It goes back on the waiting queue
        // and a timed schedule is armed, and the return keeps it from also being closed below.
        if (event.getReplicatorInfo().isWaiting()) {
            new AddWaitingDocReplicatorAction(this, event.getReplicatorInfo()).execute();
            timerScheduleWaitingReplicator();
            return;
        }
        // Otherwise the replicator is closed and the next one is scheduled, with the event's
        // success flag passed to the action.
        new CloseDocReplicatorAndScheduleAction(this, event.getReplicatorInfo()).setSuccess(event.isSuccess()).execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartReaderDocReplicatorEvent(StartReaderDocReplicatorEvent event) {
        // The ids are queued as pending before scheduling, so the scheduling call already sees
        // them.
        new AddPendingDocReplicatorAction(this, event.getDocIdList()).execute();
        scheduleNextReplicator();
    }

    @Override
    public ReaderLibraryReplicator getTreeReplicator() {
        return ReaderLibraryReplicator.getInstance();
    }

    @Override
    public boolean isSyncEnabled() {
        // Sync is reported as enabled unconditionally for the reader.
        return true;
    }

    @Override
    public ReplicatorManager postProgress() {
        // No progress is published here; returning this keeps the chained-call return type.
        return this;
    }

    /**
     * The commit-point action is dropped; the info passed in is what the stream emits.
     */
    public static ReplicatorInfo passThroughInfo(ReplicatorInfo info, AddReaderDocCommitPointAction action) {
        return info;
    }
}

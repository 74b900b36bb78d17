/*
 * Closes the running doc replicators for a list of replicator infos, then adds commit points for
 * those that pushed data. create starts from the manager observable and closes replicators in a
 * map step. It then switches to the manager's observe-on scheduler and flat-maps into the commit
 * stage. The commit stage filters infos by pushed data, asks the manager for a commit point per
 * info, and waits for all of them before emitting this action. The success flag is read during the
 * close step, so it must be set before that step runs.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CloseFinishedDocReplicatorAction extends BaseReplicatorManagerAction<CloseFinishedDocReplicatorAction> {

    /**
     * Defaults to true, so a closed replicator is only reported as failed after setSuccess(false).
     */
    private boolean success = true;

    private final List<ReplicatorInfo> replicatorInfos;

    public CloseFinishedDocReplicatorAction(ReplicatorManager replicatorManager, ReplicatorInfo replicatorInfo) {
        // A single info becomes a one-element list; the list is only iterated, never modified.
        this(replicatorManager, Collections.singletonList(replicatorInfo));
    }

    public CloseFinishedDocReplicatorAction(ReplicatorManager replicatorManager, List<ReplicatorInfo> replicatorInfos) {
        super(replicatorManager);
        this.replicatorInfos = CollectionUtils.ensureList(replicatorInfos);
    }

    @Override
    public Observable<CloseFinishedDocReplicatorAction> create() {
        // Commit points are only requested after the close step has returned, because the flatMap
        // runs on the value the close map emits.
        return this.createObservable().map(this::closeAllOnManager)
                .observeOn(getReplicatorManager().getObserveOn())
                .flatMap(this::commitAfterClose);
    }

    private CloseFinishedDocReplicatorAction closeAllOnManager(final ReplicatorManager replicatorManager) throws Exception {
        return this.closeAllReplicators();
    }

    /**
     * Infos are handled in list order and each is independent: a missing or unclosable replicator
     * is skipped without affecting the rest, but an exception aborts the loop and errors the
     * stream.
     */
    private CloseFinishedDocReplicatorAction closeAllReplicators() throws Exception {
        for (ReplicatorInfo replicatorInfo : this.replicatorInfos) {
            this.closeReplicator(replicatorInfo, this.success);
        }
        return this;
    }

    private ObservableSource<CloseFinishedDocReplicatorAction> commitAfterClose(final CloseFinishedDocReplicatorAction action) throws Exception {
        return this.commitPushedDocs();
    }

    /**
     * Example: with three infos where only the second has pushed data, exactly one commit point is
     * requested.
     */
    private Observable<CloseFinishedDocReplicatorAction> commitPushedDocs() throws Exception {
        final List<ReplicatorInfo> targetReplicators = new ArrayList<>();
        for (ReplicatorInfo replicatorInfo : this.replicatorInfos) {
            if (!replicatorInfo.getSyncStatus().hasPushedData()) {
                continue;
            }
            targetReplicators.add(replicatorInfo);
        }

        // When nothing was pushed, the action is emitted at once so subscribers still receive one
        // item.
        if (CollectionUtils.isNullOrEmpty(targetReplicators)) {
            return Observable.just(this);
        }

        // toList waits until every commit-point observable completes and discards their values; an
        // error from any of them errors the whole result.
        return Observable.fromIterable(targetReplicators).observeOn(Schedulers.trampoline())
                         .flatMap(this::addCommitPointFor)
                         .toList().toObservable().map(this::onCommitPointsAdded);
    }

    private ObservableSource<?> addCommitPointFor(ReplicatorInfo replicatorInfo) throws Exception {
        return getReplicatorManager().addCommitPoint(replicatorInfo);
    }

    /**
     * A replicator is finished only if one is running for the document id and tryCloseReplicator
     * returns true; failure is reported after finishReplicator.
     */
    private void closeReplicator(ReplicatorInfo replicatorInfo, boolean success) throws Exception {
        final DocReplicator docReplicator = getReplicatorManager().getRunningDocReplicator(replicatorInfo.getDocumentId());
        if (docReplicator == null) {
            return;
        }

        if (!docReplicator.tryCloseReplicator()) {
            return;
        }

        getReplicatorManager().finishReplicator(replicatorInfo);
        if (!success) {
            getReplicatorManager().onReplicateFail(replicatorInfo);
        }
    }

    public CloseFinishedDocReplicatorAction setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    /**
     * The list of commit results is ignored; returning this lets the stream end with the action
     * itself.
     */
    public CloseFinishedDocReplicatorAction onCommitPointsAdded(List list) {
        return this;
    }
}

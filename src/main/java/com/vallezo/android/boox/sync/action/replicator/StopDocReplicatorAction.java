/*
 * Stops every open doc replicator one at a time, then has the manager clear its sync replicators.
 * The stop stage emits the manager whether or not anything was open. Clearing then runs on the
 * manager's observe-on scheduler, and the chain ends by emitting this action.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.Collection;

public class StopDocReplicatorAction extends BaseReplicatorManagerAction<StopDocReplicatorAction> {

    public StopDocReplicatorAction(ReplicatorManager replicatorManager) {
        super(replicatorManager);
    }

    @Override
    public Observable<StopDocReplicatorAction> create() {
        return this.createObservable()
                .map(ReplicatorManager::getOpenDocReplicatorList)
                .flatMap(this::stopOpenReplicators)
                .observeOn(getReplicatorManager().getObserveOn())
                .map(this::clearReplicators)
                .map(this::onReplicatorsCleared);
    }

    private ReplicatorManager clearReplicators(ReplicatorManager manager) throws Exception {
        return getReplicatorManager().clearSyncReplicators();
    }

    private Observable<ReplicatorManager> stopOpenReplicators(Collection<DocReplicator> openReplicators) throws Exception {
        final Observable<ReplicatorManager> open = createObservable();
        // With no open replicators the manager observable is returned directly, so clearing still
        // happens.
        if (CollectionUtils.isNullOrEmpty(openReplicators)) {
            return open;
        }

        return open.concatMap(action -> stopReplicators(openReplicators, action));
    }

    private ObservableSource<ReplicatorManager> stopReplicators(Collection<DocReplicator> replicatorList, final ReplicatorManager manager) throws Exception {
        // concatMap stops replicators one after another in iteration order. takeLast(1) keeps only
        // the final result, so one manager is emitted whatever the count.
        return Observable.fromIterable(replicatorList)
                .concatMap(docReplicator -> docReplicator.createObservable()
                        .map(DocReplicator::stop))
                .takeLast(1)
                .map(this::getManagerFor);
    }

    public ReplicatorManager getManagerFor(DocReplicator replicator) {
        return getReplicatorManager();
    }

    public StopDocReplicatorAction onReplicatorsCleared(ReplicatorManager manager) {
        return this;
    }
}

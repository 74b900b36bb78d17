/*
 * Closes every document replicator that the manager reports as open, one after another, and emits
 * the action once.
 */
package com.vallezo.android.boox.sync.action.replicator;

import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.boox.sync.replicator.manager.ReplicatorManager;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.Collection;

public class CloseDocReplicatorAction extends BaseReplicatorManagerAction<CloseDocReplicatorAction> {

    public CloseDocReplicatorAction(ReplicatorManager replicatorManager) {
        super(replicatorManager);
    }

    private Observable<CloseDocReplicatorAction> closeReplicators(Collection<DocReplicator> openReplicators) {
        // A null or empty list emits this at once without touching any replicator.
        if (CollectionUtils.isNullOrEmpty(openReplicators)) {
            return Observable.just(this);
        }
        return closeReplicatorsInOrder(openReplicators);
    }

    private Observable<CloseDocReplicatorAction> closeReplicatorsInOrder(Collection<DocReplicator> openReplicators) {
        // concatMap subscribes to each replicator's observable only after the previous close has
        // finished, which keeps the list order. takeLast(1) keeps only the last close result, so
        // three open replicators give three sequential closes and a single emission.
        return createObservable().concatMap(replicatorManager -> Observable.fromIterable(openReplicators))
                .concatMap(replicator -> replicator.createObservable().map(DocReplicator::closeReplicator))
                .takeLast(1).map(this::onReplicatorCloseResult);
    }

    private Collection<DocReplicator> getOpenReplicators(ReplicatorManager replicatorManager) throws Exception {
        return replicatorManager.getOpenDocReplicatorList();
    }

    @Override
    public Observable<CloseDocReplicatorAction> create() {
        // The open list is read once at the start, and the manager observable is subscribed again
        // inside closeReplicatorsInOrder.
        return createObservable()
                .map(this::getOpenReplicators)
                .flatMap(this::closeReplicators);
    }

    private CloseDocReplicatorAction onReplicatorClosed(DocReplicator closedReplicator) throws Exception {
        return this;
    }

    public CloseDocReplicatorAction onReplicatorCloseResult(DocReplicator result) {
        return this;
    }

}

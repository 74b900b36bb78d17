/*
 * Starts the shared message replicator. It sets the sync channels to the replicator's db id and
 * CloudConfig, makes sure a message replicator URL is known, then calls startReplicator. When the
 * cluster manager has no URL yet, cluster info is fetched first, and the chain waits for that
 * fetch to end whether it succeeds or fails.
 */
package com.vallezo.android.boox.message.action;

import com.vallezo.android.boox.cluster.ClusterManager;
import com.vallezo.android.boox.cluster.action.GetClusterInfosAction;
import com.vallezo.android.boox.message.MessageReplicator;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class StartMessageReplicatorAction extends BaseMessageReplicatorAction<Boolean> {

    private Observable<MessageReplicator> ensureMessageReplicatorUrl(MessageReplicator replicator) {
        final String current = ClusterManager.getInstance().getCurrentMessageReplicator();
        if (StringUtils.isNotBlank(current)) {
            // already set
            return Observable.just(replicator);
        }
        // The subject bridges the fetch: doFinally hands the replicator over after success or
        // error alike, and the start then uses whatever URL is set by then.
        final BehaviorSubject<MessageReplicator> subject = BehaviorSubject.create();
        // refresh cluster info before start replicator
        new GetClusterInfosAction()
                .build()
                .doFinally(() -> RxUtils.done(subject, replicator))
                .subscribe(result -> { }, error -> { });
        return subject;
    }

    private MessageReplicator configureSyncChannels(MessageReplicator replicator) {
        final List<String> channels = new ArrayList<>();
        // Two channels, the replicator's db id and CloudConfig, set before startReplicator runs.
        channels.add(replicator.getDbId());
        channels.add("CloudConfig");
        replicator.setSyncChannels(channels);
        return replicator;
    }

    @Override
    public Observable<Boolean> create() {
        return createObservable().map(this::configureSyncChannels)
                .flatMap(this::ensureMessageReplicatorUrl)
                .map(BaseReplicator::startReplicator);
    }
}

/*
 * Restarts replication when forced, or when the tree database name does not contain the current
 * sync user id. The chain first stops the note tree replicator, then the document replicators, and
 * closes replicators through the sync manager. Then, on the main thread, it resets the OSS
 * manager, clears the sync gateway and starts the note bundle again when auto sync is on. If the
 * check fails, the filter drops the replicator, the stream completes with no value and nothing is
 * stopped.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.sync.action.replicator.StopDocReplicatorAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RestartReplicatorAction extends BaseNoteSyncAction<RestartReplicatorAction> {

    private boolean userChanged;
    private boolean force;

    // restart when forced or when the tree database does not belong to the current sync user
    private boolean checkUserChanged(BaseReplicator replicator) {
        // A forced restart sets userChanged to true without reading the database name, so
        // isUserChanged reports true even for the same user.
        userChanged = force;
        if (userChanged) {
            return true;
        }
        userChanged = !replicator.ensureCouchDb().getDbName().contains(getSyncUserId());
        return userChanged;
    }

    @Override
    public Observable<RestartReplicatorAction> create() {
        return getSyncManager().createTreeObservable()
                .filter(replicator -> checkUserChanged(replicator))
                .flatMap(replicator -> new StopNoteTreeReplicatorAction().create())
                .flatMap(action -> stopDocReplicator(action))
                .flatMap(o -> getSyncManager().closeReplicatorObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> resetOssAndGateway())
                .flatMap(result -> startAutoSync())
                .map(result -> this);
    }

    private RestartReplicatorAction resetOssAndGateway() {
        getSyncBundle().resetOssManager();
        getSyncBundle().setSyncGateway(null);
        return this;
    }

    private Observable<Object> startAutoSync() {
        if (getSyncManager().isAutoSync()) {
            getNoteBundle().start();
        }
        return Observable.just(this);
    }

    /**
     * The stop action only orders this step after the tree stop; its value is not read.
     */
    private ObservableSource stopDocReplicator(final StopNoteTreeReplicatorAction action) throws Exception {
        return new StopDocReplicatorAction(getSyncManager().getReplicatorManager()).create();
    }

    public boolean isUserChanged() {
        return userChanged;
    }

    /**
     * Must be set before subscribing, because checkUserChanged reads it when the tree replicator
     * is emitted.
     */
    public RestartReplicatorAction setForce(boolean force) {
        this.force = force;
        return this;
    }
}

/*
 * Restarts the library replicator after its current sync has finished. It waits on
 * syncFinishedObservable, switches to the replicator's observeOn scheduler, calls
 * restartReplicator, and maps the result through RestartLibraryReplicatorFunction built on this
 * action.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import app.reader.library.action.RestartLibraryReplicatorFunction;

import io.reactivex.Observable;

public class RestartReaderLibraryReplicatorAction extends BaseReaderSyncAction<RestartReaderLibraryReplicatorAction> {

    public RestartReaderLibraryReplicatorAction restart(BaseReplicator replicator) {
        return this;
    }

    private RestartReaderLibraryReplicatorAction finishRestart(BaseReplicator replicator) throws Exception {
        return this;
    }

    @Override
    public Observable<RestartReaderLibraryReplicatorAction> create() {
        return getLibraryReplicator()
                .createObservable()
                .flatMap(BaseReplicator::syncFinishedObservable)
                .observeOn(getLibraryReplicator().getObserveOn())
                .map(BaseReplicator::restartReplicator)
                .map(new RestartLibraryReplicatorFunction(this));
    }
}

/*
 * Stops the library replicator once it is ready. It passes the result of stopReplicator through
 * StopLibraryReplicatorFunction, which is built with this action, and emits what that function
 * returns, which is typed as this action.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import app.reader.library.action.StopLibraryReplicatorFunction;

import io.reactivex.Observable;

public class StopReaderLibraryReplicatorAction extends BaseReaderSyncAction<StopReaderLibraryReplicatorAction> {

    @Override
    public Observable<StopReaderLibraryReplicatorAction> create() {
        return getLibraryReplicator().createObservable()
                .map(BaseReplicator::stopReplicator)
                .map(new StopLibraryReplicatorFunction(this));
    }

    /**
     * Ignores the replicator it is given and returns this action, which suits mapping a replicator
     * value back to the action.
     */
    public StopReaderLibraryReplicatorAction selfOnReplicator(BaseReplicator replicator) {
        return this;
    }

    private StopReaderLibraryReplicatorAction selfAfterStop(BaseReplicator replicator) throws Exception {
        return this;
    }
}

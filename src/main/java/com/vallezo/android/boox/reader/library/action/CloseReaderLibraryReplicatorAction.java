/*
 * Closes the library replicator once its observable emits. The close result then goes through
 * CloseLibraryReplicatorFunction built on this action, which produces the action the stream emits.
 */
package com.vallezo.android.boox.reader.library.action;

import com.vallezo.android.boox.reader.action.BaseReaderSyncAction;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;

import app.reader.library.action.CloseLibraryReplicatorFunction;

import io.reactivex.Observable;

public class CloseReaderLibraryReplicatorAction extends BaseReaderSyncAction<CloseReaderLibraryReplicatorAction> {

    private CloseReaderLibraryReplicatorAction finishClose(BaseReplicator replicator) throws Exception {
        return this;
    }

    public CloseReaderLibraryReplicatorAction onReplicatorClosed(BaseReplicator replicator) {
        return this;
    }

    @Override
    public Observable<CloseReaderLibraryReplicatorAction> create() {
        return getLibraryReplicator()
                .createObservable()
                .map(BaseReplicator::closeReplicator)
                .map(new CloseLibraryReplicatorFunction(this));
    }
}

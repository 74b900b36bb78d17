/*
 * Error consumer that ignores the received throwable and calls postSyncProgressEvent on the
 * replicator it holds, so a stream failure still leads to that call.
 */
package app.reader.sync.replicator;

import com.vallezo.android.boox.reader.couch.ReaderDocDataReplicator;

import io.reactivex.functions.Consumer;

public final class SyncProgressErrorConsumer implements Consumer {
    public final ReaderDocDataReplicator replicator;

    public SyncProgressErrorConsumer(ReaderDocDataReplicator replicator) {
        this.replicator = replicator;
    }

    @Override
    public final void accept(Object throwable) {
        replicator.postSyncProgressEvent();
    }
}

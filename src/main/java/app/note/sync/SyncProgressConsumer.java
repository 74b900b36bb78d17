/*
 * An RxJava consumer for a throwable that, whatever error it receives, asks the replicator to post
 * a sync progress event, so a failed step still reports progress.
 */
package app.note.sync;

import com.vallezo.android.boox.note.couch.NoteDocDataReplicator;

import io.reactivex.functions.Consumer;

public final class SyncProgressConsumer implements Consumer {
    public final NoteDocDataReplicator replicator;

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        this.replicator.postSyncProgressEvent();
    }

    public SyncProgressConsumer(NoteDocDataReplicator noteDocDataReplicator) {
        this.replicator = noteDocDataReplicator;
    }
}

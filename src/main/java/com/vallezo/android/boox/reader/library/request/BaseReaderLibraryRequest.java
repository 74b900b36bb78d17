/*
 * Base for library requests. It gives subclasses the shared ReaderLibraryReplicator singleton and
 * the sync user id, which it reads from the NoteBundle singleton on each call.
 */
package com.vallezo.android.boox.reader.library.request;

import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.reader.couch.ReaderLibraryReplicator;
import com.vallezo.android.sdk.rx.RxBaseRequest;

abstract public class BaseReaderLibraryRequest<T> extends RxBaseRequest<T> {

    public ReaderLibraryReplicator getLibraryReplicator() {
        return ReaderLibraryReplicator.getInstance();
    }

    public String getSyncUserId() {
        return getKSyncBundle().getSyncUserId();
    }

    public NoteBundle getKSyncBundle() {
        return NoteBundle.getInstance();
    }
}

/*
 * Loads the documents with the given ids from the tree database and keeps those that
 * CouchUtils.isDocumentCanStart accepts. Their ids are posted together in one
 * StartNoteReplicatorEvent on the sync manager's event bus. The action itself is emitted whether
 * or not an event was posted.
 */
package com.vallezo.android.boox.note.action.replicator;

import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.event.sync.StartNoteReplicatorEvent;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class StartPushNoteTreeReplicatorAction extends BaseNoteSyncAction<StartPushNoteTreeReplicatorAction> {

    private final List<String> documentIds;

    public StartPushNoteTreeReplicatorAction(final List<String> documentIds) {
        this.documentIds = documentIds;
    }

    @Override
    public Observable<StartPushNoteTreeReplicatorAction> create() {
        return getSyncManager().createTreeObservable()
                .map(replicator -> loadDocuments(replicator))
                .map(list -> postStartEvent(list));
    }

    private List<MutableDocument> loadDocuments(final BaseReplicator replicator) throws Exception {
        return replicator.ensureCouchDb().loadDocuments(documentIds);
    }

    private GlobalEventBus getSyncEventBus() {
        return getSyncManager().getSyncGlobalEventBus();
    }

    private StartPushNoteTreeReplicatorAction postStartEvent(List<MutableDocument> list) {
        // A null or empty load result posts no event.
        if (CollectionUtils.isNullOrEmpty(list)) {
            return this;
        }
        // If every loaded document is rejected, the event is still posted with an empty id list.
        final ArrayList<String> ids = new ArrayList<>();
        for (MutableDocument doc : list) {
            if (!CouchUtils.isDocumentCanStart(doc)) {
                continue;
            }
            ids.add(doc.getId());
        }
        getSyncEventBus().post(new StartNoteReplicatorEvent(ids));
        return this;
    }
}

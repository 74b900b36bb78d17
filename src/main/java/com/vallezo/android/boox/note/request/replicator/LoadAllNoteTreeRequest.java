/*
 * Loads the note tree for the given query args through the sync manager and returns it. Without a
 * sync manager it returns a new empty list instead of throwing; query args are passed through
 * unchanged.
 */
package com.vallezo.android.boox.note.request.replicator;

import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.sdk.rx.RxBaseRequest;

import java.util.ArrayList;
import java.util.List;

public class LoadAllNoteTreeRequest extends RxBaseRequest<List<SyncNoteModel>> {

    private final KNoteSyncManager noteSyncManager;
    private final QueryArgs queryArgs;

    public LoadAllNoteTreeRequest(KNoteSyncManager syncManager, QueryArgs queryArgs) {
        this.noteSyncManager = syncManager;
        this.queryArgs = queryArgs;
    }

    @Override
    public List<SyncNoteModel> execute() throws Exception {
        if (noteSyncManager == null) {
            return new ArrayList<>();
        }
        return noteSyncManager.loadAllNoteTree(queryArgs);
    }
}

/*
 * Rx request that, when executed, asks the sync manager to add a commit point for the document
 * given at construction. setkNoteSyncManager must be called before execute, which calls the
 * manager directly.
 */
package com.vallezo.android.boox.note.request.commit;

import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.sdk.rx.RxBaseRequest;

public class AddNoteDocCommitPointRequest extends RxBaseRequest<AddNoteDocCommitPointRequest> {
    private String documentId;

    private KNoteSyncManager kNoteSyncManager;

    public AddNoteDocCommitPointRequest(String documentId) {
        this.documentId = documentId;
    }

    public AddNoteDocCommitPointRequest setkNoteSyncManager(KNoteSyncManager kNoteSyncManager) {
        this.kNoteSyncManager = kNoteSyncManager;
        return this;
    }

    @Override
    public AddNoteDocCommitPointRequest execute() throws Exception {
        kNoteSyncManager.addNoteDocCommitPoint(documentId);
        return this;
    }
}

/*
 * Records a reader-document commit point in the library database. It first looks for an existing
 * commit point for the document id. If none is found, it builds a complete one of type
 * READER_DOCUMENT tied to the current sync user and the library db id, and makes sure it has a
 * unique id. Either way the model is converted and saved, so an existing point is written again
 * rather than duplicated.
 */
package com.vallezo.android.boox.reader.library.request;

import androidx.annotation.Nullable;

import com.couchbase.lite.Expression;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.sync.CommitStatus;
import com.vallezo.android.boox.note.data.type.CommitType;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.CommitPointModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

public class AddReaderDocCommitPointRequest extends BaseReaderLibraryRequest<AddReaderDocCommitPointRequest> {

    private final String documentId;

    public AddReaderDocCommitPointRequest(String documentId) {
        this.documentId = documentId;
    }

    public KNoteSyncManager getKNoteSyncManager() {
        return KNoteSyncManager.getInstance();
    }

    @Override
    public AddReaderDocCommitPointRequest execute() throws Exception {
        // A null result means no commit point of this type exists yet for the document.
        BaseSyncModel commitPoint = findCommitPoint(documentId);
        if (commitPoint == null) {
            commitPoint = new CommitPointModel()
                    .setCommitStatus(CommitStatus.COMPLETE)
                    .setCommitType(CommitType.READER_DOCUMENT)
                    .setDocumentUniqueId(documentId)
                    .setUser(getSyncUserId())
                    .setDbId(getLibraryReplicator().getLibraryDbId())
                    .ensureUniqueIdExist();
        }
        Debug.d(getClass(), "add reader commit point:" + documentId);
        // The save also runs for a found commit point, so every call writes one document.
        getLibraryReplicator().ensureCouchDb().save(CouchUtils.toMutableDocument(commitPoint));
        return this;
    }

    @Nullable
    private CommitPointModel findCommitPoint(String currentDocId) {
        Expression noteIds = CouchUtils.getReaderDocCommitExpression()
                .and(CouchUtils.getDocumentIdExpression(currentDocId));
        return CollectionUtils.getFirst(CouchUtils.queryModelList(getLibraryReplicator().ensureDB(), new QueryArgs().setWhereEx(noteIds).setLimit(1), CommitPointModel.class));
    }
}

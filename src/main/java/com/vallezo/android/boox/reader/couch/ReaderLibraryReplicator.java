/*
 * Provides a single continuous replicator for the READER_LIBRARY Couchbase Lite database. Its push
 * and pull filters both go through shouldSyncDocument. That check reads the document's unique id
 * from a field chosen by document kind, lets mode types 3 and 5 through, and otherwise requires
 * the id to pass isEnabledSyncDocId and, when start args limit the run, to appear in their id
 * list. After each sync round, onSyncChangeFinished hands the pulled ids to the pull action and
 * then the pushed ids to the push action. Worker-thread helpers query model lists and enabled
 * metadata ids from the same database.
 */
package com.vallezo.android.boox.reader.couch;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.SelectResult;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.reader.doc.action.HandlePullLibraryDataAction;
import com.vallezo.android.boox.reader.doc.action.HandlePushLibraryDataAction;
import com.vallezo.android.boox.reader.model.StartLibraryReplicatorArgs;
import com.vallezo.android.boox.reader.model.SyncAnnotationModel;
import com.vallezo.android.boox.reader.model.SyncBookmarkModel;
import com.vallezo.android.boox.reader.model.SyncLibraryModel;
import com.vallezo.android.boox.reader.model.SyncMetadataCollectionModel;
import com.vallezo.android.boox.reader.model.SyncMetadataModel;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;

import app.reader.sync.replicator.LibraryReplicatorFunction;

import io.reactivex.Observable;

import java.util.EnumSet;
import java.util.List;

public class ReaderLibraryReplicator extends BaseReplicator {

    /**
     * Created eagerly, so every caller of getInstance shares one replicator and one startArgs
     * value.
     */
    private static final ReaderLibraryReplicator instance = new ReaderLibraryReplicator();

    /**
     * Null means no restriction; each push or pull filter call reads the current value, so
     * setStartLibraryReplicatorArgs changes which documents pass from then on.
     */
    private StartLibraryReplicatorArgs startArgs;

    private ReaderLibraryReplicator() {
        setContinuous(true);
        setPushFilter((document, enumSet) -> shouldPushDocument(document, enumSet));
        setPullFilter((document, enumSet) -> shouldPullDocument(document, enumSet));
    }

    private boolean isDocumentSyncEnabled(@NonNull Document document) {
        boolean isDocumentEnabled = true;
        String documentUniqueId = null;
        // The checks run in order and the first match picks the id field. A document matching none
        // of them keeps a null id, which is passed on unchanged.
        if (CouchUtils.isCommitPoint(document)) {
            documentUniqueId = document.getString("documentUniqueId");
        } else if (CouchUtils.isDocByModeType(document, 4)) {
            documentUniqueId = document.getString("uniqueId");
        } else if (CouchUtils.isUserDataModeType(document)) {
            documentUniqueId = document.getString("documentId");
        } else if (CouchUtils.isDocByModeType(document, 3) || CouchUtils.isDocByModeType(document, 5)) {
            return isDocumentEnabled;
        }

        boolean isEnabledByIncDocId = isEnabledSyncDocId(documentUniqueId);
        // For example, with isStartAllDoc false and a start list of "a" and "b", a document whose
        // id is "c" is rejected even when isEnabledSyncDocId accepts it.
        if (startArgs != null && !startArgs.isStartAllDoc()) {
            // only the documents listed in the start args are synced
            isDocumentEnabled = isEnabledByIncDocId && CollectionUtils.safelyContains(startArgs.getStartDocIdList(), documentUniqueId);
        } else {
            isDocumentEnabled = isEnabledByIncDocId;
        }
        return isDocumentEnabled;
    }

    private boolean shouldPushDocument(Document document, EnumSet documentFlags) {
        return shouldSyncDocument(document);
    }

    private boolean shouldPullDocument(Document document, EnumSet documentFlags) {
        return shouldSyncDocument(document);
    }

    private boolean shouldSyncDocument(@NonNull Document document) {
        boolean isDocumentEnabled = isDocumentSyncEnabled(document);
        // Only rejected library documents (mode type 4) are logged, with their native path; other
        // rejected kinds are dropped silently.
        if (!isDocumentEnabled && CouchUtils.isDocByModeType(document, 4)) {
            Debug.d(getClass(), "disable sync library:" + CouchUtils.getNativeAbsolutePath(document));
        }
        return isDocumentEnabled;
    }

    public static ReaderLibraryReplicator getInstance() {
        return instance;
    }

    private void handlePullLibraryData() {
        List<String> updateDocIdList = detachPullUpdateDocIdList();
        List<String> deleteDocIdList = detachPullDeleteDocIdList();
        // A round with no pulled updates and no pulled deletions runs no action; one non-empty
        // list is enough to start HandlePullLibraryDataAction.
        if (CollectionUtils.isNullOrEmpty(updateDocIdList) && CollectionUtils.isNullOrEmpty(deleteDocIdList)) {
            return;
        }
        new HandlePullLibraryDataAction()
                .setPullUpdateDocIdList(updateDocIdList)
                .setPullDeleteDocIdList(deleteDocIdList).execute();
    }

    private void handlePushLibraryData() {
        List<String> libraryDocIdList = detachPushUpdateDocIdList();
        if (CollectionUtils.isNullOrEmpty(libraryDocIdList)) {
            return;
        }
        new HandlePushLibraryDataAction(libraryDocIdList).execute();
    }

    public Observable<ReaderLibraryReplicator> createObservable() {
        return createBaseObservable().map(new LibraryReplicatorFunction(this));
    }

    public ReaderLibraryReplicator attachReplicator(BaseReplicator baseReplicator) {
        return this;
    }

    private ReaderLibraryReplicator attachReplicatorChecked(BaseReplicator baseReplicator) throws Exception {
        return this;
    }


    /**
     * The database id combines the current sync user id with the READER_LIBRARY name, so each user
     * gets a separate database.
     */
    public String getLibraryDbId() {
        return CouchUtils.dbFullName(getSyncUserId(), "READER_LIBRARY");
    }

    @WorkerThread
    public List<SyncAnnotationModel> loadAllAnnotation(QueryArgs queryArgs) {
        // Each loader queries the ensured database with the caller's QueryArgs and maps the rows
        // to the given model class.
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncAnnotationModel.class);
    }

    @WorkerThread
    public List<SyncBookmarkModel> loadAllBookmark(QueryArgs queryArgs) {
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncBookmarkModel.class);
    }

    @WorkerThread
    public List<SyncLibraryModel> loadAllLibrary(QueryArgs queryArgs) {
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncLibraryModel.class);
    }

    @WorkerThread
    public List<SyncMetadataModel> loadAllMetadata(QueryArgs queryArgs) {
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncMetadataModel.class);
    }

    @WorkerThread
    public List<SyncMetadataCollectionModel> loadAllMetadataCollection(QueryArgs queryArgs) {
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncMetadataCollectionModel.class);
    }


    public List<String> loadSyncEnabledMetaIdList(List<String> idList) {
        // Matches mode type 4, non-commit documents whose uniqueId is in idList and that pass the
        // enabled, sync-enabled and UUID-migrated checks. For example, an input of "x" and "y"
        // where only "x" passes gives just "x".
        Expression whereExpression = CouchUtils.notCommitDocExpression()
                .and(CouchUtils.metaDataEnabledExpression())
                .and(CouchUtils.metaDataSyncEnabledExpression())
                .and(CouchUtils.metadataUUIDMigratedExpression())
                .and(CBQueryHelper.inExpression("uniqueId", idList))
                .and(CouchUtils.modeTypeDocExpression(4));
        // Only the uniqueId property is selected, and the limit is set to its maximum so the
        // result is not cut short.
        QueryArgs queryArgs = new QueryArgs().setSelectResults(SelectResult.property("uniqueId"))
                .setWhereEx(whereExpression).setMaxLimit();
        return CollectionUtils.transformData(CouchUtils.queryResultList(ensureDB(), queryArgs), result -> result.getString("uniqueId"));
    }

    @Override
    public void onSyncChangeFinished() {
        // Pulled changes are handled before local library changes are pushed.
        handlePullLibraryData();
        handlePushLibraryData();
    }

    @Override
    public String getCouchName() {
        return "READER_LIBRARY";
    }

    public void saveDocumentList(List<MutableDocument> documentList) throws Exception {
        ensureCouchDb().saveList(documentList);
    }

    public void setStartLibraryReplicatorArgs(StartLibraryReplicatorArgs startArgs) {
        this.startArgs = startArgs;
    }
}

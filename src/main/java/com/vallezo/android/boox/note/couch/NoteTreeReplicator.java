/*
 * Replicator for the shared NOTE_TREE database, which holds SyncNoteModel entries and commit
 * points. After each sync run, onSyncChangeFinished drains the pulled ids and starts pulling those
 * note documents, drains the pushed ids into a tree push action, and then starts a close action if
 * the database reports an invalid token. Loading, saving and deleting note-tree entries all go
 * through the CouchHolder from ensureCouchDb. A TaskManager runs task holders placed under an
 * identifier.
 */
package com.vallezo.android.boox.note.couch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Document;
import com.couchbase.lite.Expression;
import com.couchbase.lite.MutableDocument;
import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.common.task.TaskHolder;
import com.vallezo.android.boox.common.task.TaskManager;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.action.replicator.CloseNoteReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartPullNoteReplicatorAction;
import com.vallezo.android.boox.note.action.replicator.StartPushNoteTreeReplicatorAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.model.BaseSyncModel;
import com.vallezo.android.boox.note.model.NoteCommitPointModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.sync.replicator.BaseReplicator;
import com.vallezo.android.sdk.rx.RxUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NoteTreeReplicator extends BaseReplicator {

    private final TaskManager taskManager;

    public NoteTreeReplicator() {
        taskManager = new TaskManager();
        ensureCouchDb();
    }

    private void dispatchPullUpdates() {
        final List<String> updateList = detachPullUpdateDocIdList();
        final List<String> deleteList = detachPullDeleteDocIdList();
        // Pulled deletions alone still reach startPullNoteDocs, with an update list that may be
        // empty; that method then continues only when auto sync is on.
        if (CollectionUtils.isNullOrEmpty(updateList) && CollectionUtils.isNullOrEmpty(deleteList)) {
            return;
        }
        startPullNoteDocs(updateList);
    }

    private void dispatchPushUpdates() {
        final List<String> updateList = detachPushUpdateDocIdList();
        if (CollectionUtils.isNullOrEmpty(updateList)) {
            return;
        }
        new StartPushNoteTreeReplicatorAction(updateList).execute();
    }

    private void startPullNoteDocs(List<String> docIdList) {
        // An empty id list still starts a pull when auto sync is enabled; only an empty list
        // without auto sync is dropped.
        if (CollectionUtils.isNullOrEmpty(docIdList) && !KNoteSyncManager.getInstance().isAutoSync()) {
            return;
        }
        new StartPullNoteReplicatorAction()
                .setDocIdList(docIdList)
                .setAppendToFront(true)
                .execute();
    }

    private void checkCouchError() {
        final CouchError error = ensureCouchDb().getCouchError();
        if (error == null) {
            return;
        }
        // Only an invalid token leads to any action; other errors are left as they are.
        if (error.isTokenInvalid()) {
            new CloseNoteReplicatorAction().build().subscribe();
        }
    }

    public void addNoteDocCommitPoint(final String uniqueId) {
        // Builds a commit point with status 1 and type 1 for the given document, stamped with the
        // current sync user and this database id. ensureUniqueIdExist gives it an id before it is
        // saved.
        BaseSyncModel baseSyncModel = new NoteCommitPointModel()
                .setCommitStatus(1)
                .setCommitType(1)
                .setDocumentUniqueId(uniqueId)
                .setUser(getSyncUserId())
                .setDbId(getDbId())
                .ensureUniqueIdExist();
        ensureCouchDb().save(baseSyncModel.toMutableDocument());
    }

    public void deleteNoteTree(@NonNull final List<SyncNoteModel> noteTreeList) throws CouchbaseLiteException {
        if (CollectionUtils.isNullOrEmpty(noteTreeList)) {
            return;
        }
        List<String> uniqueIdList = new ArrayList<>();
        for (SyncNoteModel syncNoteModel : noteTreeList) {
            uniqueIdList.add(syncNoteModel.getUniqueId());
        }
        // All ids are deleted in a single deleteListById call; a null or empty input list has
        // already returned above.
        ensureCouchDb().deleteListById(uniqueIdList);
    }

    public List<MutableDocument> loadAllNoteTree() {
        // Null ids and a null action load every entry that has a uniqueId, ordered by updatedAt
        // with the newest first.
        return loadNoteTree(null, null);
    }

    public List<MutableDocument> loadNoteDocs(@Nullable final List<String> uniqueIdList) {
        // Same filter and ordering as loadNoteTree, with commit-point documents excluded through
        // notCommitDocExpression.
        return loadNoteTree(uniqueIdList, queryArgs -> queryArgs.andWith(CouchUtils.notCommitDocExpression()));
    }

    public List<MutableDocument> loadNoteTree(QueryArgs queryArgs) {
        return CouchUtils.queryDocumentList(ensureCouchDb().ensureDB(), queryArgs);
    }

    @Override
    public void onSyncChangeFinished() {
        dispatchPullUpdates();
        dispatchPushUpdates();
        checkCouchError();
    }

    @Override
    public String getCouchName() {
        return "NOTE_TREE";
    }

    public void saveNoteTree(@NonNull final List<SyncNoteModel> noteTreeList) throws CouchbaseLiteException {
        List<MutableDocument> documentList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(noteTreeList)) {
            return;
        }
        for (SyncNoteModel syncNoteModel : noteTreeList) {
            // Each model is stamped with the sync user, this database id and the local point size
            // for its unique id before it is converted, and the whole list is saved in one batch.
            syncNoteModel.setUser(getSyncUserId());
            syncNoteModel.setDbId(getDbId());
            syncNoteModel.setNotePointSize(DirUtils.getDocPointSize(syncNoteModel.getUniqueId()));
            CollectionUtils.safeAdd(documentList, syncNoteModel.toMutableDocument());
        }
        ensureCouchDb().saveList(documentList);
    }

    public void startTask(final String identifier, final TaskHolder taskHolder) {
        taskManager.placeTaskHolder(identifier, taskHolder);
        taskManager.start();
    }

    public List<SyncNoteModel> loadAllNoteTree(QueryArgs queryArgs) {
        return CouchUtils.queryModelList(ensureCouchDb().ensureDB(), queryArgs, SyncNoteModel.class);
    }

    public SyncNoteModel loadNoteTree(String uniqueId) {
        final Document document = ensureCouchDb().ensureDB().getDocument(uniqueId);
        // A missing document gives null rather than an empty model.
        if (document == null) {
            return null;
        }
        return CouchUtils.fromMutableDocument(document.toMutable(), SyncNoteModel.class);
    }

    public List<MutableDocument> loadNoteTree(@Nullable List<String> uniqueIdList, @Nullable Consumer<QueryArgs> action) {
        QueryArgs queryArgs = new QueryArgs().setMaxLimit();

        // The base filter requires a uniqueId; a non-empty id list narrows the query to those ids,
        // while a null or empty list leaves it matching every entry.
        Expression whereExpression = CBQueryHelper.notNullOrMissing("uniqueId");
        if (CollectionUtils.isNonBlank(uniqueIdList)) {
            whereExpression = whereExpression.and(CBQueryHelper.inExpression("uniqueId", uniqueIdList));
        }
        queryArgs.setWhereEx(whereExpression)
                .setOrdering(Ordering.property("updatedAt").descending());

        // The optional action runs after the defaults are set, so it can add to them, as
        // loadNoteDocs does with its extra condition.
        RxUtils.acceptItemSafety(action, queryArgs);
        return loadNoteTree(queryArgs);
    }
}

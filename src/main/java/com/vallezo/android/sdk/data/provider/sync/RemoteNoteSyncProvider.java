/*
 * Offers the same note and folder sync operations as the local provider but routes every read and
 * write through Android content provider URIs. Each method turns a DBFlow OperatorGroup into
 * selection text for the ContentResolver or ContentUtils, and turns an OrderBy into a sort-order
 * string. Loads catch and log failures and fall back to a fresh model or an empty list. Deletes
 * and saves do not catch, so their errors reach the caller. Saving chooses between update and
 * insert depending on whether the model already has a valid id.
 */
package com.vallezo.android.sdk.data.provider.sync;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.db.table.OnyxFolderSyncProvider;
import com.vallezo.android.sdk.data.db.table.OnyxNoteSyncProvider;
import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel_Table;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel_Table;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.UUIDUtils;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.structure.provider.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class RemoteNoteSyncProvider implements SyncProviderBase {

    @Override
    public void deleteFolderSyncModel() {
        // A null selection and null arguments delete every folder row behind the URI.
        FlowManager.getContext().getContentResolver().delete(getFolderSyncProviderUri(), null, null);
    }

    @Override
    public void deleteNoteSyncModel(@NonNull String documentId, @NonNull String accountId) {
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId))
                .and(OnyxNoteSyncModel_Table.accountId.eq(accountId));
        // The clause text from getQuery() is passed as the selection, with no separate selection
        // arguments.
        FlowManager.getContext().getContentResolver().delete(getNoteSyncProviderUri(), operatorGroup.getQuery(), null);
    }

    /**
     * Every folder operation in this class reads its URI from this method, so a subclass that
     * overrides it redirects all of them.
     */
    public Uri getFolderSyncProviderUri() {
        return OnyxFolderSyncProvider.CONTENT_URI;
    }

    /**
     * Plays the same role for notes: every note read, write and delete in this class uses this
     * URI.
     */
    public Uri getNoteSyncProviderUri() {
        return OnyxNoteSyncProvider.CONTENT_URI;
    }

    @NonNull
    @Override
    public OnyxFolderSyncModel loadFolderSyncModel(@NonNull String accountId) {
        OperatorGroup operatorGroup = OperatorGroup.clause().and(OnyxFolderSyncModel_Table.accountId.eq(accountId));
        OnyxFolderSyncModel onyxFolderSyncModel = null;
        try {
            onyxFolderSyncModel = ContentUtils.querySingle(getFolderSyncProviderUri(), OnyxFolderSyncModel.class, operatorGroup, null);
        } catch (Exception e) {
            Debug.e(e);
        }
        // Reached when the provider returns no row or the query threw. The new model has a random
        // unique id and the account id, and it is not stored until saveFolderSyncModel is called.
        if (onyxFolderSyncModel == null) {
            onyxFolderSyncModel = new OnyxFolderSyncModel();
            onyxFolderSyncModel.setUniqueId(UUIDUtils.randomUUID());
            onyxFolderSyncModel.setAccountId(accountId);
        }
        return onyxFolderSyncModel;
    }

    @NonNull
    @Override
    public OnyxNoteSyncModel loadLatestNoteSyncModel(@NonNull String documentId, @NonNull String accountId) {
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId))
                .and(OnyxNoteSyncModel_Table.accountId.eq(accountId));
        final OrderBy orderBy = OrderBy.fromProperty(OnyxNoteSyncModel_Table.createdAt).descending();
        OnyxNoteSyncModel noteSyncModel = null;
        try {
            // The descending createdAt order is passed as the sort string, so the single row taken
            // is the newest one for this document and account.
            noteSyncModel = ContentUtils.querySingle(getNoteSyncProviderUri(), OnyxNoteSyncModel.class, operatorGroup, orderBy.toString());
        } catch (Exception e) {
            Debug.e(e);
        }
        // The fallback keeps only the document and account ids; no unique id is assigned here.
        if (noteSyncModel == null) {
            noteSyncModel = new OnyxNoteSyncModel();
            noteSyncModel.setDocumentId(documentId);
            noteSyncModel.setAccountId(accountId);
        }
        return noteSyncModel;
    }

    @Override
    public List<OnyxNoteSyncModel> loadLatestNoteSyncModelList(@NonNull String documentId, @NonNull String accountId, int limit) {
        List<OnyxNoteSyncModel> noteSyncModelList = new ArrayList<>();
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId))
                .and(OnyxNoteSyncModel_Table.accountId.eq(accountId));
        final OrderBy orderBy = OrderBy.fromProperty(OnyxNoteSyncModel_Table.createdAt).descending();
        // the limit is appended to the sort order clause passed to the provider
        String queryText =  orderBy.toString() + (" LIMIT " + limit);
        try {
            noteSyncModelList = ContentUtils.queryList(getNoteSyncProviderUri(), OnyxNoteSyncModel.class, operatorGroup, queryText);
        } catch (Exception e) {
            Debug.e(e);
        }
        return noteSyncModelList;
    }

    @Override
    public List<OnyxNoteSyncModel> loadNoteSyncModelList(@NonNull String documentId, @NonNull String accountId) {
        List<OnyxNoteSyncModel> noteSyncModelList = new ArrayList<>();
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId))
                .and(OnyxNoteSyncModel_Table.accountId.eq(accountId));
        try {
            // A null sort order leaves the row order to the provider.
            noteSyncModelList = ContentUtils.queryList(getNoteSyncProviderUri(), OnyxNoteSyncModel.class, operatorGroup, null);
        } catch (Exception e) {
            Debug.e(e);
        }
        return noteSyncModelList;
    }

    @Override
    public void saveFolderSyncModel(OnyxFolderSyncModel folderSyncModel) {
        // beforeSave() runs first, so anything it sets on the model is part of the values written.
        folderSyncModel.beforeSave();
        // A model with a valid id is updated in place at the URI; otherwise it is inserted as a
        // new row.
        if (folderSyncModel.hasValidId()) {
            ContentUtils.update(getFolderSyncProviderUri(), folderSyncModel);
        } else {
            ContentUtils.insert(getFolderSyncProviderUri(), folderSyncModel);
        }
    }

    @Override
    public void saveNoteSyncModel(OnyxNoteSyncModel onyxNoteSyncModel) {
        // Applies the same update-or-insert choice as for folders, at the note URI.
        onyxNoteSyncModel.beforeSave();
        if (onyxNoteSyncModel.hasValidId()) {
            ContentUtils.update(getNoteSyncProviderUri(), onyxNoteSyncModel);
        } else {
            ContentUtils.insert(getNoteSyncProviderUri(), onyxNoteSyncModel);
        }
    }

    @Override
    public void deleteNoteSyncModel(@NonNull String documentId) {
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId));
        // Matches on the document id alone, so the document's rows under every account are
        // deleted.
        FlowManager.getContext().getContentResolver().delete(getNoteSyncProviderUri(), operatorGroup.getQuery(), null);
    }

    @Override
    public void deleteNoteSyncModel() {
        // A null selection removes every note sync row behind the URI.
        FlowManager.getContext().getContentResolver().delete(getNoteSyncProviderUri(), null, null);
    }
}

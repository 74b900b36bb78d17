/*
 * Reads and writes note and folder sync records directly in the app's local DBFlow database, as
 * one of the two shown implementations of SyncProviderBase. Folder records are keyed by account,
 * and note records by document and account together. Load methods catch and log query failures,
 * then fall back to a fresh unsaved model or an empty list. Delete methods run their statements
 * directly, so their exceptions reach the caller. A model returned by a load call is stored only
 * once it is passed back to a save method.
 */
package com.vallezo.android.sdk.data.provider.sync;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel_Table;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel_Table;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.UUIDUtils;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

public class LocalNoteSyncProvider implements SyncProviderBase {

    @Override
    public void deleteFolderSyncModel() {
        new Delete().from(OnyxFolderSyncModel.class).execute();
    }

    @Override
    public void deleteNoteSyncModel(@NonNull String documentId, @NonNull String accountId) {
        // Both conditions are joined with AND, so only rows matching both the document and the
        // account are removed; rows of the same document under other accounts stay.
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId))
                .and(OnyxNoteSyncModel_Table.accountId.eq(accountId));
        new Delete()
                .from(OnyxNoteSyncModel.class)
                .where(operatorGroup)
                .execute();
    }

    @NonNull
    @Override
    public OnyxFolderSyncModel loadFolderSyncModel(@NonNull String accountId) {
        OperatorGroup operatorGroup = OperatorGroup.clause().and(OnyxFolderSyncModel_Table.accountId.eq(accountId));
        OnyxFolderSyncModel onyxFolderSyncModel = null;
        try {
            onyxFolderSyncModel = new Select().from(OnyxFolderSyncModel.class).where(operatorGroup)
                    .querySingle();
        } catch (Exception e) {
            Debug.e(e);
        }
        // A missing row and a failed query both end here. The new model gets a random unique id
        // and the account id but is not saved, so two calls made before any save return different
        // unique ids.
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
        // Sorting by createdAt newest first and taking a single row picks the latest record; with
        // rows created at 100 and 200, the one at 200 is returned.
        final OrderBy orderBy = OrderBy.fromProperty(OnyxNoteSyncModel_Table.createdAt).descending();
        OnyxNoteSyncModel noteSyncModel = null;
        try {
            noteSyncModel = new Select().from(OnyxNoteSyncModel.class).where(operatorGroup).orderBy(orderBy)
                    .querySingle();
        } catch (Exception e) {
            Debug.e(e);
        }
        // Unlike the folder fallback, this new model gets no unique id, only the document and
        // account ids.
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
        // If the query throws, the empty list built above is returned instead.
        try {
            noteSyncModelList = new Select()
                    .from(OnyxNoteSyncModel.class)
                    .where(operatorGroup)
                    .orderBy(orderBy)
                    .limit(limit)
                    .queryList();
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
            // No order is set, so rows come back in whatever order the database yields.
            noteSyncModelList = new Select()
                    .from(OnyxNoteSyncModel.class)
                    .where(operatorGroup)
                    .queryList();
        } catch (Exception e) {
            Debug.e(e);
        }
        return noteSyncModelList;
    }

    @Override
    public void saveFolderSyncModel(OnyxFolderSyncModel folderSyncModel) {
        // Writes through the model's own save(), which goes straight to the local database rather
        // than through a content URI.
        folderSyncModel.save();
    }

    @Override
    public void saveNoteSyncModel(OnyxNoteSyncModel onyxNoteSyncModel) {
        onyxNoteSyncModel.save();
    }

    @Override
    public void deleteNoteSyncModel(@NonNull String documentId) {
        final OperatorGroup operatorGroup = OperatorGroup.clause()
                .and(OnyxNoteSyncModel_Table.documentId.eq(documentId));
        new Delete()
                .from(OnyxNoteSyncModel.class)
                .where(operatorGroup)
                .execute();
    }


    @Override
    public void deleteNoteSyncModel() {
        new Delete().from(OnyxNoteSyncModel.class).execute();
    }
}

/*
 * Defines the storage operations for folder and note sync records that both the local database
 * provider and the content-URI provider implement, so callers can switch storage without changing
 * their code.
 */
package com.vallezo.android.sdk.data.provider.sync;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.model.ocs.OnyxFolderSyncModel;
import com.vallezo.android.sdk.data.model.ocs.OnyxNoteSyncModel;

import java.util.List;

public interface SyncProviderBase {
    void deleteFolderSyncModel();

    void deleteNoteSyncModel(@NonNull String documentId, @NonNull String accountId);

    /**
     * Must not return null; both shown implementations build a fresh unsaved model when no record
     * is found.
     */
    @NonNull
    OnyxFolderSyncModel loadFolderSyncModel(@NonNull String accountId);

    @NonNull
    OnyxNoteSyncModel loadLatestNoteSyncModel(@NonNull String documentId, @NonNull String accountId);

    List<OnyxNoteSyncModel> loadLatestNoteSyncModelList(@NonNull String documentId, @NonNull String accountId, int limit);

    List<OnyxNoteSyncModel> loadNoteSyncModelList(@NonNull String documentId, @NonNull String accountId);

    void saveFolderSyncModel(OnyxFolderSyncModel folderSyncModel);

    void saveNoteSyncModel(OnyxNoteSyncModel onyxNoteSyncModel);

    void deleteNoteSyncModel(@NonNull String documentId);

    void deleteNoteSyncModel();
}

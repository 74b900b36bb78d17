/*
 * Finds resources of a note document whose files are missing on the device and stores pull records
 * for the ones not yet recorded. create waits for the record data manager's Observable and runs
 * saveMissingResourceRecords once per emission. That method reads the document's resource protobuf
 * data, filters it by file existence, removes resources already recorded for the sync user, and
 * saves the rest. Callers read the outcome through isSaveNewRecord after the action emits.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.sync.KSyncConstant;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.proto.doc.ResourcePBDocument;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckPullResourceRecordAction extends BaseNoteSyncAction<CheckPullResourceRecordAction> {

    private final String documentId;
    /**
     * This flag is assigned, not OR-ed, so it reflects only the latest run; when the method
     * returns early it keeps its value, which starts as false.
     */
    private boolean newRecordSaved;

    public CheckPullResourceRecordAction(final String documentId) {
        this.documentId = documentId;
    }

    @Override
    public Observable<CheckPullResourceRecordAction> create() {
        return getRecordDataManager().createObservable().map(this::syncWithManager);
    }

    // Saves pull records for resources whose files are missing locally and not yet recorded.
    private CheckPullResourceRecordAction saveMissingResourceRecords() throws Exception {
        final List<ResourceDocumentArgs> resourceArgsList = ResourceDocumentUtils.docResourceArgsList(documentId);
        final Map<String, ResourceModel> resourceModelMap = new HashMap<>();
        for (ResourceDocumentArgs documentArgs : resourceArgsList) {
            if (documentArgs == null) {
                continue;
            }
            documentArgs.setDocumentId(documentId);
            final ResourcePBDocument resourcePBDocument = new ResourcePBDocument(documentArgs);
            final List<ResourceModel> resourceModels = ResourceModel.fromResourceProtoList(resourcePBDocument.load().getData());
            for (final ResourceModel model : resourceModels) {
                if (!FileUtils.fileExist(model.getPath())) {
                    // The map is keyed by unique id, so a resource listed more than once keeps
                    // only its last model.
                    resourceModelMap.put(model.getUniqueId(), model);
                }
            }
        }
        // When nothing is missing, no records are loaded or saved.
        if (resourceModelMap.isEmpty()) {
            return this;
        }
        final String username = getNoteBundle().getSyncUserId();
        final List<LocalRecordModel> savedRecordList = LocalRecordProvider.loadTinyResourceRecordList(username, documentId);
        for (final LocalRecordModel model : savedRecordList) {
            // Record ids of existing resource records are matched against unique ids; for example,
            // 3 missing resources with 2 already recorded leave 1 to save.
            resourceModelMap.remove(model.getRecordId());
        }
        final List<LocalRecordModel> recordList = new ArrayList<>();
        for (Map.Entry<String, ResourceModel> pair : resourceModelMap.entrySet()) {
            // Despite its name, this is the map key, the resource's unique id, and it becomes the
            // record id.
            final String fileRelativePath = pair.getKey();
            final ResourceModel resourceModel = pair.getValue();
            // The path is built under KSYNC_FILES_PATH from the relative path, and sync status 1
            // is used here, while CheckPushNoteDataRecordAction uses 2 for its push records.
            recordList.add(new LocalRecordModel()
                    .setRecordFilePath(KSyncConstant.KSYNC_FILES_PATH + resourceModel.getRelativePath())
                    .setRecordType(LocalRecordType.RESOURCE)
                    .setUser(username)
                    .setSyncStatus(1)
                    .setDocumentId(documentId)
                    .setRecordId(fileRelativePath));
        }
        Debug.d(getClass(), "save pull resource record count: " + CollectionUtils.getSize(recordList));
        LocalRecordProvider.saveLocalRecordList(recordList);
        // If every missing resource was already recorded, an empty list is saved and the flag
        // becomes false.
        newRecordSaved = CollectionUtils.isNonBlank(recordList);
        return this;
    }

    private CheckPullResourceRecordAction syncWithManager(final RecordDataManager recordDataManager) throws Exception {
        return saveMissingResourceRecords();
    }

    public boolean isSaveNewRecord() {
        return newRecordSaved;
    }
}

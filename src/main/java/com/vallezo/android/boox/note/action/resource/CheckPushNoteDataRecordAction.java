/*
 * Scans a note document's local data and stores push records for point files and resource files
 * not yet recorded for the sync user. create waits for the record data manager's Observable, then
 * runs the point pass and the resource pass in order on the same emission. Each map returns this
 * action, so the next step receives it. Both passes build a key-to-data map from local state,
 * remove keys that match record ids the provider already holds, and save LocalRecordModel entries
 * with sync status 2 for the rest.
 */
package com.vallezo.android.boox.note.action.resource;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.record.RecordDataManager;
import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.data.point.PointDocumentUtils;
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
import java.util.Set;

public class CheckPushNoteDataRecordAction extends BaseNoteSyncAction<CheckPushNoteDataRecordAction> {

    private final String documentId;

    public CheckPushNoteDataRecordAction(final String documentId) {
        this.documentId = documentId;
    }

    @Override
    public Observable<CheckPushNoteDataRecordAction> create() {
        return getRecordDataManager().createObservable()
                .map(this::runPointRecordPush)
                .map(this::runResourceRecordPush);
    }

    // Saves push records for local point files that are not yet recorded.
    private CheckPushNoteDataRecordAction savePushPointRecords() throws Exception {
        // Point file names are parsed into revision id to page id pairs; a name that does not
        // parse yields null and is skipped.
        final Set<String> pointNameList = DirUtils.getDocPointNameList(documentId);
        final Map<String, String> revisionPageIdMap = new HashMap<>();
        for (final String fileName : pointNameList) {
            final Map.Entry<String, String> revisionPageIdPair = PointDocumentUtils.parseRevisionPageId(fileName);
            if (revisionPageIdPair == null) {
                continue;
            }
            // The map is keyed by revision id, so two files with the same revision keep the last
            // page id.
            revisionPageIdMap.put(revisionPageIdPair.getKey(), revisionPageIdPair.getValue());
        }
        Debug.d(getClass(), "revisionPageIdMap:" + revisionPageIdMap.size());
        // Unlike the resource pass, there is no early return here, so the saved-record lookup and
        // the save call run even when no point file parsed.
        final String username = getNoteBundle().getSyncUserId();
        final List<LocalRecordModel> savedRecordList = LocalRecordProvider.loadTinyPointRecordList(username, documentId);
        for (final LocalRecordModel model : savedRecordList) {
            // For example, 4 point files, 1 unparseable and 2 already recorded, leave 1 record to
            // save.
            revisionPageIdMap.remove(model.getRecordId());
        }
        final List<LocalRecordModel> recordList = new ArrayList<>();
        for (Map.Entry<String, String> pair : revisionPageIdMap.entrySet()) {
            final String revisionUniqueId = pair.getKey();
            final String pageUniqueId = pair.getValue();
            // Each point record carries its page id alongside the revision id, which is used as
            // the record id.
            recordList.add(new LocalRecordModel()
                    .setRecordType(LocalRecordType.POINT)
                    .setUser(username)
                    .setPageUniqueId(pageUniqueId)
                    .setDocumentId(documentId)
                    .setSyncStatus(2)
                    .setRecordId(revisionUniqueId));
        }
        Debug.d(getClass(), "save push point record count: " + CollectionUtils.getSize(recordList));
        LocalRecordProvider.saveLocalRecordList(recordList);
        return this;
    }

    // Saves push records for resources whose files exist locally and are not yet recorded.
    private CheckPushNoteDataRecordAction savePushResourceRecords() throws Exception {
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
                // This is the reverse of the pull check in CheckPullResourceRecordAction: only
                // resources whose files exist locally are queued for push.
                if (FileUtils.fileExist(model.getPath())) {
                    resourceModelMap.put(model.getUniqueId(), model);
                }
            }
        }
        // If no resource file is on disk, nothing is loaded or saved.
        if (resourceModelMap.isEmpty()) {
            return this;
        }
        final String username = getNoteBundle().getSyncUserId();
        final List<LocalRecordModel> savedRecordList = LocalRecordProvider.loadTinyResourceRecordList(username, documentId);
        for (final LocalRecordModel model : savedRecordList) {
            resourceModelMap.remove(model.getRecordId());
        }
        final List<LocalRecordModel> recordList = new ArrayList<>();
        for (Map.Entry<String, ResourceModel> pair : resourceModelMap.entrySet()) {
            // This is the resource's unique id, which is used as the record id.
            final String fileRelativePath = pair.getKey();
            final ResourceModel resourceModel = pair.getValue();
            // The record keeps the model's actual local path rather than a path built from the
            // relative path.
            recordList.add(new LocalRecordModel()
                    .setRecordFilePath(resourceModel.getPath())
                    .setRecordType(LocalRecordType.RESOURCE)
                    .setUser(username)
                    .setSyncStatus(2)
                    .setDocumentId(documentId)
                    .setRecordId(fileRelativePath));
        }
        Debug.d(getClass(), "save push resource record count: " + CollectionUtils.getSize(recordList));
        LocalRecordProvider.saveLocalRecordList(recordList);
        return this;
    }

    /**
     * The manager itself is unused; its emission only triggers the point pass.
     */
    private CheckPushNoteDataRecordAction runPointRecordPush(final RecordDataManager recordDataManager) throws Exception {
        return savePushPointRecords();
    }

    /**
     * This receives the same instance from the previous map, so the resource pass always runs
     * after the point pass.
     */
    private CheckPushNoteDataRecordAction runResourceRecordPush(final CheckPushNoteDataRecordAction action) throws Exception {
        return savePushResourceRecords();
    }
}

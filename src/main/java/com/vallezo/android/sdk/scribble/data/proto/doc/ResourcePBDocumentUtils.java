/*
 * Moves resource lists between the database and protobuf revision files for one document.
 * importFromPB reads each revision file listed for the document unless its record is synced, saves
 * all parsed resources in one batch and records each imported revision with status 1. saveToPB
 * goes the other way: it takes the document's resources that have no revision, stamps them with
 * one new revision id and writes them to a single file through ResourcePBDocument, which also
 * stores an export record. The resources are then saved back with their new revision id.
 */
package com.vallezo.android.sdk.scribble.data.proto.doc;

import com.vallezo.android.sdk.data.ResourceDocumentArgs;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.proto.ResourceDocProto;
import com.vallezo.android.sdk.scribble.data.provider.PBRecordProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResourceDocumentUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResourcePBDocumentUtils {
    private static final Class logTag = ResourcePBDocumentUtils.class;

    public static void importFromPB(String documentId) {
        List<ResourceModel> resourceList = new ArrayList<>();
        List<ResourceDocumentArgs> argsList = ResourceDocumentUtils.docResourceArgsList(documentId);
        if (CollectionUtils.isNullOrEmpty(argsList)) {
            return;
        }
        List<String> revisionIds = new ArrayList<>();
        for (ResourceDocumentArgs args : argsList) {
            revisionIds.add(args.getRevisionId());
        }
        // Records for every listed revision arrive in one call as a map keyed by revision id, so
        // the loop below looks each one up without another query.
        Map<String, PBDocRecordModel> map = PBRecordProvider.loadRecordModelMap(documentId, revisionIds);
        List<PBDocRecordModel> saveRecords = new ArrayList<>();
        for (ResourceDocumentArgs args : argsList) {
            if (args == null) {
                continue;
            }
            PBDocRecordModel recordModel = map.get(args.getRevisionId());
            // A revision is skipped only when its record exists and is synced; a revision with no
            // record, or with an unsynced one, is read again.
            if (recordModel != null && recordModel.isSynced()) {
                continue;
            }
            // The requested document id is written into each args so that load's validation and
            // path lookup use this document.
            args.setDocumentId(documentId);
            ResourcePBDocument resourceDocument = new ResourcePBDocument(args).load();
            // A revision whose file is missing or failed to parse gets no record here, so a later
            // import tries it again.
            if (resourceDocument.getData() == null) {
                continue;
            }
            resourceList.addAll(ResourceModel.fromResourceProtoList(resourceDocument.getData()));
            saveRecords.add(new PBDocRecordModel().setRecordId(args.getRevisionId()).setDocumentId(documentId).
                    setStatus(1).setTimeStamp(args.getCreateAt()));
        }
        // Both saves happen once after the loop, resources first and then the records of the
        // revisions they came from.
        ResourceDataProvider.saveList(resourceList);
        PBRecordProvider.saveRecordList(saveRecords);
        Debug.i(logTag, "documentId = " + documentId + ", save resource to dbflow count: " + CollectionUtils.getSize(resourceList));
    }

    public static void saveToPB(String documentId) {
        // The candidates are the document's resources without a revision, passed through
        // filterFileNotExistModel; when nothing is left, no file is written.
        List<ResourceModel> list = ResourceModel.filterFileNotExistModel(ResourceDataProvider.loadEmptyRevisionResourceList(documentId));
        if (CollectionUtils.isNullOrEmpty(list)) {
            return;
        }
        // new revisionId for exported pb data
        String revisionId = ResourceDocumentUtils.newRevisionId();
        // Every exported resource gets the same revision id, so one file holds them all.
        for (ResourceModel resourceModel : list) {
            resourceModel.copyFileToDocDir();
            resourceModel.setRevisionId(revisionId);
        }
        ResourceDocProto.ResourceProtoList data = ResourceModel.toResourceProtoList(list);
        // setSaveExportRecord(true) makes save store a status 2 record for this revision once the
        // file has been written.
        new ResourcePBDocument(new ResourceDocumentArgs()
                .setDocumentId(documentId)
                .setRevisionId(revisionId)
                .setSaveExportRecord(true)
                .setCreateAt(ResourceDocumentUtils.currentTimestamp()))
                .setData(data).save();
        // The models are saved back carrying the new revision id and whatever copyFileToDocDir
        // changed on them.
        ResourceDataProvider.saveList(list);
        Debug.i(logTag, "documentId = " + documentId + ", saveResourceToFile count: " + CollectionUtils.getSize(list));
    }
}

/*
 * Reconciles a page's shape list with the revision zip files stored for that page. check indexes
 * the given shapes by unique id and walks the page's revisions, skipping those whose record is
 * marked synced. Each remaining revision goes through mergeShapesFromPage, which merges its shapes
 * into the index and saves the ones it changed. Every revision that loaded gets a status-1 record;
 * these are saved in one batch and the merged index is returned. setShapeModelList must be called
 * before check, because check iterates the collection directly.
 */
package com.vallezo.android.sdk.scribble.data.shapedoc;

import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.scribble.data.NewShapeDataProvider;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.scribble.data.provider.PBRecordProvider;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotePagePBShapeChecker {

    private final String documentId;
    private final String pageId;

    private Collection<NewShapeModel> shapeModels;

    public NotePagePBShapeChecker(String documentId, String pageId) {
        this.documentId = documentId;
        this.pageId = pageId;
    }

    public NotePagePBShapeChecker setShapeModelList(final Collection<NewShapeModel> shapeModels) {
        this.shapeModels = shapeModels;
        return this;
    }

    /**
     * Loads one revision and keeps a map entry only if it is strictly newer. Otherwise the file's
     * shape replaces it, reuses the stored id (or -1 when there is none) and is saved. Returns
     * false when the revision's file did not load.
     */
    private boolean mergeShapesFromPage(final ShapeDocumentArgs args, final Map<String, NewShapeModel> shapeModelMap) {
        NoteShapeDocProto.ShapeInfoProtoList protoList = new NoteShapePBDocument(new ShapeDocumentArgs()
                .setDocumentId(documentId)
                .setPageId(pageId)
                .setRevisionId(args.getRevisionId())
                .setCreateAt(args.getCreateAt()))
                .load()
                .getData();
        // A null result covers every load failure: incomplete args, a missing or empty zip, a
        // missing unpacked file, or a parse error.
        if (protoList == null) {
            return false;
        }
        List<NewShapeModel> newShapeList = NewShapeModel.fromShapeInfoProtoList(protoList);
        List<NewShapeModel> updateShapeList = new ArrayList<>();
        for (NewShapeModel shapeModel : newShapeList) {
            String shapeId = shapeModel.getShapeUniqueId();
            NewShapeModel existedShape = shapeModelMap.get(shapeId);
            // Only a result above 0 keeps the stored shape; on a tie (0) the file's shape wins, so
            // shapes with equal timestamps are still saved.
            if (existedShape != null && DateTimeUtil.compareDate(existedShape.getUpdatedAt(), shapeModel.getUpdatedAt()) > 0) {
                Debug.i(NotePagePBShapeChecker.class, shapeId + " is newer on dbflow");
                continue;
            }
            updateShapeList.add(shapeModel);
            // A shape already in the map carries over its stored id; one seen for the first time
            // gets -1.
            shapeModel.setId(existedShape != null ? existedShape.getId() : -1L);
            shapeModel.setPageUniqueId(pageId);
            shapeModel.setDocumentUniqueId(documentId);
            shapeModel.setPointSaveType(1);
            shapeModel.setCoordType(1);
            // The map is shared across revisions, so a later revision in the same check can
            // replace a shape taken from an earlier one, under the same date test. A replaced key
            // keeps its original position in the LinkedHashMap, and new ids are appended.
            shapeModelMap.put(shapeModel.getShapeUniqueId(), shapeModel);
        }
        Debug.i(NotePagePBShapeChecker.class, "pageId: " + pageId + " revisionId: " + args.getRevisionId() + " update shape count: " + CollectionUtils.getSize(updateShapeList));
        saveShapeList(updateShapeList);
        return true;
    }

    public void saveRecordList(List<PBDocRecordModel> recordList) {
        PBRecordProvider.saveRecordList(recordList);
    }

    public void saveShapeList(List<NewShapeModel> shapeModelList) {
        NewShapeDataProvider.saveShapeList(ResManager.getAppContext(),shapeModelList);
    }

    public Collection<NewShapeModel> check() {
        // LinkedHashMap keeps the caller's order; if two models share a unique id, the later one
        // wins but keeps the first one's position.
        LinkedHashMap<String, NewShapeModel> shapeModelMap = new LinkedHashMap<>();
        for (NewShapeModel shapeModel : shapeModels) {
            shapeModelMap.put(shapeModel.getShapeUniqueId(), shapeModel);
        }
        List<ShapeDocumentArgs> docPageArgsList = ShapeDocumentUtils.docPageShapeArgsList(documentId, pageId);
        if (CollectionUtils.isNullOrEmpty(docPageArgsList)) {
            // With no revisions on disk, the caller's own collection is returned as is, not the
            // map, and nothing is saved.
            return shapeModels;
        }

        List<String> docRecordIdList = new ArrayList<>();
        for (ShapeDocumentArgs shapeDocumentArgs : docPageArgsList) {
            docRecordIdList.add(shapeDocumentArgs.getRevisionId());
        }
        // A revision with no entry in this map is treated as unsynced and merged.
        Map<String, PBDocRecordModel> recordModelMap = PBRecordProvider.loadRecordModelMap(documentId, docRecordIdList);
        List<PBDocRecordModel> updateRecordList = new ArrayList<>();
        for (ShapeDocumentArgs args : docPageArgsList) {
            if (args == null) {
                continue;
            }
            PBDocRecordModel recordModel = recordModelMap.get(args.getRevisionId());
            if (recordModel != null && recordModel.isSynced()) {
                continue;
            }
            // A revision whose file failed to load gets no record, so it is read again next time.
            if (!mergeShapesFromPage(args, shapeModelMap)) {
                continue;
            }
            PBDocRecordModel docRecordModel = new PBDocRecordModel()
                    .setRecordId(args.getRevisionId())
                    .setDocumentId(documentId)
                    .setPageId(pageId)
                    .setStatus(1)
                    .setTimeStamp(args.getCreateAt());
            updateRecordList.add(docRecordModel);
        }
        saveRecordList(updateRecordList);
        // The returned collection is a view over the map: the caller's shapes, replaced or
        // extended by the merged revisions.
        return shapeModelMap.values();
    }
}

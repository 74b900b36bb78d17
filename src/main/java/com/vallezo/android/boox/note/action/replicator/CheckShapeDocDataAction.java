/*
 * Turns the document's local shape files into sync-database records and reports the page that each
 * enabled shape revision belongs to. create() waits for the replicator observable and then runs
 * loadShapeDocData. That method skips revisions whose record says isImported(), converts each
 * loaded proto list into SyncShapeModel objects, and saves them to the replicator's data database.
 * It then writes a record for the revision. The revision-to-page map is held in a field, so it
 * grows across calls on the same instance and is emitted as the result.
 */
package com.vallezo.android.boox.note.action.replicator;

import android.graphics.RectF;

import com.couchbase.lite.CouchbaseLiteException;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.sync.replicator.DocReplicator;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.scribble.data.model.PBDocRecordModel;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.scribble.data.provider.PBRecordProvider;
import com.vallezo.android.sdk.scribble.data.shapedoc.NoteShapePBDocument;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckShapeDocDataAction extends BaseNoteSyncAction<Map<String, String>> {

    /**
     * Supplies the document id, the database id stamped on each model, and the database that the
     * models are saved into.
     */
    private final NoteDocReplicator docReplicator;
    /**
     * Maps a shape's revision id to its page unique id, and only enabled shapes are added. The
     * same instance is returned from every call, including the early return when there are no
     * shape files.
     */
    private final Map<String, String> shapeDataCache = new HashMap<>();

    public CheckShapeDocDataAction(final NoteDocReplicator docReplicator) {
        this.docReplicator = docReplicator;
    }

    private Map<String, String> loadShapeDocData() throws CouchbaseLiteException {
        List<File> shapeFiles = ShapeDocumentUtils.docShapeFileList(docReplicator.getDocumentId());
        // When the document has no shape files, the cache is returned unchanged and the record map
        // is never loaded.
        if (CollectionUtils.isNullOrEmpty(shapeFiles)) {
            return shapeDataCache;
        }
        // Records are keyed by revision id. A file whose revision has no record is processed like
        // one whose record is not imported.
        Map<String, PBDocRecordModel> recordMap = PBRecordProvider.loadDocRecordMap(docReplicator.getDocumentId());
        for (File shapeFile : shapeFiles) {
            ShapeDocumentArgs args = ShapeDocumentUtils.parseInfo(shapeFile.getName());
            // File names that do not parse into ShapeDocumentArgs are skipped without writing a
            // record.
            if (args == null) {
                continue;
            }
            PBDocRecordModel recordModel = recordMap.get(args.getRevisionId());
            //imported no need any more
            if (recordModel != null && recordModel.isImported()) {
                continue;
            }
            // The loaded data is a ShapeInfoProtoList. A revision whose file did not load is left
            // unrecorded, to be read again.
            NoteShapeDocProto.ShapeInfoProtoList protoList = new NoteShapePBDocument(new ShapeDocumentArgs().setDocumentId(docReplicator.getDocumentId())
                    .setPageId(args.getPageId())
                    .setRevisionId(args.getRevisionId())
                    .setCreateAt(args.getCreateAt())).load().getData();
            if (protoList == null) {
                continue;
            }
            List<SyncShapeModel> shapeModels = fromShapeInfoProtoList(protoList);
            for (SyncShapeModel model : shapeModels) {
                // The page and document ids come from the file name and the replicator, not from
                // the proto. They are set before the cache entry is made and before saving.
                model.setPageUniqueId(args.getPageId());
                model.setDocumentUniqueId(docReplicator.getDocumentId());
                // Disabled shapes are still saved but stay out of the returned map. The key is the
                // shape's own revision id, so when two shapes share one, the later put keeps its
                // page id.
                if (model.isEnabled()) {
                    shapeDataCache.put(model.getRevisionId(), model.getPageUniqueId());
                }
            }

            // Shapes are saved before the record is written. If saving throws, the revision stays
            // unrecorded and the exception ends the observable with an error.
            saveSyncShapeList(shapeModels);
            // The record id is the file's revision id, which is the same key looked up in
            // recordMap. The file's createAt becomes the timestamp.
            PBRecordProvider.saveRecordModel(new PBDocRecordModel().setRecordId(args.getRevisionId())
                    .setDocumentId(docReplicator.getDocumentId())
                    .setPageId(args.getPageId())
                    .setStatus(1)
                    .setTimeStamp(args.getCreateAt()));
            Debug.i(getClass(), "pageId: " + args.getPageId()
                    + " revisionId: " + args.getRevisionId()
                    + " update sync shape count: " + CollectionUtils.getSize(shapeModels));
        }
        return shapeDataCache;
    }

    private Map loadShapeDataForReplicator(DocReplicator replicator) throws Exception {
        return loadShapeDocData();
    }

    @Override
    public Observable<Map<String, String>> create() {
        // Each item that the replicator observable emits triggers a full scan of the shape files.
        // The emitted replicator itself is not used.
        return docReplicator.createObservable().map(replicator -> loadShapeDocData());
    }

    /**
     * Copies the scalar fields directly. The bounding rect, matrix, text style, create args,
     * resource and line style are stored as JSON strings in the proto and are parsed into objects
     * with JSONUtils.
     */
    public SyncShapeModel fromShapeInfoProto(NoteShapeDocProto.ShapeInfoProto proto) {
        SyncShapeModel model = new SyncShapeModel();
        model.setUniqueId(proto.getUniqueId());
        model.setCreatedAt(proto.getCreatedAt());
        model.setUpdatedAt(proto.getUpdatedAt());
        model.setColor(proto.getColor());
        model.setThickness(proto.getThickness());
        model.setZorder(proto.getZorder());
        model.setBoundingRect(JSONUtils.parseObject(proto.getBoundingRect(), RectF.class));
        model.setMatrixValues(JSONUtils.parseObject(proto.getMatrixValues(), MatrixValues.class));
        model.setTextStyle(JSONUtils.parseObject(proto.getTextStyle(), ShapeTextStyle.class));
        model.setText(proto.getText());
        model.setShapeCreateArgs(JSONUtils.parseObject(proto.getCreateArgs(), ShapeCreateArgs.class));
        model.setShapeType(proto.getShapeType());
        model.setGroupId(proto.getGroupId());
        model.setShapeStatus(proto.getShapeStatus());
        model.setRevisionId(proto.getRevisionId());
        model.setResource(JSONUtils.parseObject(proto.getResource(), ShapeResource.class));
        model.setShapeLineStyle(JSONUtils.parseObject(proto.getLineStyle(), ShapeLineStyle.class));
        model.setInfoRevisionId(proto.getInfoRevisionId());
        return model;
    }

    @NonNull
    public List<SyncShapeModel> fromShapeInfoProtoList(NoteShapeDocProto.ShapeInfoProtoList protoList) {
        List<SyncShapeModel> models = new ArrayList<>();
        if (protoList == null) {
            return models;
        }
        for (int i = 0; i < protoList.getProtoCount(); i++) {
            models.add(fromShapeInfoProto(protoList.getProto(i)));
        }
        return models;
    }

    /**
     * Stamps each model with the sync user id and the replicator's database id, converts it into a
     * mutable document, and saves all of them in one saveList call. A null or empty list returns
     * before the database is touched.
     */
    public void saveSyncShapeList(List<SyncShapeModel> noteModelList) throws CouchbaseLiteException {
        List mutableDocList = new ArrayList<>();
        if (CollectionUtils.isNullOrEmpty(noteModelList)) {
            return;
        }
        for (SyncShapeModel noteModel : noteModelList) {
            noteModel.setUser(NoteBundle.getInstance().getSyncUserId());
            noteModel.setDbId(docReplicator.getDbId());
            CollectionUtils.safeAdd(mutableDocList, noteModel.toMutableDocument());
        }
        docReplicator.ensureDataDb().saveList(mutableDocList);
        Debug.d(getClass(), "saveSyncShapeList: " + CollectionUtils.getSize(mutableDocList) + ", docId: " + docReplicator.getDocumentId());
    }
}

/*
 * Duplicates a note and its content. It saves a copied note-tree entry with a new title, then
 * copies each page's shapes and point files into the copy. It then copies the thumbnail and posts
 * sync events for the new note. create() runs these steps in order, moving to the main thread for
 * the progress dialog and to the work scheduler for storage work. The copy passes through the
 * chain inside a RefValue whose value stays null when any step fails, so later steps can tell a
 * failed copy apart.
 */
package com.vallezo.android.boox.note.action.tree;

import android.app.Dialog;
import android.content.Context;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.action.base.BaseNoteSyncAction;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.data.type.LocalRecordType;
import com.vallezo.android.boox.note.event.sync.NewNoteShapeSaveEvent;
import com.vallezo.android.boox.note.event.sync.PullNoteTreeEvent;
import com.vallezo.android.boox.note.event.sync.StartNoteReplicatorEvent;
import com.vallezo.android.boox.note.model.LocalRecordModel;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.provider.note.LocalNoteProvider;
import com.vallezo.android.boox.note.provider.note.NoteProviderUtils;
import com.vallezo.android.boox.note.provider.record.LocalRecordProvider;
import com.vallezo.android.boox.note.record.request.SavePushNotePointRecordRequest;
import com.vallezo.android.boox.note.record.request.SaveResourceToPBRequest;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.DialogUtils;
import com.vallezo.android.boox.note.utils.ShapeModelConverter;
import com.vallezo.android.sdk.base.utils.UUIDUtils;
import com.vallezo.android.sdk.data.RefValue;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.note.PageNameList;
import com.vallezo.android.sdk.data.point.PagePointLoader;
import com.vallezo.android.sdk.data.point.ShapeRepo;
import com.vallezo.android.sdk.rx.RxBaseAction;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.scribble.data.shapedoc.NoteShapePBDocument;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CopyNoteAction extends BaseNoteSyncAction<SyncNoteModel> {
    private final Context context;
    private final SyncNoteModel model;
    /**
     * Set by showCopyProgress and read by dismissCopyProgress; both run on the main thread in that
     * order within one create() chain.
     */
    private Dialog progressDialog;

    public CopyNoteAction(Context context, SyncNoteModel model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public Observable<SyncNoteModel> create() {
        // The observeOn hops keep both dialog calls on the UI thread while copying and the final
        // unwrap run on the work scheduler; dismissCopyProgress runs whether or not the copy
        // succeeded.
        return Observable.just(model).observeOn(AndroidSchedulers.mainThread())
                .map(this::showCopyProgress)
                .observeOn(getWorkScheduler())
                .map(this::copyNoteWithContent)
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::dismissCopyProgress)
                .map(this::postSyncEvents)
                .observeOn(getWorkScheduler())
                .map(RefValue::getValue);
    }

    /**
     * Events go out only for a successful copy. Both carry a one-element list holding the copy's
     * unique id, first to start its replicator and then to pull its tree.
     */
    private RefValue<SyncNoteModel> postSyncEvents(RefValue<SyncNoteModel> copyModelRefValue) {
        if (copyModelRefValue.getValue() != null) {
            List<String> startNoteList = Collections.singletonList(copyModelRefValue.getValue().getUniqueId());
            getSyncManager().getSyncGlobalEventBus().post(new StartNoteReplicatorEvent(startNoteList));
            getSyncManager().getSyncGlobalEventBus().post(new PullNoteTreeEvent(startNoteList));
        }
        return copyModelRefValue;
    }

    /**
     * Leaves the RefValue empty when the tree entry can't be saved, when the copy is a library,
     * when shape copying reports false, or when anything throws. For a library copy the tree entry
     * saved by createNoteCopy remains, but no content is copied and no events are posted.
     */
    private RefValue<SyncNoteModel> copyNoteWithContent(SyncNoteModel model) throws Exception {
        RefValue<SyncNoteModel> copyModelRefValue = new RefValue<>();
        try {
            SyncNoteModel copyModel = createNoteCopy(model);
            if (copyModel != null && !copyModel.isLibraryType()) {
                if (!copyShapesInTransaction(model, copyModel)) {
                    return copyModelRefValue;
                }
                // Runs only after every page's shapes succeeded; copyThumbnail catches its own
                // errors, so a missing thumbnail never turns a good copy into a failure.
                copyThumbnail(model, copyModel);
                copyModelRefValue.setValue(copyModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return copyModelRefValue;
    }

    /**
     * Saves the copied tree entry before any shapes are copied, so later steps can use the copy's
     * unique id and page names. The copied title is kept when newNoteTitle returns a blank string.
     * Returns null if any step throws.
     */
    @Nullable
    private SyncNoteModel createNoteCopy(SyncNoteModel model) {
        try {
            SyncNoteModel copyModel = model.copy();
            String newTitle = getSyncManager().newNoteTitle(copyModel);
            if (StringUtils.isNotBlank(newTitle)) {
                copyModel.setTitle(newTitle);
            }
            getSyncManager().saveNoteTree(copyModel);
            return copyModel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Writes a page's shapes and points under the copy. Two fresh revision ids are stamped on
     * every shape model and reused for the target's shape document and point list.
     * sourceShapeIdMaps maps each new shape id back to its original id, which keys the source
     * loader's map. Shapes with no source points are left out of the point list but still appear
     * in the shape info list.
     */
    private void copyShapePoints(String sourceDocumentId, String sourcePageId,
                                 String targetDocumentId, String targetPageId,
                                 List<SyncShapeModel> shapeModels, Map<String, String> sourceShapeIdMaps) {
        // An empty page writes neither a shape document nor a point file for the target page.
        if (CollectionUtils.isNullOrEmpty(shapeModels)) {
            return;
        }
        PagePointLoader sourceLoader = createPointLoader(sourceDocumentId, sourcePageId);
        PagePointLoader targetLoader = createPointLoader(targetDocumentId, targetPageId);

        String newPointRevisionId = UUIDUtils.randomRawUUID();
        String newShapeRevisionId = NewShapeModel.newRevisionId();
        LinkedHashMap<String, ShapeRepo> shapeRepoMap = sourceLoader.loadShapePointList();
        List<ShapeRepo> shapeRepoList = new ArrayList<>();
        for (SyncShapeModel shapeModel : shapeModels) {
            shapeModel.setRevisionId(newPointRevisionId).setInfoRevisionId(newShapeRevisionId);
            ShapeRepo sourceShapeRepo = shapeRepoMap.get(sourceShapeIdMaps.get(shapeModel.getUniqueId()));
            if (sourceShapeRepo == null) {
                continue;
            }
            ShapeRepo copyShapeRepo = new ShapeRepo().setShapeUniqueId(shapeModel.getUniqueId()).setTinyPointList(sourceShapeRepo.getTinyPointList());
            shapeRepoList.add(copyShapeRepo);
        }

        NoteShapeDocProto.ShapeInfoProtoList shapeInfoList = SyncShapeModel.toShapeInfoList(shapeModels);
        // The shape info document is saved first, keyed by the target document, target page and
        // the shape revision id; the point list follows with the point revision id.
        new NoteShapePBDocument(new ShapeDocumentArgs()
                .setDocumentId(targetDocumentId)
                .setPageId(targetPageId)
                .setRevisionId(newShapeRevisionId)
                .setCreateAt(ShapeDocumentUtils.currentTimestamp()))
                .setData(shapeInfoList).save();
        targetLoader.saveShapePointList(shapeRepoList, newPointRevisionId);
    }

    /**
     * Passes a LocalNoteProvider opened on the original note to NoteProviderUtils.applyOnce, which
     * runs copyPageShapes with it; the boolean from applyOnce is returned.
     */
    private boolean copyShapesInTransaction(SyncNoteModel model, SyncNoteModel copyModel) throws Exception {
        return NoteProviderUtils.applyOnce(new LocalNoteProvider(model.getUniqueId()), noteProvider ->
                copyPageShapes(noteProvider, model, copyModel));
    }

    /**
     * Pairs the original's i-th page name with the copy's i-th page name and loads only live
     * shapes of the original page. Pages with no shapes are skipped. The first page whose save,
     * record upload or resource push reports false ends the loop with false, and pages already
     * copied stay in place.
     */
    private boolean copyPageShapes(INoteProvider noteProvider, final SyncNoteModel originalModel,
                                   final SyncNoteModel copyModel) throws Exception {
        boolean allSuccess = true;
        for (int i = 0; i < originalModel.getPageNameListSize(); i++) {
            String originalPageId = originalModel.getPageName(i);
            String copyNotePageId = copyModel.getPageName(i);
            List<SyncShapeModel> shapeModelList =
                    noteProvider.loadShapeModelList(buildShapeQuery(originalModel, originalPageId));
            if (CollectionUtils.isNullOrEmpty(shapeModelList)) {
                continue;
            }
            Map<String, String> shapeIdMap = new HashMap<>();
            remapShapeIds(copyModel.getUniqueId(), shapeModelList, originalModel.getPageNameList(),
                    copyModel.getPageNameList(), shapeIdMap);
            copyShapePoints(originalModel.getUniqueId(), originalPageId, copyModel.getUniqueId(), copyNotePageId,
                    shapeModelList, shapeIdMap);
            // remapShapeIds can drop every shape, so the list is checked again. The && chain
            // short-circuits: a failed Couch save skips the record upload and the resource push.
            if (CollectionUtils.isNonBlank(shapeModelList)) {
                allSuccess &= saveShapesToCouch(shapeModelList, copyModel.getUniqueId())
                        && uploadNotePointRecords(shapeModelList, copyModel.getUniqueId())
                        && pushResourceToPb(copyModel.getUniqueId());
                if (!allSuccess) {
                    return allSuccess;
                }
            }
        }
        return allSuccess;
    }

    /**
     * Returns true once execute() returns; a failure reaches the caller only as a thrown
     * exception, which copyNoteWithContent catches.
     */
    private boolean uploadNotePointRecords(List<SyncShapeModel> shapeModelList, String documentId) throws Exception {
        new SavePushNotePointRecordRequest(shapeModelList)
                .setDocumentId(documentId)
                .setContext(RxBaseAction.getAppContext())
                .execute();
        return true;
    }

    private boolean pushResourceToPb(final String documentId) throws Exception {
        new SaveResourceToPBRequest(documentId).execute();
        return true;
    }

    /**
     * Saves through the replicator that ensureDocReplicator returns for the copy, then posts
     * NewNoteShapeSaveEvent for it. Any exception is printed and turned into false, which stops
     * copyPageShapes.
     */
    private boolean saveShapesToCouch(List<SyncShapeModel> shapeModelList, String targetDocumentId) {
        try {
            CouchUtils.saveNoteShapeList(getSyncManager().getReplicatorManager().ensureDocReplicator(targetDocumentId),
                    shapeModelList);
            GlobalEventBus.getInstance().post(new NewNoteShapeSaveEvent(targetDocumentId));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private Boolean copyPageShapesLocal(final SyncNoteModel originalModel,
                                        final SyncNoteModel copyModel,
                                        LocalNoteProvider noteProvider) throws Exception {
        return copyPageShapes(noteProvider, originalModel, copyModel);
    }

    /**
     * Rewrites loaded shapes in place so they belong to the copy. A shape's page is found by its
     * index in the original page list and moved to the copy's page at the same index; for example,
     * a shape on the original's third page lands on the copy's third page. Shapes whose page is
     * not in the original list are gathered and removed after the loop, since removing inside a
     * for-each would throw ConcurrentModificationException. shapeIdMap records new id to old id
     * for copyShapePoints.
     */
    private void remapShapeIds(String copyDocId, List<SyncShapeModel> shapeModelList, PageNameList origPageList,
                               PageNameList targetPageList, Map<String, String> shapeIdMap) {
        List<SyncShapeModel> removeShapeList = new ArrayList<>();
        for (SyncShapeModel shapeModel : shapeModelList) {
            String originalPageId = shapeModel.getPageUniqueId();
            int pageIndex = origPageList.getPageNameList().indexOf(originalPageId);
            if (pageIndex < 0) {
                removeShapeList.add(shapeModel);
                continue;
            }
            String newShapeId = UUIDUtils.randomRawUUID();
            shapeIdMap.put(newShapeId, shapeModel.getUniqueId());
            shapeModel.setUniqueId(newShapeId);
            shapeModel.setPageUniqueId(targetPageList.get(pageIndex));
            shapeModel.setDocumentUniqueId(copyDocId);
            // Group and creation time are reset, the resource is duplicated for the copy document,
            // and beforeSave runs last so it sees all updated fields.
            shapeModel.setGroupId(null);
            shapeModel.setCreatedAt(0L);
            shapeModel.setResource(ShapeModelConverter.resourceDuplicate(shapeModel.getResource(), copyDocId));
            shapeModel.beforeSave();
        }
        shapeModelList.removeAll(removeShapeList);
    }

    private PagePointLoader createPointLoader(String documentId, String pageId) {
        return new PagePointLoader(pageId, DirUtils.getPagePointDirPath(documentId, pageId));
    }

    /**
     * Matches shapes of one page in this document and sub-page whose shapeStatus is 0, with the
     * limit set by setMaxLimit.
     */
    private QueryArgs buildShapeQuery(final SyncNoteModel model, final String pageId) {
        HashMap<String, Object> whereCondition = new HashMap<String, Object>() {
            {
                put("documentUniqueId", model.getUniqueId());
                put("subPageName", model.getSubPageName());
                put("shapeStatus", 0);
                put("pageUniqueId", pageId);
            }
        };
        return new QueryArgs().setMaxLimit()
                .setWhereEx(CBQueryHelper.andExpression(whereCondition));
    }

    /**
     * Copies the thumbnail file to the copy's thumbnail path and registers it as a THUMBNAIL local
     * record, identified by the file's MD5, with sync status 2. A missing source skips everything.
     * An empty destination logs a warning and skips the record. Errors are printed, not thrown.
     */
    private void copyThumbnail(SyncNoteModel originalModel, SyncNoteModel copyModel) {
        try {
            File srcThumbnailFile = new File(DirUtils.getThumbnailFilePath(originalModel.getUniqueId()));
            if (!FileUtils.fileExist(srcThumbnailFile)) {
                return;
            }
            File dstThumbnailFile = new File(DirUtils.getThumbnailFilePath(copyModel.getUniqueId()));
            org.apache.commons.io.FileUtils.copyFile(srcThumbnailFile, dstThumbnailFile);
            if (org.apache.commons.io.FileUtils.sizeOf(dstThumbnailFile) <= 0L) {
                Debug.w(getClass(), "copy thumbnail file failed");
                return;
            }
            LocalRecordModel recordModel = new LocalRecordModel()
                    .setUser(getNoteBundle().getSyncUserId())
                    .setDocumentId(copyModel.getUniqueId())
                    .setRecordType(LocalRecordType.THUMBNAIL)
                    .setRecordFilePath(dstThumbnailFile.getAbsolutePath()).setRecordId(FileUtils.computeMD5Safely(dstThumbnailFile.getAbsolutePath()))
                    .setSyncStatus(2);
            LocalRecordProvider.saveLocalRecordList(Collections.singletonList(recordModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the model through unchanged so the dialog call can sit inside the map chain.
     */
    private SyncNoteModel showCopyProgress(SyncNoteModel model) {
        progressDialog = DialogUtils.showProgressDialog(context, context.getString(R.string.option_noteaction_copy), context.getString(R.string.copying));
        return model;
    }

    private RefValue<SyncNoteModel> dismissCopyProgress(RefValue<SyncNoteModel> copyModelRefValue) {
        DialogUtils.dismiss(progressDialog);
        return copyModelRefValue;
    }

}

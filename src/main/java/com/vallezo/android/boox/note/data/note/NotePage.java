/*
 * Keeps one note page's shapes in memory and tracks which shapes were added or removed since the
 * last save, so that savePage writes only those changes. loadPage fills the shape list from
 * provider records plus point data read through a lazily built PagePointLoader, and marks the page
 * loaded; unloadPage empties it again. Adding and removing go through putShape and
 * removeShapeInternal, which stamp page ids, flip transparency, move the shape between the two
 * pending maps, update the list, set the dirty flag and may post an event. savePage turns the
 * pending maps into shape models, stores them with the provider, writes points and a protobuf
 * shape document under revision ids created for that save, then clears both maps.
 */
package com.vallezo.android.boox.note.data.note;

import android.content.Context;
import android.graphics.RectF;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.provider.note.INoteProvider;
import com.vallezo.android.boox.note.utils.ShapeModelConverter;
import com.vallezo.android.sdk.data.ShapeDocumentArgs;
import com.vallezo.android.sdk.data.note.LayerInfo;
import com.vallezo.android.sdk.data.note.PageInfo;
import com.vallezo.android.sdk.data.note.TouchPoint;
import com.vallezo.android.sdk.data.point.PagePointLoader;
import com.vallezo.android.sdk.data.point.ShapeRepo;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.scribble.data.shapedoc.NotePagePBShapeChecker;
import com.vallezo.android.sdk.scribble.data.shapedoc.NoteShapePBDocument;
import com.vallezo.android.sdk.scribble.event.PageAddShapeEvent;
import com.vallezo.android.sdk.scribble.event.PageLoadShapeErrorEvent;
import com.vallezo.android.sdk.scribble.event.PageRemoveShapeEvent;
import com.vallezo.android.sdk.scribble.shape.RenderContext;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.ShapeDocumentUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class NotePage {
    /**
     * Root folder for point files, read once at class load and replaceable through
     * setPointDirPath; a new value reaches only loaders created afterwards, because getPointLoader
     * caches its loader.
     */
    private static String pointDirPath;
    /**
     * Compared against indexOfShape's result, which is -1 when no shape has the id.
     */
    private static final int NO_INDEX = -1;

    static {
        pointDirPath = DirUtils.getPointDirPath();
    }

    private String documentUniqueId;
    private String pageUniqueId;
    private String subPageName;

    /**
     * Layer data; when null the current layer is 0 and getShapesSortByLayer falls back to the
     * plain list.
     */
    private PageInfo pageInfo;
    /**
     * The live shape list; getShapeList hands out this same object, and the eraser scans it from
     * the last entry backward.
     */
    private List<Shape> shapeList = new ArrayList<>();
    /**
     * Shapes added since the last save, keyed by shape unique id; insertion order is kept, so
     * saving follows the order of adding. putShape and removeShapeInternal take an id out of one
     * pending map as they put it into the other.
     */
    private Map<String, Shape> newAddedShapeMap = new LinkedHashMap<>();
    private Map<String, Shape> removedShapeMap = new LinkedHashMap<>();
    /**
     * Set by loadPage and cleared by unloadPage; ensurePageLoaded skips loading while it is true.
     */
    private boolean loaded = false;
    /**
     * Raised by every add or remove; savePage leaves it as is, and only setDirty or clearDirty
     * lowers it.
     */
    private boolean dirty = false;
    private PagePointLoader pointLoader = null;
    private EventBus eventBus;
    /**
     * Add and remove events are posted only when this is true and a bus is set; load errors need
     * only the bus.
     */
    private boolean eventsEnabled = false;

    public NotePage() {
        super();
    }

    public NotePage(String documentUniqueId, String pageUniqueId, String subPageName) {
        this.documentUniqueId = documentUniqueId;
        this.pageUniqueId = pageUniqueId;
        this.subPageName = subPageName;
    }

    public static void setPointDirPath(String dirPath) {
        pointDirPath = dirPath;
    }

    /**
     * Registers a shape as added: ids are stamped first, a non-erase shape is made opaque again,
     * and its id moves from the removed map to the added map, so re-adding a removed shape before
     * a save cancels the removal. The list is appended only when the shape is not already in it,
     * which lets shapes already on the page be re-registered for saving without duplicating them.
     */
    private void putShape(final Shape shape, boolean enableEvent) {
        prepareShape(shape);
        if (!ShapeFactory.isEraseShape(shape)) {
            shape.setTransparent(false);
        }
        newAddedShapeMap.put(shape.getShapeUniqueId(), shape);
        removedShapeMap.remove(shape.getShapeUniqueId());
        if (!shapeList.contains(shape)) {
            shapeList.add(shape);
        }
        shape.migrateAbsCoordinate();
        setDirty(true);
        if (enableEvent) {
            postAddShapeEvent(Collections.singletonList(shape));
        }
    }

    /**
     * Called only from loadPage: a shape with fewer than two points is dropped and never enters
     * the list.
     */
    private void addLoadedShape(final Shape shape) {
        if (shape.getPoints().size() < 2) {
            return;
        }
        shapeList.add(shape);
    }

    /**
     * Builds root/documentUniqueId/pageUniqueId and creates its last folder with mkdir, ignoring
     * the result; returns null when no root is set, and the loader then receives a null folder.
     */
    private String ensurePointDirPath() {
        if (StringUtils.isNullOrEmpty(pointDirPath)) {
            return null;
        }
        String dirPath = pointDirPath + File.separator + documentUniqueId + File.separator + pageUniqueId;
        File dir = new File(dirPath);
        dir.mkdir();
        return dirPath;
    }

    /**
     * The context argument is not used; the page starts empty and not loaded.
     */
    public static NotePage createPage(@Nullable Context context, String documentUniqueId, String pageUniqueId, final String subPageName) {
        return new NotePage(documentUniqueId, pageUniqueId, subPageName);
    }

    /**
     * Uses the precise hit test without a render context and removes the shape, posting a remove
     * event, on the first touch point within eraseRadius.
     */
    private boolean eraseIfHit(Shape shape, TouchPointList point, float eraseRadius) {
        for (TouchPoint touchPoint : point.getPoints()) {
            if (shape.hitTest(touchPoint.getX(), touchPoint.getY(), eraseRadius)) {
                removeShape(shape);
                return true;
            }
        }
        return false;
    }

    /**
     * The cheap fastHitTest filters each point before the precise test that takes the render
     * context; returns true on the first point that passes both.
     */
    private boolean hitTestPoints(Shape shape, @Nullable RenderContext renderContext, TouchPointList point, float eraseRadius) {
        for (TouchPoint touchPoint : point.getPoints()) {
            if (shape.fastHitTest(touchPoint.getX(), touchPoint.getY(), eraseRadius)) {
                if (shape.hitTest(renderContext, touchPoint.getX(), touchPoint.getY(), eraseRadius)) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<SyncShapeModel> loadSyncShapeModels(INoteProvider provider) {
        return provider.loadShapeModelList(getDocumentUniqueId(), getPageUniqueId(), getSubPageName(), 0);
    }

    /**
     * Needs only an event bus, unlike add and remove events, so a load mismatch is reported even
     * while those events are disabled.
     */
    private void postLoadError() {
        if (eventBus == null) {
            return;
        }
        eventBus.post(new PageLoadShapeErrorEvent(documentUniqueId, pageUniqueId));
    }

    private void postAddShapeEvent(final List<Shape> shapeList) {
        if (eventBus == null || !eventsEnabled) {
            return;
        }
        eventBus.post(new PageAddShapeEvent(shapeList));
    }

    private void postRemoveShapeEvent(final List<Shape> shapeList) {
        if (eventBus == null || !eventsEnabled) {
            return;
        }
        eventBus.post(new PageRemoveShapeEvent(shapeList));
    }

    /**
     * Mirror of putShape: a non-erase shape turns transparent, and its id moves from the added map
     * to the removed map. The list entry is found by unique id rather than by object, so a
     * different Shape object with the same id is removed too. A shape that is not in the list is
     * still recorded as removed.
     */
    private void removeShapeInternal(final Shape shape, boolean withEvent) {
        prepareShape(shape);
        if (!ShapeFactory.isEraseShape(shape)) {
            shape.setTransparent(true);
        }
        removedShapeMap.put(shape.getShapeUniqueId(), shape);
        newAddedShapeMap.remove(shape.getShapeUniqueId());
        int index = indexOfShape(shape);
        if (index != NO_INDEX) {
            shapeList.remove(index);
        }
        setDirty(true);
        if (withEvent) {
            postRemoveShapeEvent(Collections.singletonList(shape));
        }
    }

    /**
     * Turns each pending added shape into a model marked pending sync and tagged with this save's
     * info revision id. Shapes saved before go into an update batch, separate from first-time
     * shapes. Afterwards every pending shape is flagged saved, so a later removal of it produces a
     * removal record.
     */
    private void saveNewShapes(INoteProvider dataProvider, final String revisionId, List<NewShapeModel> saveShapeList) {
        List<ShapeRepo> pointList = new ArrayList<>();
        List<NewShapeModel> modelList = new ArrayList<>();
        List<NewShapeModel> syncModelList = new ArrayList<>();
        String nextRevisionId = NewShapeModel.newRevisionId();
        for (Map.Entry<String, Shape> shapeEntry : newAddedShapeMap.entrySet()) {
            final Shape shape = shapeEntry.getValue();
            NewShapeModel model = ShapeFactory.newShapeModelFromShape(shape);
            model.setPointSaveType(1);
            model.pendingSync();
            model.setInfoRevisionId(revisionId);
            // Models with no revision id that carry points get the fresh points revision id and a
            // ShapeRepo of their points. Example: a new stroke with 40 points gets nextRevisionId
            // and its points are queued; a model that already has a revision id keeps it, and its
            // points are not queued again.
            if (StringUtils.isNullOrEmpty(model.getRevisionId()) && shape.getPoints() != null && !shape.getPoints().isEmpty()) {
                model.setRevisionId(nextRevisionId);
                ShapeRepo shapeRepo = new ShapeRepo().setShapeUniqueId(model.getShapeUniqueId()).setTinyPointList(shape.getPoints().toTinyPointList());
                pointList.add(shapeRepo);
            }
            if (shape.isSaved()) {
                syncModelList.add(model);
            } else {
                modelList.add(model);
            }
        }
        if (modelList.size() > 0) {
            Debug.i(getClass(), "new shape size:" + modelList.size());
            dataProvider.saveShapeList(modelList);
        }
        if (syncModelList.size() > 0) {
            Debug.i(getClass(), "update shape size:" + syncModelList.size());
            dataProvider.saveShapeList(syncModelList);
        }
        for (Map.Entry<String, Shape> shapeEntry : newAddedShapeMap.entrySet()) {
            shapeEntry.getValue().setSaved(true);
        }
        // All queued point lists are written together under the single points revision id; this
        // call is made even when nothing was queued.
        getPointLoader().saveShapePointList(pointList, nextRevisionId);
        saveShapeList.addAll(modelList);
        saveShapeList.addAll(syncModelList);
    }

    /**
     * Only shapes already persisted need a removal record; a shape added and removed between two
     * saves never reached storage and is skipped. The provider is called even when the list is
     * empty.
     */
    private void saveRemovedShapes(INoteProvider dataProvider, final String revisionId, List<NewShapeModel> saveShapeList) {
        final List<NewShapeModel> removedModelList = new ArrayList<>();
        for (Map.Entry<String, Shape> removedEntry : removedShapeMap.entrySet()) {
            final Shape removedShape = removedEntry.getValue();
            if (!removedShape.isSaved()) {
                continue;
            }
            NewShapeModel model = ShapeFactory.removedModelFromShape(removedShape);
            model.setPointSaveType(1);
            model.setInfoRevisionId(revisionId);
            model.pendingSync();
            removedModelList.add(model);
        }
        dataProvider.saveShapeList(removedModelList);
        saveShapeList.addAll(removedModelList);
    }

    /**
     * Writes one protobuf shape document for this page under the info revision id, holding every
     * model stored in this save; nothing is written when the save stored nothing.
     */
    private void saveShapeDoc(List<NewShapeModel> saveShapeList, final String revisionId) {
        if (CollectionUtils.isNullOrEmpty(saveShapeList)) {
            return;
        }
        NoteShapeDocProto.ShapeInfoProtoList protoList = NewShapeModel.toShapeInfoList(saveShapeList);

        new NoteShapePBDocument(new ShapeDocumentArgs().setDocumentId(getDocumentUniqueId())
                .setPageId(getPageUniqueId())
                .setRevisionId(revisionId)
                .setCreateAt(ShapeDocumentUtils.currentTimestamp()))
                .setData(protoList)
                .save();
    }

    /**
     * Matches by shape unique id, not by object identity.
     */
    private int indexOfShape(final Shape shape) {
        int size = shapeList.size();
        for (int i = 0; i < size; i++) {
            Shape current = shapeList.get(i);
            if (current.getShapeUniqueId().equals(shape.getShapeUniqueId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stamps this page's ids onto the shape, fills in missing unique ids and refreshes its
     * rectangle; it runs before any map access so the id used as the key exists.
     */
    private void prepareShape(final Shape shape) {
        shape.setDocumentUniqueId(getDocumentUniqueId());
        shape.setPageUniqueId(getPageUniqueId());
        shape.setSubPageUniqueId(getSubPageName());
        shape.ensureShapeUniqueId();
        shape.ensureDataUniqueId();
        shape.updateShapeRect();
    }

    public void addShape(final Shape shape) {
        putShape(shape, true);
    }

    /**
     * Adds each shape without its own event, then posts one add event for the whole list; null or
     * empty input does nothing.
     */
    public void addShapeList(List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            putShape(shape, false);
        }
        postAddShapeEvent(shapeList);
    }

    public void clearDirty() {
        setDirty(false);
    }

    public void clearNewAddedShapeMap() {
        if (newAddedShapeMap != null) {
            newAddedShapeMap.clear();
        }
    }

    public void clearRemovedShapeMap() {
        if (removedShapeMap != null) {
            removedShapeMap.clear();
        }
    }

    /**
     * Ungroups every shape in the group and re-registers them through addShapeList, so the change
     * is queued for the next save and one add event is posted; the shapes stay in the list only
     * once because putShape checks membership.
     */
    public void clearShapeGroupId(String shapeGroupId) {
        if (StringUtils.isNullOrEmpty(shapeGroupId)) {
            return;
        }
        List<Shape> updateList = new ArrayList<>();
        for (Shape shape : shapeList) {
            String currentGroupId = shape.getGroupId();
            if (StringUtils.safelyEquals(currentGroupId, shapeGroupId)) {
                shape.setGroupId(null);
                updateList.add(shape);
            }
        }
        addShapeList(updateList);
    }

    /**
     * Loads only once; after unloadPage the next call loads again.
     */
    public void ensurePageLoaded(@Nullable Context context, final INoteProvider provider) {
        if (isLoaded()) {
            return;
        }
        loadPage(context, provider);
    }

    public List<Shape> getCurrentLayerShapes() {
        return getShapesByLayerId(getLayerIndex());
    }

    public final String getDocumentUniqueId() {
        return documentUniqueId;
    }

    /**
     * When no page info is set, returns a fresh PageInfo that is not stored on the page.
     */
    @Nullable
    public PageInfo getEnsurePageInfo() {
        PageInfo currentPageInfo = getPageInfo();
        return currentPageInfo == null ? new PageInfo() : currentPageInfo;
    }

    public List<Shape> getFreeShapes() {
        List<Shape> freeList = new ArrayList<>();
        for (Shape shape : shapeList) {
            if (shape.isFreePosition()) {
                freeList.add(shape);
            }
        }
        return freeList;
    }

    /**
     * Unions the bounding rectangles of every shape in the group; for example, (0,0,10,10) and
     * (5,5,20,8) give (0,0,20,10). Returns an empty RectF when the group has no shapes; shapes
     * with no group never match, even for a null or empty groupId.
     */
    @NonNull
    public RectF getGroupShapesRect(String groupId) {
        List<Shape> groupShapes = new ArrayList<>();

        for (Shape shape : shapeList) {
            String currentGroupId = shape.getGroupId();
            if (StringUtils.isNullOrEmpty(currentGroupId) || !currentGroupId.equals(groupId)) {
                continue;
            }
            groupShapes.add(shape);
        }

        if (groupShapes.isEmpty()) {
            return new RectF();
        }

        RectF totalRect = new RectF(groupShapes.get(0).getBoundingRect());
        for (int i = 1, size = groupShapes.size(); i < size; i++) {
            totalRect.union(groupShapes.get(i).getBoundingRect());
        }
        return totalRect;
    }

    public int getLayerIndex() {
        return pageInfo == null ? 0 : pageInfo.getCurrentLayerId();
    }

    public Map<String, Shape> getNewAddedShapeMap() {
        return newAddedShapeMap;
    }

    @Nullable
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public final String getPageUniqueId() {
        return pageUniqueId;
    }

    /**
     * Created on the first call with the page id and folder at that moment; later changes to
     * either do not reach the cached loader.
     */
    public PagePointLoader getPointLoader() {
        if (pointLoader == null) {
            pointLoader = new PagePointLoader(pageUniqueId, ensurePointDirPath());
        }
        return pointLoader;
    }

    public Map<String, Shape> getRemovedShapeMap() {
        return removedShapeMap;
    }

    /**
     * The first rich-text shape in list order, or null.
     */
    @Nullable
    public Shape getRichTextShape() {
        for (Shape shape : shapeList) {
            if (ShapeUtils.isRichTextShape(shape)) {
                return shape;
            }
        }
        return null;
    }

    @Nullable
    public Shape getShapeById(String shapeUniqueId) {
        for (Shape shape : shapeList) {
            if (StringUtils.safelyEquals(shape.getShapeUniqueId(), shapeUniqueId)) {
                return shape;
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy; changes made through it bypass the added and removed
     * maps.
     */
    public final List<Shape> getShapeList() {
        return shapeList;
    }

    public List<Shape> getShapesByLayerId(int layerId) {
        List<Shape> shapesInLayer = new ArrayList<Shape>();
        for (Shape shape : shapeList) {
            if (shape.getLayerId() == layerId) {
                shapesInLayer.add(shape);
            }
        }
        return shapesInLayer;
    }

    /**
     * With no page info, no layer list or exactly one layer, returns the live list unfiltered,
     * even when showOnly is set. Otherwise it joins shapes layer by layer in layer-list order and
     * skips hidden layers when showOnly is true; shapes whose layer id is not in the list are left
     * out.
     */
    public final List<Shape> getShapesSortByLayer(boolean showOnly) {
        if (pageInfo == null || pageInfo.getLayerList() == null ||
                CollectionUtils.getSize(pageInfo.getLayerList()) == 1) {
            return shapeList;
        }
        List<Shape> sortedList = new ArrayList<Shape>();
        for (LayerInfo layerInfo : pageInfo.getLayerList()) {
            if (showOnly && !layerInfo.isShow()) {
                continue;
            }
            int layerId = layerInfo.getId();
            List<Shape> shapesInLayer = getShapesByLayerId(layerId);
            sortedList.addAll(shapesInLayer);
        }
        return sortedList;
    }

    public final String getSubPageName() {
        return subPageName;
    }

    public boolean hasShapes() {
        return shapeList != null && shapeList.size() > 0;
    }

    public boolean isDirty() {
        return dirty;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True whenever no shape in the list has the id, which includes ids that were never on the
     * page.
     */
    public boolean isShapeRemoved(String shapeUniqueId) {
        for (Shape shape : shapeList) {
            if (StringUtils.isEquals(shape.getShapeUniqueId(), shapeUniqueId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops pending changes, then builds shapes from the provider's records after
     * NotePagePBShapeChecker checks them, with the checker's saveShapeList hook routed to the
     * provider. It appends to the current shape list without clearing it; unloadPage is what
     * empties the list.
     */
    public void loadPage(@Nullable Context context, final INoteProvider provider) {
        newAddedShapeMap.clear();
        removedShapeMap.clear();
        final Map<String, ShapeRepo> repoMap = getPointLoader().loadShapePointList();
        final List<NewShapeModel> oldList = new ArrayList<>();
        final Map<String, SyncShapeModel> syncShapeModelMap = new HashMap<>();
        List<SyncShapeModel> syncShapeModels = loadSyncShapeModels(provider);
        for (SyncShapeModel syncShapeModel : syncShapeModels) {
            syncShapeModelMap.put(syncShapeModel.getUniqueId(), syncShapeModel);
            oldList.add(ShapeModelConverter.fromSyncShapeModel(syncShapeModel));
        }
        NotePagePBShapeChecker checker = new NotePagePBShapeChecker(getDocumentUniqueId(), getPageUniqueId()) {
            @Override
            public void saveShapeList(List<NewShapeModel> shapeList) {
                provider.saveShapeList(shapeList);
            }
        };
        Collection<NewShapeModel> modelList = checker.setShapeModelList(oldList).check();
        int repoSize = CollectionUtils.getSize(repoMap);
        int modelSize = CollectionUtils.getSize(modelList);
        // A count mismatch is logged and reported, but loading goes on; for example, 12 point
        // repos against 11 models posts one PageLoadShapeErrorEvent.
        if (repoSize != modelSize) {
            Debug.e(getClass(), "pageUniqueId: " + pageUniqueId + " shape data error shapeRepoSize: " + repoSize + ", shapeModelSize: " + modelSize);
            postLoadError();
        }
        Set<String> revisionSet = new HashSet<>();

        for (NewShapeModel model : modelList) {
            // The model's resource id is cleared, and the shape's resource is taken from the
            // matching sync record instead.
            model.setResourceId(null);
            Shape shape = ShapeFactory.shapeFromModel(model);
            SyncShapeModel syncShapeModel = syncShapeModelMap.get(shape.getShapeUniqueId());
            shape.setResource(syncShapeModel.getResource());
            ShapeRepo repo = repoMap.get(shape.getShapeUniqueId());
            // A shape keeps its own points when it already has some or when no repo exists for its
            // id, and its revision id is then collected for the log below; only a shape with no
            // points and a repo gets its points from the repo.
            if (repo == null || !shape.getPoints().isEmpty()) {
                revisionSet.add(shape.getRevisionId());
            } else {
                shape.addPoints(new TouchPointList().addAll(repo.getTinyPointList()));
            }
            addLoadedShape(shape);
        }

        for (String revisionId : revisionSet) {
            Debug.e(getClass(), "empty shape repo documentId: " + getDocumentUniqueId() + ", pageId: " + getPageUniqueId() + "revisionId: " + revisionId);
        }
        setLoaded(true);
    }

    /**
     * Same as addShapeList: each shape is registered without its own event, then one add event
     * covers the list.
     */
    public void newAddedShapes(List<Shape> shapeList) {
        if (shapeList == null || shapeList.isEmpty()) {
            return;
        }
        for (Shape shape : shapeList) {
            putShape(shape, false);
        }
        postAddShapeEvent(shapeList);
    }

    /**
     * Copies the flags, the sub-page name and a cloned PageInfo under a new page id. It then
     * clones the shapes, retags them to the new page and registers them as added, so savePage
     * stores them as a separate page. The clone has no event bus, so no events are posted, and a
     * page with no shapes is returned without saving.
     */
    public NotePage notePageClone(INoteProvider provider) throws Exception {
        NotePage pageClone = new NotePage();
        pageClone.setDirty(dirty);
        pageClone.setLoaded(loaded);
        pageClone.setPageUniqueId(ShapeUtils.generateUniqueId());
        pageClone.setDocumentUniqueId(documentUniqueId);
        pageClone.setSubPageName(subPageName);
        if (getPageInfo() != null) {
            pageClone.setPageInfo(getPageInfo().clone());
        }
        if (hasShapes()) {
            List<Shape> cloneeList = ShapeFactory.cloneNewShapes(shapeList);
            for (Shape shape : cloneeList) {
                shape.setPageUniqueId(pageClone.getPageUniqueId());
            }
            pageClone.newAddedShapes(cloneeList);
            // Replaces the list that putShape just filled with the cloned list itself, which holds
            // the same shapes.
            pageClone.setShapeList(cloneeList);
            pageClone.savePage(null, provider);
        }
        return pageClone;
    }

    public void removeShape(final Shape shape) {
        removeShapeInternal(shape, true);
    }

    /**
     * Returns the removed shape, or null with nothing changed when no shape has the id.
     */
    @Nullable
    public Shape removeShapeById(String shapeUniqueId) {
        Shape shape = getShapeById(shapeUniqueId);
        if (shape == null) {
            return null;
        }
        removeShape(shape);
        return shape;
    }

    /**
     * Removes each shape without its own event, then posts one remove event for the list.
     */
    public void removeShapeList(List<Shape> shapeList) {
        if (CollectionUtils.isNullOrEmpty(shapeList)) {
            return;
        }
        for (Shape shape : shapeList) {
            removeShapeInternal(shape, false);
        }
        postRemoveShapeEvent(shapeList);
    }

    /**
     * Returns null for a null or empty group id; otherwise returns the removed shapes, and when
     * that list is empty removeShapeList does nothing.
     */
    public List<Shape> removeShapesByGroupId(String groupId) {
        if (StringUtils.isNullOrEmpty(groupId)) {
            return null;
        }
        List<Shape> shapes = new ArrayList<>();
        for (Shape shape : shapeList) {
            String currentGroupId = shape.getGroupId();
            if (StringUtils.isNullOrEmpty(currentGroupId) || !groupId.equals(currentGroupId)) {
                continue;
            }
            shapes.add(shape);
        }
        removeShapeList(shapes);
        return shapes;
    }

    /**
     * Passes no render context, so the precise check on type 20 shapes runs without one.
     */
    public ArrayList<Shape> removeShapesByTouchPointList(TouchPointList point, float eraseRadius, boolean excludeEraseShape) {
        return removeShapesByTouchPointList(point, eraseRadius, excludeEraseShape, null);
    }

    /**
     * Saving must come first, because unloading clears the pending maps that savePage reads.
     */
    public void saveAndUnloadPage(Context context, final INoteProvider provider) {
        savePage(context, provider);
        unloadPage();
    }

    /**
     * The added and removed passes share one info revision id and fill one model list, which
     * becomes the shape document; the pending maps are cleared only after all writes. Returns true
     * in every case and leaves the dirty flag unchanged.
     */
    public boolean savePage(Context context, final INoteProvider provider) {
        List<NewShapeModel> saveShapeList = new ArrayList<>();
        String revisionId = NewShapeModel.newRevisionId();
        saveNewShapes(provider, revisionId, saveShapeList);
        saveRemovedShapes(provider, revisionId, saveShapeList);
        saveShapeDoc(saveShapeList, revisionId);
        newAddedShapeMap.clear();
        removedShapeMap.clear();
        return true;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
    }

    /**
     * Returns this for chaining; without a bus no events are posted.
     */
    public NotePage setEventBus(EventBus eventBus) {
        this.eventBus = eventBus;
        return this;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setNewAddedShapeMap(Map<String, Shape> newAddedShapeMap) {
        this.newAddedShapeMap = newAddedShapeMap;
    }

    public NotePage setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public NotePage setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public void setRemovedShapeMap(Map<String, Shape> removedShapeMap) {
        this.removedShapeMap = removedShapeMap;
    }

    /**
     * Replaces the list object; the added and removed maps are not updated.
     */
    public void setShapeList(List<Shape> shapeList) {
        this.shapeList = shapeList;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    /**
     * Sorts the live list in place by update time using DateTimeUtil.compareDate.
     */
    public void sortShapeListByUpdateAt() {
        Collections.sort(shapeList, (lhs, rhs) -> {
            return DateTimeUtil.compareDate(lhs.getUpdatedAt(), rhs.getUpdatedAt());
        });
    }

    /**
     * Discards shapes and pending changes without saving and marks the page unloaded, so
     * ensurePageLoaded reloads it.
     */
    public void unloadPage() {
        CollectionUtils.clear(shapeList);
        newAddedShapeMap.clear();
        removedShapeMap.clear();
        setLoaded(false);
    }

    /**
     * Scans from the last shape to the first, considering only visible, free-position, erasable
     * shapes on the current layer; shapes earlier in the list than a hit type 20 shape are never
     * collected. Shapes that pass the cheap test become candidates. Removal happens in a second
     * loop, so the list is not changed while it is indexed, and a candidate is removed only if the
     * precise test also hits. Returns the removed shapes in scan order; a null stroke removes
     * nothing.
     */
    public ArrayList<Shape> removeShapesByTouchPointList(TouchPointList point, float eraseRadius,
                                                         boolean excludeEraseShape, @Nullable RenderContext renderContext) {
        ArrayList<Shape> removed = new ArrayList<>();
        if (point == null) {
            return removed;
        }
        List<Shape> candidates = new ArrayList<>();
        for (int i = shapeList.size() - 1; i >= 0; i--) {
            Shape shape = shapeList.get(i);
            if (getLayerIndex() != shape.getLayerId() || !shape.isVisible() || !shape.isFreePosition() || !ShapeUtils.canErase(shape)) {
                continue;
            }

            // stop collecting once a type 20 shape is hit
            if (shape.getType() == 20 &&
                    hitTestPoints(shape, renderContext, point, eraseRadius)) {
                break;
            }

            if (excludeEraseShape && ShapeFactory.isEraseShape(shape)) {
                continue;
            }
            for (TouchPoint touchPoint : point.getPoints()) {
                if (shape.fastHitTest(touchPoint.getX(), touchPoint.getY(), eraseRadius)) {
                    candidates.add(shape);
                    break;
                }
            }
        }

        for (Shape shape : candidates) {
            if (eraseIfHit(shape, point, eraseRadius)) {
                removed.add(shape);
            }
        }
        return removed;
    }
}

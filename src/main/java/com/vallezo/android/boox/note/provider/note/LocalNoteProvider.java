/*
 * Serves notes and shapes from a local Couchbase Lite store. Notes are loaded and saved as whole
 * trees through the KNoteSyncManager singleton and converted between NoteModel and SyncNoteModel
 * by NoteModelConverter. Shapes are read from the replicator's data database through CouchUtils
 * and converted with ShapeModelConverter. Shape queries go through the QueryArgs overloads, which
 * the page-based loaders feed with an equality filter ordered by createdAt. Writes convert local
 * shape models to sync models and carry over any stored resource. They report success as a boolean
 * and log exceptions.
 */
package com.vallezo.android.boox.note.provider.note;

import androidx.annotation.Nullable;

import com.couchbase.lite.Expression;
import com.couchbase.lite.Ordering;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.note.KNoteSyncManager;
import com.vallezo.android.boox.note.common.QueryArgs;
import com.vallezo.android.boox.note.couch.NoteDocReplicator;
import com.vallezo.android.boox.note.data.replicate.ReplicatorInfo;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.boox.note.utils.NoteModelConverter;
import com.vallezo.android.boox.note.utils.ShapeModelConverter;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.NoteModel;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalNoteProvider implements INoteProvider {

    /**
     * Owned by this provider for its whole life; every shape read calls ensureDataDb on it, and
     * release closes it.
     */
    private final NoteDocReplicator replicator;

    public LocalNoteProvider(String homeRelativePath) {
        this.replicator = new NoteDocReplicator(ReplicatorInfo.create(homeRelativePath));
    }

    /**
     * Returns the resource of the stored shape whose uniqueId is shapeUniqueId. It returns null
     * when resourceId is blank or no shape matches. resourceId only gates the lookup and is not
     * part of the query.
     */
    private ShapeResource findShapeResource(String shapeUniqueId, String resourceId) {
        ShapeResource resource = null;
        if (StringUtils.isNotBlank(resourceId)) {
            // The value comes first and the property name second in equalExpression.
            Expression expression = CBQueryHelper.equalExpression(shapeUniqueId, "uniqueId");
            QueryArgs queryArgs = new QueryArgs().setWhereEx(expression).setLimit(1);
            List<SyncShapeModel> shapeModelList = CouchUtils.loadAllShape(replicator.ensureDataDb(), queryArgs);
            if (!CollectionUtils.isNullOrEmpty(shapeModelList)) {
                resource = shapeModelList.get(0).getResource();
            }
        }
        return resource;
    }

    /**
     * Runs the same single-row uniqueId query as findShapeResource, but returns the whole model,
     * or null when nothing matches.
     */
    @Nullable
    private SyncShapeModel loadFirstShape(String shapeUniqueId) {
        Expression expression = CBQueryHelper.equalExpression(shapeUniqueId, "uniqueId");
        QueryArgs queryArgs = new QueryArgs().setWhereEx(expression).setLimit(1);
        List<SyncShapeModel> shapeModelList = CouchUtils.loadAllShape(replicator.ensureDataDb(), queryArgs);
        return CollectionUtils.getFirst(shapeModelList);
    }

    @Override
    public NoteModel loadNote(String noteUniqueId) {
        SyncNoteModel noteModel = KNoteSyncManager.getInstance().loadNoteTree(noteUniqueId);
        // Null when the sync manager finds no tree for the id.
        return noteModel == null ? null : NoteModelConverter.fromSyncNoteModel(noteModel);
    }

    @Override
    public List<Shape> loadShapeList(String documentUniqueId, String pageUniqueId, String subPageName, int shapeStatus) {
        // Each entry becomes an equality condition, all joined with AND, and then the sub page
        // condition is added. setMaxLimit lifts the row cap, and createdAt ascending returns
        // shapes oldest first.
        Map<String, Object> equalsMap = new HashMap<String, Object>() {{
            put("pageUniqueId", pageUniqueId);
            put("documentUniqueId", documentUniqueId);
            put("shapeStatus", shapeStatus);
        }};
        // A page without a sub page (null) takes the shapes stored with none: "= null" matches nothing.
        Expression expression = CBQueryHelper.andExpression(equalsMap).and(CBQueryHelper.equalOrNullExpression("subPageName", subPageName));
        QueryArgs queryArgs = new QueryArgs().setMaxLimit().setWhereEx(expression)
                .setOrdering(Ordering.property("createdAt").ascending());
        return loadShapeList(queryArgs);
    }

    @Override
    public List<SyncShapeModel> loadShapeModelList(String documentUniqueId, String pageUniqueId, String subPageName, int shapeStatus) {
        Map<String, Object> equalsMap = new HashMap<String, Object>() {{
            put("pageUniqueId", pageUniqueId);
            put("documentUniqueId", documentUniqueId);
            put("shapeStatus", shapeStatus);
        }};
        // Uses the same filter and order as loadShapeList but returns the raw sync models.
        Expression expression = CBQueryHelper.andExpression(equalsMap).and(CBQueryHelper.equalOrNullExpression("subPageName", subPageName));
        QueryArgs queryArgs = new QueryArgs().setMaxLimit().setWhereEx(expression)
                .setOrdering(Ordering.property("createdAt").ascending());
        return loadShapeModelList(queryArgs);
    }

    @Override
    public boolean noteExist(String coverUrl) {
        // The coverUrl is used as a note unique id; the result is true only when a note tree loads
        // for it.
        return loadNote(coverUrl) != null;
    }

    @Override
    public void release() {
        replicator.closeReplicator();
    }

    @Override
    public boolean saveNote(NoteModel noteModel) {
        try {
            KNoteSyncManager.getInstance().saveNoteTree(NoteModelConverter.fromLocalNoteModel(noteModel));
            return true;
        } catch (Exception e) {
            // Any failure in conversion or save is logged and reported as false.
            Debug.e(getClass(), e);
            return false;
        }
    }

    @Override
    public boolean saveShapeList(Collection<NewShapeModel> shapeList) {
        List<SyncShapeModel> syncShapeList = new ArrayList<>();
        for (NewShapeModel shapeModel : shapeList) {
            SyncShapeModel syncShapeModel = ShapeModelConverter.fromLocalShapeModel(shapeModel);
            // Only shapes that name a resource get one copied from their stored record; if none is
            // stored, the resource is set to null.
            if (StringUtils.isNotBlank(shapeModel.getResourceId())) {
                syncShapeModel.setResource(findShapeResource(shapeModel.getShapeUniqueId(), shapeModel.getResourceId()));
            }
            syncShapeList.add(syncShapeModel);
        }

        try {
            // Success means the save returned a non-empty list; an exception is logged and gives
            // false.
            return CollectionUtils.isNonBlank(CouchUtils.saveNoteShapeList(replicator, syncShapeList));
        } catch (Exception e) {
            Debug.e(getClass(), e);
            return false;
        }

    }

    @Override
    public boolean saveShapeResource(String shapeUniqueId, ShapeResource resource) {
        SyncShapeModel syncShapeModel = loadFirstShape(shapeUniqueId);
        // No stored shape with this id means there is nothing to update.
        if (syncShapeModel == null) {
            return false;
        }

        try {
            // The loaded model keeps all its stored fields; only its resource is replaced before
            // the single-item save.
            syncShapeModel.setResource(resource);
            return CollectionUtils.isNonBlank(CouchUtils.saveNoteShapeList(replicator, Collections.singletonList(syncShapeModel)));
        } catch (Exception e) {
            Debug.e(getClass(), e);
            return false;
        }
    }

    @Override
    public List<Shape> loadShapeList(QueryArgs args) {
        List<Shape> list = new ArrayList<>();
        // Conversion keeps the query order.
        for (SyncShapeModel model : loadShapeModelList(args)) {
            list.add(ShapeModelConverter.shapeFromModel(model));
        }
        return list;
    }

    @Override
    public List<SyncShapeModel> loadShapeModelList(QueryArgs args) {
        return CouchUtils.loadAllShape(replicator.ensureDataDb(), args);
    }
}

/*
 * Converts shape records between the local NewShapeModel, the SyncShapeModel and the resource
 * types (ShapeResource, ResourceModel). Going from sync to local, fromSyncShapeModel copies the
 * shape fields and resolves the resource's local file path through fromShapeResource, writing that
 * path back into the sync model's resource. shapeFromModel then builds a drawable Shape from the
 * result. resourceDuplicate uses the same path resolution before it copies and saves a resource.
 */
package com.vallezo.android.boox.note.utils;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.note.NoteBundle;
import com.vallezo.android.boox.note.model.SyncShapeModel;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.NewShapeModel;
import com.vallezo.android.sdk.scribble.data.ResourceDataProvider;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.shape.Shape;
import com.vallezo.android.sdk.scribble.shape.ShapeFactory;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.Debug;
import com.vallezo.android.sdk.utils.FileUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.Date;

public class ShapeModelConverter {



    /**
     * Used by resourceDuplicate to turn the saved duplicate back into a ShapeResource.
     */
    private static ShapeResource toShapeResource(ResourceModel resourceModel) {
        return new ShapeResource()
                .setDocumentId(resourceModel.getDocumentId())
                .setUniqueId(resourceModel.getUniqueId())
                .setLocalPath(resourceModel.getLocalPath())
                .setTitle(resourceModel.getTitle())
                .setOssUrl(resourceModel.getOssUrl())
                .setAudioDuration(resourceModel.getAudioDuration())
                .setType(resourceModel.getType());
    }

    /**
     * Reads the sync user id from the NoteBundle singleton.
     */
    private static String getCurrentSyncUserId() {
        return NoteBundle.getInstance().getSyncUserId();
    }

    /**
     * Copies the shape fields into a new sync model, converting both timestamps with
     * DateTimeUtil.getDateTime. Status is stored as shapeStatus and line style as shapeLineStyle.
     * Touch points and the resource are not carried over.
     */
    public static SyncShapeModel fromLocalShapeModel(NewShapeModel newShapeModel) {
        SyncShapeModel syncShapeModel = new SyncShapeModel();
        syncShapeModel.setUniqueId(newShapeModel.getShapeUniqueId());
        syncShapeModel.setCreatedAt(DateTimeUtil.getDateTime(newShapeModel.getCreatedAt()));
        syncShapeModel.setUpdatedAt(DateTimeUtil.getDateTime(newShapeModel.getUpdatedAt()));
        syncShapeModel.setDocumentUniqueId(newShapeModel.getDocumentUniqueId());
        syncShapeModel.setPageUniqueId(newShapeModel.getPageUniqueId());
        syncShapeModel.setSubPageName(newShapeModel.getSubPageName());
        syncShapeModel.setColor(newShapeModel.getColor());
        syncShapeModel.setThickness(newShapeModel.getThickness());
        syncShapeModel.setZorder(newShapeModel.getZorder());
        syncShapeModel.setBoundingRect(newShapeModel.getBoundingRect());
        syncShapeModel.setMatrixValues(newShapeModel.getMatrixValues());
        syncShapeModel.setTextStyle(newShapeModel.getTextStyle());
        syncShapeModel.setText(newShapeModel.getText());
        syncShapeModel.setShapeCreateArgs(newShapeModel.getShapeCreateArgs());
        syncShapeModel.setShapeType(newShapeModel.getShapeType());
        syncShapeModel.setGroupId(newShapeModel.getGroupId());
        syncShapeModel.setRevisionId(newShapeModel.getRevisionId());
        syncShapeModel.setShapeStatus(newShapeModel.getStatus());
        syncShapeModel.setShapeLineStyle(newShapeModel.getShapeLineStyle());
        return syncShapeModel;
    }

    /**
     * Resolves which local file a resource should point to. An empty localPath is first replaced
     * by a default path built from the unique id and a file extension. If a file exists at
     * getPath(), that path wins. Otherwise the document is searched for the path; failing that, a
     * known sync prefix is stripped. A non-blank result is turned into a local resource path, and
     * if both come back blank the candidate from the first step is kept.
     */
    public static ResourceModel fromShapeResource(ShapeResource shapeResource) {
        String localPath = shapeResource.localPath;
        if (StringUtils.isNullOrEmpty(localPath)) {
            localPath = DirUtils.getResourceFilePath(shapeResource.getUniqueId(), DirUtils.getFileExtension(localPath, shapeResource.fileExtension));
        }
        String resFilePath = shapeResource.getPath();
        if (!FileUtils.fileExist(resFilePath)) {
            String newLocalPath = ShapeResource.searchLocalPath(shapeResource.getDocumentId(), localPath);
            if (StringUtils.isNullOrEmpty(newLocalPath)) {
                newLocalPath = ShapeUtils.getResourceRelativePath(localPath);
            }
            if (StringUtils.isNotBlank(newLocalPath)) {
                localPath = DirUtils.getLocalResourceFilePath(newLocalPath);
            }
        } else {
            localPath = resFilePath;
        }
        return new ResourceModel()
                .setUniqueId(shapeResource.getUniqueId())
                .setLocalPath(localPath)
                .setTitle(shapeResource.getTitle())
                .setOssUrl(shapeResource.getOssUrl())
                .setAudioDuration(shapeResource.getAudioDuration())
                .setDocumentId(shapeResource.getDocumentId())
                .setType(shapeResource.getType())
                .setRevisionId(shapeResource.getRevisionId())
                .setRelativePath(shapeResource.getRelativePath());
    }

    /**
     * Rebuilds a local model with an empty touch point list, since sync models carry no points.
     * Timestamps are read as millisecond values through new Date(long).
     */
    public static NewShapeModel fromSyncShapeModel(SyncShapeModel syncShapeModel) {
        NewShapeModel newShapeModel = new NewShapeModel();
        newShapeModel.setShapeUniqueId(syncShapeModel.getUniqueId());
        newShapeModel.setCreatedAt(new Date(syncShapeModel.getCreatedAt()));
        newShapeModel.setUpdatedAt(new Date(syncShapeModel.getUpdatedAt()));
        newShapeModel.setDocumentUniqueId(syncShapeModel.getDocumentUniqueId());
        newShapeModel.setPageUniqueId(syncShapeModel.getPageUniqueId());
        newShapeModel.setSubPageName(syncShapeModel.getSubPageName());
        newShapeModel.setColor(syncShapeModel.getColor());
        newShapeModel.setThickness(syncShapeModel.getThickness());
        newShapeModel.setZorder(syncShapeModel.getZorder());
        newShapeModel.setShapeBoundingRect(syncShapeModel.getBoundingRect());
        newShapeModel.setShapeMatrixValues(syncShapeModel.getMatrixValues());
        newShapeModel.setShapeTextStyle(syncShapeModel.getTextStyle());
        newShapeModel.setText(syncShapeModel.getText());
        newShapeModel.setShapeType(syncShapeModel.getShapeType());
        newShapeModel.setGroupId(syncShapeModel.getGroupId());
        newShapeModel.setRevisionId(syncShapeModel.getRevisionId());
        newShapeModel.setTouchPoints(new TouchPointList());
        newShapeModel.setPointSaveType(1);
        newShapeModel.setCoordType(1);
        newShapeModel.setStatus(syncShapeModel.getShapeStatus());
        newShapeModel.setLineStyle(syncShapeModel.getShapeLineStyle());
        ShapeResource shapeResource = syncShapeModel.getResource();
        // A resource is only resolved for enabled models. This also writes the resolved path into
        // the sync model's ShapeResource object, so callers see the changed path.
        if (newShapeModel.isEnabled() && shapeResource != null) {
            ResourceModel resourceModel = fromShapeResource(shapeResource);
            shapeResource.setLocalPath(resourceModel.getLocalPath());
            newShapeModel.setResourceId(resourceModel.getUniqueId());
        }
        return newShapeModel;
    }

    /**
     * Returns null for a null input and also when the resolved resource path is empty, which is
     * logged. Otherwise it duplicates the model under newRelativePath, saves the copy through
     * ResourceDataProvider and returns it as a ShapeResource.
     */
    @Nullable
    public static ShapeResource resourceDuplicate(@Nullable ShapeResource oldResource, String newRelativePath) {
        if (oldResource == null) {
            return oldResource;
        }
        final ResourceModel resourceModel = fromShapeResource(oldResource);
        if (resourceModel == null || FileUtils.isEmpty(resourceModel.getPath())) {
            StringBuilder stringBuilder = new StringBuilder("resourceModel.getPath detect null:")
                    .append(oldResource.getLocalPath());
            Debug.i(ShapeModelConverter.class, stringBuilder.toString());
            return null;
        }
        ResourceModel duplicate = resourceModel.duplicate(newRelativePath);
        ResourceDataProvider.save(duplicate);
        return toShapeResource(duplicate);
    }

    /**
     * The resource id set by fromSyncShapeModel is cleared before the factory call, and the sync
     * model's resource object is attached to the shape afterwards. That object already carries the
     * local path resolved during conversion.
     */
    public static Shape shapeFromModel(SyncShapeModel syncShapeModel) {
        NewShapeModel newShapeModel = fromSyncShapeModel(syncShapeModel);
        newShapeModel.setResourceId(null);
        Shape shape = ShapeFactory.shapeFromModel(newShapeModel);
        shape.setResource(syncShapeModel.getResource());
        return shape;
    }
}

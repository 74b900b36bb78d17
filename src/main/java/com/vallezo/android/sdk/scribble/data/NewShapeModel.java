/*
 * Holds one note shape with its cloud-sync, revision, tag and resource fields, and converts it to
 * and from ShapeInfoProto records. fromShapeInfoProto and fromShapeInfoProtoList read protos into
 * models, and toShapeInfoProto and toShapeInfoList write them back. The copy constructor lifts a
 * plain ShapeModel into this type. ensureMigrateAbsPoints rewrites relative-coordinate shapes into
 * absolute ones by combining the shape matrix with a screen-size scale. resetNewShapeModel and
 * resourceDuplicate re-identify a shape and its resource when it is copied to another page or
 * document.
 */
package com.vallezo.android.sdk.scribble.data;

import android.graphics.Matrix;

import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.pen.data.TouchPointList;
import com.vallezo.android.sdk.scribble.data.model.ResourceModel;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto.ShapeInfoProto;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto.ShapeInfoProtoList;
import com.vallezo.android.sdk.scribble.utils.NoteResourceUtils;
import com.vallezo.android.sdk.scribble.utils.ShapeUtils;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.MatrixUtils;
import com.vallezo.android.sdk.utils.ResManager;
import com.vallezo.android.sdk.utils.StringUtils;
import com.vallezo.android.sdk.utils.UUIDUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewShapeModel extends ShapeModel {

    /**
     * Coordinate modes for stored points: 0 is relative (the default for every new instance) and 1
     * is absolute screen space.
     */
    private static final int COORD_ABS = 1;
    private static final int COORD_REL = 0;

    public int coordType = COORD_REL;
    public int pointSaveType = 0;
    public String infoRevisionId;
    /**
     * Kept as a JSON string; getTagIdList and setTagIdList convert it to and from a List.
     */
    public String tagIdList;

    public NewShapeModel() {
    }

    public int getCoordType() {
        return coordType;
    }

    public String getInfoRevisionId() {
        return infoRevisionId;
    }

    public int getPointSaveType() {
        return pointSaveType;
    }

    public boolean isAbsCoordinate() {
        return getCoordType() == COORD_ABS;
    }

    public void setCoordType(int coordType) {
        this.coordType = coordType;
    }

    public NewShapeModel setInfoRevisionId(String infoRevisionId) {
        this.infoRevisionId = infoRevisionId;
        return this;
    }

    public NewShapeModel setPointSaveType(int pointSaveType) {
        this.pointSaveType = pointSaveType;
        return this;
    }

    /**
     * A status of 0 means the shape is enabled; isEnabled treats any other value as disabled.
     */
    private static final int STATUS_NORMAL = 0;
    public String revisionId;

    // cloud status
    private static final int SYNC_INIT = 0;
    /**
     * Only these two sync values are set here: pendingSync writes 0 and syncSuccess writes 2.
     */
    private static final int SYNC_SUCCESS = 2;

    public int status = STATUS_NORMAL;
    public int syncStatus = SYNC_INIT;
    public String resourceId;

    /**
     * Copies only the ShapeModel fields, so coordType, status, syncStatus, revisionId,
     * infoRevisionId, tagIdList and resourceId keep their defaults, which makes a copied shape
     * count as relative-coordinate.
     */
    public NewShapeModel(ShapeModel shapeModel) {
        setShapeUniqueId(shapeModel.getShapeUniqueId());
        setCreatedAt(shapeModel.getCreatedAt());
        setUpdatedAt(shapeModel.getUpdatedAt());
        setDocumentUniqueId(shapeModel.getDocumentUniqueId());
        setPageUniqueId(shapeModel.getPageUniqueId());
        setSubPageName(shapeModel.getSubPageName());
        setAppId(shapeModel.getAppId());
        setPageOriginWidth(shapeModel.getPageOriginWidth());
        setPageOriginHeight(shapeModel.getPageOriginHeight());
        setColor(shapeModel.getColor());
        setThickness(shapeModel.getThickness());
        setZorder(shapeModel.getZorder());
        setTouchPoints(shapeModel.getPoints());
        setShapeBoundingRect(shapeModel.getBoundingRect());
        setShapeType(shapeModel.getShapeType());
        setExtraAttributesBean(shapeModel.getExtraAttributesBean());
        setGroupId(shapeModel.getGroupId());
        setLayoutType(shapeModel.getLayoutType());
        setOrientation(shapeModel.getOrientation());
        setRotationPointXCoordinate(shapeModel.getRotationPointXCoordinate());
        setRotationPointYCoordinate(shapeModel.getRotationPointYCoordinate());
        setShapeMatrixValues(shapeModel.getMatrixValues());
        setShapeTextStyle(shapeModel.getTextStyle());
        setText(shapeModel.getText());
        setLineStyle(shapeModel.getShapeLineStyle());
        setCreateArgs(shapeModel.getShapeCreateArgs());
    }

    /**
     * The proto carries no points, page id, document id or coordType, so these stay at their
     * defaults; createdAt and updatedAt are read as epoch milliseconds.
     */
    public static NewShapeModel fromShapeInfoProto(ShapeInfoProto shapeInfoProto) {
        final NewShapeModel newShapeModel = new NewShapeModel();
        newShapeModel.setShapeUniqueId(shapeInfoProto.getUniqueId());
        newShapeModel.setCreatedAt(new Date(shapeInfoProto.getCreatedAt()));
        newShapeModel.setUpdatedAt(new Date(shapeInfoProto.getUpdatedAt()));
        newShapeModel.setColor(shapeInfoProto.getColor());
        newShapeModel.setThickness(shapeInfoProto.getThickness());
        newShapeModel.setZorder(shapeInfoProto.getZorder());
        newShapeModel.setBoundingRect(shapeInfoProto.getBoundingRect());
        newShapeModel.setMatrixValues(shapeInfoProto.getMatrixValues());
        newShapeModel.setTextStyle(shapeInfoProto.getTextStyle());
        newShapeModel.setText(shapeInfoProto.getText());
        newShapeModel.setShapeCreateArgs(shapeInfoProto.getCreateArgs());
        newShapeModel.setShapeType(shapeInfoProto.getShapeType());
        newShapeModel.setGroupId(shapeInfoProto.getGroupId());
        newShapeModel.setStatus(shapeInfoProto.getShapeStatus());
        newShapeModel.setRevisionId(shapeInfoProto.getRevisionId());

        // The proto holds the whole resource as JSON, but only its uniqueId is kept; if parsing
        // yields null, resourceId stays null.
        ShapeResource shapeResource = JSONUtils.parseObject(shapeInfoProto.getResource(), ShapeResource.class);
        if (shapeResource != null) {
            newShapeModel.setResourceId(shapeResource.uniqueId);
        }

        newShapeModel.setShapeLineStyle(shapeInfoProto.getLineStyle());
        newShapeModel.setInfoRevisionId(shapeInfoProto.getInfoRevisionId());
        newShapeModel.tagIdList = shapeInfoProto.getTagIdList();
        return newShapeModel;
    }

    @NonNull
    public static List<NewShapeModel> fromShapeInfoProtoList(ShapeInfoProtoList shapeInfoProtoList) {
        final List<NewShapeModel> newShapeModels = new ArrayList<>();
        if (shapeInfoProtoList == null) {
            return newShapeModels;
        }
        for (int i = 0; i < shapeInfoProtoList.getProtoCount(); i++) {
            newShapeModels.add(fromShapeInfoProto(shapeInfoProtoList.getProto(i)));
        }
        return newShapeModels;
    }

    /**
     * Absolute shapes get the identity matrix; relative ones are scaled on both axes by the longer
     * screen side, so with a longer side of 1600, a relative 0.5 becomes 800.
     */
    private Matrix getAbsMatrix() {
        final Matrix matrix = new Matrix();
        if (isAbsCoordinate()) {
            return matrix;
        }
        matrix.postScale(ResManager.getLongerScreenSize(), ResManager.getLongerScreenSize());
        return matrix;
    }

    /**
     * One entry is added per shape, in order, including null for shapes without a resource.
     */
    public static List<String> getAudioResourceIds(List<NewShapeModel> shapeModels) {
        final List<String> result = new ArrayList<>();
        for (NewShapeModel shapeModel : shapeModels) {
            result.add(shapeModel.getResourceId());
        }
        return result;
    }

    /**
     * The order matters: the stored shape matrix is applied first and the screen scale second. For
     * example, with an identity shape matrix and a longer side of 1600, the point (0.25, 0.5) maps
     * to (400, 800).
     */
    private Matrix getShapeMatrix() {
        final Matrix result = new Matrix();
        result.postConcat(MatrixUtils.getMatrixByValues(getMatrixValues()));
        result.postConcat(getAbsMatrix());
        return result;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return getStatus() == STATUS_NORMAL;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Fresh random id for a new revision; the same generator is used for new shape ids in
     * resetNewShapeModel.
     */
    public static String newRevisionId() {
        return UUIDUtils.randomRawUUID();
    }

    /**
     * Prepares a shape to be stored as a copy under another page and document. A null shape is
     * ignored.
     */
    public static void resetNewShapeModel(NewShapeModel shapeModel, String targetDocumentId, String targetPageId) {
        if (shapeModel == null) {
            return;
        }
        shapeModel.setPageUniqueId(targetPageId);
        shapeModel.setDocumentUniqueId(targetDocumentId);
        // The old id must be recorded as the origin before it is replaced with a new random id, or
        // the link to the source shape is lost.
        shapeModel.setOriginShapeUniqueId(shapeModel.getShapeUniqueId());
        shapeModel.setShapeUniqueId(UUIDUtils.randomRawUUID());
        // Group and tag membership are cleared, so the copy is not tied to the source's group or
        // tags.
        shapeModel.setGroupId(null);
        shapeModel.setTagIdList(null);
        // The copy is marked unsynced and its id is reset to 0L.
        shapeModel.pendingSync();
        shapeModel.setId(0L);
    }

    public String getRevisionId() {
        return revisionId;
    }

    public NewShapeModel setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public NewShapeModel setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
        return this;
    }

    public NewShapeModel syncSuccess() {
        setSyncStatus(SYNC_SUCCESS);
        return this;
    }

    public NewShapeModel pendingSync() {
        setSyncStatus(SYNC_INIT);
        return this;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Replaces resourceId with the id of a fresh copy of the resource. It does nothing when there
     * is no resource id or the copy returns null. It uses the document id currently set, so after
     * resetNewShapeModel the copy is made in the target document.
     */
    public void resourceDuplicate() {
        final String resourceId = getResourceId();
        if (StringUtils.isNullOrEmpty(resourceId)) {
            return;
        }
        final ResourceModel resourceModel = ResourceDataProvider.resourceCopy(getDocumentUniqueId(), resourceId);
        if (resourceModel == null) {
            return;
        }
        setResourceId(resourceModel.getUniqueId());
    }

    /**
     * Converts each model with toShapeInfoProto, keeping the list order.
     */
    public static NoteShapeDocProto.ShapeInfoProtoList toShapeInfoList(@NonNull List<NewShapeModel> shapeModels) {
        final List<NoteShapeDocProto.ShapeInfoProto> shapeInfoProtos = new ArrayList<>();
        for (NewShapeModel shapeModel : shapeModels) {
            shapeInfoProtos.add(shapeModel.toShapeInfoProto());
        }
        return NoteShapeDocProto.ShapeInfoProtoList.newBuilder().addAllProto(shapeInfoProtos).build();
    }

    /**
     * Protobuf builder setters throw on null strings, so each nullable string goes through
     * ensureNotNull. The resource is written as JSON loaded again by document and resource id,
     * which is the reverse of fromShapeInfoProto keeping only the uniqueId.
     */
    public ShapeInfoProto toShapeInfoProto() {
        return ShapeInfoProto.newBuilder()
                .setUniqueId(StringUtils.ensureNotNull(getShapeUniqueId()))
                .setCreatedAt(DateTimeUtil.getDateTime(getCreatedAt()))
                .setUpdatedAt(DateTimeUtil.getDateTime(getUpdatedAt()))
                .setColor(getColor())
                .setThickness(getThickness())
                .setZorder(getZorder())
                .setBoundingRect(StringUtils.ensureNotNull(boundingRect))
                .setMatrixValues(StringUtils.ensureNotNull(matrixValues))
                .setTextStyle(StringUtils.ensureNotNull(textStyle))
                .setText(StringUtils.ensureNotNull(getText()))
                .setCreateArgs(StringUtils.ensureNotNull(shapeCreateArgs))
                .setShapeType(getShapeType())
                .setGroupId(StringUtils.ensureNotNull(getGroupId()))
                .setShapeStatus(getStatus())
                .setRevisionId(StringUtils.ensureNotNull(getRevisionId()))
                .setResource(StringUtils.ensureNotNull(NoteResourceUtils.loadShapeResourceJson(getDocumentUniqueId(), getResourceId())))
                .setLineStyle(StringUtils.ensureNotNull(shapeLineStyle))
                .setInfoRevisionId(StringUtils.ensureNotNull(getInfoRevisionId()))
                .setTagIdList(StringUtils.ensureNotNull(tagIdList))
                .build();
    }

    @NonNull
    public TouchPointList ensureMigrateAbsPoints() {
        final TouchPointList points = getPoints();
        if (points == null || CollectionUtils.isNullOrEmpty(points.getPoints())) {
            return new TouchPointList();
        }
        if (isAbsCoordinate()) {
            return points;
        }
        // Point scale is reset to 1.0 before the migration, since absolute points need no further
        // scaling.
        if (getTextStyle() != null) {
            getTextStyle().setPointScale(1.0f);
        }
        // The matrix built by getShapeMatrix, which includes the screen scale, is passed with the
        // points to ShapeUtils.migrateAbsPoints. Its result becomes the new matrix values.
        setShapeMatrixValues(MatrixUtils.toMatrixValues(ShapeUtils.migrateAbsPoints(points, getShapeMatrix(), getShapeType())));
        // Setting absolute mode after the migration makes later calls return at the
        // isAbsCoordinate check, so migrating twice has no extra effect.
        setCoordType(COORD_ABS);
        setTouchPoints(points);
        return points;
    }

    public List<String> getTagIdList() {
        return JSONUtils.parseListObject(tagIdList);
    }

    /**
     * Passing null, as resetNewShapeModel does, stores whatever JSONUtils.toJson gives for null.
     */
    public NewShapeModel setTagIdList(List<String> tagIdList) {
        this.tagIdList = JSONUtils.toJson(tagIdList);
        return this;
    }

    @Override
    public String toString() {
        return "documentUniqueId:" + getDocumentUniqueId() + ",shapeUniqueId:" + getShapeUniqueId()
                + ",type:" + getShapeType() + ",status:" + getStatus();
    }
}

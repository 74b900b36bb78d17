/*
 * Models one shape on a note page for syncing: its ids, text, bounding box, type, status, z-order,
 * color, thickness, revision ids, and several style and resource objects. toShapeInfoProto
 * flattens one model into a NoteShapeDocProto.ShapeInfoProto, turning object-valued fields into
 * JSON strings and millisecond timestamps into date-time values. toShapeInfoList does this for a
 * whole list to build a ShapeInfoProtoList. The page, document and sub-page ids are held on the
 * model but are not written into the proto.
 */
package com.vallezo.android.boox.note.model;

import android.graphics.RectF;

import com.vallezo.android.sdk.data.note.MatrixValues;
import com.vallezo.android.sdk.data.note.ShapeCreateArgs;
import com.vallezo.android.sdk.data.note.ShapeResource;
import com.vallezo.android.sdk.data.note.ShapeTextStyle;
import com.vallezo.android.sdk.scribble.data.style.line.ShapeLineStyle;
import com.vallezo.android.sdk.scribble.data.proto.NoteShapeDocProto;
import com.vallezo.android.sdk.utils.DateTimeUtil;
import com.vallezo.android.sdk.utils.JSONUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SyncShapeModel extends BaseSyncModel {

    public String groupId;
    public String subPageName;
    public String pageUniqueId;
    public String documentUniqueId;
    public String text;
    /**
     * Stored as an Android RectF and written to the proto as JSON text.
     */
    public RectF boundingRect;

    public int shapeType;
    public int shapeStatus;
    public int zorder;
    public int color;
    public float thickness;
    public String infoRevisionId;
    public String revisionId;

    public ShapeTextStyle textStyle;
    public ShapeCreateArgs shapeCreateArgs;
    public ShapeLineStyle shapeLineStyle;
    public MatrixValues matrixValues;
    public ShapeResource resource;

    /**
     * Keeps the input order, one proto per shape; an empty list gives an empty proto list, and
     * neither the list nor its items may be null.
     */
    public static NoteShapeDocProto.ShapeInfoProtoList toShapeInfoList(@NonNull List<SyncShapeModel> shapeList) {
        List<NoteShapeDocProto.ShapeInfoProto> list = new ArrayList<>();
        for (SyncShapeModel shape : shapeList) {
            list.add(shape.toShapeInfoProto());
        }
        return NoteShapeDocProto.ShapeInfoProtoList.newBuilder()
                .addAllProto(list)
                .build();
    }

    public RectF getBoundingRect() {
        return boundingRect;
    }

    public int getColor() {
        return color;
    }

    public String getDocumentUniqueId() {
        return documentUniqueId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInfoRevisionId() {
        return infoRevisionId;
    }

    public MatrixValues getMatrixValues() {
        return matrixValues;
    }

    public String getPageUniqueId() {
        return pageUniqueId;
    }

    public ShapeResource getResource() {
        return resource;
    }

    public String getRevisionId() {
        return revisionId;
    }

    public ShapeCreateArgs getShapeCreateArgs() {
        return shapeCreateArgs;
    }

    public ShapeLineStyle getShapeLineStyle() {
        return shapeLineStyle;
    }

    public int getShapeStatus() {
        return shapeStatus;
    }

    public int getShapeType() {
        return shapeType;
    }

    public String getSubPageName() {
        return subPageName;
    }

    public String getText() {
        return text;
    }

    public ShapeTextStyle getTextStyle() {
        return textStyle;
    }

    public float getThickness() {
        return thickness;
    }

    public int getZorder() {
        return zorder;
    }

    /**
     * Status 0 means enabled here, unlike SyncNoteModel, where status 1 does.
     */
    public boolean isEnabled() {
        return getShapeStatus() == 0;
    }

    public void setBoundingRect(RectF boundingRect) {
        this.boundingRect = boundingRect;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * This setter and the other id setters return this for chaining, while the remaining setters
     * return nothing.
     */
    public SyncShapeModel setDocumentUniqueId(String documentUniqueId) {
        this.documentUniqueId = documentUniqueId;
        return this;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public SyncShapeModel setInfoRevisionId(String infoRevisionId) {
        this.infoRevisionId = infoRevisionId;
        return this;
    }

    public void setMatrixValues(MatrixValues matrixValues) {
        this.matrixValues = matrixValues;
    }

    public SyncShapeModel setPageUniqueId(String pageUniqueId) {
        this.pageUniqueId = pageUniqueId;
        return this;
    }

    public void setResource(ShapeResource resource) {
        this.resource = resource;
    }

    public SyncShapeModel setRevisionId(String revisionId) {
        this.revisionId = revisionId;
        return this;
    }

    public void setShapeCreateArgs(ShapeCreateArgs shapeCreateArgs) {
        this.shapeCreateArgs = shapeCreateArgs;
    }

    public void setShapeLineStyle(ShapeLineStyle shapeLineStyle) {
        this.shapeLineStyle = shapeLineStyle;
    }

    public void setShapeStatus(int shapeStatus) {
        this.shapeStatus = shapeStatus;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public void setSubPageName(String subPageName) {
        this.subPageName = subPageName;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextStyle(ShapeTextStyle textStyle) {
        this.textStyle = textStyle;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    /**
     * Protobuf builders reject null strings, so every string field passes through
     * StringUtils.ensureNotNull first. This includes the JSON text of each object field: whatever
     * JSONUtils.toJson returns for an unset object is passed through ensureNotNull before it
     * reaches the builder. Created and updated times are read as epoch milliseconds and wrapped in
     * Date for DateTimeUtil.getDateTime, so a stored value of 0 maps to the start of the epoch.
     */
    public NoteShapeDocProto.ShapeInfoProto toShapeInfoProto() {
        return NoteShapeDocProto.ShapeInfoProto.newBuilder()
                .setUniqueId(StringUtils.ensureNotNull(getUniqueId()))
                .setCreatedAt(DateTimeUtil.getDateTime(new Date(getCreatedAt())))
                .setUpdatedAt(DateTimeUtil.getDateTime(new Date(getUpdatedAt())))
                .setColor(getColor())
                .setThickness(getThickness())
                .setZorder(getZorder())
                .setBoundingRect(StringUtils.ensureNotNull(JSONUtils.toJson(boundingRect)))
                .setMatrixValues(StringUtils.ensureNotNull(JSONUtils.toJson(matrixValues)))
                .setTextStyle(StringUtils.ensureNotNull(JSONUtils.toJson((textStyle))))
                .setText(StringUtils.ensureNotNull(getText()))
                .setCreateArgs(StringUtils.ensureNotNull(StringUtils.safelyGetStr(JSONUtils.toJson(shapeCreateArgs))))
                .setShapeType(getShapeType())
                .setGroupId(StringUtils.ensureNotNull(getGroupId()))
                .setShapeStatus(getShapeStatus())
                .setRevisionId(StringUtils.ensureNotNull(getRevisionId()))
                .setResource(StringUtils.ensureNotNull(StringUtils.safelyGetStr(JSONUtils.toJson(getResource()))))
                .setLineStyle(StringUtils.ensureNotNull(JSONUtils.toJson(shapeLineStyle)))
                .setInfoRevisionId(StringUtils.ensureNotNull(getInfoRevisionId()))
                .build();
    }
}
